/*
 * Fills one adapter with hot topics or keyword matches, depending on whether the search box holds
 * text, and returns the tapped topic to the caller. initView wires the cancel button, the row
 * clicks and the text watcher, then asks for hot topics. Each return callback fills the list only
 * if the box still fits its kind of answer.
 */
package com.velvenia.neets.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velvenia.neets.Interface.MyTextWatcher;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.activity.search.contract.SearchCommunityContract;
import com.velvenia.neets.activity.search.model.SearchCommunityModel;
import com.velvenia.neets.activity.search.presenter.SearchCommunityPresenter;
import com.velvenia.neets.adapter.SearchHotTopicAdapter;
import com.velvenia.neets.model.communitybean.SearchHotTopicBean;
import com.velvenia.neets.model.communitybean.SearchKeyWord;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.ToastUitl;

import java.util.List;

/**
 * Topic picker of the note editor (AddTopicActivity): hot topics, or the topics matching what is
 * typed. The picked topic goes back with result code 2 as the SearchKeyWord "searchKeyWordinfo".
 */
public class AddIsSearchTopicActivity extends BaseMvpActivity<SearchCommunityPresenter, SearchCommunityModel>
        implements SearchCommunityContract.View {

    /**
     * Passed to setResult in place of RESULT_OK (-1).
     */
    public static final int RESULT_TOPIC = 2;

    private EditText searchEditText;
    private SearchHotTopicAdapter topicAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_is_search_topic;
    }

    @Override
    public void initPresenter() {
        // mPresenter is not null here: the class names SearchCommunityPresenter as its first type
        // argument, and BaseMvpActivity builds it before calling initPresenter.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initComponent() {
        StatusBarUtil2.myStatusBar(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        searchEditText = findViewById(R.id.public_searchEditText);
        findViewById(R.id.public_cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        topicAdapter = new SearchHotTopicAdapter(this);
        recyclerView.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<SearchHotTopicBean>() {
            @Override
            public void onItemClick(SearchHotTopicBean data, int position) {
                SearchKeyWord searchKeyWord = new SearchKeyWord();
                // The bean holds its id as text; parseInt turns "15" into 15 and throws
                // NumberFormatException for text that is not an integer.
                searchKeyWord.setId(Integer.parseInt(data.getId()));
                searchKeyWord.setTopicName(data.getTopicName());
                // setResult has to come before finish for the caller to receive the topic.
                setResult(RESULT_TOPIC, new Intent().putExtra("searchKeyWordinfo", searchKeyWord));
                finish();
            }
        });
        searchEditText.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming makes spaces alone count as empty: "  " brings back hot topics, and "
                // foo " searches for "foo".
                String key = editable.toString().trim();
                if (TextUtils.isEmpty(key)) {
                    mPresenter.getHotTopic();
                } else {
                    mPresenter.getTopicKeyWord(key);
                }
            }
        });
        // The first load, made while the box is still empty.
        mPresenter.getHotTopic();
    }

    @Override
    public void returnHotTopic(List<SearchHotTopicBean> result) {
        // Hot topics only while nothing is typed; a late answer must not replace the matches.
        if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
            topicAdapter.refresh(result);
        }
    }

    @Override
    public void returnTopicKeyWord(List<SearchHotTopicBean> result) {
        // Keyword matches that arrive after the box was cleared are dropped.
        if (!TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
            topicAdapter.refresh(result);
        }
    }

    @Override
    public void returnFail(String msg) {
        // The list keeps whatever rows it already showed.
        ToastUitl.showShort(msg);
    }
}
