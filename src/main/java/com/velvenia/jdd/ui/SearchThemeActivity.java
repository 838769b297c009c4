/*
 * Shows a paged list of the series in one theme, fetched by the theme id passed in the intent, and
 * opens the video player for a tapped series. initView reads the intent extras and sets up the
 * list with load-more and no pull-to-refresh, then loads page 1. Each later load-more raises page
 * before it calls loadThemes. In the reply, page 1 sets the theme name and title and replaces the
 * list, and later pages append to it. The fields page, pageSize and hasMore are shared by the
 * load-more listener, the request callbacks and showThemes, and a short page ends paging.
 */
package com.velvenia.jdd.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.jdd.adapter.SearchThemeAdapter;
import com.velvenia.jdd.presenter.JddSearchUtil;
import com.velvenia.jdd.utils.SpannedUtil;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.activity.detail.model.WebSourceBean;
import com.velvenia.neets.util.ToastUitl;

import java.util.List;

public class SearchThemeActivity extends BaseMvpActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.rightBtn)
    TextView mRightBtn;
    @BindView(R.id.line)
    TextView mLine;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.recyclerView)
    LRecyclerView mRecyclerView;
    private String key;
    private String itemId;
    private String itemName;
    private String themeId;

    private SearchThemeAdapter adapter;
    /**
     * One-based page number. It moves forward before each load-more request and moves back when
     * that request fails.
     */
    private int page = 1;
    private int pageSize = 30;
    /**
     * Set to false only by showThemes when a page comes back short or null. After that, load-more
     * makes no more requests.
     */
    private boolean hasMore=true;

    @Override
    protected int getContentView() {
        return R.layout.activity_search_theme;
    }

    @Override
    protected void initComponent() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent=getIntent();
        key= intent.getStringExtra("key");
        itemId= intent.getStringExtra("itemId");
        itemName=intent.getStringExtra("itemName");
        themeId=intent.getStringExtra("themeId");
        mLine.setVisibility(View.GONE);
        ViewGroup.LayoutParams param = mTitle.getLayoutParams();
        // Limits the title to half the screen width, for example 540 px on a 1080 px wide screen.
        param.width = (int) (ScreenUtils.getScreenWidth() * 0.5);
        mTitle.setLayoutParams(param);

        mRecyclerView.setFooterViewColor(R.color.recycleview_footer_textcolor, R.color.recycleview_footer_textcolor, R.color.white);
        mRecyclerView.setFooterViewHint(getResources().getString(R.string.adapter_loading), getResources().getString(R.string.adapter_loading_done), getResources().getString(R.string.adapter_loading_fail));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SearchThemeAdapter(mContext);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(lRecyclerViewAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.divider_1dp)
                .setPadding(R.dimen.dp_20)
                .setColorResource(R.color.line_color)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With no more pages, the listener only marks the footer as finished and sends no
                // request.
                if (hasMore){
                    page++;
                    loadThemes();
                }else {
                    mRecyclerView.setNoMore(true);
                }

            }
        });
        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // The click handler casts every item to SeriesBean, so the adapter must only hold
                // series items.
                WebSourceBean.ListBean.ThemesBean.SeriesBean seriesBean = (WebSourceBean.ListBean.ThemesBean.SeriesBean) o;
                goVideoPlay(seriesBean,position);
            }

            public void goVideoPlay(WebSourceBean.ListBean.ThemesBean.SeriesBean seriesBean, int position) {
                IntentJump.goVideoPlayActtivity(SearchThemeActivity.this, itemId, itemName, seriesBean);
            }
        });
        loadThemes();
    }

    private void loadThemes() {
        // Every call uses the current value of page, so callers change page before calling this.
        JddSearchUtil.getInstance().searchThemes(mRxManager, themeId, page, pageSize, 0, new RxSubscriber(this) {
            @Override
            protected void _onNext(Object tBaseBean) {
                WebSourceBean.ListBean.ThemesBean list=(WebSourceBean.ListBean.ThemesBean)tBaseBean;
                handleTheme(list);

            }

            protected void handleTheme(WebSourceBean.ListBean.ThemesBean list) {
                // A null theme is dropped; only the footer leaves its loading state.
                if (list!=null){
                    showThemes(list);
                } else {
                    mRecyclerView.refreshComplete(pageSize);
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUitl.showShort(message);
                // Undoes the increment made by load-more. For example, a failed request for page 3
                // sets page back to 2, so the next load-more asks for page 3 again. A failure on
                // page 1 leaves page at 1.
                if (page > 1) {
                    page--;
                }
                mRecyclerView.refreshComplete(pageSize);
            }
        });
    }

    private void showThemes(WebSourceBean.ListBean.ThemesBean list) {
        List<WebSourceBean.ListBean.ThemesBean.SeriesBean> series = list.getSeries();

        // Page 1 is the only place where the header text is set and the adapter contents are
        // replaced. Every later page appends.
        if (page==1){
            mName.setText(SpannedUtil.getTitle(list.getThemeName(),key,"#D91515"));//主题名字
            mTitle.setText(list.getVideoUrl());
            adapter.refresh(series);
        }else {
            adapter.add(series);
        }

        // Clears the footer's loading state before deciding whether paging has ended.
        mRecyclerView.refreshComplete(this.pageSize);
        // With pageSize 30, a reply of 12 series ends paging. A full page of 30 allows one more
        // request, and paging ends when that request returns fewer items. A null series list also
        // ends paging.
        if (series==null || series.size()<pageSize){
            hasMore=false;
            mRecyclerView.setNoMore(true,true);
        }
    }


    @OnClick({R.id.img_back, R.id.rightBtn})
    public void onViewClicked(View view) {
        // The right button is bound but its case has no action.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rightBtn:
                break;
        }
    }
}
