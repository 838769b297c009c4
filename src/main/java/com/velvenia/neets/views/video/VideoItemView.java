/*
 * A custom view that declares view_video_itemview as its content layout and leaves initView empty;
 * VideoScrollView inflates the same layout itself and fills in each card.
 */
package com.velvenia.neets.views.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseCustomView;

public class VideoItemView extends BaseCustomView {

    public VideoItemView(Context context, AttributeSet attr) {
        super(context, attr);
    }
    @Override
    protected void initView(View view, TypedArray a) {



    }

    @Override
    protected int getContentView() {
        return R.layout.view_video_itemview;
    }

}
