/*
 * Shows one drama sheet: a header picked by the intent's type extra, with a load-more list of the
 * sheet's series below it. initView reads the sheet id and the type, sets up the list and inflates
 * the header, then requests page 1 through the presenter. returnDramaSheetDetails fills the header
 * only for page 1, and it appends every page's items to seriesList, which the adapter shares.
 * Collect and cancel go through the presenter, and their success callbacks update sheetBean, the
 * count text and the icon in place, then post an RxBus event.
 */
package com.velvenia.jdd.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.jdd.adapter.DramaSheetPageAdapter;
import com.velvenia.jdd.bean.DramaSheetBean;
import com.velvenia.jdd.contract.DramaSheetContract;
import com.velvenia.jdd.model.DramaSheetModel;
import com.velvenia.jdd.presenter.DramaSheetPresenter;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.activity.base.rx.RxBus;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.util.CacheManagerUtil;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.ToastUitl;

import java.util.ArrayList;
import java.util.List;

public class DramaSheetPageActivity extends BaseMvpActivity<DramaSheetPresenter, DramaSheetModel> implements DramaSheetContract.View {
    private static final String TAG = "DramaSheetPageActivity";
    @BindView(R.id.recyclerView)
    LRecyclerView mRecycler;
    private View headerView;
    private String sheetId;
    /**
     * Also picks the collect icon set, both in bindHeader and in the two collect callbacks.
     */
    private int headerType = 1;//头部类型  默认 1
    private DramaSheetPageAdapter adapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    /**
     * Pages count from 1, and the response for page 1 is the only one that builds the header.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * True from a load-more request until its response, so returnFail knows whether to undo the
     * page increment.
     */
    private boolean loadingMore;
    /**
     * The adapter holds this same list, so appending here and then notifying the wrapper adapter
     * shows the new rows.
     */
    private List<DramaSheetBean.SeriesBean.ListBean> seriesList = new ArrayList<>();
    /**
     * The page-1 response, kept so that the collect state and the count can be changed locally
     * after a collect or a cancel.
     */
    private DramaSheetBean sheetBean;
    /**
     * Both views are assigned in bindHeader, so they stay null until the first page arrives.
     */
    private ImageView collectView;
    private TextView collectNumView;


    @Override
    protected void initComponent() {
        // setStatusBarColor exists only from API 21 on, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must
        // be set for the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        mPresenter.setVM(this, mModel);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // If the intent has no ID extra, sheetId stays null and is passed to the presenter
        // unchanged.
        if (getIntent().hasExtra("ID")){
            sheetId = getIntent().getStringExtra("ID");
        }
        if (getIntent().hasExtra("type")){
            headerType = getIntent().getIntExtra("type",1);
        }

        // The three hints are shown for loading, for no more data and for a network error.
        mRecycler.setFooterViewColor(R.color.recycleview_footer_textcolor, R.color.recycleview_footer_textcolor, android.R.color.white);
        mRecycler.setFooterViewHint("正在为您加载中...", "我也是有底线的(—v—)", "对不起，网络不给力...");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(linearLayoutManager);
        adapter = new DramaSheetPageAdapter(this, seriesList);
        // The wrapper adapter adds header and footer support. Notifications go to the wrapper, and
        // the header is added later, in bindHeader.
        lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        mRecycler.setAdapter(lRecyclerAdapter);

        // Only load-more paging is used, so page only grows, stepping back only when a load-more fails.
        mRecycler.setPullRefreshEnabled(false);
        // Each scroll to the end asks for the next page. For example, after page 1 has loaded,
        // this sends page 2; if that request fails, returnFail sets page back to 1, so the next
        // scroll asks for page 2 again.
        mRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadingMore = true;
                requestDetails();
            }
        });

        adapter.setOnItemClickListener(new DramaSheetPageAdapter.OnItemClickListener() {
            @Override
            public void itemClick(DramaSheetBean.SeriesBean.ListBean bean) {
                IntentJump.goVideoDetailActivity(DramaSheetPageActivity.this, bean.getId(), bean.getTitle());
            }

        });
        // The header is inflated here without a parent, but it is attached to the list only after
        // the first response, in bindHeader.
        switch (headerType) {
            case 1:
                headerView = LayoutInflater.from(this).inflate(R.layout.header_drama_sheet_1, null);
                break;
            case 2:
                headerView = LayoutInflater.from(this).inflate(R.layout.header_drama_sheet_2, null);

                break;
            case 3:
                headerView = LayoutInflater.from(this).inflate(R.layout.header_drama_sheet_3, null);

                break;
        }
        // The first request always asks for page 1, which also carries the header data.
        requestDetails();
    }

    private void requestDetails() {
        mPresenter.dramaSheetDetails(sheetId, page, pageSize);
    }

    /**
     * Fills the inflated header from sheetBean and then attaches it. It runs only when page is 1,
     * which happens only for the first response, so the header is added once.
     */
    private void bindHeader(){
        ImageView topBack = (ImageView) headerView.findViewById(R.id.iv_back);
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView image_bg = (ImageView) headerView.findViewById(R.id.iv_bg);
        // The blurred background uses the photo of the first series item, and the load is skipped
        // when there are no items.
        if (sheetBean.getSeries() != null && sheetBean.getSeries().getList().size() > 0){
            GlideCacheUtil.getInstance().loadTransparentAllBitmap(this,sheetBean.getSeries().getList().get(0).getPhoto(),image_bg);

        }
        TextView tv_title = (TextView) headerView.findViewById(R.id.tv_title);
        tv_title.setText(sheetBean.getTitle());

        collectNumView = (TextView) headerView.findViewById(R.id.tv_collect_num);
        collectNumView.setText(sheetBean.getFavoriteCount() + "人收藏");

        collectView = (ImageView) headerView.findViewById(R.id.iv_collect_drama);
        // A user who is not logged in is sent to login first. Otherwise opState "0" (not
        // collected) calls collect and "1" calls cancel, and any other value does nothing.
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CacheManagerUtil.getinstance().isLogin(DramaSheetPageActivity.this)){
                    IntentJump.goLoginActivity(DramaSheetPageActivity.this);
                }else {
                    if(TextUtils.equals(sheetBean.getOpState(),"0")){
                        mPresenter.collect(sheetId);
                    }else if (TextUtils.equals(sheetBean.getOpState(),"1")){
                        mPresenter.cancleCollect(sheetId);
                    }
                }
            }
        });

        // Each header type uses its own icon set. Type 2 also shows up to three covers, and type 3
        // shows one cover and the creator's name.
        switch (headerType) {
            case 1:
                if(TextUtils.equals(sheetBean.getOpState(),"0")){
                    collectView.setBackgroundResource(R.mipmap.icon_collect_normal_1);
                }else if (TextUtils.equals(sheetBean.getOpState(),"1")){
                    collectView.setBackgroundResource(R.mipmap.icon_collect_selected_1);
                }
                break;
            case 2:
                if(TextUtils.equals(sheetBean.getOpState(),"0")){
                    collectView.setBackgroundResource(R.mipmap.icon_collect_normal_2);
                }else if (TextUtils.equals(sheetBean.getOpState(),"1")){
                    collectView.setBackgroundResource(R.mipmap.icon_collect_selected_2);
                }
                ImageView image_left = (ImageView)headerView.findViewById(R.id.iv_left);
                ImageView iamge_center = (ImageView)headerView.findViewById(R.id.iv_center);
                ImageView image_right = (ImageView)headerView.findViewById(R.id.iv_right);
                // A slot is loaded only if the list has that many items. For example, two items
                // fill the left and centre slots and leave the right slot unchanged.
                if (sheetBean.getSeries() != null && sheetBean.getSeries().getList().size() > 0){
                    GlideCacheUtil.getInstance().loadImgview(this,sheetBean.getSeries().getList().get(0).getPhoto(),image_left);
                }
                if (sheetBean.getSeries() != null && sheetBean.getSeries().getList().size() > 1){
                    GlideCacheUtil.getInstance().loadImgview(this,sheetBean.getSeries().getList().get(1).getPhoto(),iamge_center);
                }
                if (sheetBean.getSeries() != null && sheetBean.getSeries().getList().size() > 2){
                    GlideCacheUtil.getInstance().loadImgview(this,sheetBean.getSeries().getList().get(2).getPhoto(),image_right);
                }
                break;
            case 3:
                if(TextUtils.equals(sheetBean.getOpState(),"0")){
                    collectView.setBackgroundResource(R.mipmap.icon_collect_normal_3);
                }else if (TextUtils.equals(sheetBean.getOpState(),"1")){
                    collectView.setBackgroundResource(R.mipmap.icon_collect_selected_3);
                }
                ImageView iamge = (ImageView)headerView.findViewById(R.id.iv_image);
                if (sheetBean.getSeries() != null && sheetBean.getSeries().getList().size() > 0){
                    GlideCacheUtil.getInstance().loadImgview(this,sheetBean.getSeries().getList().get(0).getPhoto(),iamge);
                }
                TextView tv_username = (TextView) headerView.findViewById(R.id.tv_username);
                tv_username.setText("来自  " + sheetBean.getInsertUserName());
                break;
        }
        // Added only after all of its views are filled.
        lRecyclerAdapter.addHeaderView(headerView);
    }

    @Override
    public void returnDramaSheetDetails(DramaSheetBean sheetBean) {
        loadingMore = false;
        // Only the first page's bean is kept. The parameter hides the field, so later pages are
        // read from the parameter.
        if (page == 1){
            this.sheetBean = sheetBean;
            bindHeader();
        }
        // A page without series adds nothing, but it still ends the loading state below.
        if (sheetBean.getSeries() != null) {
            seriesList.addAll(sheetBean.getSeries().getList());
        }
        // Ends the footer's loading state so that the next load-more can fire.
        mRecycler.refreshComplete(pageSize);
        lRecyclerAdapter.notifyDataSetChanged();


        // If series is missing or isMore is false, the footer shows its no-more state and stops
        // further loads.
        if (sheetBean.getSeries() == null || sheetBean.getSeries().isMore() == false) {
            mRecycler.setNoMore(true,true);
        }
    }

    @Override
    public void onCollectSuccess(BaseMsgBean bean) {
        // The state changes only when the server message equals the collect_success string; any
        // other message leaves the state as it is.
        if (getString(R.string.collect_success).equals(bean.getMessage())){
            sheetBean.setOpState("1");
            // The count is changed locally and not reloaded; for example, 12 becomes 13.
            sheetBean.setFavoriteCount(sheetBean.getFavoriteCount()+1);
            collectNumView.setText(sheetBean.getFavoriteCount() + "人收藏");

            switch (headerType) {
                case 1:
                    collectView.setBackgroundResource(R.mipmap.icon_collect_selected_1);
                    break;
                case 2:
                    collectView.setBackgroundResource(R.mipmap.icon_collect_selected_2);
                    break;
                case 3:
                    collectView.setBackgroundResource(R.mipmap.icon_collect_selected_3);
                    break;
                default:
                    break;
            }
            // Lets other screens know that the set of collected sheets has changed.
            RxBus.getInstance().post("collectDrama","");

        }
    }

    @Override
    public void onCancleCollectSuccess(BaseMsgBean bean) {
        // The mirror of onCollectSuccess: it needs the cancel_success message, lowers the count by
        // one and shows the normal icon.
        if (getString(R.string.cancle_success).equals(bean.getMessage())){
            sheetBean.setOpState("0");
            sheetBean.setFavoriteCount(sheetBean.getFavoriteCount()-1);
            collectNumView.setText(sheetBean.getFavoriteCount() + "人收藏");

            switch (headerType) {
                case 1:
                    collectView.setBackgroundResource(R.mipmap.icon_collect_normal_1);
                    break;
                case 2:
                    collectView.setBackgroundResource(R.mipmap.icon_collect_normal_2);
                    break;
                case 3:
                    collectView.setBackgroundResource(R.mipmap.icon_collect_normal_3);
                    break;
                default:
                    break;
            }
            RxBus.getInstance().post("cancelCollectDrama","");
        }
    }

    @Override
    public void returnFail(String msg) {
        ToastUitl.showShort(msg);
        // Every failure shows a toast, but page is rolled back only for a load-more. For example,
        // a failed page-3 request returns page to 2, so the next scroll asks for page 3 again.
        if (loadingMore) {
            loadingMore = false;
            page--;
            mRecycler.refreshComplete(pageSize);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_drama_sheet_page;
    }

}
