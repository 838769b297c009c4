/*
 * Tells the BaseQuickAdapter load-more footer which layout to inflate and which child ids show its
 * loading, failed and ended states; the library switches among those three views, so each id must
 * exist in that layout.
 */
package com.velvenia.jdd.utils;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.velvenia.neets.R;

/**
 * The app's load-more row for BaseQuickAdapter lists (layout view_adapter_load_more).
 */
public class AdapterLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_adapter_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
