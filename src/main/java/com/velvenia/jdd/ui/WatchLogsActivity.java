/*
 * Shows the user's play history in a paged LRecyclerView, with pull-to-refresh, load-more and a
 * confirmed clear-all action. pageIndex selects the page the presenter fetches. returnWatchLogs
 * replaces the list for page 1 and appends for later pages, and it also toggles the empty view,
 * the clear button and the footer's no-more state. A successful clear empties the list and posts
 * "refresh_watch_logs" on the RxBus, which the listener registered in initComponent answers by
 * reloading page 1. Failures roll back pageIndex and show a toast.
 */
package com.velvenia.jdd.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.jdd.adapter.WatchLogsAdapter;
import com.velvenia.jdd.bean.WatchLogsBean;
import com.velvenia.jdd.contract.WatchLogsContract;
import com.velvenia.jdd.model.WatchLogsModel;
import com.velvenia.jdd.presenter.WatchLogsPresenter;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.activity.base.rx.RxBus;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.GifRefreshHeader;
import com.velvenia.neets.views.IosAlertDialog;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class WatchLogsActivity extends BaseMvpActivity<WatchLogsPresenter, WatchLogsModel> implements WatchLogsContract.View {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightBtn)
    TextView rightBtn;

    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;

    private WatchLogsAdapter adapter;

    /**
     * pageIndex is 1-based. Refresh and the bus event reset it to 1, and load-more raises it by
     * one.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected void initComponent() {
        StatusBarUtil2.myStatusBar(this);
        mPresenter.setVM(this, mModel);

        // Reacts to the same event that returnClearWatchLogs posts, so a completed clear also
        // triggers a fresh request for page 1.
        mRxManager.on("refresh_watch_logs", new Action1<Object>() {
            @Override
            public void call(Object o) {
                pageIndex = 1;
                loadLogs();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("播放历史");
        rightBtn.setText("清空");

        // The footer colors and the three hint strings cover the loading, no-more and
        // network-error footer states.
        recyclerView.setFooterViewColor(R.color.userinfo_edit_tip_normal, R.color.userinfo_edit_tip_normal, android.R.color.white);
        recyclerView.setFooterViewHint("正在为您加载中...", "我也是有底线的(—v—)", "对不起，网络不给力...");
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setRefreshHeader(new GifRefreshHeader(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WatchLogsAdapter(this);
        // The LRecyclerView gets a wrapping adapter, while list updates such as refresh and add go
        // to the inner WatchLogsAdapter.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadLogs();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page goes up before the request and is rolled back on failure.
                pageIndex++;
                loadLogs();
            }
        });
        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                openItemDetail((WatchLogsBean.ListBean) item, position);
            }
        });
        // Requests page 1 as soon as the views are set up.
        loadLogs();
    }

    private void loadLogs() {
        mPresenter.getWatchLogs(pageIndex, pageSize);
    }

    private void clearLogs() {
        mPresenter.clearWatchLogs();
    }

    private void openItemDetail(WatchLogsBean.ListBean item, int position) {
        // An itemType of 1 opens the video detail screen, and any other value opens the resource
        // detail screen, both with the item id and title.
        if (item.getItemType() == 1) {
            IntentJump.goVideoDetailActivity(this, item.getItemId(), item.getTitle());
        } else {
            IntentJump.goJddResourceDetailActivity(this, item.getItemId(), item.getTitle());
        }
    }

    /**
     * The clear button is hidden because there is nothing to clear. It is shown again only when a
     * page-1 response has items.
     */
    private void showEmptyState() {
        recyclerView.setEmptyView(layoutEmpty);
        rightBtn.setVisibility(View.GONE);
    }

    private void showClearDialog() {
        // Only the positive button clears history. The negative button has no listener, so it only
        // closes the dialog.
        new IosAlertDialog(this).builder().setCancelable(true)
                .setTitle("")
                .setMsg("确定清空播放历史吗")
                .setNegativeButton("点错了", null)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearLogs();
                    }
                }).show();
    }

    @Override
    public void returnWatchLogs(WatchLogsBean data) {
        // The refresh and footer state is completed first on every response, including a null one,
        // so the loading indicators stop either way.
        recyclerView.refreshComplete(pageSize);
        if (data == null) return;
        List<WatchLogsBean.ListBean> list = data.getList();
        // An empty first page empties the list and shows the empty view. An empty later page only
        // marks the footer as having no more items.
        if (list == null || list.size() == 0) {
            if (pageIndex == 1) {
                adapter.refresh(new ArrayList<WatchLogsBean.ListBean>());
                showEmptyState();
            } else {
                recyclerView.setNoMore(true);
            }
        } else {
            if (pageIndex == 1) {
                adapter.refresh(list);
                rightBtn.setVisibility(View.VISIBLE);
            } else {
                adapter.add(list);
            }
        }
        // This final call follows data.isMore() whatever branch ran above. For example, an empty
        // page 2 with isMore true first sets no-more to true, and this line then sets it to false.
        recyclerView.setNoMore(!data.isMore());
    }

    @Override
    public void returnClearWatchLogs(BaseMsgBean data) {
        // The list is emptied locally right away. The posted event then triggers the reload
        // through the listener registered in initComponent.
        adapter.refresh(new ArrayList<WatchLogsBean.ListBean>());
        RxBus.getInstance().post("refresh_watch_logs", "");
        showEmptyState();
    }

    @Override
    public void returnFail(String result) {
        recyclerView.refreshComplete(pageSize);
        // Rolls back the increment made by load-more. For example, if page 3 fails, pageIndex
        // returns to 2 and the next load-more retries page 3, while page 1 stays at 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        ToastUitl.showShort(result);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_watch_logs;
    }

    @OnClick({R.id.img_back, R.id.rightBtn})
    public void onViewClicked(View view) {
        // Handles the two ids bound by the annotation. The back button closes the screen, and the
        // clear button opens the confirmation dialog.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rightBtn:
                showClearDialog();
                break;
        }
    }
}
