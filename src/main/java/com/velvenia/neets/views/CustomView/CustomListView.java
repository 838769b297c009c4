/*
 * ListView that measures its height as if it had nearly unlimited room, so it takes the combined
 * height of all its rows instead of showing a scrolling window.
 */
package com.velvenia.neets.views.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomListView extends ListView {
    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新计算高度的测量模式
        int expandSpec = MeasureSpec.makeMeasureSpec(
                //Integer.MAX_VALUE >> 2 即 2^29-1
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Shifting by two keeps the value inside the size bits that MeasureSpec leaves beside the
        // mode; the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
