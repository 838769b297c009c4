/*
 * Shows a paged, pull-to-refresh news list that the fragment loads itself through the Api service
 * rather than through a presenter. initView sets up the list, the divider, the adapter wrapper and
 * the listeners, then loads page 1. Refresh resets currentPage and load-more increments it, and
 * each then calls loadNews to request that page. A successful response goes to showNews, which
 * replaces the list on page 1 and appends on later pages. An error shows a toast and steps the
 * page back. onResume and onHiddenChanged report page entry and exit to SendMessageService, so the
 * statistics follow visibility.
 */
package com.velvenia.neets.activity.community;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.BindView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.mvp.BaseMvpFragment2;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.adapter.NewsAdapter;
import com.velvenia.neets.model.NewsBean;
import com.velvenia.neets.util.DisplayUtils;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.util.UMengUtils;
import com.velvenia.neets.views.MyDividerItemDecoration;

import java.util.List;

public class NewsFragment extends BaseMvpFragment2 {
    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    /**
     * 1-based page to request, shared by the listeners, loadNews and the response handlers.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private NewsAdapter newsAdapter;
    private View rootView;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Empty because no presenter is used here, and loadNews does the loading.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView.setFooterViewColor(R.color.userinfo_edit_tip_normal, R.color.userinfo_edit_tip_normal, android.R.color.white);
        recyclerView.setFooterViewHint("正在为您加载中...", "我也是有底线的(—v—)", "对不起，网络不给力...");
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new MyDividerItemDecoration(
                getContext(), 1, DisplayUtils.dp2px(getContext(), 12f),true,false));
        newsAdapter = new NewsAdapter(getContext());
        wrapperAdapter = new LRecyclerViewAdapter(newsAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes showNews replace the list.
                currentPage = 1;
                loadNews();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                 // Advanced before the request. _onError steps it back if the request fails.
                 currentPage++;
                loadNews();
            }
        });
        loadNews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
    }

    private void loadNews() {
        // Requests the current page from the main host, with the project's result and scheduler
        // transformers applied before subscribing. The subscriber casts each emitted item to
        // NewsBean.
        Api.getInstance(HostType.MAIN)
                .getServiceMainNew()
                .getNews(currentPage, pageSize)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber(getContext()) {
                    @Override
                    protected void _onNext(Object t) {
                        handleNewsBean((NewsBean) t);
                    }

                    protected void handleNewsBean(NewsBean t) {
                        showNews(t);
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                        // On failure the indicator is stopped and a failed later page is stepped
                        // back, so the next load-more asks for it again. The list stays unchanged.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        recyclerView.refreshComplete(pageSize);
                    }
                });

    }

    private void showNews(NewsBean t) {
        // A null body or a null list returns early, leaving the items and the indicator unchanged.
        if (t == null) {
            return;
        }
        List<NewsBean.ListBean> list = t.getList();
        if (list == null) {
            return;
        }

        // Page 1 stops the refresh indicator and replaces the items, while later pages append.
        if (currentPage == 1) {
            recyclerView.refreshComplete(pageSize);
            newsAdapter.refresh(list);
            // The server's isMore flag decides whether load-more stays enabled.
            recyclerView.setNoMore(t.isMore()?false:true,true);
        } else {
            newsAdapter.add(list);
            recyclerView.setNoMore(t.isMore()?false:true,true);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        UMengUtils.onPageStart(getClass().getSimpleName());
        // Entry is reported only while the fragment is visible, because a hidden fragment still
        // resumes along with its host.
        if (!isHidden()) {
            SendMessageService.EnterPager(getClass().getSimpleName());
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding reports an exit and showing reports a new entry, so a hide and a show are tracked
        // even when onResume does not run.
        if (hidden) {
            SendMessageService.ExitPager();
        } else {//调到前台
            SendMessageService.EnterPager(getClass().getSimpleName());
        }
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_news;
    }
}
