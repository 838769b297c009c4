/*
 * A history page fragment that gives BaseFragment its layout, fragment_my_history_record, and does
 * no view setup in initView.
 */
package com.velvenia.neets.activity.my;

import android.view.View;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseFragment;

public class HistoryRecordFragment extends BaseFragment {
    @Override
    protected int getContentView() {
        return R.layout.fragment_my_history_record;
    }

    @Override
    protected void initView(View view) {

    }

}
