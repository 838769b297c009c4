/*
 * Shows resource search results for one keyword in a vertical list that loads more pages as the
 * user scrolls to the end. initView recovers the keyword, sets up the list and starts the first
 * load. Each load asks JddSearchUtil for the page in the page field and passes a non-null result
 * to showResults, which replaces the adapter's items on page 1 and appends them on later pages.
 * The keyword, page counter and adapter are shared by the load-more listener, the error path and
 * search, which restarts at page 1 for a new keyword.
 */
package com.velvenia.jdd.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.jdd.adapter.SearchResourceAdapter;
import com.velvenia.jdd.interfaces.RefreshSearchInterface;
import com.velvenia.jdd.presenter.JddSearchUtil;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.mvp.BaseMvpFragment2;
import com.velvenia.neets.model.ResourceItemListBean;
import com.velvenia.neets.util.ToastUitl;

import java.util.List;

public class SearchResourceFragment extends BaseMvpFragment2 implements RefreshSearchInterface {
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
     * Pages count from 1. Page 1 replaces the list and each later page is appended.
     */
    private int page = 1;
    /**
     * This is the request size and also the threshold: a page with fewer than 10 items ends
     * paging.
     */
    private int pageSize = 10;
    private SearchResourceAdapter adapter;
    /**
     * Checked before each load-more. While it is true, reaching the end requests the next page.
     */
    private boolean hasMore = true;

    /**
     * The keyword is also kept in the arguments, so a fragment recreated by the system still has it.
     */
    public static SearchResourceFragment getInstance(String key) {
        SearchResourceFragment fragment = new SearchResourceFragment();
        fragment.keyword = key;
        Bundle args = new Bundle();
        args.putString("keyword", key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_result;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The arguments are read only when the field is null, which happens when getInstance did
        // not set it on this instance.
        if (keyword == null && getArguments() != null) {
            keyword = getArguments().getString("keyword");
        }

        mRecyclerView.setFooterViewColor(R.color.recycleview_footer_textcolor, R.color.recycleview_footer_textcolor, R.color.white);
        mRecyclerView.setFooterViewHint(getResources().getString(R.string.adapter_loading), getResources().getString(R.string.adapter_loading_done), getResources().getString(R.string.adapter_loading_fail));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SearchResourceAdapter(mContext);
        LRecyclerViewAdapter wrapperAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(wrapperAdapter);
        // With pull-to-refresh off, new loads come only from this first call, load-more and
        // search.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    // The counter moves before the request, so loadData always fetches the page in
                    // the field. For example, on page 1, reaching the end sets page to 2 and
                    // requests page 2.
                    page++;
                    loadData();
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });
        // Tapping a row opens the resource detail screen with that item's id and video name.
        adapter.setOnItemClickListener((BaseRvAdapter.OnItemClickListener<ResourceItemListBean.ListBean>) (bean, position) -> IntentJump.goJddResourceDetailActivity(getContext(), bean.getId(), bean.getVideoName()));
        // The first page is requested as soon as the list is configured.
        loadData();
    }

    @Override
    public void initPresenter() {
    }


    private void loadData() {
        JddSearchUtil.getInstance().searchResource(mRxManager, keyword, page, pageSize, new RxSubscriber(getActivity()) {
            @Override
            protected void _onNext(Object t) {
                // The response is cast to ResourceItemListBean, so any other type throws
                // ClassCastException here.
                dispatchResult((ResourceItemListBean) t);
            }

            @Override
            protected void _onError(String message) {
                ToastUitl.showShort(message);
                // A failed later page is undone so the next scroll requests that same page again,
                // and page 1 is never lowered below 1.
                if (page > 1) {
                    page--;
                }
                // Ends the footer's loading state on failure so load-more can fire again.
                mRecyclerView.refreshComplete(pageSize);

            }

            protected void dispatchResult(ResourceItemListBean result) {
                // A null result is dropped without changing the list or the footer.
                if (result != null) {
                    showResults(result);
                }
            }
        });

    }

    private void showResults(ResourceItemListBean result) {
        List<ResourceItemListBean.ListBean> list = result.getList();
        if (page == 1) {
            // The total comes from the result's reported count rather than the size of this page,
            // and it is written only for page 1.
            mTotal.setText(result.getTotal() + "条结果");
            adapter.refresh(list);
            // An empty or missing first page shows the empty view with its prompt text.
            if (list == null || list.size() == 0) {
                mRecyclerView.setEmptyView(mEmptyView);
                mNullTitle.setText("没有找到你搜索的内容，换个关键词试试");
            }
        } else {
            adapter.add(list);
        }
        mRecyclerView.refreshComplete(pageSize);
        // With pageSize 10, a page of 4 items marks the end of the list, while a full page of 10
        // keeps load-more active.
        if(list==null||list.size()<pageSize) {
            hasMore = true;
            mRecyclerView.setNoMore(true,true);
        }


    }

    @Override
    public void search(String key) {
        keyword = key;
        // If the views are not bound yet, only the keyword is stored, and the first load in
        // initView uses it.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            // Clears the previous keyword's end-of-list state so load-more works again.
            mRecyclerView.setNoMore(false);
            // Going back to page 1 makes showResults replace the old results instead of appending
            // to them.
            page = 1;
            loadData();
        }
    }
}
