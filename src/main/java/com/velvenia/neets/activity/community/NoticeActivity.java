/*
 * Shows the user's paged "like" messages in a pull-to-refresh, load-more list, and opens the liked
 * note when a row is tapped. loadLikes requests the page given by pageNo and pageSize. The refresh
 * listener resets pageNo to 1 and clears loadingMore, and the load-more listener increments pageNo
 * and sets loadingMore, so the response callback knows whether to replace or append to
 * noticeItems. totalCount from each successful response decides when the footer stops offering
 * more. A tap first asks the server for the note's type to choose the screen to open, and the
 * header button, after confirmation, clears all messages on the server.
 */
package com.velvenia.neets.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseApplication;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.adapter.AdapterClickListener;
import com.velvenia.neets.adapter.GiveNoticeAdapter;
import com.velvenia.neets.http.McHean;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.communitybean.LikesBean;
import com.velvenia.neets.util.DeviceUtils;
import com.velvenia.neets.util.Logger;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.IosAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 点赞
 */

public class NoticeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * List with built-in pull-to-refresh and load-more footer; it holds wrapperAdapter, not
     * adapter directly.
     */
    private LRecyclerView recyclerView;
    private TextView searchButton;
    private RelativeLayout emptyLayout;
    private GiveNoticeAdapter adapter;
    /**
     * Wraps adapter so the list can add its refresh header and load-more footer; change
     * notifications go to this wrapper, not to the inner adapter.
     */
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * 1-based page requested by the next loadLikes call. Refresh sets it to 1, load-more
     * increments it, and a failed load-more decrements it again.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Total item count reported by the last successful response, 0 until then; compared with
     * noticeItems.size() to decide whether another page exists.
     */
    private int totalCount;
    /**
     * Items from every page loaded since the last refresh, in server order; cleared only when a
     * refresh response arrives.
     */
    private ArrayList<LikesBean.ListBean> noticeItems = new ArrayList<>();
    /**
     * Built once when the activity is constructed and reused for every likes request.
     */
    private HashMap requestHeaders = McHean.newInstance().initMcHean();
    /**
     * True while the pending request is a load-more, so the callback appends instead of replacing
     * and a failure rolls pageNo back.
     */
    private boolean loadingMore = false;
    private String logTag = "ht----";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        StatusBarUtil2.myStatusBar(this);
        // Stores 0 under "msgTypeNum" in preferences each time this screen is created.
        SPUtils.put(this,"msgTypeNum",0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Must run before loadLikes, because the response callback uses recyclerView, adapter and
        // emptyLayout.
        initView();
        loadLikes();
    }

    /**
     * Fetches one page of likes and updates the list on the UI thread; both refresh and load-more
     * come through here, with pageNo and loadingMore already set by the caller.
     */
    private void loadLikes() {
        // For example, pageNo 3 with pageSize 10 requests "...likes?pageNo=3&pageSize=10".
        String url = "https://app.community.example/api/mc/msgs/likes?pageNo="+pageNo+"&pageSize="+pageSize;
        Log.i(logTag, "initData: ==");
        NetClient.getNetClient().CallFormBody(url, requestHeaders, NetClient.Mode.GET,
                new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                Log.i(logTag, "onFailure: ");
                // The callback can arrive off the main thread, so view and field updates are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Undoes the increment made by onLoadMore so the next load-more asks for
                        // the same page again; e.g. a failed request for page 3 leaves pageNo at
                        // 2, and the next attempt asks for 3 again. A failed refresh keeps pageNo
                        // at 1.
                        if (loadingMore && pageNo > 1) {
                            pageNo--;
                        }
                        // Ends the header or footer loading state, so the list accepts the next
                        // pull or scroll.
                        recyclerView.refreshComplete(pageSize);
                    }
                });
            }

            @Override
            public void onResponse(final String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.format(getClass().getName(),response);
                        // Any body containing the text "extension" is treated as an error reply:
                        // its extension.message is shown and the empty layout replaces the list.
                        if (response.indexOf("extension")!=-1){
                            JSONObject jsonObject = JSONObject.parseObject(response).getJSONObject("extension");
                            Toast.makeText(NoticeActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            emptyLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }else {
                            LikesBean likesBean = JSON.parseObject(response, LikesBean.class);
                            // A null bean, a null list or zero items all fall through to the empty
                            // layout, whether this was a refresh or a load-more.
                            if (likesBean != null && likesBean.getList() != null && likesBean.getList().size() != 0) {
                                emptyLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                List<LikesBean.ListBean> listNotice = likesBean.getList();
                                totalCount = likesBean.getTotal();
                                // A refresh replaces the accumulated items with this page, while a
                                // load-more appends it; in both branches the adapter receives the
                                // whole accumulated list.
                                if (!loadingMore) {  //加载新数据
                                    noticeItems.clear();
                                    noticeItems.addAll(listNotice);
                                    adapter.addData(noticeItems);
                                    recyclerView.refreshComplete(pageSize);
                                    wrapperAdapter.notifyDataSetChanged();
                                } else {   //加载更多数据
                                    noticeItems.addAll(listNotice);
                                    adapter.addData(noticeItems);
                                    recyclerView.refreshComplete(pageSize);
                                    wrapperAdapter.notifyDataSetChanged();
                                }
                                // For example, with totalCount 25 and pageSize 10, the third page
                                // brings the size to 25, so the footer switches to its end-of-list
                                // hint.
                                if (noticeItems.size() >= totalCount)
                                    recyclerView.setNoMore(true);
                            }else {
                                emptyLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Binds the views and sets up the list's layout, divider, footer texts, item clicks and the
     * refresh and load-more listeners that drive loadLikes.
     */
    private void initView() {
        recyclerView = (LRecyclerView) findViewById(R.id.mRecyclerView);
        RelativeLayout imageButton = (RelativeLayout) this.findViewById(R.id.img_back);
        searchButton = (TextView) findViewById(R.id.searchBtn);
        emptyLayout = (RelativeLayout) this.findViewById(R.id.rela_layout);

        searchButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(NoticeActivity.this, LinearLayoutManager.VERTICAL, false));
        adapter = new GiveNoticeAdapter(this);
        DividerDecoration divider = new DividerDecoration.Builder(NoticeActivity.this)
                .setHeight(R.dimen.delive_height_home).setColorResource(R.color.line_home)
                .setPadding(R.dimen.dp_12).build();
        recyclerView.addItemDecoration(divider);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setFooterViewColor(R.color.userinfo_edit_tip_normal, R.color.userinfo_edit_tip_normal, android.R.color.white);
        // Footer texts for the loading, no-more and network-error states, in that order.
        recyclerView.setFooterViewHint("拼命加载中", "到底了,没有更多数据了", "网络不给力啊，点击再试一次吧");
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setAdapter(wrapperAdapter);
        adapter.setAdapterClickListener(new AdapterClickListener() {
            @Override
            public void ClickItem(View view, Object obj) {
                // Only like items open a detail; any other object passed by the adapter is
                // ignored.
                if (obj instanceof LikesBean.ListBean) {
                    LikesBean.ListBean listBean = (LikesBean.ListBean) obj;
                    //根据ID 访问后台接口，获取详情信息
                    openNoteDetail(listBean);
                }
            }
        });
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over from page 1 and is marked as not loading more, so the
                // response replaces noticeItems.
                pageNo = 1;
                loadingMore = false;
                loadLikes();
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Before the first successful response, totalCount is 0, so this test fails and
                // the footer shows no more.
                if (noticeItems.size() < totalCount) {
                    pageNo++;
                    loadingMore = true;
                    loadLikes();
                } else {
                    recyclerView.setNoMore(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back: {
                finish();
                break;
            }
            case R.id.searchBtn: {
                // The confirmation dialog cannot be dismissed by cancelling; only the positive
                // button triggers clearNotices.
                new IosAlertDialog(this).builder().setCancelable(false).setTitle("")
                        .setMsg("确认清空所有消息吗")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearNotices();
                            }
                        })
                        .setNegativeButton("点错了", null)
                        .show();
                break;
            }
        }
    }

    /**
     * Resolves the note id behind a like, asks the server for that note's type, and opens the
     * matching screen.
     */
    private void openNoteDetail(final LikesBean.ListBean listBean) {
        int noteId;
        // Messages of type 2 carry the note id in noteId and all others in resourceId; e.g.
        // msgType 2 with noteId 41 requests ".../notes/type/41".
        if (listBean.getMsgType() == 2) {
            noteId = listBean.getNoteId();
        } else {
            noteId = listBean.getResourceId();
        }
        String url = "https://app.community.example/api/community/notes/type/" + noteId;
        Logger.format(getClass().getName(),url);
        // The headers here are built by hand instead of through McHean; with no stored user the
        // Authorization value becomes "userId=" with an empty id.
        UserBean userBean = SPUtils.getUserBean(BaseApplication.getContext());
        String aliasId = "";
        if (userBean != null) {
            aliasId = userBean.getAliasId();
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "userId=" + aliasId);
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("X-Neets-REALM", "neets-community");
        headers.put("X-Neets-Version", DeviceUtils.getVersionHeader(BaseApplication.getContext()));
        headers.put("X-Neets-Authorization", "mac token='' mac='");
        // Copied into a final local so the anonymous callback can read it.
        final int noteIdValue = noteId;
        NetClient.getNetClient().CallFormBody(url, headers, NetClient.Mode.GET,
                new NetClient.MyCallBack() {
                    @Override
                    public void onFailure(int code) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUitl.showShort("网络异常");
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response) {
                        Logger.format(getClass().getName(),response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject resObj = JSON.parseObject(response);
                                // An error reply only shows a toast and leaves the list as it is.
                                if (response.indexOf("extension")!=-1){
                                    //不显示空界面，底部提示返回错误信息
                                    JSONObject jsonObject = resObj.getJSONObject("extension");
                                    ToastUitl.showShort(jsonObject.getString("message"));
                                } else if (resObj.getInteger("noteType") == 2) {
                                    IntentJump.goVideoNoteActivity(NoticeActivity.this, noteIdValue, 0);
                                } else {
                                    Intent intent = new Intent(NoticeActivity.this, NoteActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("listBeanInfo", listBean);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        });

                    }
                });
    }

    /**
     * Sends a DELETE to the clear endpoint with freshly built headers. Only a reply whose
     * "message" equals one of the two success texts changes the screen; any other message, and any
     * network failure, are only logged or ignored.
     */
    private void clearNotices() {
        HashMap<String, String> headers = McHean.newInstance().initMcHean();
        String urlRelies = "https://app.community.example/api/mc/msgs/0/clear";
        NetClient.getNetClient().CallFormBody(urlRelies, headers,NetClient.Mode.DELETE,
                new NetClient.MyCallBack() {
                    @Override
                    public void onFailure(int code) {
                        Log.i(logTag, "onFailure: ");
                    }

                    @Override
                    public void onResponse(final String response) {
                        Log.i(logTag, "onResponse: " + response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject json = JSON.parseObject(response);
                                String message = json.getString("message");
                                if (message.equals("操作成功") || message.equals("清空成功")) {
                                    Toast.makeText(NoticeActivity.this, "清空成功", Toast.LENGTH_LONG).show();
                                    // Asks the list to refresh, then shows the empty layout in
                                    // place of the list.
                                    recyclerView.forceToRefresh();
                                    emptyLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                });
    }
}
