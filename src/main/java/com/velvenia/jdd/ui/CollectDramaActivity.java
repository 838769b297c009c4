/*
 * Shows the user's collected drama sheets as a paged vertical list that supports load-more, tap to
 * open a sheet and long-press to uncollect it. Each page is requested from the presenter, which
 * answers through the contract callbacks. Those callbacks append into dramaList, the same list
 * object the adapter renders, so each change is followed by notifyDataSetChanged. Deleting takes
 * two steps: the confirm dialog stores the row in selectedPosition before calling the presenter,
 * and the success callback removes that stored row. Two bus events reset paging to page 1 and
 * reload from scratch.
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
import com.velvenia.jdd.adapter.CollectDramaAapter;
import com.velvenia.jdd.bean.DramaBean;
import com.velvenia.jdd.contract.CollectDramaContract;
import com.velvenia.jdd.model.CollectDramaModel;
import com.velvenia.jdd.presenter.CollectDramaPresenter;
import com.velvenia.jdd.utils.AdapterLoadMoreView;
import com.velvenia.jdd.utils.LinearLayoutManagerWrapper;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.IosAlertDialog;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CollectDramaActivity extends BaseMvpActivity<CollectDramaPresenter, CollectDramaModel>implements View.OnClickListener,CollectDramaContract.View {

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
    private CollectDramaAapter adapter;
    private View emptyView;
    /**
     * Handed to the adapter by reference and only mutated in place, never replaced, so the adapter
     * always renders its current contents.
     */
    private List<DramaBean.ListBean> dramaList=new ArrayList<>();
    /**
     * 1-based number of the last page requested. onLoadMoreRequested raises it before requesting,
     * and returnFail lowers it again when that request fails, so a retry asks for the same page.
     */
    private int page=1;//初始化为第一页
    private int pageSize=10;
    /**
     * Row index waiting on an uncollect response; written when the dialog is confirmed and read by
     * onCancleCollectSuccess.
     */
    private int selectedPosition;

    @Override
    protected void initComponent() {
        // loadDramaList dereferences mPresenter, so the presenter must be wired to this view and
        // model before any load is issued.
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_collect_entry;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil2.myStatusBar(this);
        title.setText("收藏的剧单");
        rightBtn.setText("清空");
        // The clear button stays hidden here and in every callback below, and onClick has no case
        // for it.
        rightBtn.setVisibility(View.GONE);
        mBack.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        emptyView= LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        TextView tvNoContent=(TextView) emptyView.findViewById(R.id.tv_no_content);
        tvNoContent.setText("暂无收藏的剧单，快去收藏吧");
        // Pull-to-refresh is turned off; reloading happens only through load-more and the bus
        // events.
        mSrl.setEnabled(false);
        adapter=new CollectDramaAapter(this,dramaList);
        adapter.setLoadMoreView(new AdapterLoadMoreView());
        LinearLayoutManagerWrapper linearLayoutManager=new LinearLayoutManagerWrapper(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        mRecyclerView.setAdapter(adapter);


        //点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read back from the adapter at the clicked position, and its id
                // selects which sheet page to open.
                DramaBean.ListBean dramaBean= (DramaBean.ListBean)adapter.getItem(position);
                IntentJump.goDramaSheetPage1Activity(CollectDramaActivity.this,dramaBean.getId());
            }
        });

        //长按事件
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                confirmDeleteDrama(position);
                // Returning true marks the long press as handled.
                return true;
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advance first so the request asks for the next page; returnFail undoes this if
                // the request fails.
                page++;
                loadDramaList();

            }
        });
        loadDramaList();
        // Clearing and notifying before the reload removes stale rows right away; page 1 is then
        // requested again and rebuilt through onGetCollectListSuccess.
        mRxManager.on("collectDrama", new Action1<Object>() {
            @Override
            public void call(Object o) {
                page=1;
                dramaList.clear();
                adapter.notifyDataSetChanged();
                loadDramaList();
            }
        });
        mRxManager.on("cancelCollectDrama", new Action1<Object>() {
            @Override
            public void call(Object o) {
                page=1;
                dramaList.clear();
                adapter.notifyDataSetChanged();
                loadDramaList();
            }
        });
    }

    /*
    * 加载收藏的剧单数据
    * */
    private void loadDramaList() {
        mPresenter.getCollectDramaList(page, pageSize);
    }

    /*
         * 取消收藏的剧单
         * */
    private void cancelDramaCollect(String id) {
        mPresenter.cancleCollectDrama(id);
    }
    /*
   * 删除单个剧单
   * */
    private void confirmDeleteDrama(final int position) {
        new IosAlertDialog(this).builder()
                .setCancelable(true)
                .setTitle("")
                .setMsg("是否删除收藏的该剧单?")
                .setNegativeButton("点错了", null)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition=position;
                        // The id comes from dramaList at the captured position when the user
                        // confirms.
                        cancelDramaCollect(dramaList.get(position).getId());
                    }
                })
                .show();
    }
    private void showEmptyState() {
        adapter.setEmptyView(emptyView);
        rightBtn.setVisibility(View.GONE);
    }
    @Override
    public void onGetCollectListSuccess(DramaBean dramaBean) {
        if (dramaBean != null) {
            // An empty first page means nothing is collected, so the empty view is shown and the
            // load-more bookkeeping is skipped. An empty later page falls through and appends zero
            // rows.
            if(page==1&&dramaBean.getList().size()==0){
                showEmptyState();
                return;
            }
            rightBtn.setVisibility(View.GONE);
            dramaList.addAll(dramaBean.getList());
            adapter.notifyDataSetChanged();
            // loadMoreComplete ends the current loading state so a further page can be requested.
            // When isMore is false, loadMoreEnd then stops any further requests.
            adapter.loadMoreComplete();
            if(!dramaBean.isMore()){
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onCancleCollectSuccess(BaseMsgBean baseMsgBean) {
        // Success is recognised only when the message equals the cancel_success string resource;
        // any other message leaves the list as it is.
        if(getString(R.string.cancle_success).equals(baseMsgBean.getMessage())){
            // Removes by the stored index; for example, confirming on row 3 removes dramaList[3]
            // and shifts later rows up.
            dramaList.remove(selectedPosition);
            adapter.notifyDataSetChanged();
            if(dramaList.size()==0){
                showEmptyState();
            }
        }
    }

    @Override
    public void returnFail(String res) {
        ToastUitl.showShort(res);
        // isLoading is true only while a load-more request is pending, so a failed first load or
        // uncollect only shows the toast. A failed page 3 request sets page back to 2, and the
        // retry increments it to 3 again.
        if (adapter.isLoading()) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here.
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }
}
