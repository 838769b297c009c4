/*
 * Value object for one menu button, built by buildIconButton and read by SectorMenuButton through
 * the package-private getters.
 */
package com.velvenia.neets.menu;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

/**
 * One button of the sector menu: its icon, the icon's padding and the button's colour.
 */
public class ButtonData {
    private int iconResId;
    private int iconPadding;
    /**
     * Stays white unless setBackgroundColorId resolves a colour resource.
     */
    private int backgroundColor = Color.WHITE;

    public static ButtonData buildIconButton(Context context, int iconResId, float iconPaddingDp) {
        ButtonData data = new ButtonData();
        data.iconResId = iconResId;
        // Converts dp to pixels, rounding to the nearest: 5dp at density 2.75 is 13.75, plus 0.5
        // is 14.25, cast to 14.
        data.iconPadding = (int) (iconPaddingDp * context.getResources().getDisplayMetrics().density + 0.5f);
        return data;
    }

    public void setBackgroundColorId(Context context, int colorResId) {
        backgroundColor = ContextCompat.getColor(context, colorResId);
    }

    int getIconResId() {
        return iconResId;
    }

    int getIconPadding() {
        return iconPadding;
    }

    int getBackgroundColor() {
        return backgroundColor;
    }
}
