/*
 * Shows a header list of playback lines and, below it, a paged list of website sources for the
 * item named in the launching intent, opening a player or theme screen on tap. initView reads the
 * intent extras, builds the outer list with the header adapter, then asks the presenter for page 1
 * of web sources and for all lines. The presenter answers through returnAllWebSource,
 * returnAllSource and returnFail. These callbacks share page and loadingMore with the load-more
 * listener, so a failed next page is rolled back.
 */
package com.velvenia.neets.activity.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.jdd.adapter.SearchAllWebAdapter;
import com.velvenia.jdd.utils.AllWebDataUtil;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.activity.detail.adapter.JddVideoAllSourceAdapter;
import com.velvenia.neets.activity.detail.contract.JddVideoAllSourceContract;
import com.velvenia.neets.activity.detail.model.AllSourceBean;
import com.velvenia.neets.activity.detail.model.JddVideoAllSourceModel;
import com.velvenia.neets.activity.detail.model.WebSourceBean;
import com.velvenia.neets.activity.detail.presenter.JddVideoAllSourcePresenter;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.recyclerview.TreeItem;

import java.util.ArrayList;
import java.util.List;

public class JddVideoAllSourceActivity extends BaseMvpActivity<JddVideoAllSourcePresenter, JddVideoAllSourceModel> implements JddVideoAllSourceContract.View {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightBtn)
    TextView rightBtn;
    @BindView(R.id.recyclerView)
    LRecyclerView mRecyclerView;

    /**
     * itemId and videoName come from the intent extras "itemId" and "videoName" and are passed
     * unchanged to every presenter request and screen jump.
     */
    private String itemId;
    private String videoName;
    private JddVideoAllSourceAdapter videoSourceAdapter;
    private SearchAllWebAdapter webSourceAdapter;
    private List<WebSourceBean.ListBean> webSources = new ArrayList<>();
    private ArrayList<TreeItem> treeItems = new ArrayList<>();

    /**
     * pageSize is compared with each returned count to detect the last page; page starts at 1,
     * which returnAllWebSource treats as a full replace.
     */
    private int pageSize = 10;
    private int page = 1;
    /**
     * loadMoreEnabled gates the load-more listener; loadingMore marks a next-page request in
     * flight, so returnFail knows to undo the page increment.
     */
    private boolean loadMoreEnabled = true;
    private boolean loadingMore = false;

    @Override
    protected void initComponent() {
        // Gives the presenter this view and the model, which the presenter requests in initView go
        // through.
        mPresenter.setVM(this,mModel);
        StatusBarUtil2.myStatusBar(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        itemId = getIntent().getStringExtra("itemId");
        videoName = getIntent().getStringExtra("videoName");
        title.setText(videoName);

        mRecyclerView.setFooterViewColor(R.color.recycleview_footer_textcolor, R.color.recycleview_footer_textcolor, R.color.white);
        mRecyclerView.setFooterViewHint(getResources().getString(R.string.adapter_loading),
                getResources().getString(R.string.adapter_loading_done), getResources().getString(R.string.adapter_loading_fail));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        webSourceAdapter = new SearchAllWebAdapter(this);
        // The web-source adapter is wrapped so the LRecyclerView can put the header and loading
        // footer around its items.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(webSourceAdapter);
        mRecyclerView.setAdapter(lRecyclerViewAdapter);
        initHeaderView(lRecyclerViewAdapter);

        // Pull-to-refresh is off, so only the footer's load-more asks for further pages.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (loadMoreEnabled) {
                    // The page is raised before the request so requestWebSource sends the next
                    // number; for example, 1 becomes 2, and if that request fails returnFail sets
                    // it back to 1.
                    loadingMore = true;
                    page++;
                    requestWebSource();
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });
        webSourceAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                playTheme((WebSourceBean.ListBean.ThemesBean) o, position);
            }

            //点击播放
            private void playTheme(WebSourceBean.ListBean.ThemesBean themesBean, int position) {
                // A theme with exactly one series goes straight to the player with that series;
                // any other count opens the theme screen with the theme id and an empty first
                // argument.
                if (themesBean.getSeriesCount() == 1) {
                    WebSourceBean.ListBean.ThemesBean.SeriesBean theme = themesBean.getSeries().get(0);
                    IntentJump.goVideoPlayActtivity(mContext, itemId, videoName, theme);
                } else {
                    IntentJump.goSearchThemeActivity(mContext, "", itemId, videoName, themesBean.getThemeId());
                }
            }
        });
        // Both requests start together; each answer fills its own adapter, so they may arrive in
        // either order.
        requestWebSource();
        mPresenter.getAllSource(itemId);
    }


    private void initHeaderView(LRecyclerViewAdapter lRecyclerViewAdapter) {
        // Inflated against the outer list without attaching, so the header gets layout params,
        // then is added as a header row holding its own inner RecyclerView.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_head_jddvideoallsource, mRecyclerView, false);
        RecyclerView mHeaderRv = (RecyclerView) headerView.findViewById(R.id.headerView);
        mHeaderRv.setLayoutManager(new LinearLayoutManager(this));
        videoSourceAdapter = new JddVideoAllSourceAdapter(this);
        mHeaderRv.setAdapter(videoSourceAdapter);
        lRecyclerViewAdapter.addHeaderView(headerView);

        videoSourceAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                playSource((AllSourceBean) o, position);
            }

            //点击线路播放
            private void playSource(AllSourceBean allSourceBean, int position) {
                // Each line's lineId and lineType are passed to the player together with the item
                // id and name.
                IntentJump.goVideoPlayActtivity(JddVideoAllSourceActivity.this, itemId, videoName, allSourceBean.getLineId(), allSourceBean.getLineType());
            }
        });
    }

    //查询网站资源
    private void requestWebSource() {
        mPresenter.getAllWebSource(itemId,page);
    }

    /**
     * Only img_back is bound to this handler, and it closes the screen.
     */
    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void returnAllWebSource(WebSourceBean webSourceBean) {
        // Results are flattened into themes first; page 1 replaces the adapter contents, later
        // pages append to them.
        List<WebSourceBean.ListBean.ThemesBean> listBeans = AllWebDataUtil.allweb2Theme(webSourceBean);
        if (page == 1){
            webSourceAdapter.refresh(listBeans);
        }else{
            webSourceAdapter.add(listBeans);
        }
        loadingMore = false;
        // Ends the footer's loading state before checking whether more pages exist.
        mRecyclerView.refreshComplete(pageSize);
        // A null or short page, such as 7 themes when pageSize is 10, counts as the last one, and
        // the footer switches to its no-more state.
        if (listBeans == null || listBeans.size() < pageSize) {
            loadMoreEnabled = true;
            mRecyclerView.setNoMore(true, true);
        }
    }

    @Override
    public void returnAllSource(List<AllSourceBean> sourceBeans) {
        // A null or empty line list leaves the header adapter as it was.
        if(sourceBeans != null&&sourceBeans.size() != 0){
            videoSourceAdapter.refresh(sourceBeans);
        }
    }

    @Override
    public void returnFail(String msg) {
        ToastUitl.showShort(msg);
        // Only a failed load-more is rolled back, so the next scroll retries the same page; a
        // failed first page or line request just shows the toast.
        if (loadingMore) {
            loadingMore = false;
            page--;
            mRecyclerView.refreshComplete(pageSize);
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_jdd_video_allsource;
    }

}
