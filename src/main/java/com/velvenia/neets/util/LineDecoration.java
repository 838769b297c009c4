/*
 * Reserves a gap of the given height below each row in getItemOffsets and paints that gap in
 * onDraw with the line_home colour; rows without an adapter position get neither.
 */
package com.velvenia.neets.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvenia.neets.R;

/**
 * A line of heightDp dp under every row except the last one of the adapter.
 */
public class LineDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final RecyclerView.Adapter adapter;
    private final Paint paint = new Paint();

    public LineDecoration(Context context, int heightDp, RecyclerView.Adapter adapter) {
        // Stored in pixels: 1dp at density 3 gives 3px.
        this.height = DisplayUtils.dp2px(context, heightDp);
        this.adapter = adapter;
        paint.setColor(ContextCompat.getColor(context, R.color.line_home));
    }

    private boolean isLast(int position) {
        // Reads the adapter's count on each call, so a row that stops being last after an insert
        // gets its line on the next layout.
        return position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION, as for a row being removed, gets no gap.
        outRect.bottom = position == RecyclerView.NO_POSITION || isLast(position) ? 0 : height;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || isLast(position)) {
                continue;
            }
            // Drawn from the child's bottom edge into the offset that getItemOffsets reserved.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }
}
