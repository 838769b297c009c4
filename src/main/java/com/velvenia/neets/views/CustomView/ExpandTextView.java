/*
 * Adapts ExpandableTextView's listener so callers receive this subclass type. setExpandListener
 * wraps the given listener in an adapter that forwards each expand and each shrink.
 */
package com.velvenia.neets.views.CustomView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ExpandableTextView under the name NewVideoDetailActivity gives its summary; its listener is told
 * about this type.
 */
public class ExpandTextView extends ExpandableTextView {

    public interface OnExpandListener {
        void onExpand(ExpandTextView view);

        void onShrink(ExpandTextView view);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpandListener(final OnExpandListener listener) {
        // A null listener clears the parent's listener. Otherwise the adapter passes this
        // instance, which is the same view the parent reports.
        super.setExpandListener(listener == null ? null : new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                listener.onExpand(ExpandTextView.this);
            }

            @Override
            public void onShrink(ExpandableTextView view) {
                listener.onShrink(ExpandTextView.this);
            }
        });
    }
}
