/*
 * Search entry screen that shows hot words, history chips and, while the user types, suggested
 * completions. Every way of searching goes through doSearch, which records the keyword in history
 * and opens the results screen. initView picks a random saved hot word as the input hint, then
 * sets up the hot list (fetched from the server and saved), the history list (read from
 * SearchHistoryUtil), the text watcher and the suggestion list. The history list is re-read 500 ms
 * after any change to it, and also when the bus event "refresh_search_video_history" arrives. A
 * suggestion reply is dropped if the input has changed since its request was sent.
 */
package com.velvenia.jdd.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.velvenia.jdd.adapter.SearchHistoryAdapter;
import com.velvenia.jdd.adapter.SearchHotAdapter;
import com.velvenia.jdd.adapter.SearchKeywordAdapter;
import com.velvenia.jdd.bean.HotSearchVideoBean;
import com.velvenia.jdd.utils.PointUtil;
import com.velvenia.jdd.utils.SearchHistoryUtil;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.util.StatusBarUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.functions.Action1;

/**
 * 搜索界面
 */

public class SearchVideoActivity extends BaseMvpActivity {

    @BindView(R.id.btn_delete)
    ImageView mBtnDelete;
    @BindView(R.id.recyclerView_history)
    RecyclerView mRecyclerViewHistory;
    @BindView(R.id.layout_history)
    RelativeLayout mLayoutHistory;
    @BindView(R.id.title_hot)
    TextView mTitleHot;
    @BindView(R.id.recyclerView_hot)
    RecyclerView mRecyclerViewHot;
    @BindView(R.id.layout_hot)
    RelativeLayout mLayoutHot;
    @BindView(R.id.backBtn)
    ImageView mBackBtn;
    @BindView(R.id.public_searchEditText)
    EditText mPublicSearchEditText;
    @BindView(R.id.public_image_delete)
    ImageView mPublicImageDelete;
    @BindView(R.id.public_cancelBtn)
    TextView mPublicCancelBtn;
    @BindView(R.id.recyclerView_keyword)
    RecyclerView mRecyclerViewKeyword;
    @BindView(R.id.title_history)
    TextView mTitleHistory;

    private SearchKeywordAdapter keywordAdapter;
    private SearchHotAdapter hotAdapter;
    private SearchHistoryAdapter historyAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_search_video2;
    }

    @Override
    protected void initComponent() {
        // Lets other screens trigger a delayed history refresh through the shared bus.
        mRxManager.on("refresh_search_video_history", new Action1<Object>() {
            @Override
            public void call(Object o) {
                refreshHistoryDelayed();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil2.myStatusBar(this);
        List<String> hot = SearchHistoryUtil.getInstance().getHot();
        // The hot words come from an earlier saveHot call. With none saved, the input keeps its
        // default hint. The random index falls in 0..size-1, so with 5 words it is 0 to 4.
        if (hot.size()>0){
            Random rand = new Random();
            int i = rand.nextInt(hot.size());
            String hintText = hot.get(i);
            if (!TextUtils.isEmpty(hintText)){
                mPublicSearchEditText.setHint(hintText);
            }
        }
        initHotView();
        initHistoryView();
        initSearchEditText();
        initKeywordView();
    }

    private void initHotView() {
        mRecyclerViewHot.setNestedScrollingEnabled(false);
        mRecyclerViewHot.setLayoutManager(new LinearLayoutManager(this));
        hotAdapter = new SearchHotAdapter(this);
        mRecyclerViewHot.setAdapter(hotAdapter);
        // The cast gives the lambda a String item. "hot" is passed on to doSearch as the search
        // source for the analytics call.
        hotAdapter.setOnItemClickListener((BaseRvAdapter.OnItemClickListener<String>) (structName, position) -> doSearch(structName, "hot"));
        loadHotWords();
    }

    private void initKeywordView() {
        mRecyclerViewKeyword.setLayoutManager(new LinearLayoutManager(this));
        keywordAdapter = new SearchKeywordAdapter(this);
        mRecyclerViewKeyword.setAdapter(keywordAdapter);
        keywordAdapter.setOnItemClickListener((BaseRvAdapter.OnItemClickListener<String>) (structName, position) -> doSearch(structName,"associate"));
    }


    private void initSearchEditText() {
        mPublicSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so input that is only spaces counts as empty. That hides
                // the suggestion list and the clear icon.
                String key = s.toString().trim();
                if (!TextUtils.isEmpty(key)){
                    mPublicImageDelete.setVisibility(View.VISIBLE);
                    // Uses the untrimmed length. Only a length of exactly 30 shows the toast and
                    // skips the suggestion request. Any other non-empty length sends a request.
                    if (s.length()==30){
                        Toast.makeText(SearchVideoActivity.this,"亲最多输入30个字哦",Toast.LENGTH_SHORT).show();
                    }else {
                        // Sends one request per text change with no delay between them. Stale
                        // replies are filtered out in handleMatchWords.
                        loadMatchWords(key);
                    }
                }else {
                    mRecyclerViewKeyword.setVisibility(View.GONE);
                    mPublicImageDelete.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPublicSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    String key = mPublicSearchEditText.getText().toString().trim();
                    doSearch(key,"input");
                    return true;
                }
                return false;
            }
        });
    }

    private void initHistoryView() {
        mRecyclerViewHistory.setNestedScrollingEnabled(false);
        // Flexbox layout wraps the history chips onto new rows instead of using one column.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        mRecyclerViewHistory.setLayoutManager(flexboxLayoutManager);
        historyAdapter = new SearchHistoryAdapter(this);
        mRecyclerViewHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener((BaseRvAdapter.OnItemClickListener<String>) (structName, position) -> {
            doSearch(structName, "history");

        });
        refreshHistory();
    }

    @OnClick({R.id.backBtn, R.id.public_cancelBtn, R.id.btn_delete, R.id.public_image_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.public_cancelBtn:
                // The cancel button runs a search with the current text. It does not close the
                // screen.
                String key=mPublicSearchEditText.getText().toString().trim();
                doSearch(key,"input");
                break;
            case R.id.btn_delete:
                clearSearchHistory();
                break;
            case R.id.public_image_delete:
                // Clearing the text also fires onTextChanged with empty input, which hides the
                // suggestion list.
                mPublicSearchEditText.setText("");
                mPublicImageDelete.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * 热门搜索
     * 获取热词
     */
    private void loadHotWords() {
        mRxManager.add(
                Api.getInstance(HostType.MAIN).getServiceMainNew().getHotWord()
                        .compose(RxHelper.handleResult())
                        .compose(RxSchedulers.io_main())
                        .subscribe(new RxSubscriber(this) {
                            @Override
                            protected void _onNext(Object tBaseBean) {
                                // The hot list refreshes only on success. Errors are ignored, so a
                                // failed request leaves the list as it was.
                                HotSearchVideoBean hotSearchVideoBean = (HotSearchVideoBean) tBaseBean;
                                handleHotWords(hotSearchVideoBean);
                            }

                            protected void handleHotWords(HotSearchVideoBean bean) {
                                List<String> list = bean.getList();
                                showHotWords(list);
                            }

                            @Override
                            protected void _onError(String message) {

                            }
                        })
        );
    }

    /**
     * 热门搜索
     * 显示热词
     */
    private void showHotWords(List<String> list) {
        hotAdapter.refresh(list);
        // Saved so that the next initView can pick a hint from these words.
        SearchHistoryUtil.getInstance().saveHot(list);
    }

    /**
     * 加载联想词
     * load match words
     */
    private void loadMatchWords(final String keyword) {
        mRxManager.add(Api.getInstance(HostType.MAIN).getServiceMainNew().getMatchWords(keyword, 1, 10)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber(this) {
                    @Override
                    protected void _onNext(Object tBaseBean) {
                        List<String> list = (List<String>) tBaseBean;
                        handleMatchWords(list);
                    }

                    protected void handleMatchWords(List<String> list) {
                        // For example, a request sent for "ab" whose reply arrives after the user
                        // has typed "abc" is dropped, because "ab" no longer matches the input.
                        if (!keyword.equals(mPublicSearchEditText.getText().toString().trim())) {
                            return;
                        }
                        showKeywords(list,keyword);

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    /**
     * 显示联想词
     */
    private void showKeywords(List<String> list, String keyword) {
        // The visibility follows the reply, but the adapter is refreshed with the list and keyword
        // even when the list is empty.
        if (list==null||list.size()==0){
            mRecyclerViewKeyword.setVisibility(View.GONE);
        }else {
            mRecyclerViewKeyword.setVisibility(View.VISIBLE);
        }
        keywordAdapter.refresh(list,keyword);
    }



    private void refreshHistory() {
        ArrayList<String> history = SearchHistoryUtil.getInstance().getHistory();
        // The adapter is refreshed first, then a null or empty history hides the whole history
        // section.
        historyAdapter.refresh(history);
        if (history==null||history.size()==0){
            mLayoutHistory.setVisibility(View.GONE);
        }else {
            mLayoutHistory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param keyword
     * @param type    搜索来源: input, history, associate, hot
     */
    private void doSearch(String keyword, String type) {
        // Empty or whitespace-only keywords stop here, so nothing is added to history and no
        // screen opens.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort("搜索关键字不能为空");
            return;
        }

        SearchHistoryUtil.getInstance().addHistory(keyword);
        // History is re-read and the suggestion list is hidden 500 ms later, while the results
        // screen opens at once.
        refreshHistoryDelayed();
        mRecyclerViewKeyword.postDelayed(() -> mRecyclerViewKeyword.setVisibility(View.GONE),500);
        openSearchResult(keyword);

        // Records the search with a page label, this class's name, the keyword and the source
        // type.
        PointUtil.pointsearch("搜索页",getClass().getSimpleName(),keyword,type);

    }

    private void openSearchResult(final String keyword) {
        IntentJump.goSearchResultActivity(this,keyword);

    }

    private void refreshHistoryDelayed() {
        mRecyclerViewHistory.postDelayed(() -> refreshHistory(), 500);
    }

    /**
     * 清空search history
     */
    private void clearSearchHistory() {
        // The stored history is cleared now. The list on screen updates 500 ms later through the
        // delayed refresh.
        SearchHistoryUtil.getInstance().clearHistory();
        refreshHistoryDelayed();
    }


}
