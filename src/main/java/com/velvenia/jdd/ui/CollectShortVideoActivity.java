/*
 * Shows the user's collected short videos as a paged list with load-more, tap to open a video,
 * long-press to uncollect one and a right-hand button to clear them all. Every presenter request
 * is guarded by a null check and answered through a contract callback. onCollectVideoSuccess
 * appends into videoList, the list the adapter renders. Single deletes go through
 * selectedPosition, which the confirm dialog sets before the request and onCancleCollectSuccess
 * reads afterwards. A bus event resets to page 1, and the clear button is shown only while rows
 * exist.
 */
package com.velvenia.jdd.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvenia.jdd.adapter.RelatedVideoAapter;
import com.velvenia.jdd.bean.CollectShortVideoBean;
import com.velvenia.jdd.bean.MessageBean;
import com.velvenia.jdd.bean.ShortVideoDetailBean;
import com.velvenia.jdd.contract.CollectShortVideoContract;
import com.velvenia.jdd.model.CollectShortVideoModel;
import com.velvenia.jdd.presenter.CollectShortVideoPresenter;
import com.velvenia.jdd.utils.AdapterLoadMoreView;
import com.velvenia.jdd.utils.LinearLayoutManagerWrapper;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.IosAlertDialog;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CollectShortVideoActivity extends BaseMvpActivity<CollectShortVideoPresenter, CollectShortVideoModel>implements View.OnClickListener,CollectShortVideoContract.View {

    @BindView(R.id.img_back)
    RelativeLayout mBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightBtn)
    TextView rightBtn;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private RelatedVideoAapter adapter;
    private View emptyView;
    /**
     * Handed to the adapter by reference; cleared, appended to and removed from in place, always
     * followed by notifyDataSetChanged.
     */
    private List<ShortVideoDetailBean.RelatedVideo> videoList=new ArrayList<>();
    /**
     * 1-based number of the last page requested; raised before a load-more and lowered in
     * returnFail if that load fails.
     */
    private int page=1;//初始化为第一页
    private int pageSize=10;
    /**
     * Index of the row whose uncollect request is pending; set on confirm and read in
     * onCancleCollectSuccess.
     */
    private int selectedPosition;

    @Override
    protected void initComponent() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_collect_short_video;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil2.myStatusBar(this);
        title.setText("收藏的视频");
        // Visibility is not set here; onCollectVideoSuccess shows the button once rows arrive, and
        // showEmptyState hides it.
        rightBtn.setText("清空");
        mBack.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        // The empty view's text is not overridden on this screen, so it keeps what the layout
        // defines.
        emptyView= LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        // Pull-to-refresh is disabled; reloads come only from load-more and the bus event.
        mSrl.setEnabled(false);
        adapter=new RelatedVideoAapter(this,videoList);
        adapter.setLoadMoreView(new AdapterLoadMoreView());
        LinearLayoutManagerWrapper linearLayoutManager=new LinearLayoutManagerWrapper(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShortVideoDetailBean.RelatedVideo relatedVideo= (ShortVideoDetailBean.RelatedVideo)adapter.getItem(position);
                // The row is read back from the adapter, and its id selects the short video to
                // open.
                IntentJump.goShortVideoDetailActivity(CollectShortVideoActivity.this,relatedVideo.getId());

            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                confirmDeleteVideo(position);
                // Returning true marks the long press as handled.
                return true;
            }
        });


        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advance before requesting; returnFail steps back if the request fails.
                page++;
                loadVideoList();
            }
        });


        loadVideoList();

        mRxManager.on("refresh_collect_video", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The list is cleared and notified before reloading page 1, so no stale rows stay
                // visible while the request runs.
                page=1;
                videoList.clear();
                adapter.notifyDataSetChanged();
                loadVideoList();
            }
        });
    }

    /*
    * 加载收藏的视频
    * */
    private void loadVideoList() {
        // Without a presenter the load is silently skipped, and page keeps whatever value it was
        // given.
        if (mPresenter != null) {
            mPresenter.getCollectList(page, pageSize);
        }
    }

    /*
   * 清空收藏的视频
   * */
    private void clearVideoCollect() {
        if (mPresenter != null) {
            // Asks the presenter to remove every collected video; the result arrives in
            // onClearCollectSuccess.
            mPresenter.clearCollect();
        }
    }

    /*
   * 取消收藏的短视频
   * */
    private void cancelVideoCollect(String id) {
        if (mPresenter != null) {
            mPresenter.cancleCollect(id);
        }
    }
    /*
    * 删除单个视频
    * */
    private void confirmDeleteVideo(final int position) {
        new IosAlertDialog(this).builder()
                .setCancelable(true)
                .setTitle("")
                .setMsg("是否删除收藏的该视频?")
                .setNegativeButton("点错了", null)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition=position;
                        // The id is read from videoList at the stored position when the user
                        // confirms.
                        cancelVideoCollect(videoList.get(position).getId());
                    }
                })
                .show();
    }
    /*
    * 清空收藏
    * */
    private void confirmClearAll() {
        // Confirmation before clearing everything; only the positive button starts the request.
        new IosAlertDialog(this).builder()
                .setCancelable(true)
                .setTitle("")
                .setMsg("是否删除收藏的全部视频?")
                .setNegativeButton("点错了", null)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearVideoCollect();
                    }
                })
                .show();
    }


    @Override
    public void onCollectVideoSuccess( CollectShortVideoBean shortVideoBean) {

        if (shortVideoBean != null) {
            // An empty first page shows the empty view and keeps the clear button hidden. Empty
            // later pages append nothing.
            if(page==1&&shortVideoBean.getList().size()==0){
                showEmptyState();
                return;
            }
            // At least one row exists here, so clearing all becomes available.
            rightBtn.setVisibility(View.VISIBLE);
            videoList.addAll(shortVideoBean.getList());
            adapter.notifyDataSetChanged();
            // loadMoreComplete re-arms paging, and loadMoreEnd then stops it when the server
            // reports no more pages.
            adapter.loadMoreComplete();
            if(!shortVideoBean.isMore()){
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onCancleCollectSuccess(MessageBean messageBean) {
        // Success is recognised only by this exact message text; any other reply leaves the list
        // unchanged.
        if("操作成功".equals(messageBean.getMessage())){
            videoList.remove(selectedPosition);
            adapter.notifyDataSetChanged();
            if(videoList.size()==0){
                showEmptyState();
            }
        }
    }

    @Override
    public void onClearCollectSuccess(MessageBean messageBean) {
        // Same success check as a single delete. On success, every row is dropped locally and the
        // empty view is shown instead of reloading.
        if("操作成功".equals(messageBean.getMessage())){
            videoList.clear();
            adapter.notifyDataSetChanged();
            // Ends the adapter's current load-more state together with the list being emptied.
            adapter.loadMoreComplete();
            showEmptyState();
        }
    }

    private void showEmptyState() {
        adapter.setEmptyView(emptyView);
        rightBtn.setVisibility(View.GONE);
    }

    @Override
    public void returnFail(String res) {
        ToastUitl.showShort(res);
        // isLoading is true only during a pending load-more. A failed page 2 request sets page
        // back to 1 and marks the footer failed, so a retry asks for page 2 again.
        if (adapter.isLoading()) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            // The right button opens the clear-all confirmation.
            case R.id.rightBtn:
                confirmClearAll();
                break;
        }
    }

}
