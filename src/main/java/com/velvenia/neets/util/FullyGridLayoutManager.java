/*
 * Grid layout manager that measures itself to the full size of its content. onMeasure calls
 * measureItem for each item, which fills the shared childSize array. It then adds up one item size
 * per row or column and stores the result in mwidth and mheight for callers to read.
 */
package com.velvenia.neets.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyGridLayoutManager extends GridLayoutManager {
    private int mwidth = 0;
    private int mheight = 0;
    private int[] childSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public int getMwidth() {
        return mwidth;
    }

    public void setMwidth(int mwidth) {
        this.mwidth = mwidth;
    }

    public int getMheight() {
        return mheight;
    }

    public void setMheight(int mheight) {
        this.mheight = mheight;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // Every item is measured on each pass, so the cost grows with the item count. With no
        // items the measured size is 0 by 0 unless a spec is EXACTLY.
        int count = getItemCount();
        int span = getSpanCount();
        for (int i = 0; i < count; i++) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);

            // Only the first item of each row (or column, when horizontal) adds to the scroll-axis
            // size, and item 0 alone sets the cross-axis size. For example, vertical with span 3
            // and seven items each 100 px tall: items 0, 3 and 6 add up to 300.
            if (getOrientation() == HORIZONTAL) {
                if (i % span == 0) {
                    width = width + childSize[0];
                }
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                if (i % span == 0) {
                    height = height + childSize[1];
                }
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }
        //精确模式使用给定尺寸，否则使用测量出的内容尺寸
        width = widthMode == View.MeasureSpec.EXACTLY ? widthSize : width;
        height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : height;
        // Stored so callers can read the final size through getMwidth and getMheight after
        // measuring.
        setMheight(height);
        setMwidth(width);
        setMeasuredDimension(width, height);
    }

    //用于获取宽高的方法measureItem
    private void measureItem(RecyclerView.Recycler recycler, int pos, int widthSpec, int heightSpec, int[] result) {
        // Out-of-range positions, or a view that throws while being fetched or measured, leave
        // result untouched, so childSize keeps the previous item's values.
        if (pos < getItemCount()) {
            try {
                View view = recycler.getViewForPosition(pos);
                if (view != null) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), params.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), params.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    // Margins are added so the size counts the full space the item takes in the
                    // grid.
                    result[0] = view.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                    result[1] = view.getMeasuredHeight() + params.bottomMargin + params.topMargin;
                    // The measured view goes back to the recycler so the later layout pass can
                    // reuse it.
                    recycler.recycleView(view);//回收测量用的子视图
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
