/*
 * Shows paged video search results for one keyword in a list that loads further pages as the user
 * scrolls. initView sets up the list and issues the first request. Each request goes through
 * JddSearchUtil with the current keyword, page and pageSize, and its answer reaches showResult,
 * which replaces the list on page 1 and appends on later pages. search, called through
 * RefreshSearchInterface, swaps the keyword and restarts from page 1. The page counter is shared
 * by the load-more listener, the error handler and showResult, and it decides whether results
 * replace or extend the list.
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
import com.velvenia.jdd.adapter.SearchVideoAdapter;
import com.velvenia.jdd.interfaces.RefreshSearchInterface;
import com.velvenia.jdd.presenter.JddSearchUtil;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.mvp.BaseMvpFragment2;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.model.result.VideoResult;
import com.velvenia.neets.util.ToastUitl;

import java.util.ArrayList;

public class SearchVideoFragment extends BaseMvpFragment2 implements RefreshSearchInterface {


    @BindView(R.id.recyclerView)
    LRecyclerView mRecyclerView;
    @BindView(R.id.total)
    TextView mTotal;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;
    private SearchVideoAdapter adapter;
    /**
     * Page number of the most recent request, starting at 1; showResult treats 1 as a fresh
     * search.
     */
    private int page = 1;
    private int pageSize = 10;
    private boolean hasMore = true;
    private String keyword;
    @BindView(R.id.null_title)
    TextView mNullTitle;

    /**
     * The keyword goes into a field and the arguments, and page starts at 1.
     */
    public static SearchVideoFragment getInstance(String keyword) {
        SearchVideoFragment answerFragment = new SearchVideoFragment();
        answerFragment.keyword = keyword;
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        answerFragment.setArguments(args);
        return answerFragment;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The field is empty after the system recreates the fragment, but its arguments survive,
        // so the keyword is read back from them; a keyword already set by getInstance or search
        // wins.
        if (keyword == null && getArguments() != null) {
            keyword = getArguments().getString("keyword");
        }

        mRecyclerView.setFooterViewColor(R.color.recycleview_footer_textcolor, R.color.recycleview_footer_textcolor, R.color.white);
        mRecyclerView.setFooterViewHint(getResources().getString(R.string.adapter_loading), getResources().getString(R.string.adapter_loading_done), getResources().getString(R.string.adapter_loading_fail));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SearchVideoAdapter(mContext);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(lRecyclerViewAdapter);
        mRecyclerView.setPullRefreshEnabled(false);
        // Each scroll to the end raises page before loading, so the request asks for the next
        // slice; the error handler takes the step back if it fails.
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasMore){

                    page++;
                    loadVideos();
                }else {

                    mRecyclerView.setNoMore(true);
                }
            }
        });
        // Tapping a result opens its detail screen using the video's id and title.
        adapter.setOnItemClickListener((BaseRvAdapter.OnItemClickListener<Video>) (video, i) -> {
            IntentJump.goVideoDetailActivity(mContext, video.getId(), video.getTitle());
        });
        loadVideos();

    }



    private void loadVideos(){

        JddSearchUtil.getInstance().searchVideo(mRxManager, keyword, page, pageSize, new RxSubscriber(getActivity()) {
            @Override
            protected void _onNext(Object result) {

                handleResult((VideoResult) result);
            }

            protected void handleResult(VideoResult result) {

                // A null result is ignored and the list is left unchanged.
                if (result != null) {
                    showResult(result);
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUitl.showShort(message);
                // Undoes the increment from load more, so the next scroll asks for the same page
                // again; a failed page 3 sets page back to 2, and the next scroll requests 3
                // again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                // Ends the footer's loading state even on failure, so later scrolls can trigger
                // another load.
                mRecyclerView.refreshComplete(pageSize);
            }
        });
    }

    private void showResult(VideoResult result) {


        ArrayList<Video> videos = result.getList();

        // Page 1 shows the total with a fixed label and replaces the adapter contents; a null or
        // empty list also shows the empty view with its hint text.
        if (page == 1) {

            mTotal.setText(result.getTotal() + "条结果");

            adapter.refresh(videos);

            if (videos == null || videos.size() == 0) {

                mRecyclerView.setEmptyView(mEmptyView);
                mNullTitle.setText("没有找到你搜索的内容，换个关键词试试");

            }
        } else {

            adapter.add(videos);
        }
        mRecyclerView.refreshComplete(pageSize);
        // A short page ends paging: with pageSize 10, a reply of 7 videos marks the list as having
        // no more.
        if (videos == null || videos.size() < pageSize) {

            hasMore = true;
            mRecyclerView.setNoMore(true, true);
        }
    }

    @Override
    public void search(String text) {

        this.keyword = text;
        // Before the views are bound the keyword is only stored, and initView's first load uses
        // it; afterwards the list scrolls to the top, its no-more state is cleared and page is
        // reset to 1 so the reply replaces the old results.
        if (mRecyclerView != null) {

            mRecyclerView.scrollToPosition(0);
            mRecyclerView.setNoMore(false);
            page = 1;
            loadVideos();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_result;
    }

}
