/*
 * Runs a keyword search across web sources and lists the results as themes in a paged
 * LRecyclerView. loadSearchResults sends the current keyword and page through JddSearchUtil;
 * showResults converts each response with AllWebDataUtil, then replaces the list on page 1 or
 * appends on later pages. The shared page and hasMore fields drive load-more, and search() resets
 * them when the keyword changes. Tapping a theme opens the player directly when it has one series,
 * and the theme search screen otherwise.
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
import com.velvenia.jdd.adapter.SearchAllWebAdapter;
import com.velvenia.jdd.interfaces.RefreshSearchInterface;
import com.velvenia.jdd.presenter.JddSearchUtil;
import com.velvenia.jdd.utils.AllWebDataUtil;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.mvp.BaseMvpFragment2;
import com.velvenia.neets.activity.detail.model.WebSourceBean;
import com.velvenia.neets.util.ToastUitl;

import java.util.List;

public class SearchAllWebFragment extends BaseMvpFragment2 implements RefreshSearchInterface {
    /**
     * Both counts are sent with every request next to page and pageSize.
     */
    private final int sourceCount = 6;
    private final int themeCount = 6;
    private String keyword;
    private int page = 1;
    private int pageSize = 10;
    /**
     * Cleared once a page returns fewer than pageSize themes, and reset only by search().
     */
    private boolean hasMore = true;
    private SearchAllWebAdapter adapter;
    @BindView(R.id.recyclerView)
    LRecyclerView mRecyclerView;
    @BindView(R.id.empty_view)LinearLayout mEmptyView;
    @BindView(R.id.total)TextView mTotal;
    @BindView(R.id.null_title)TextView mNullTitle;

    /**
     * The keyword is set on the field and also saved in the arguments, because arguments survive
     * fragment recreation and the field does not.
     */
    public static SearchAllWebFragment getInstance(String keyword) {
        SearchAllWebFragment fragment = new SearchAllWebFragment();
        fragment.keyword = keyword;
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The arguments are read only when the field is empty, so a keyword set by search() before
        // the view exists is kept.
        if (keyword == null && getArguments() != null) {
            keyword = getArguments().getString("keyword");
        }

        mRecyclerView.setFooterViewColor(R.color.recycleview_footer_textcolor, R.color.recycleview_footer_textcolor, R.color.white);
        mRecyclerView.setFooterViewHint(getResources().getString(R.string.adapter_loading)
                , getResources().getString(R.string.adapter_loading_done)
                , getResources().getString(R.string.adapter_loading_fail));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SearchAllWebAdapter(mContext);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Only loading more at the bottom is enabled; there is no pull-to-refresh.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) {

                    // The page is advanced before the request; _onError undoes it, so a failed
                    // load retries the same page next time.
                    page++;
                    loadSearchResults();
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });
        //点击专题
        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                WebSourceBean.ListBean.ThemesBean item = (WebSourceBean.ListBean.ThemesBean) o;
                if (item.getSeriesCount() == 1) {
                    // A single-series theme skips the theme screen and plays its first series.
                    WebSourceBean.ListBean.ThemesBean.SeriesBean seriesBean = item.getSeries().get(0);
                    IntentJump.goVideoPlayActtivity(mContext, "", "", seriesBean);
                } else {
                    IntentJump.goSearchThemeActivity(mContext, keyword, "", "", item.getThemeId());
                }
            }
        });

        loadSearchResults();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void initPresenter() {
    }

    private void loadSearchResults() {
        // The second RxSubscriber argument is true only for the first page.
        JddSearchUtil.getInstance().searchAllWeb(mRxManager, keyword, page, pageSize, sourceCount, themeCount, new RxSubscriber(getActivity(), page == 1) {
            @Override
            protected void _onNext(Object result) {
                handleResponse((WebSourceBean) result);
            }

            @Override
            protected void _onError(String message) {
                ToastUitl.showShort(message);
                if (page > 1) {
                    page--;
                }
                // The footer is finished on failure too, so load-more can be triggered again.
                mRecyclerView.refreshComplete(pageSize);
            }

            protected void handleResponse(WebSourceBean data) {
                showResults(data);
            }
        });
    }

    private void showResults(WebSourceBean data) {
        List<WebSourceBean.ListBean.ThemesBean> list = AllWebDataUtil.allweb2Theme(data);
        // Page 1 sets the total count and replaces the list, passing the keyword along. Later
        // pages only append.
        if (page == 1) {
            mTotal.setText(data.getTotal() + "条结果");
            adapter.refresh(list,keyword);
            // Empty first-page results attach the empty view and set its message.
            if (list == null || list.size() == 0) {
                mRecyclerView.setEmptyView(mEmptyView);
                mNullTitle.setText("没有找到你搜索的内容，换个关键词试试");
            }
        } else {
            adapter.add(list);
        }
        mRecyclerView.refreshComplete(pageSize);
        // A short page marks the end; for example, 7 themes against a page size of 10 sets hasMore
        // false and shows the no-more footer.
        if (list == null || list.size() < pageSize) {
            hasMore = false;
            mRecyclerView.setNoMore(true, true);
        }
    }

    @Override
    public void search(String keyword) {
        this.keyword = keyword;
        // Before the view is bound, only the keyword is stored, and initView picks it up later.
        // Once bound, the list scrolls to the top, the no-more state is cleared and page 1 is
        // reloaded for the new keyword.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            mRecyclerView.setNoMore(false);
            page = 1;
            hasMore = true;
            loadSearchResults();
        }
    }
}
