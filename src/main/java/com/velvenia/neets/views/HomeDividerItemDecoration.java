package com.velvenia.neets.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.velvenia.neets.views.CopyText.TextLayoutUtil;

/**
 * Spacing for the poster rows of the home pages: a 15dp margin at both ends of the list and 10dp
 * between items, across (HORIZONTAL) or down (VERTICAL).
 */
public class HomeDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int edge;
    private final int gap;

    public HomeDividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        edge = TextLayoutUtil.dp2px(context, 15);
        gap = TextLayoutUtil.dp2px(context, 10);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int start = position == 0 ? edge : 0;
        int end = position == state.getItemCount() - 1 ? edge : gap;
        if (orientation == LinearLayout.HORIZONTAL) {
            outRect.set(start, 0, end, 0);
        } else {
            outRect.set(0, start, 0, end);
        }
    }
}
