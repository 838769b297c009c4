/*
 * Shows two lists of notes for one item and lets a logged-in user post a new note on it. The lists
 * are a main list that pages in and a header list that is loaded with the first page. The item
 * name and id come from the launching intent. Pull-to-refresh resets `pageNum` to 1 and load-more
 * increments it, and both go through `loadVideoNotes`. The presenter answers with
 * `returnVideoNotes`, `returnCommitNote` or `returnFail`. The `loadingNotes` flag lets
 * `returnFail` tell a failed list load, which it undoes, from any other failure, which only shows
 * a toast.
 */
package com.velvenia.neets.activity.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.activity.base.rx.RxBus;
import com.velvenia.neets.activity.detail.adapter.JddVideoNoteAdapter;
import com.velvenia.neets.activity.detail.contract.JddVideoNoteContract;
import com.velvenia.neets.activity.detail.model.JddVideoAllNoteBean;
import com.velvenia.neets.activity.detail.model.JddVideoNoteBean;
import com.velvenia.neets.activity.detail.model.JddVideoNoteModel;
import com.velvenia.neets.activity.detail.presenter.JddVideoNotePresenter;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.model.event.LoginSuccessEvent;
import com.velvenia.neets.util.CacheManagerUtil;
import com.velvenia.neets.util.DisplayUtils;
import com.velvenia.neets.util.GsonUtil;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.GifRefreshHeader;
import com.velvenia.neets.views.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JddVideoNoteActivity extends BaseMvpActivity<JddVideoNotePresenter, JddVideoNoteModel> implements JddVideoNoteContract.View {
    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.commit)
    TextView commit;
    /**
     * Adapter for the main list, wrapped in an `LRecyclerViewAdapter` so it can carry the header
     * view and the load-more footer.
     */
    private JddVideoNoteAdapter noteAdapter;
    /**
     * Adapter for the header's own nested `RecyclerView`, refilled only when page 1 returns.
     */
    private JddVideoNoteAdapter wonderfulAdapter;
    /**
     * 1-based page requested next; it is changed before the request is sent, so a failed load must
     * step it back.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set by `loadVideoNotes` and cleared by either callback. `returnFail` uses it to tell whether
     * the failure belongs to a list load.
     */
    private boolean loadingNotes;
    private String itemName;
    private String itemId;
    /**
     * Title inside the inflated header; it is shown only while the header list has notes.
     */
    TextView headerTitle;

    @Override
    protected void initComponent() {
        // The presenter needs this view and model before any request, so its results reach the
        // `return*` callbacks here.
        mPresenter.setVM(this, mModel);
        StatusBarUtil2.myStatusBar(this);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so whitespace-only input such as three spaces still hides
                // the commit button.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    commit.setVisibility(View.GONE);
                } else {
                    commit.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("精彩评论");
        // `itemName` is used both as the query key for the lists and as the single topic of a
        // posted note; `itemId` is only sent with a posted note.
        itemName = getIntent().getStringExtra("itemName");
        itemId = getIntent().getStringExtra("itemId");
        recyclerView.setFooterViewColor(R.color.userinfo_edit_tip_normal, R.color.userinfo_edit_tip_normal, android.R.color.white);
        recyclerView.setFooterViewHint("正在为您加载中...", "我也是有底线的(—v—)", "对不起，网络不给力...");
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setRefreshHeader(new GifRefreshHeader(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, 1, DisplayUtils.dp2px(this, 12), true, false));
        noteAdapter = new JddVideoNoteAdapter(this, mRxManager);
        RecyclerView.Adapter adapter = new LRecyclerViewAdapter(noteAdapter);
        recyclerView.setAdapter(adapter);

        // The header is inflated against `recyclerView` for its layout params but not attached to
        // it; the wrapper adapter adds it as a header row.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_head_jddvideonote, recyclerView, false);
        RecyclerView headerRecyclerView = (RecyclerView) view.findViewById(R.id.headerView);
        headerTitle = (TextView) view.findViewById(R.id.title1);

        headerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        headerRecyclerView.addItemDecoration(new MyDividerItemDecoration(this, 1, DisplayUtils.dp2px(this, 12), true, true));
        wonderfulAdapter = new JddVideoNoteAdapter(this, mRxManager);
        headerRecyclerView.setAdapter(wonderfulAdapter);
        ((LRecyclerViewAdapter) adapter).addHeaderView(view);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always goes back to page 1, which also reloads the header list.
                pageNum = 1;
                loadVideoNotes();
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request. For example, if page 3 fails,
                // `returnFail` rolls `pageNum` back to 2, so the next load-more asks for 3 again.
                pageNum++;
                loadVideoNotes();
            }
        });

        // First load, with `pageNum` still 1.
        loadVideoNotes();
    }


    private void loadVideoNotes() {
        loadingNotes = true;
        mPresenter.getVideoNotes(itemName, pageNum, pageSize);
    }

    @Override
    public void returnVideoNotes(JddVideoAllNoteBean jddVideoAllNoteBean) {
        //精彩视频笔记
        loadingNotes = false;
        // `pageNum` is read when the answer arrives, so page 1 replaces both lists and any later
        // page only appends to the main list.
        if (pageNum == 1) {
            List<JddVideoNoteBean> wonderfulNoteList = jddVideoAllNoteBean.getWonderfulNoteList();
            // A null or empty wonderful list hides the header title and empties wonderfulAdapter.
            if (wonderfulNoteList == null || wonderfulNoteList.size() == 0) {
                headerTitle.setVisibility(View.GONE);
                // An empty list, rather than `null`, is passed so the header adapter is cleared of
                // any earlier notes.
                wonderfulAdapter.refresh(new ArrayList<JddVideoNoteBean>());
            } else {
                headerTitle.setVisibility(View.VISIBLE);
                wonderfulAdapter.refresh(wonderfulNoteList);
            }
            JddVideoAllNoteBean.NoteListBean noteList = jddVideoAllNoteBean.getNoteList();
            List<JddVideoNoteBean> list = noteList.getList();
            noteAdapter.refresh(list);
            // Ends the refresh indicator started by pull-to-refresh or by the first load.
            recyclerView.refreshComplete(pageSize);
            // When the server reports no more pages, the footer switches to its end-of-list hint
            // and load-more stops firing.
            recyclerView.setNoMore(!noteList.isMore(), true);
        } else {
            JddVideoAllNoteBean.NoteListBean noteList = jddVideoAllNoteBean.getNoteList();
            List<JddVideoNoteBean> list = noteList.getList();
            noteAdapter.add(list);
            recyclerView.setNoMore(!noteList.isMore(), true);
        }


    }

    @OnClick({R.id.commit, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.commit:
                // A logged-out user is sent to login and nothing is posted. The typed text stays
                // in the box, and a later `LoginSuccessEvent` refreshes the list.
                if (!CacheManagerUtil.getinstance().isLogin(this)) {
                    IntentJump.goLoginActivity(JddVideoNoteActivity.this);
                    return;
                }
                String s = et.getText().toString().trim();
                // The note body has an empty title, the trimmed text as content, the item id, a
                // one-element topic list holding `itemName`, and `platForm` 0.
                HashMap<String, Object> data = new HashMap<>();
                data.put("title", "");
                data.put("content", s);
                data.put("itemId", itemId);
                data.put("topicNameList", Arrays.asList(itemName));
                data.put("platForm", 0);

                // The map is serialized to JSON with Gson and sent as a UTF-8 JSON body.
                RequestBody mBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                        GsonUtil.getInstance().toJson(data));
                mPresenter.commitNote(mBody);
                break;
        }
    }

    @Override
    public void returnCommitNote(BaseMsgBean baseMsgBean) {
        ToastUitl.showShort(baseMsgBean.getMessage());
        // Clearing the box also fires the text watcher, which hides the commit button again.
        et.setText("");
        // Reloads the list from page 1 through the refresh listener, so the new note can appear.
        recyclerView.refresh();
        // Posts a `refreshNote` event with a `null` payload on `RxBus` for any other screen
        // listening for note changes.
        RxBus.getInstance().post("refreshNote", null);
    }


    /**
     * Runs on the main thread because it touches `recyclerView`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginSuccess(LoginSuccessEvent loginSuccessEvent) {
        if (loginSuccessEvent.isLoginSuccess()) {
            recyclerView.refresh();
        }
    }

    @Override
    public void returnFail(String msg) {
        // A failed list load steps pageNum back and ends the loading state; list contents are
        // left as they are.
        ToastUitl.showShort(msg);
        // Failures that arrive with no list load pending, such as a failed note post, only show
        // the toast.
        if (loadingNotes) {
            loadingNotes = false;
            // `pageNum` never drops below 1; a failed page 1 stays at 1.
            if (pageNum > 1) {
                pageNum--;
            }
            // Stops the refresh or loading indicator so the user can retry.
            recyclerView.refreshComplete(pageSize);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_jdd_video_note;
    }
}
