/*
 * Shows one resource's detail page: header texts and a five-column grid of playable items, fetched
 * page by page through JddSearchUtil, under a title bar that fades in as the app bar collapses.
 * initView reads the ID and NAME extras, builds the list and requests page 1. showResourceItem
 * fills the header only from page 1 and appends later pages, while the load-more listener and the
 * error handler move the shared page counter up and back. onResume measures, once and after a
 * delay, how far the title sits below the bar, and the offset listener turns that stored distance
 * into an alpha for the bar background and title color.
 */
package com.velvenia.jdd.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.jdd.adapter.JddSelectResourceAdapter;
import com.velvenia.jdd.presenter.JddSearchUtil;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.activity.detail.model.PlayAbleSourcesBean;
import com.velvenia.neets.model.ResourceItemBean;
import com.velvenia.neets.util.StatusBarUtil;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.GifRefreshHeader;

import java.util.ArrayList;
import java.util.List;

public class JddResourceDetailActivity extends BaseMvpActivity {

    /**
     * Intent extra keys: ID is sent with every page request, NAME is the display name used until
     * page 1 replaces it with the server title.
     */
    public static final String ID = "ID";
    public static final String NAME = "NAME";

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.layout_bar)
    RelativeLayout layoutBar;
    @BindView(R.id.title_bar)
    TextView titleBar;
    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_small)
    TextView titleSmall;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.site)
    TextView site;
    @BindView(R.id.from)
    TextView from;
    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;


    private String resourceId;
    /**
     * 1-based page number, raised by load-more and lowered again by _onError when a later page
     * fails.
     */
    private int page = 1;
    private int pageSize = 100;
    private JddSelectResourceAdapter adapter;
    /**
     * Pixels from the bar's bottom edge down to the title's bottom edge, measured in onResume;
     * while it is still 0 the offset listener does nothing.
     */
    private int titleOffset;
    private int layoutBarBottom;
    private String resourceName;
    /**
     * Item type from the page 1 response, passed on to the player when an item is tapped.
     */
    private String itemType;
    /**
     * Makes onResume post the layout measurement only on the first resume.
     */
    private boolean firstResume = true;

    @Override
    protected int getContentView() {
        return R.layout.activity_jdd_resource_detail;
    }

    @Override
    protected void initComponent() {
        StatusBarUtil.transparencyBar2(this);
        StatusBarUtil.StatusBarLightMode(this);

        // Grows the bar by the status bar height so it also covers that strip at the top.
        int statusBarHeight = BarUtils.getStatusBarHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutBar.getLayoutParams();
        layoutParams.height += statusBarHeight;
        layoutBar.setLayoutParams(layoutParams);

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (titleOffset == 0) {
                    return;
                }
                // offsetY is how far the title has moved up since it was measured, so alpha goes
                // from 0 to 1 as the title's bottom reaches the bar's bottom. Example: titleOffset
                // 200; after 50 px of collapse titleBottom - layoutBarBottom is 150, offsetY = 200
                // - 150 = 50, alpha 0.25. Past 200 px alpha exceeds 1 and blendColor clamps it.
                int titleBottom = getViewBottom(title);
                int offsetY = titleOffset - titleBottom + layoutBarBottom;
                double alpha = Math.abs(offsetY * 1.0 / titleOffset);
                //修改标题栏背景
                int color = getResources().getColor(R.color.white);
                // Both colors keep their RGB; only their alpha is scaled by the collapse progress.
                layoutBar.setBackgroundColor(blendColor(color, alpha));
                //设置标题颜色
                int titleColor = getResources().getColor(R.color.common_title_text_color);
                titleBar.setTextColor(blendColor(titleColor, alpha));
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        Intent intent = getIntent();
        resourceId = intent.getStringExtra(ID);
        resourceName = intent.getStringExtra(NAME);

        //下拉刷新和加载更多的文字处理
        recyclerView.setFooterViewColor(R.color.userinfo_edit_tip_normal, R.color.userinfo_edit_tip_normal, android.R.color.white);
        recyclerView.setFooterViewHint("正在为您加载中...", "我也是有底线的(—v—)", "对不起，网络不给力...");
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setRefreshHeader(new GifRefreshHeader(this));
        // Five items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new JddSelectResourceAdapter(this);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        // Pull-to-refresh is off, so after the first request in initView every load goes through
        // load-more.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request; _onError lowers it again if that page
                // fails.
                page++;
                loadResources();
            }
        });
        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Items in this adapter are assumed to be ResourceListBean; any other type would
                // fail this cast.
                playResource((PlayAbleSourcesBean.ResourceListBean) o,position);
            }



            public void playResource(PlayAbleSourcesBean.ResourceListBean resourceListBean, int position) {
                ArrayList<PlayAbleSourcesBean.ResourceListBean> resourceListBeans = new ArrayList<>();
                resourceListBeans.add(resourceListBean);
                // The player gets a list holding only the tapped item, and a title made by joining
                // the names with no separator, e.g. "Show" + "01" gives "Show01".
                IntentJump.goJddM3u8PlayActivity(JddResourceDetailActivity.this,resourceListBeans,resourceName + resourceListBean.getResourceName(), resourceId,resourceName,itemType,"");
            }

        });

        // First request, for page 1.
        loadResources();


    }

    private void loadResources() {
        JddSearchUtil.getInstance().getResourceItem(
                mRxManager,
                resourceId,
                page,
                pageSize,
                new RxSubscriber(this){

                    @Override
                    protected void _onNext(Object o) {
                        // The response is cast to ResourceItemBean and shown through
                        // showResourceItem.
                        ResourceItemBean bean = (ResourceItemBean) o;
                        handleItem(bean);
                    }

                    protected void handleItem(ResourceItemBean bean){
                        showResourceItem(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                        // When a later page fails, the counter goes back so the next load-more
                        // asks for the same page again, and setNoMore(false) keeps loading
                        // possible. A failed first page only shows the toast.
                        if (page > 1) {
                            page--;
                            recyclerView.setNoMore(false);
                        }
                    }

                });
    }


    private void showResourceItem(ResourceItemBean item) {
        // A null response changes nothing, not even the page counter.
        if (item == null) {
            return;
        }
        List<PlayAbleSourcesBean.ResourceListBean> list = item.getList();
        // An empty or missing list marks the list as having no more pages.
        if (list == null || list.size() == 0) {
            recyclerView.setNoMore(true, true);
        }else {
            // Only page 1 fills the header and replaces the adapter contents; resourceName is
            // overwritten with the server title, which later player titles then use.
            if (page == 1) {
                resourceName = item.getTitle();
                title.setText(resourceName);
                titleSmall.setText(resourceName);
                titleBar.setText(resourceName);
                itemType = item.getItemType();
                adapter.refresh(list);
                count.setText("共" + item.getTotal() + "集");
                site.setText(item.getSourceName());
                from.setText("来自    " + item.getSourceName());
            }else {
                adapter.add(list);
            }
            // When the server says there is no more, the footer shows its end state and load-more
            // stops.
            recyclerView.setNoMore(!(item.isMore()));
        }
    }

    /**
     * pic is bound here but has no case, so a click on it falls to default and does nothing.
     */
    @OnClick({R.id.back, R.id.pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the color's RGB and multiplies its alpha channel by blendValue, capped at 1. Example:
     * opaque white with 0.5 gives alpha (int)(0.5 * 255) = 127.
     */
    private int blendColor(int color, double blendValue) {
        double alpha = Math.min(blendValue, 1);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb((int) (alpha * Color.alpha(color)),
                red, green, blue);
    }

    /**
     * Bottom edge in screen coordinates, the top y plus the height; a null view gives 0.
     */
    private int getViewBottom(View view) {
        if (view == null) {
            return 0;
        }
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        return pos[1] + view.getHeight();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            // Waits 300 ms so the views have been laid out before their positions are read; until
            // then titleOffset stays 0 and the offset listener returns early.
            coordinatorLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutBarBottom = getViewBottom(layoutBar);
                    titleOffset = getViewBottom(title) - layoutBarBottom;
                }
            }, 300);
        }
        // Cleared after every resume, so later resumes do not measure again.
        firstResume = false;
    }
}
