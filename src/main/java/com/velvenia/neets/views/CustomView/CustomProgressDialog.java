/*
 * Builds a title-less dialog in code: a vertical box holding a spinner and a message line that
 * stays hidden while the message is empty. The static show method creates, configures and shows
 * one in a single call. setProgress reuses setMessage to print a percentage.
 */
package com.velvenia.neets.views.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvenia.neets.views.CopyText.TextLayoutUtil;

/**
 * The loading box: a spinner and an optional message on a dark rounded square. setProgress shows
 * an upload percentage as the message.
 */
public class CustomProgressDialog extends Dialog {
    private final TextView messageView;

    public CustomProgressDialog(Context context) {
        super(context);
        // This must come before setContentView, because the title feature can't be changed once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = TextLayoutUtil.dp2px(context, 16);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth(TextLayoutUtil.dp2px(context, 100));
        box.setMinimumHeight(TextLayoutUtil.dp2px(context, 100));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(TextLayoutUtil.dp2px(context, 8));
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad / 2, 0, 0);
        messageView.setVisibility(View.GONE);
        box.addView(messageView);
        setContentView(box);
        // A transparent window background leaves only the rounded box visible, and zero dim keeps
        // the screen behind at full brightness.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        // Taps outside leave the dialog open, but the back key still cancels it unless
        // setCancelable(false) is called, as show does when cancelable is false.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        // A null or empty message hides the line, so the box holds only the spinner.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /** percent 0-100, shown as "上传中 n%". */
    public void setProgress(int percent) {
        // A value of 42 gives "上传中 42%"; the number is printed exactly as given.
        setMessage("上传中 " + percent + "%");
    }

    public static CustomProgressDialog show(Context context, CharSequence message, boolean cancelable,
                                            DialogInterface.OnCancelListener cancelListener) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
