/*
 * Extends BaseCustomView with a content view id of 0 and an initView that does nothing, so it adds
 * no layout or behaviour of its own.
 */
package com.velvenia.neets.views.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.velvenia.neets.activity.base.BaseCustomView;

public class BannerView extends BaseCustomView{
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void initView(View view, TypedArray mTypedArray) {

    }
}
