/*
 * Layers a transparent, cursorless number field over a centred row of four fixed-size boxes, so
 * taps and typing go to the field while the boxes show the digits. A text watcher clears any error
 * state, redraws the boxes, and reports deletions or a full code to the listener. showDigits is
 * the single place where the box text and outlines are set.
 */
package com.velvenia.neets.views.CustomView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvenia.neets.views.CopyText.TextLayoutUtil;

/**
 * The SMS code entry: four boxes showing the digits typed into an invisible field over them. The
 * fourth digit fires inputComplete; deleting fires deleteContent. setError outlines the boxes red
 * until the code changes.
 */
public class SecurityCodeView extends FrameLayout {
    public static final int CODE_LENGTH = 4;
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private final EditText editText;
    private InputCompleteListener inputCompleteListener;
    private boolean error;

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent(boolean isDelete);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        int size = TextLayoutUtil.dp2px(context, 48);
        int gap = TextLayoutUtil.dp2px(context, 12);
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(22);
            boxes[i].setTextColor(0xFF333333);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Only the boxes after the first get a left gap, so the row is exactly four boxes and
            // three gaps wide.
            lp.leftMargin = i == 0 ? 0 : gap;
            row.addView(boxes[i], lp);
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps input at four digits, so the field never holds more than the
        // boxes can show.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.addTextChangedListener(new TextWatcher() {
            private int lengthBefore;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeping the old length lets afterTextChanged tell a deletion from an insertion.
                lengthBefore = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including clearEditText, ends the error outline.
                error = false;
                showDigits();
                if (inputCompleteListener == null) {
                    return;
                }
                // A shorter text counts as a deletion, for example going from 3 digits to 2, or
                // clearEditText emptying a typed code. Any change that leaves four digits fires
                // inputComplete.
                if (s.length() < lengthBefore) {
                    inputCompleteListener.deleteContent(true);
                } else if (s.length() == CODE_LENGTH) {
                    inputCompleteListener.inputComplete();
                }
            }
        });
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showDigits();
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        inputCompleteListener = listener;
    }

    public String getEditContent() {
        return editText.getText().toString();
    }

    public void clearEditText() {
        editText.setText("");
    }

    /**
     * The error outline lasts until the next change to the text, because afterTextChanged resets
     * the flag.
     */
    public void setError() {
        error = true;
        showDigits();
    }

    public void showSoftInputFromWindow(Activity activity) {
        // The field is made focusable and given focus before the keyboard is requested. The
        // window's soft input mode is also set to visible, and showSoftInput is skipped if the
        // service is unavailable.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void showDigits() {
        String code = editText.getText().toString();
        int stroke = TextLayoutUtil.dp2px(getContext(), 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(TextLayoutUtil.dp2px(getContext(), 4));
            // The error colour applies to all boxes. Otherwise the box at index code.length(), the
            // next one to fill, gets the darker stroke: with "12" typed the third box is marked,
            // and with all four typed none is.
            bg.setStroke(stroke, error ? 0xFFFD4A2E : i == code.length() ? 0xFF333333 : 0xFFCCCCCC);
            boxes[i].setBackground(bg);
        }
    }
}
