/*
 * Shows the user's reply notifications in a paged pull-to-refresh list and lets them open the note
 * a reply belongs to, reply to it, report it, or clear all messages. Opening the screen resets the
 * stored unread flags, posts a badge event and starts a refresh that loads page one, while
 * scrolling to the end loads the next page into the same replies list. Adapter callbacks send item
 * taps to openNote, report requests to a choice popup that builds reason and reasonFlag for
 * submitReport, and reply requests to the bottom input bar, whose release button posts the comment
 * for the remembered replyTarget. A layout-change listener on the root frame shows or hides that
 * bar as the keyboard opens and closes. Several responses are treated as errors when their text
 * contains "extension", and then extension.message is shown to the user.
 */
package com.velvenia.neets.activity.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.velvenia.neets.adapter.ReplyNoticeAdapter;
import com.velvenia.neets.http.McHean;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.communitybean.RepliesBean;
import com.velvenia.neets.model.event.BadgeEvent;
import com.velvenia.neets.util.DeviceUtils;
import com.velvenia.neets.util.Logger;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.BottonChoicePopwindw;
import com.velvenia.neets.views.CustomView.CustomProgressDialog;
import com.velvenia.neets.views.IosAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own click listener for the back, clear and release buttons, and its own
 * layout listener for keyboard detection, so both interfaces are handled by methods further down.
 */
public class ReplyNoticeActivity extends AppCompatActivity implements View.OnClickListener, View.OnLayoutChangeListener{

    private RelativeLayout backLayout;
    private LRecyclerView recyclerView;
    private ReplyNoticeAdapter adapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private String logTag = "ht----";
    /**
     * One-based page index sent as pageNo; a refresh resets it to 1, load-more increments it, and
     * a failed load-more steps it back.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Accumulated rows across all loaded pages; a refresh replaces its contents, a load-more
     * appends to them.
     */
    private ArrayList<RepliesBean.ListBean> replies = new ArrayList<>();
    /**
     * False means the next response replaces the list, true means it appends; it stays true after
     * a load-more until the next refresh sets it back.
     */
    private boolean loadingMore = false;

    private TextView searchButton;
    private RelativeLayout emptyLayout;
    private RelativeLayout bottomLayout;
    private FrameLayout frameLayout;                // 为了监听键盘的状态
    private TextView releaseText;                   // 发布评论
    private RepliesBean.ListBean replyTarget;       // 点击评论时选中的对象
    private EditText commentEdit;                   // 评论输入框

    private BottonChoicePopwindw choicePopup;
    /**
     * Report text and bit sum built by the popup callback and read by submitReport; both are reset
     * after a submit whose message is not the success text, and after a successful one if the
     * popup is still held.
     */
    private String reason = "";
    private int reasonFlag = 0;
    private int layoutThreshold = 200;                // 布局高度变化的阈值，用于判断键盘是否弹出或收起
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_notice);

        StatusBarUtil2.myStatusBar(this);
        // Zeroes the stored unread counters so other screens read no pending reply notices once
        // this list is open.
        SPUtils.put(this,"msgTypeMsg",0);
        SPUtils.put(this,"isHasNewMsg",false);

        BadgeEvent badgeEvent=new BadgeEvent(false);
        EventBus.getDefault().post(badgeEvent);

        initViews();
        // Starts a pull-to-refresh, whose listener set in initViews resets the paging state and
        // loads the first page.
        recyclerView.refresh();

    }

    /**
     * Requests one page of replies with the current pageNo and pageSize, then on the UI thread
     * either shows a server error, shows the empty view, or replaces or extends the list depending
     * on loadingMore.
     */
    private void loadReplies() {

        final String url = "https://app.example/api/mc/msgs/replies"+"?pageNo="+pageNo+"&pageSize="+pageSize;

        // Request headers come from McHean; the same header source is used by clearMessages.
        HashMap<String, Object> mcHead = McHean.newInstance().initMcHean();

        Log.i(logTag, "initData: url=="+url);
        NetClient.getNetClient().CallFormBody(url, mcHead, NetClient.Mode.GET, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int error) {
                Log.i(logTag, "onFailure: ");
                // Network callbacks may run off the main thread, so view and paging updates are
                // posted back with runOnUiThread.
                ReplyNoticeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Undoing the increment from onLoadMore lets the next load-more ask for
                        // the same page again, for example page 3 fails and pageNo returns to 2.
                        if (loadingMore && pageNo > 1) {
                            pageNo--;
                        }
                        // Ends the loading indicator even on failure so the list can be pulled or
                        // scrolled again.
                        recyclerView.refreshComplete(pageSize);
                    }
                });
            }

            @Override
            public void onResponse(final String response) {

                ReplyNoticeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.format(this.getClass().getName(),response);

                        // A response containing "extension" is treated as an error: its
                        // extension.message is shown and the list is replaced by the empty view
                        // without parsing any rows.
                        if (response.indexOf("extension") != -1){
                            JSONObject extension = JSONObject.parseObject(response);
                            JSONObject extensionJSONObject =  extension.getJSONObject("extension");
                            Toast.makeText(ReplyNoticeActivity.this,extensionJSONObject.getString("message"),Toast.LENGTH_SHORT).show();
                            bottomLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            return;

                        }

                        RepliesBean msg = JSON.parseObject(response, RepliesBean.class);

                        // An empty page only switches to the empty view when nothing was loaded
                        // before, so an empty page 2 after a full page 1 keeps the list visible.
                        if (msg == null || msg.getList() == null || msg.getList().size() == 0){
                            if (replies.size() == 0){
                                bottomLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            }

                        }else {
                            bottomLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        }

                        // Stops here when there is nothing to add; an empty but non-null list
                        // continues and will mark the end below.
                        if (msg == null || msg.getList() == null){
                            return;
                        }

                        List<RepliesBean.ListBean> data = msg.getList();
                        // Both branches push the whole accumulated list to the adapter; they
                        // differ only in whether replies is cleared first.
                        if (!loadingMore){
                            replies.clear();
                            replies.addAll(data);
                            adapter.addData(replies);
                            recyclerView.refreshComplete(pageSize);
                            lRecyclerAdapter.notifyDataSetChanged();
                        }else {
                            replies.addAll(data);
                            adapter.addData(replies);
                            recyclerView.refreshComplete(pageSize);
                            lRecyclerAdapter.notifyDataSetChanged();
                        }

                        // A short page marks the end: with pageSize 10, a page of 7 rows sets
                        // no-more, a page of exactly 10 still allows another load.
                        recyclerView.setNoMore(data.size() < pageSize);

                    }
                });
            }
        });
    }

    /**
     * Binds views, builds the list with its divider, footer text and progress styles, and wires
     * refresh, load-more and adapter callbacks; it must run before refresh() in onCreate because
     * those listeners are set here.
     */
    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.img_back);
        emptyLayout = (RelativeLayout) findViewById(R.id.rela_layout);
        backLayout.setOnClickListener(this);
        recyclerView = (LRecyclerView) findViewById(R.id.mRecyclerView);
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.delive_height_home)
                .setPadding(R.dimen.dp_12)
                .setColorResource(R.color.line_home)
                .build();
        recyclerView.addItemDecoration(divider);

        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        releaseText = (TextView) findViewById(R.id.tv_release);
        searchButton = (TextView) findViewById(R.id.searchBtn);
        searchButton.setOnClickListener(this);
        releaseText.setOnClickListener(this);
        commentEdit = (EditText) findViewById(R.id.ed_pl);                  // 评论输入框

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ReplyNoticeAdapter(this);
        lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerAdapter);

        recyclerView.setFooterViewColor(R.color.userinfo_edit_tip_normal,R.color.userinfo_edit_tip_normal,android.R.color.white);
        recyclerView.setFooterViewHint("拼命加载中","到底了,没有更多数据了","网络不给力啊，点击再试一次吧");
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setRefreshProgressStyle(23);

        // Pull-to-refresh always restarts at page one in replace mode.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadingMore = false;
                pageNo = 1;
                loadReplies();

            }
        });

        // The page number is advanced before the request, which is why a failed load-more steps it
        // back.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                pageNo ++;
                loadingMore = true;
                loadReplies();

            }
        });

        // Only ListBean payloads open a note; any other data type passed by the adapter is
        // ignored.
        adapter.setAdapterClickListener(new AdapterClickListener() {
            @Override
            public void ClickItem(View view, Object data) {

                if (data instanceof RepliesBean.ListBean){
                    RepliesBean.ListBean bean = (RepliesBean.ListBean)data;
                    openNote(bean);
                }
            }
        });
        /*
        * 添加评论
        * 举报
        * */
        adapter.setShowBottonChoicePopwindwListener(new ReplyNoticeAdapter.ShowBottonChoicePopwindwListener() {
            @Override
            public void showBottonChoicePopwindw(int id) {
                showReportPopup(id);

            }

            @Override
            public void showEdtextView(Object object) {
                // Shows the input bar and remembers which reply is being answered, so sendComment
                // knows its note and resource ids.
                bottomLayout.setVisibility(View.VISIBLE);
                RepliesBean.ListBean item = (RepliesBean.ListBean) object;
                replyTarget = item;
                commentEdit.requestFocus();                                     // 聚焦,拉起键盘
                // Focusing the field and then toggling the soft input brings the keyboard up,
                // which in turn drives onLayoutChange.
                InputMethodManager inputManager = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    private void openNote(final RepliesBean.ListBean bean) {
        // noteId 为 0 时使用 resourceId；按笔记类型打开视频笔记或笔记详情
        final int id ;
        if (bean.getNoteId() == 0){
            id = bean.getResourceId();
        }else {
            id = bean.getNoteId();
        }

        // Looks up the note's type before choosing which screen to open, because video notes use a
        // different activity.
        String url = "https://app.example/api/community/notes/type/"+id;
        Logger.format("ReplyNoticeActivity",url);
        UserBean userBean = SPUtils.getUserBean(BaseApplication.getContext());
        String aliasId = "";
        if (userBean != null){
            aliasId = userBean.getAliasId();
        }

        // These headers are built by hand here rather than from McHean; the Authorization value
        // carries the stored aliasId, or an empty id when no user is saved.
        HashMap<String,String> header = new HashMap<>();
        header.put("Authorization", "userId="+aliasId);
        header.put("Content-Type", "application/json;charset=UTF-8");
        header.put("X-Neets-REALM", "neets-community");
        header.put("X-Neets-Version", DeviceUtils.getVersionHeader(BaseApplication.getContext()));
        header.put("X-Neets-Authorization", "mac token='' mac='");
        NetClient.getNetClient().CallFormBody(url, header, NetClient.Mode.GET, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUitl.showShort("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(final String response) {

                Logger.format(this.getClass().getName(),response);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        JSONObject json = JSON.parseObject(response);
                        // An "extension" in the reply marks an error whose message is shown and no
                        // screen is opened.
                        if (response.indexOf("extension") != -1){
                            String message = json.getJSONObject("extension").getString("message");
                            ToastUitl.showShort(message);
                            return;
                        }

                        // Type 2 opens the video note screen with the chosen id; any other type
                        // opens NoteActivity and passes the whole bean under the key
                        // "ReplieslistBean".
                        int noteType = json.getInteger("noteType");
                        if (noteType == 2){
                            IntentJump.goVideoNoteActivity(ReplyNoticeActivity.this,id,0);
                        }else {
                            Intent replyIntent = new Intent(ReplyNoticeActivity.this, NoteActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ReplieslistBean",bean);
                            replyIntent.putExtras(bundle);
                            startActivity(replyIntent);
                        }
                    }
                });

            }
        });
    }

    /**
     * 打开举报的PopUpWindow，选择后提交被举报的对象
     *
     * @param positon 被举报对象的 id
     */
    private void showReportPopup(final int positon) {
        // A new popup is created on every report request and anchored to the bottom of the root
        // frame.
        choicePopup = new BottonChoicePopwindw(this);
        choicePopup.showAtLocation((View) this.findViewById(R.id.frame_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        choicePopup.setBottonChoiceClickListener(new BottonChoicePopwindw.BottonChoiceClickListener() {
            @Override
            public void BottonChoiceClick(boolean chooseOne, boolean chooseTwo, boolean chooseThree, boolean chooseFour, boolean chooseFive, boolean chooseSix) {
                // Each choice adds a distinct bit to reasonFlag and its label to reason; for
                // example the first and fourth choices give reasonFlag 1 + 8 = 9 and reason
                // "引起不适,广告传销". Note the third choice carries bit 2 and the second carries bit 4.
                if (chooseOne) {
                    reason = "引起不适";
                    reasonFlag = 1;
                    // 1
                }
                if (chooseThree) {
                    reason += ",政治反动";
                    reasonFlag = reasonFlag + 2;
                    // 2
                }
                if (chooseTwo) {
                    reason += ",语言恶意攻击";
                    reasonFlag = reasonFlag + 4;
                    // 4
                }

                if (chooseFour) {
                    reason += ",广告传销";
                    reasonFlag = reasonFlag + 8;
                    // 8
                }
                if (chooseFive) {
                    reason += ",淫秽色情";
                    reasonFlag = reasonFlag + 16;
                    // 16
                }
                if (chooseSix) {
                    reason += ",其他";
                    reasonFlag = reasonFlag + 32;
                    // 32
                }

                // The report is sent as soon as the popup reports its choices, using the id the
                // adapter passed in.
                submitReport(positon);
            }
        });
    }

    /**
     * Posts a report of feedbackType 1 for the given resource with the reason text and bit flags
     * built in showReportPopup.
     */
    private void submitReport(int resourceId) {
        HashMap<Object, Object> parmers = new HashMap<>();
        parmers.put("resourceId", resourceId);
        parmers.put("feedbackType", 1);
        parmers.put("reasonFlag", reasonFlag);
        parmers.put("reason", reason);
        Log.i("TAG", "resourceId: " + resourceId);
        Log.i("TAG", "feedbackType: " + 1);
        Log.i("TAG", "reasonFlag: " + reasonFlag);
        Log.i("TAG", "reason: " + reason);
        NetClient.getNetClient().CallFormBodyPost("https://app.example/api/community/feedback", parmers, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int error) {
                Log.i("TAG", "onFailure: " + error);
            }

            @Override
            public void onResponse(String response) {
                JSONObject json = JSONObject.parseObject(response);
                Log.i("TAG", "onResponse: " + response);
                // Success is recognised only by the exact message "操作成功"; any other message shows
                // a network warning and clears the reason state.
                if (!json.getString("message").equals("操作成功")) {
                    Toast.makeText(ReplyNoticeActivity.this, "当前网络不稳定", Toast.LENGTH_LONG).show();
                    reasonFlag = 0;
                    reason = "";
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ReplyNoticeActivity.this, "举报成功", Toast.LENGTH_LONG).show();
                        // The popup is dismissed and the reason state cleared only when a popup
                        // was shown, so the next report starts from zero.
                        if (choicePopup != null) {
                            choicePopup.dismiss();
                            reasonFlag = 0;
                            reason = "";
                        }
                    }
                });

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard listener is attached on resume so the bottom bar tracks keyboard changes
        // whenever the screen is in the foreground.
        frameLayout.addOnLayoutChangeListener(this);
    }

    @Override
    public void onClick(View view) {

        // Back closes the screen, the search-button view actually asks to clear all messages, and
        // release sends the typed comment.
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.searchBtn:
                showClearDialog();
                break;
            case R.id.tv_release:
                sendComment();
                break;
        }
    }

    /**
     * Asks for confirmation before deleting, since clearMessages removes all messages on the
     * server.
     */
    private void showClearDialog() {
        new IosAlertDialog(this).builder().setCancelable(false).setTitle("").setMsg("确认清空所有消息吗")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearMessages();
                    }
                }).setNegativeButton("点错了", null)
                .show();
    }

    private void clearMessages() {
        HashMap<String, Object> mcHead = McHean.newInstance().initMcHean();
        // Sends a DELETE request to clear the messages; a failure is only logged and the list is
        // left unchanged.
        NetClient.getNetClient().CallFormBody("https://app.example/api/mc/msgs/1/clear", mcHead, NetClient.Mode.DELETE, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int error) {
                Log.i(logTag, "onFailure: ");
            }

            @Override
            public void onResponse(final String response) {
                ReplyNoticeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json = JSON.parseObject(response);
                        String message = json.getString("message");
                        // Either success message counts, so both server wordings are accepted.
                        if (message.equals("操作成功") || message.equals("清空成功")) {
                            Toast.makeText(getBaseContext(), "清空成功", Toast.LENGTH_LONG).show();
                            // Reloads from the server and then shows the empty view at once
                            // instead of waiting for that reload.
                            recyclerView.forceToRefresh();
                            bottomLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts the typed text as a reply to the reply chosen in showEdtextView; nothing happens until
     * a reply has been chosen, and the chosen target stays set after sending.
     */
    private void sendComment() {

        if (replyTarget != null){
            final CustomProgressDialog progressDialog = CustomProgressDialog.show(this,"",true,null);
            // The path combines the target's noteId and resourceId, for example note 12 and
            // resource 34 gives comment/12/34/reply.
            String url = "https://app.example/api/community/comment/"+replyTarget.getNoteId()+"/"
                    + replyTarget.getResourceId() +"/"+"reply";
            JSONObject requestObject = new JSONObject();
            requestObject.put("content",commentEdit.getText().toString());
            // The progress dialog is dismissed on both failure and response so it never stays on
            // screen after the call ends.
            NetClient.getNetClient().CallFormBodyPostBean(url, requestObject.toJSONString(), NetClient.Mode.POST, new NetClient.MyCallBack() {
                @Override
                public void onFailure(int error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(ReplyNoticeActivity.this,"网络异常",Toast.LENGTH_LONG).show();
                        }
                    });
                    Log.i(logTag, "onFailure: "+error);
                }

                @Override
                public void onResponse(final String response) {
                    Log.i(logTag, "onResponse: "+response);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            JSONObject json = JSON.parseObject(response);
                            String message = "";
                            // Server errors hide the input bar and show their message; the typed
                            // text is kept.
                            if (response.indexOf("extension") != -1) {
                                JSONObject errorObject = json.getJSONObject("extension");
                                message = errorObject.getString("message");
                                bottomLayout.setVisibility(View.GONE);
                                Toast.makeText(ReplyNoticeActivity.this,message,Toast.LENGTH_LONG).show();
                                return;
                            }
                            // On success the field is cleared and the keyboard hidden, which lets
                            // onLayoutChange hide the bar.
                            if (json.getString("message").equals("操作成功")) {
                                commentEdit.setText("");
                                Toast.makeText(ReplyNoticeActivity.this, "评论成功", Toast.LENGTH_LONG).show();
                                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Detects the soft keyboard from changes in the root frame's bottom edge, since a resize
     * shrinks or grows the frame by the keyboard height.
     */
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero values are skipped because they occur before a real layout; otherwise a drop of
        // more than the threshold, for example bottom 1800 to 1100 (700 > 200), means the keyboard
        // opened and the input bar is shown.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > layoutThreshold)) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > layoutThreshold)) {
            bottomLayout.setVisibility(View.GONE);
        }
    }
}
