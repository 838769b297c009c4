/*
 * Fragment that only supplies the `fragment_main_recommend` layout, with no presenter setup and an
 * empty `initView`.
 */
package com.velvenia.jdd.ui;

import android.os.Bundle;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.mvp.BaseMvpFragment2;

public class MainCategoryFragment extends BaseMvpFragment2 {
    /**
     * Plain factory that sets no arguments.
     */
    public static MainCategoryFragment getInstance() {
        MainCategoryFragment fragment = new MainCategoryFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_main_recommend;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
