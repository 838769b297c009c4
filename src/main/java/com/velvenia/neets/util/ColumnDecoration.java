/*
 * Adds even gaps around RecyclerView grid cells, converting the dp spacing to pixels once in the
 * constructor. The column index is the adapter position modulo spanCount, which assumes every item
 * fills exactly one span.
 */
package com.velvenia.neets.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间距
 */
public class ColumnDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;//分隔线的宽度
    private Context context;
    private boolean vertical;

    public ColumnDecoration(Context context, int spanCount, int spacing, boolean vertical) {
        this.context = context;
        this.spanCount = spanCount;
        this.spacing = DisplayUtils.dp2px(context, spacing);
        this.vertical = vertical;
    }

/*
    每一个item的左分隔线等于 spacing - spanIndex*((1f/spanCount)*spacing)
    每一个item的右分隔线等于 (spanIndex+1)*((1f/spanCount)*spacing)
    如：spacing=10  spanCount=5
    spanIndex=0 left=10  right=2
    spanIndex=1 left=8   right=4
    spanIndex=2 left=6   right=6
    spanIndex=3 left=4   right=8
    spanIndex=4 left=2   right=10
    ==>每一个item的左分隔线等于 spacing-spanIndex*（spacing/spanCount）
    ==>每一个item的右分隔线等于 (spanIndex+1)*（spacing/spanCount）
*/

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int mod = position % spanCount;

        if (vertical){

            outRect.left = spacing - mod * spacing / spanCount;
            outRect.right = (mod + 1) * spacing / spanCount;


            if (position < spanCount) {// 第一行
                outRect.top = spacing;
            }
            outRect.bottom = spacing;// item bottom
        }else{
            // In this mode the outer edges get no gap and neighbours split one spacing. For
            // example, with spacing 10 and spanCount 5, column 0 gets left 0 and right 8 and
            // column 1 gets left 2, so the gap between them is 10.
            outRect.left = mod * spacing / spanCount;
            outRect.right = spacing - (mod + 1) * spacing / spanCount;

            // Here every row after the first gets a top gap. The vertical branch instead gives
            // only the first row a top gap and every row a bottom gap.
            if (position>=spanCount){
                outRect.top = spacing;
            }
        }

    }
}
