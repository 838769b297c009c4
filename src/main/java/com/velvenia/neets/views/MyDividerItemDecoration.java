package com.velvenia.neets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A grey band of dividerSize px between items. drawFirst adds one before the first item, drawLast one
 * after the last.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int dividerSize;
    private final boolean drawFirst;
    private final boolean drawLast;
    private final Paint paint = new Paint();

    public MyDividerItemDecoration(Context context, int orientation, int dividerSize, boolean drawFirst, boolean drawLast) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        this.drawFirst = drawFirst;
        this.drawLast = drawLast;
        paint.setColor(0xFFF5F5F5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int before = position == 0 && drawFirst ? dividerSize : 0;
        int after = position < state.getItemCount() - 1 || drawLast ? dividerSize : 0;
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                c.drawRect(parent.getPaddingLeft(), manager.getDecoratedTop(child), parent.getWidth() - parent.getPaddingRight(), child.getTop(), paint);
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), manager.getDecoratedBottom(child), paint);
            } else {
                c.drawRect(manager.getDecoratedLeft(child), child.getTop(), child.getLeft(), child.getBottom(), paint);
                c.drawRect(child.getRight(), child.getTop(), manager.getDecoratedRight(child), child.getBottom(), paint);
            }
        }
    }
}
