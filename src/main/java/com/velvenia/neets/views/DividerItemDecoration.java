/*
 * getItemOffsets reserves a 1 px gap below or to the right of every item except the last adapter
 * item. onDraw paints a line into each of those gaps for the children currently on screen.
 */
package com.velvenia.neets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1px line between rows (VERTICAL) or columns (HORIZONTAL); none after the last item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;
    private final int orientation;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item is found by comparing against the state's item count, so it gets no gap.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            return;
        }
        if (orientation == VERTICAL) {
            // The offset is 1 raw pixel, not dp, and it matches the drawn line's thickness.
            outRect.bottom = 1;
        } else {
            outRect.right = 1;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            if (orientation == VERTICAL) {
                int top = child.getBottom();
                // A vertical-list line spans the list's width inside its padding, drawn in the gap
                // just under the child.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + 1, paint);
            } else {
                int left = child.getRight();
                // A horizontal-list line is one pixel column at the child's right edge, as tall as
                // the child.
                c.drawRect(left, child.getTop(), left + 1, child.getBottom(), paint);
            }
        }
    }
}
