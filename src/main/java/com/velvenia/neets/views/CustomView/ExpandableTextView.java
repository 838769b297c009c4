package com.velvenia.neets.views.CustomView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text that shows at most its layout's maxLines (3 if none is set) until tapped; a tap shows all
 * of it, another tap collapses it again. State 0 is collapsed, 1 expanded.
 */
public class ExpandableTextView extends TextView {
    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;
    private final int collapsedLines;
    private int expandState = STATE_SHRINK;
    private OnExpandListener expandListener;

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int max = getMaxLines();
        collapsedLines = max > 0 && max < Integer.MAX_VALUE ? max : 3;
        setMaxLines(collapsedLines);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpand(expandState);
            }
        });
    }

    public int getExpandState() {
        return expandState;
    }

    /**
     * Leaves the given state: collapsed (0) expands, expanded (1) collapses; the listener hears it.
     */
    public void setExpand(int fromState) {
        if (fromState == STATE_SHRINK) {
            expandState = STATE_EXPAND;
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
            if (expandListener != null) {
                expandListener.onExpand(this);
            }
        } else {
            expandState = STATE_SHRINK;
            setMaxLines(collapsedLines);
            setEllipsize(TextUtils.TruncateAt.END);
            if (expandListener != null) {
                expandListener.onShrink(this);
            }
        }
    }

    public void setExpandListener(OnExpandListener listener) {
        expandListener = listener;
    }
}
