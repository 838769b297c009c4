/*
 * Declares a screen that only supplies its layout to BaseMvpActivity and does nothing in either
 * setup hook.
 */
package com.velvenia.neets.activity.my;

import android.os.Bundle;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;

public class MyVideoListActivity extends BaseMvpActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_my_videolist;
    }

    @Override
    protected void initComponent() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
