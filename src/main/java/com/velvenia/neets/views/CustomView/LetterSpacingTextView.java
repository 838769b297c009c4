package com.velvenia.neets.views.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose letters stand apart by a set spacing, in dp.
 */
public class LetterSpacingTextView extends TextView {

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpacing(float spacingDp) {
        float px = spacingDp * getResources().getDisplayMetrics().density;
        setLetterSpacing(px / getTextSize());
    }
}
