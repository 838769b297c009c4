/*
 * Shows the user's collected dramas as a paged vertical list with load-more. Tapping a row opens
 * its video detail page, and a long press offers to uncollect it. Pages come back from the
 * presenter through onGetCollectListSuccess, which appends into entryList, the list the adapter
 * renders. Uncollecting stores the row in selectedPosition before calling the presenter, and
 * onCancleCollectSuccess removes that row. Unlike the adapter-state check used elsewhere, the
 * loadingMore flag decides whether a failure rolls back the page counter, and one bus event
 * reloads from page 1.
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
import com.velvenia.jdd.adapter.CollectEntryAapter;
import com.velvenia.jdd.bean.EntryBean;
import com.velvenia.jdd.contract.CollectEntryContract;
import com.velvenia.jdd.model.CollectEntryModel;
import com.velvenia.jdd.presenter.CollectEntryPresenter;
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

public class CollectEntryActivity extends BaseMvpActivity<CollectEntryPresenter, CollectEntryModel>implements View.OnClickListener,CollectEntryContract.View {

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
    private CollectEntryAapter adapter;
    private View emptyView;
    /**
     * Handed to the adapter by reference and mutated in place, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<EntryBean.EntryListBean> entryList=new ArrayList<>();
    /**
     * 1-based number of the last page requested; raised for load-more and lowered again in
     * returnFail when that load fails.
     */
    private int page=1;//初始化为第一页
    private int pageSize=10;
    private int selectedPosition;
    /**
     * True from the moment a load-more request is issued until its success or failure callback;
     * returnFail uses it to tell a failed load-more apart from other failures.
     */
    private boolean loadingMore;

    @Override
    protected void initComponent() {
        // loadEntryList dereferences mPresenter, so this wiring must be in place before the first
        // load.
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_collect_entry;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil2.myStatusBar(this);
        title.setText("收藏的剧");
        rightBtn.setText("清空");
        // The clear button is kept hidden in every path, and onClick has no case for it.
        rightBtn.setVisibility(View.GONE);
        mBack.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        emptyView= LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        TextView tvNoContent=(TextView) emptyView.findViewById(R.id.tv_no_content);
        tvNoContent.setText("暂无收藏的剧");
        // Pull-to-refresh is disabled; only load-more and the bus event trigger reloads.
        mSrl.setEnabled(false);
        adapter=new CollectEntryAapter(this,entryList);
        adapter.setLoadMoreView(new AdapterLoadMoreView());
        LinearLayoutManagerWrapper linearLayoutManager=new LinearLayoutManagerWrapper(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        mRecyclerView.setAdapter(adapter);


        //点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EntryBean.EntryListBean entryBean= (EntryBean.EntryListBean)adapter.getItem(position);
                // Both the item id and the title from the tapped row are passed to the detail
                // page.
                IntentJump.goVideoDetailActivity(CollectEntryActivity.this,entryBean.getItemId(),entryBean.getTitle());
            }
        });

        //长按事件
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                confirmDeleteEntry(position);
                // Returning true marks the long press as handled.
                return true;
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                // Set before the request so that returnFail can recognise that a failure belongs
                // to this load-more.
                loadingMore=true;
                loadEntryList();

            }
        });
        loadEntryList();
        mRxManager.on("refresh_collect_entry", new Action1<Object>() {
            @Override
            public void call(Object o) {
                page=1;
                // Clearing the flag keeps a still-pending load-more from making a later failure
                // roll page back from 1 to 0.
                loadingMore=false;
                entryList.clear();
                adapter.notifyDataSetChanged();
                loadEntryList();
            }
        });
    }

    /*
    * 加载收藏的剧数据
    * */
    private void loadEntryList() {
        mPresenter.getCollectEntryList(page, pageSize);
    }

    /*
         * 取消收藏的剧
         * */
    private void cancelEntryCollect(String id) {
        mPresenter.cancleCollectEntry(id);
    }
    /*
   * 删除单个剧
   * */
    private void confirmDeleteEntry(final int position) {
        new IosAlertDialog(this).builder()
                .setCancelable(true)
                .setTitle("")
                .setMsg("是否删除收藏的该剧?")
                .setNegativeButton("点错了", null)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition=position;
                        // The uncollect request uses getItemId of the stored row, the same id used
                        // to open the detail page.
                        cancelEntryCollect(entryList.get(position).getItemId());
                    }
                })
                .show();
    }
    private void showEmptyState() {
        adapter.setEmptyView(emptyView);
        rightBtn.setVisibility(View.GONE);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onGetCollectListSuccess(EntryBean entryBean) {
        // Cleared first, even when entryBean is null, so the pending load-more is no longer
        // considered in flight.
        loadingMore=false;
        if (entryBean != null) {
            // An empty first page shows the empty view and returns before the load-more calls.
            // Empty later pages append nothing.
            if(page==1&&entryBean.getList().size()==0){
                showEmptyState();
                return;
            }
            rightBtn.setVisibility(View.GONE);
            entryList.addAll(entryBean.getList());
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            // loadMoreComplete re-arms load-more, and loadMoreEnd then disables it once the server
            // reports no further pages.
            if(!entryBean.isMore()){
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onCancleCollectSuccess(BaseMsgBean baseMsgBean) {
        // Only this exact message counts as success; for example, removing the stored row 0 from a
        // one-row list empties it and shows the empty view.
        if("删除成功".equals(baseMsgBean.getMessage())){
            entryList.remove(selectedPosition);
            adapter.notifyDataSetChanged();
            if(entryList.size()==0){
                showEmptyState();
            }
        }
    }

    @Override
    public void returnFail(String res) {
        ToastUitl.showShort(res);
        // Example: a failed page 2 load-more sets page back to 1 and marks the footer failed so a
        // retry requests page 2 again. Failures while loadingMore is false only show the toast.
        if(loadingMore){
            loadingMore=false;
            page--;
            adapter.loadMoreFail();
        }
    }
}
