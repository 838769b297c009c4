/*
 * Shows drama search results for one keyword in a three-column grid that loads more pages as the
 * user scrolls to the end. initView recovers the keyword, sets up the list and starts the first
 * load. Each load asks JddSearchUtil for the page in the page field and passes a non-null result
 * to showResults, which replaces the adapter's items on page 1 and appends them on later pages.
 * The keyword, page counter and adapter are shared by the load-more listener, the error path and
 * search, which restarts at page 1 for a new keyword.
 */
package com.velvenia.jdd.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.jdd.adapter.SearchDramaAdapter;
import com.velvenia.jdd.bean.BaseListBean;
import com.velvenia.jdd.interfaces.RefreshSearchInterface;
import com.velvenia.jdd.presenter.JddSearchUtil;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.mvp.BaseMvpFragment2;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.util.ToastUitl;

import java.util.List;

public class SearchDramaFragment extends BaseMvpFragment2 implements RefreshSearchInterface {
    @BindView(R.id.recyclerView)
    LRecyclerView mRecyclerView;
    @BindView(R.id.total)
    TextView mTotal;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;
    @BindView(R.id.null_title)
    TextView mNullTitle;

    private String keyword;
    /**
     * Pages count from 1. Page 1 replaces the list and every later page appends to it.
     */
    private int page = 1;
    /**
     * This is both the request size and the threshold: a page with fewer items than this ends
     * paging.
     */
    private int pageSize = 30;
    private SearchDramaAdapter adapter;
    /**
     * The load-more listener checks this flag before each load. While it is true, reaching the end
     * requests the next page.
     */
    private boolean hasMore = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_result;
    }

    /**
     * The keyword is also kept in the arguments, so a fragment recreated by the system still has it.
     */
    public static SearchDramaFragment getInstance(String key) {
        SearchDramaFragment fragment = new SearchDramaFragment();
        fragment.keyword = key;
        Bundle args = new Bundle();
        args.putString("keyword", key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A non-null field means getInstance set it directly, so the arguments are read only when
        // that value is gone.
        if (keyword == null && getArguments() != null) {
            keyword = getArguments().getString("keyword");
        }

        // Insets the grid by 6dp at the sides and 10dp at the top, converted to pixels for the
        // screen density.
        mRecyclerView.setPadding(SizeUtils.dp2px(6), SizeUtils.dp2px(10), SizeUtils.dp2px(6), 0);
        mRecyclerView.setFooterViewColor(R.color.recycleview_footer_textcolor, R.color.recycleview_footer_textcolor, R.color.white);
        mRecyclerView.setFooterViewHint(getResources().getString(R.string.adapter_loading), getResources().getString(R.string.adapter_loading_done), getResources().getString(R.string.adapter_loading_fail));
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter = new SearchDramaAdapter(mContext, mRxManager);
        // Only the wrapper is set on the view, but items are still added and replaced through
        // adapter.
        LRecyclerViewAdapter wrapperAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(wrapperAdapter);
        // With pull-to-refresh off, loads come only from this initial call, load-more and search.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    // The counter moves before the request, so loadData always asks for the page
                    // stored in the field. For example, on page 2, reaching the end raises page to
                    // 3 and requests page 3.
                    page++;
                    loadData();
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });
        // Tapping a cell opens the drama sheet page for that bean's id.
        adapter.setOnItemClickListener((BaseRvAdapter.OnItemClickListener<HotListBean>) (bean, position) -> IntentJump.goDramaSheetPage1Activity(mContext, bean.getId()));
        loadData();

    }

    @Override
    public void initPresenter() {
    }


    private void loadData() {

        // Both callbacks read page when they run, not when the request was sent.
        JddSearchUtil.getInstance().searchDrama(mRxManager, keyword, page, pageSize, new RxSubscriber(getActivity()) {
            @Override
            protected void _onNext(Object t) {
                // The result is cast to BaseListBean, so a response of another type throws
                // ClassCastException here.
                dispatchResult((BaseListBean) t);
            }

            @Override
            protected void _onError(String message) {
                ToastUitl.showShort(message);
                // Steps page back so the next load-more asks again for the page that failed.
                if (page > 1) {
                    page--;
                }
                // Ends the footer's loading state after a failure, so the next load-more can ask
                // again for the restored page.
                mRecyclerView.refreshComplete(pageSize);

            }

            protected void dispatchResult(BaseListBean<HotListBean> result) {
                // A null result is dropped without touching the list or the footer.
                if (result != null) {
                    showResults(result);
                }
            }
        });


    }

    private void showResults(BaseListBean<HotListBean> result) {
        List<HotListBean> list = result.getList();
        if (page == 1) {
            // The total is the count reported in the result, not the number of items on this page,
            // and it is set only for the first page.
            mTotal.setText(result.getTotal() + "条结果");
            adapter.refresh(list);
            // An empty or missing first page switches to the empty view and sets its prompt text.
            if (list == null || list.size() == 0) {
                mRecyclerView.setEmptyView(mEmptyView);
                mNullTitle.setText("没有找到你搜索的内容，换个关键词试试");
            }
        } else {
            adapter.add(list);
        }

        mRecyclerView.refreshComplete(pageSize);
        // With pageSize 30, a page of 12 items marks the end of the list, while a full page of 30
        // leaves load-more active.
        if(list==null||list.size()<pageSize) {
            hasMore = true;
            mRecyclerView.setNoMore(true,true);
        }

    }

    @Override
    public void search(String key) {
        keyword = key;
        // When search arrives before initView has bound the views, only the keyword is stored, and
        // the first load in initView then uses it.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            // Clears the end-of-list state left by the previous keyword so load-more works again.
            mRecyclerView.setNoMore(false);
            // Going back to page 1 makes showResults replace the old keyword's items instead of
            // appending to them.
            page = 1;
            loadData();
        }
    }
}
