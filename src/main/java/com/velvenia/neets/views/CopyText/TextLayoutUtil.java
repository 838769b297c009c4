package com.velvenia.neets.views.CopyText;

import android.content.Context;
import android.text.Layout;
import android.widget.TextView;

/**
 * Screen and text-layout measures for the text selection helper and image sizing.
 */
public class TextLayoutUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The character offset nearest to the point (x, y) in the text view's own coordinates.
     */
    public static int getOffsetForPosition(TextView textView, float x, float y) {
        Layout layout = textView.getLayout();
        if (layout == null) {
            return 0;
        }
        int line = layout.getLineForVertical((int) y - textView.getTotalPaddingTop() + textView.getScrollY());
        return layout.getOffsetForHorizontal(line, x - textView.getTotalPaddingLeft() + textView.getScrollX());
    }
}
