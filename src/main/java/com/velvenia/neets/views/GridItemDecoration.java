/*
 * getItemOffsets reserves lineWidth px to the right of every column except the last and under
 * every item. onDraw fills those gaps for the visible children. The column count comes from a
 * GridLayoutManager, or is 1 for any other layout manager, which gives only row lines.
 */
package com.velvenia.neets.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines of lineWidth px: a line under each row, inset horizontalInset px at both ends, and a
 * line between columns, inset verticalInset px at top and bottom.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int lineWidth;
    private final int horizontalInset;
    private final int verticalInset;
    private final Paint paint = new Paint();

    public GridItemDecoration(int lineWidth, int color, int horizontalInset, int verticalInset) {
        // A width of 0 or less is raised to 1 px, so lines are always visible.
        this.lineWidth = Math.max(1, lineWidth);
        this.horizontalInset = horizontalInset;
        this.verticalInset = verticalInset;
        paint.setColor(color);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spans = spanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        // The column is position % spans, which holds when each item takes one span. Example with
        // 3 spans: positions 0 and 1 get a right gap, 2 does not, and 5 is column 2, so it gets
        // none either.
        outRect.right = position % spans < spans - 1 ? lineWidth : 0;
        // Every item, the last row included, gets a bottom gap.
        outRect.bottom = lineWidth;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spans = spanCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The row line runs under the child, shortened by horizontalInset at each end.
            c.drawRect(child.getLeft() + horizontalInset, child.getBottom(), child.getRight() - horizontalInset, child.getBottom() + lineWidth, paint);
            if (position % spans < spans - 1) {
                // The column line fills the right gap, shortened by verticalInset at top and
                // bottom.
                c.drawRect(child.getRight(), child.getTop() + verticalInset, child.getRight() + lineWidth, child.getBottom() - verticalInset, paint);
            }
        }
    }
}
