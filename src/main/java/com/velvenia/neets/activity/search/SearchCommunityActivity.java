/*
 * Runs the community search screen on the MVP base. initView wires the views and adapters, reads
 * history from the "TopicInfo" preference and asks the presenter for hot topics, and each text
 * change asks it for matching topics. The presenter answers through returnHotTopic,
 * returnTopicKeyWord or returnFail. The field's text switches the screen between the default
 * layout (history and hot topics) and the keyword list. The history click listener is static on
 * SearchKeyWordAdapter, so it is set in initView and onResume and cleared in onPause.
 */
package com.velvenia.neets.activity.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velvenia.neets.Interface.MyTextWatcher;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.activity.search.contract.SearchCommunityContract;
import com.velvenia.neets.activity.search.model.SearchCommunityModel;
import com.velvenia.neets.activity.search.presenter.SearchCommunityPresenter;
import com.velvenia.neets.adapter.SearchHotTopicAdapter;
import com.velvenia.neets.adapter.SearchKeyWordAdapter;
import com.velvenia.neets.constant.RxEvent;
import com.velvenia.neets.model.communitybean.SearchHotTopicBean;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.ToastUitl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.functions.Action1;

/**
 * 社区搜索页: search history and hot topics; typing lists the matching topics. A topic opens its
 * detail page, the search key (or a history entry) opens SearchCommunityResultActivity, which
 * saves the history and posts refresh_search_topic_history back here.
 */
public class SearchCommunityActivity extends BaseMvpActivity<SearchCommunityPresenter, SearchCommunityModel>
        implements SearchCommunityContract.View {

    private EditText searchEditText;
    private View imageDelete;
    private View defaultLayout;
    private View historyLayout;
    private RecyclerView keywordRecyclerView;
    private SearchKeyWordAdapter historyAdapter;
    private SearchHotTopicAdapter hotAdapter;
    private SearchHotTopicAdapter keywordAdapter;
    /**
     * Kept so onResume can register the same listener again after onPause has cleared the shared
     * static one.
     */
    private SearchKeyWordAdapter.ItemOnClickListener historyClick;

    @Override
    protected int getContentView() {
        return R.layout.activity_search_community;
    }

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and to the base class's model, so its answers come
        // back through the return methods below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initComponent() {
        StatusBarUtil2.myStatusBar(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        searchEditText = findViewById(R.id.public_searchEditText);
        imageDelete = findViewById(R.id.public_image_delete);
        defaultLayout = findViewById(R.id.layout_default);
        historyLayout = findViewById(R.id.layout_history);
        keywordRecyclerView = findViewById(R.id.recyclerView_keyword);

        findViewById(R.id.public_cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty key, which hides the
                // keyword list and shows the default layout again.
                searchEditText.setText("");
            }
        });
        findViewById(R.id.tv_clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the whole "TopicInfo" entry and reloading leaves loadHistory with
                // nothing to show, so it hides the history section.
                SPUtils.remove(SearchCommunityActivity.this, "TopicInfo");
                loadHistory();
            }
        });

        searchEditText.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String key = editable.toString().trim();
                // With a key the matching topics replace history and hot topics.
                if (TextUtils.isEmpty(key)) {
                    imageDelete.setVisibility(View.GONE);
                    keywordRecyclerView.setVisibility(View.GONE);
                    defaultLayout.setVisibility(View.VISIBLE);
                } else {
                    imageDelete.setVisibility(View.VISIBLE);
                    // Sends one request per change, so typing "abc" asks for "a", "ab" and "abc".
                    // The keyword list only becomes visible when an answer reaches
                    // returnTopicKeyWord, and each answer replaces the previous one when it
                    // arrives.
                    mPresenter.getTopicKeyWord(key);
                }
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for other actions leaves them to the default editor handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                String key = v.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    ToastUitl.showShort("搜索关键字不能为空");
                    // Returns false after the toast, so the keyboard's default handling still
                    // runs.
                    return false;
                }
                // The field keeps its text; the result screen gets the trimmed key.
                IntentJump.goSearchCommunityResultActivity(SearchCommunityActivity.this, key);
                return true;
            }
        });

        // One listener serves both the hot list and the keyword list, since both show
        // SearchHotTopicBean rows.
        BaseRvAdapter.OnItemClickListener<SearchHotTopicBean> topicClick = new BaseRvAdapter.OnItemClickListener<SearchHotTopicBean>() {
            @Override
            public void onItemClick(SearchHotTopicBean data, int position) {
                // The id arrives as a String and is parsed here, so a null or non-numeric id
                // throws NumberFormatException on the tap.
                IntentJump.goTopicDetailsActivity(SearchCommunityActivity.this, Integer.parseInt(data.getId()));
            }
        };
        RecyclerView hotRecyclerView = findViewById(R.id.recyclerView_hot);
        hotRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        hotAdapter = new SearchHotTopicAdapter(this);
        hotAdapter.setOnItemClickListener(topicClick);
        hotRecyclerView.setAdapter(hotAdapter);

        keywordRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        keywordAdapter = new SearchHotTopicAdapter(this);
        keywordAdapter.setOnItemClickListener(topicClick);
        keywordRecyclerView.setAdapter(keywordAdapter);

        RecyclerView historyRecyclerView = findViewById(R.id.recyclerView_history);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new SearchKeyWordAdapter();
        historyRecyclerView.setAdapter(historyAdapter);
        historyClick = new SearchKeyWordAdapter.ItemOnClickListener() {
            @Override
            public void ItemOnClickListener(String keyword) {
                IntentJump.goSearchCommunityResultActivity(SearchCommunityActivity.this, keyword);
            }
        };
        // Set through the class, so every SearchKeyWordAdapter shares this listener. That is why
        // onResume registers it again and onPause clears it.
        SearchKeyWordAdapter.setItemOnClickListener(historyClick);

        // Re-reads history from preferences whenever refresh_search_topic_history is posted; the
        // subscription is held by the base class's mRxManager.
        mRxManager.on(RxEvent.refresh_search_topic_history, new Action1<Object>() {
            @Override
            public void call(Object o) {
                loadHistory();
            }
        });
        // History is read from preferences right away, while hot topics arrive later through
        // returnHotTopic.
        loadHistory();
        mPresenter.getHotTopic();
    }

    /**
     * Shows the saved topic searches, newest first; the section hides when there are none.
     */
    private void loadHistory() {
        List<String> keywords = new ArrayList<>();
        String stored = SPUtils.readString(this, "TopicInfo");
        // A missing or empty entry skips parsing, so the list stays empty and the section is
        // hidden.
        if (!TextUtils.isEmpty(stored)) {
            try {
                JSONArray array = new JSONArray(stored);
                // Reads from the last element down, so the entry stored last is shown first:
                // stored [a, b, c] displays c, b, a.
                for (int i = array.length() - 1; i >= 0; i--) {
                    // optString gives "" for an object without "Value", so such an entry shows as
                    // an empty row. getJSONObject throws if an element is not an object.
                    keywords.add(array.getJSONObject(i).optString("Value"));
                }
            } catch (JSONException e) {
                // Entries added before an exception are kept. Because the loop runs from the end,
                // a bad element at index 0 still leaves every later entry shown. If the whole
                // string fails to parse, nothing is shown.
                e.printStackTrace();
            }
        }
        historyLayout.setVisibility(keywords.isEmpty() ? View.GONE : View.VISIBLE);
        historyAdapter.setList(keywords, "0");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // historyClick is null only before initView has run, and then there is nothing to
        // register.
        if (historyClick != null) {
            SearchKeyWordAdapter.setItemOnClickListener(historyClick);
        }
    }

    @Override
    protected void onPause() {
        // Clearing the shared listener keeps a SearchKeyWordAdapter on another screen from calling
        // back into this paused activity.
        SearchKeyWordAdapter.setItemOnClickListener(null);
        super.onPause();
    }

    @Override
    public void returnHotTopic(List<SearchHotTopicBean> result) {
        hotAdapter.refresh(result);
    }

    @Override
    public void returnTopicKeyWord(List<SearchHotTopicBean> result) {
        // A late answer after the field was cleared is dropped.
        if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
            return;
        }
        // Only here does the keyword list become visible and the default layout hide;
        // afterTextChanged only sends the request.
        keywordAdapter.refresh(result);
        defaultLayout.setVisibility(View.GONE);
        keywordRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void returnFail(String msg) {
        ToastUitl.showShort(msg);
    }
}
