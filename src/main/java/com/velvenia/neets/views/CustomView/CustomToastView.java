/*
 * Builds a padded text view with a dark rounded background and shows it as a short toast centred
 * on the screen.
 */
package com.velvenia.neets.views.CustomView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.velvenia.neets.views.CopyText.TextLayoutUtil;

/**
 * A short toast in the middle of the screen: white text on a dark rounded box.
 */
public class CustomToastView {

    public static void showToast(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // The one-argument setTextSize takes scaled pixels, so this is 15 sp.
        view.setTextSize(15);
        int padH = TextLayoutUtil.dp2px(context, 20);
        int padV = TextLayoutUtil.dp2px(context, 12);
        view.setPadding(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(TextLayoutUtil.dp2px(context, 6));
        view.setBackground(bg);
        // The toast is created on the application context, while its view is built on the context
        // passed in.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
