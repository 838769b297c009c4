/*
 * Adds copy-selection to a TextView and replaces any touch and long-click listeners the view
 * already had. Each touch records its point. A long press makes the text Spannable, selects all of
 * it and shows the menu near that point. select() is the single place the selection changes: it
 * orders the two offsets, moves one BackgroundColorSpan and repositions both handle windows. The
 * menu's 全选 and both handles' drags all go through select().
 */
package com.velvenia.neets.views.CopyText;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Lets the user copy from a text view: a long press selects the text (highlighted), shows 复制 /
 * 全选 above it and two round handles that drag the selection's ends. destroy() clears the
 * selection and closes its windows; the long press keeps working.
 */
public class SelectableTextHelper {
    private final TextView textView;
    private final int handleSize;
    /**
     * One span instance is reused, and select() removes it before setting it again, so the text
     * only ever carries one highlight.
     */
    private final BackgroundColorSpan selectionSpan;
    private final CursorHandle startHandle;
    private final CursorHandle endHandle;
    private final PopupWindow menuWindow;
    /**
     * Character offsets into the text. select() keeps selectStart at or below selectEnd.
     */
    private int selectStart;
    private int selectEnd;
    /**
     * Last touch point in the text view's own coordinates, used to place the menu after a long
     * press.
     */
    private float touchX;
    private float touchY;

    public static class Builder {
        private final TextView textView;
        private int selectedColor = 0xFFAFE1F4;
        private float cursorHandleSizeInDp = 24;
        private int cursorHandleColor = 0xFF1379D6;

        public Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder setSelectedColor(int color) {
            selectedColor = color;
            return this;
        }

        public Builder setCursorHandleSizeInDp(float dp) {
            cursorHandleSizeInDp = dp;
            return this;
        }

        public Builder setCursorHandleColor(int color) {
            cursorHandleColor = color;
            return this;
        }

        public SelectableTextHelper build() {
            return new SelectableTextHelper(this);
        }
    }

    private SelectableTextHelper(Builder builder) {
        textView = builder.textView;
        Context context = textView.getContext();
        // The handle size is converted to pixels once. It sizes the handle windows and their
        // drawing, and sets the menu's vertical offset.
        handleSize = TextLayoutUtil.dp2px(context, builder.cursorHandleSizeInDp);
        selectionSpan = new BackgroundColorSpan(builder.selectedColor);
        startHandle = new CursorHandle(context, builder.cursorHandleColor, true);
        endHandle = new CursorHandle(context, builder.cursorHandleColor, false);
        // The menu window is built once and shown again on each long press.
        menuWindow = new PopupWindow(menuView(context), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = event.getX();
                touchY = event.getY();
                // Returning false leaves the touch to the view, so the long click can still fire.
                return false;
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSelection();
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    private View menuView(final Context context) {
        LinearLayout menu = new LinearLayout(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xE6000000);
        bg.setCornerRadius(TextLayoutUtil.dp2px(context, 4));
        menu.setBackground(bg);
        int pad = TextLayoutUtil.dp2px(context, 10);
        String[] actions = {"复制", "全选"};
        for (int i = 0; i < actions.length; i++) {
            // Index 0 is 复制 and index 1 is 全选.
            final boolean copy = i == 0;
            TextView action = new TextView(context);
            action.setText(actions[i]);
            action.setTextColor(Color.WHITE);
            action.setPadding(pad, pad / 2, pad, pad / 2);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (copy) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies exactly the highlighted range selectStart..selectEnd; destroy()
                        // then clears the highlight and closes all three windows.
                        CharSequence text = textView.getText().subSequence(selectStart, selectEnd);
                        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
                        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                        destroy();
                    } else {
                        // 全选 re-selects the whole text and moves the handles but leaves the menu
                        // open.
                        select(0, textView.getText().length());
                    }
                }
            });
            menu.addView(action);
        }
        return menu;
    }

    private void showSelection() {
        // Text that is not Spannable is set again as SPANNABLE, so the highlight span can be
        // attached to it.
        if (!(textView.getText() instanceof Spannable)) {
            textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
        }
        // Empty text, or a view that has not been laid out yet, has no Layout to place handles
        // against, so nothing is shown.
        if (textView.getText().length() == 0 || textView.getLayout() == null) {
            return;
        }
        select(0, textView.getText().length());
        int[] location = new int[2];
        textView.getLocationInWindow(location);
        // The menu goes at the touch point raised by twice the handle size; with 24 px handles it
        // sits 48 px above the touch.
        menuWindow.showAtLocation(textView, Gravity.NO_GRAVITY, location[0] + (int) touchX,
                location[1] + (int) touchY - handleSize * 2);
    }

    private void select(int start, int end) {
        // Either order is accepted, so select(9, 3) highlights offsets 3 to 9.
        selectStart = Math.min(start, end);
        selectEnd = Math.max(start, end);
        Spannable text = (Spannable) textView.getText();
        text.removeSpan(selectionSpan);
        // EXCLUSIVE_EXCLUSIVE stops the highlight from growing when text is inserted at its edges.
        text.setSpan(selectionSpan, selectStart, selectEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startHandle.moveTo(selectStart);
        endHandle.moveTo(selectEnd);
    }

    public void destroy() {
        if (textView.getText() instanceof Spannable) {
            ((Spannable) textView.getText()).removeSpan(selectionSpan);
        }
        // selectStart and selectEnd keep their old values, and the next long press selects
        // everything again.
        menuWindow.dismiss();
        startHandle.window.dismiss();
        endHandle.window.dismiss();
    }

    /** A round handle under one end of the selection; dragging it moves that end. */
    private class CursorHandle extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final PopupWindow window;
        private final boolean isStart;

        CursorHandle(Context context, int color, boolean isStart) {
            super(context);
            this.isStart = isStart;
            paint.setColor(color);
            window = new PopupWindow(this, handleSize, handleSize);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Draws a circle plus one filled quarter square to give the handle a corner. The start
            // handle fills its top-right quarter and the end handle its top-left, so the corner
            // sits on the selection edge.
            float r = handleSize / 2f;
            canvas.drawCircle(r, r, r, paint);
            canvas.drawRect(isStart ? r : 0, 0, isStart ? handleSize : r, r, paint);
        }

        void moveTo(int offset) {
            // Needs a non-null layout; showSelection checks for one before the first select.
            Layout layout = textView.getLayout();
            int[] location = new int[2];
            textView.getLocationInWindow(location);
            int line = layout.getLineForOffset(offset);
            // The start window is shifted left by one handle width and the end window is not, so
            // each square corner touches the character edge. For example, at x = 100 with 24 px
            // handles, the start handle begins at 76 and the end handle at 100, plus the window
            // and padding offsets.
            int x = location[0] + textView.getTotalPaddingLeft() + (int) layout.getPrimaryHorizontal(offset) - (isStart ? handleSize : 0);
            // The handle hangs just below the bottom of the line that holds the offset.
            int y = location[1] + textView.getTotalPaddingTop() + layout.getLineBottom(line);
            // An open window is moved in place; the first call shows it.
            if (window.isShowing()) {
                window.update(x, y, -1, -1);
            } else {
                window.showAtLocation(textView, Gravity.NO_GRAVITY, x, y);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only move events change the selection; other actions are just consumed.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                int[] location = new int[2];
                textView.getLocationOnScreen(location);
                // The raw finger point is turned into view coordinates and raised by one handle
                // height, because the handle hangs below the text line it marks.
                int offset = TextLayoutUtil.getOffsetForPosition(textView, event.getRawX() - location[0],
                        event.getRawY() - location[1] - handleSize);
                // Neither end may reach the other. With a selection of 3 to 9, dragging the start
                // to offset 9 or beyond is ignored, so the selection never becomes empty or
                // reversed.
                if (isStart && offset < selectEnd) {
                    select(offset, selectEnd);
                } else if (!isStart && offset > selectStart) {
                    select(selectStart, offset);
                }
            }
            // Returning true for every action, including the first down, is what keeps the move
            // events arriving at this handle.
            return true;
        }
    }
}
