package com.velvenia.neets.views;

import android.content.Context;
import android.util.AttributeSet;

import com.velvenia.neets.views.CustomView.ExpandableTextView;

/**
 * The collapsing summary of the item detail page. Each tap reports whether the text is collapsed
 * afterwards (false: it was just unfolded).
 */
public class ExpandableTextView2 extends ExpandableTextView {

    public interface OnBtnClickedListener {
        void btnClicked(boolean collapsed);
    }

    public ExpandableTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBtnClickedListener(final OnBtnClickedListener listener) {
        setExpandListener(listener == null ? null : new OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                listener.btnClicked(false);
            }

            @Override
            public void onShrink(ExpandableTextView view) {
                listener.btnClicked(true);
            }
        });
    }
}
