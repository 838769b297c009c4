/*
 * Runs a video search screen that offers three ways to pick a keyword: typed text with live server
 * suggestions, a ranked list of hot words fetched once from the server, and up to ten recent
 * searches read from the "Info" preference as a JSON array. Each pick goes through the same steps:
 * save it to history, open SearchResultActivity or UnAuditSeachActivity according to the
 * "AuditState" flag with request code 1, and log it through sendEvent. When that screen returns,
 * onActivityResult rebuilds the history tags. The text watcher decides which of the history, hot
 * and suggestion panels is visible.
 */
package com.velvenia.neets.activity.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseActivity;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.HotWordBean;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.HistoricalSearchInfoUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.CustomView.WordWrapSearchView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchVideoActivity extends BaseActivity {
    /**
     * Bound to the public_cancelBtn view, but clicking it runs performSearch rather than closing
     * the screen.
     */
    private TextView cancelButton;
    /**
     * Shown by the text watcher while the box holds text and hidden when it is empty.
     */
    public ImageView btnDelete;
    private EditText searchEditText;
    /**
     * historyWrapperLayout and hotWrapperLayout are shown while the box is empty, and
     * keywordResultLayout holds live suggestions while it is not.
     */
    private LinearLayout hotItemsLayout, historyWrapperLayout, hotWrapperLayout, keywordResultLayout;
    private ImageView clearImage;//清除历史搜索
    /**
     * Holds one TextView tag per history entry; it must be emptied before getHistorySearch runs
     * again, or the tags are added twice.
     */
    private WordWrapSearchView historyWordWrapView;

    /**
     * hotSort is 1 when the keyword came from a hot word or a suggestion, and 0 when it was typed
     * or taken from a history tag.
     */
    public void sendEvent(String keyword, int hotSort) {
        JSONObject properties = null;
        try {
            String src = SPUtils.readString(this, "FromPage");
            properties = new JSONObject();
            properties.put("src", src);
            properties.put("keyword", keyword);
            properties.put("hotSort", hotSort);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent even when building the properties threw: they are then null if the preference read
        // failed, or partly filled if a put failed.
        SendMessageService.sendEvent("搜索页", "SearchVideoActivity", "search", "count", "搜索", properties);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search_video;
    }

    @Override
    protected void initComponent() {
        StatusBarUtil2.myStatusBar(this);
        cancelButton = (TextView)findViewById(R.id.public_cancelBtn);
        cancelButton.setOnClickListener(searchClickListener);
        clearImage = findViewById(R.id.iamge_clear);
        clearImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the stored history first, then empties the tag view and hides both the
                // panel and this button, so the screen matches the stored state.
                HistoricalSearchInfoUtil.deleteinfo(SearchVideoActivity.this);
                historyWordWrapView.removeAllViews();
                clearImage.setVisibility(View.GONE);
                historyWrapperLayout.setVisibility(View.GONE);
            }
        });

        hotItemsLayout = (LinearLayout)findViewById(R.id.hotItemsLayout);
        historyWordWrapView = (WordWrapSearchView)this.findViewById(R.id.historyWordWrapView);
        searchEditText = (EditText)findViewById(R.id.public_searchEditText);
        searchEditText.addTextChangedListener(keywordTextWatcher);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false lets the system
                // handle other actions as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
        //历史记录部分
        historyWrapperLayout = (LinearLayout)findViewById(R.id.historyWrapperLayout);
        //热门标签
        hotWrapperLayout = (LinearLayout)findViewById(R.id.hotWrapperLayout);
        //搜索结果
        keywordResultLayout = (LinearLayout)findViewById(R.id.keywordResultLayout);
        btnDelete = (ImageView)findViewById(R.id.public_image_delete);
        btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the watcher with empty text, which restores the
                // history and hot panels and hides the suggestions.
                searchEditText.setText("");
                btnDelete.setVisibility(View.INVISIBLE);
            }
        });
        ((ImageView)findViewById(R.id.backBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The history is read from preferences synchronously, while the hot words arrive later
        // through an HttpTask callback.
        getHistorySearch();
        searchHotVideos();
    }

    /**
     * Used only as the click handler of cancelButton.
     */
    OnClickListener searchClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            performSearch();
        }
    };

    TextWatcher keywordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.toString();
            // Each change with non-empty text sends its own suggestion request without any delay.
            // Typing "ab" sends one for "a" and one for "ab", and the callback drops whichever
            // answer no longer matches the box.
            if (!TextUtils.isEmpty(text)) {
                historyWrapperLayout.setVisibility(View.GONE);
                hotWrapperLayout.setVisibility(View.GONE);
                keywordResultLayout.setVisibility(View.VISIBLE);
                btnDelete.setVisibility(View.VISIBLE);
                searchByKeyword(text);
            } else {
                // The history panel comes back only if the "Info" preference is non-empty, while
                // the hot panel always comes back.
                if (hasHistory()) {
                    historyWrapperLayout.setVisibility(View.VISIBLE);
                } else {
                    historyWrapperLayout.setVisibility(View.GONE);
                }
                hotWrapperLayout.setVisibility(View.VISIBLE);
                keywordResultLayout.setVisibility(View.GONE);
                btnDelete.setVisibility(View.INVISIBLE);
            }
            // Checks for exactly 30 characters, so the toast appears when a keystroke reaches 30.
            // A paste that goes from 29 straight to 31 shows none.
            if (s.length() == 30) {
                Toast.makeText(SearchVideoActivity.this, "亲最多输入30个字哦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 搜索热词
     */
    public void searchHotVideos() {
        // Called only from initComponent. Rows are appended to hotItemsLayout without clearing it,
        // so each call adds a full list.
        HttpTask task = new HttpTask(this);
        task.execute("https://service.example/api/hotsearch/words", "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // A code of -1 on the HttpResult is treated as a failed request; the user sees a
                // toast and no rows are built.
                if (result.code == -1) {
                    Toast.makeText(SearchVideoActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                    return;
                }
                final HotWordBean hotWordBean = JSON.parseObject(result.result, new TypeReference<HotWordBean>() {
                });
                if (hotWordBean == null) return;
                // String.valueOf makes the comparison with "0" work whatever type getCode returns;
                // any other code shows the server message.
                if (String.valueOf(hotWordBean.getCode()).equals("0")) {
                    List<String> list = hotWordBean.getData();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            String title = list.get(i);
                            // Each row keeps its own index for the rank label and its background.
                            int index = i;
                            LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View expView = inflate.inflate(R.layout.search_hot_item, null);
                            TextView numLogoTextView = (TextView) expView.findViewById(R.id.numberLogoTextView);
                            final TextView titleTextView = (TextView) expView.findViewById(R.id.titleTextView);
                            //点击事件
                            expView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The click reads the displayed text, so a row whose title was
                                    // empty is saved and searched with whatever text the row
                                    // layout shows.
                                    HistoricalSearchInfoUtil.saveInfo(SearchVideoActivity.this, titleTextView.getText().toString());
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("KeyWord", titleTextView.getText().toString());
                                    // The "AuditState" flag chooses the result screen; when it is
                                    // missing or false, UnAuditSeachActivity opens.
                                    if (SPUtils.readBoolean(SearchVideoActivity.this, "AuditState")) {
                                        intent.setClass(SearchVideoActivity.this, SearchResultActivity.class);
                                    } else {
                                        intent.setClass(SearchVideoActivity.this, UnAuditSeachActivity.class);
                                    }
                                    intent.putExtras(bundle);
                                    // Request code 1 makes onActivityResult rebuild the history
                                    // tags when the result screen closes.
                                    startActivityForResult(intent, 1);
                                    sendEvent(titleTextView.getText().toString(), 1);
                                }
                            });
                            // The rank shown is one-based, so the first word is labelled "1" and
                            // gets the search_hot_first background.
                            numLogoTextView.setText("" + (index + 1));
                            //  1-3数字显示单独背景
                            if (index == 0) {
                                // 数字背景
                                numLogoTextView.setBackgroundResource(R.mipmap.search_hot_first);
                            } else if (index == 1) {
                                numLogoTextView.setBackgroundResource(R.mipmap.search_hot_second);
                            } else if (index == 2) {
                                numLogoTextView.setBackgroundResource(R.mipmap.search_hot_third);
                            } else {
                                numLogoTextView.setBackgroundResource(R.mipmap.search_hot_other);
                            }
                            if (!TextUtils.isEmpty(title)) {
                                titleTextView.setText(title);
                            }
                            hotItemsLayout.addView(expView);
                        }
                    }
                } else {
                    Toast.makeText(SearchVideoActivity.this, hotWordBean.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 历史记录搜索
     */
    public void getHistorySearch() {
        // The stored string is a JSON array of objects with a "Value" key, and the newest entries
        // sit at the end.
        String Info = SPUtils.readString(this, "Info");
        if (StringUtil.isNotEmpty(Info)) {

            try {
                JSONArray jsonArray = new JSONArray(Info);
                // Walks the array backwards and stops after ten entries. With 15 entries it shows
                // indices 14 down to 5, newest first.
                for (int i = 0; i < jsonArray.length() && i < 10; i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.opt(jsonArray.length() - i - 1);
                    // A missing "Value" key throws JSONException, which ends the loop and keeps
                    // any tags already added.
                    if (StringUtil.isNotEmpty(jsonObject.getString("Value"))) {
                        final TextView tagView = new TextView(this);
                        tagView.setText(jsonObject.getString("Value"));
                        // Padding and maximum width are raw pixels; a long keyword is cut to one
                        // line with an ellipsis.
                        tagView.setPadding(4, 4, 4, 4);
                        tagView.setBackground(getResources().getDrawable(R.drawable.hot_word_shap));
                        tagView.setMaxWidth(400);
                        tagView.setSingleLine(true);
                        tagView.setEllipsize(TextUtils.TruncateAt.END);
                        //点击事件
                        tagView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HistoricalSearchInfoUtil.saveInfo(SearchVideoActivity.this, tagView.getText().toString());
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("KeyWord", tagView.getText().toString());
                                if (SPUtils.readBoolean(SearchVideoActivity.this, "AuditState")) {
                                    intent.setClass(SearchVideoActivity.this, SearchResultActivity.class);
                                } else {
                                    intent.setClass(SearchVideoActivity.this, UnAuditSeachActivity.class);
                                }
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 1);
                                // History taps are logged with hotSort 0, like typed searches.
                                sendEvent(tagView.getText().toString(), 0);
                            }
                        });
                        historyWordWrapView.addView(tagView);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The panel and clear button are shown whenever the stored string is non-empty, even
            // if parsing failed or no tag was added.
            clearImage.setVisibility(View.VISIBLE);
            historyWrapperLayout.setVisibility(View.VISIBLE);
        } else {
            clearImage.setVisibility(View.GONE);
            historyWrapperLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 根据关键字搜索
     */
    public void searchByKeyword(String keyword) {
        // Asks for up to ten suggestions for the keyword; empty text sends nothing.
        HttpTask task = new HttpTask(this);
        if (!TextUtils.isEmpty(keyword)) {
            task.addParam("content", keyword);
            task.addParam("pageSize", "10");
            task.execute("https://service.example/api/hotsearch/list", "GET", new HttpTaskCallBack() {
                @Override
                public void callBack(HttpResult result) {
                    if (result.code == -1) {
                        Toast.makeText(SearchVideoActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // An answer for text that has changed since is dropped.
                    if (!keyword.equals(searchEditText.getText().toString())) return;
                    BaseResult<ArrayList<String>> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<ArrayList<String>>>() {
                    });
                    if (baseResult == null) return;
                    // Suggestions are used only when the code is the string "0" and the data list
                    // is non-empty.
                    if (StringUtil.isNotEmpty(baseResult.getCode())) {
                        if (baseResult.getCode().equals("0")) {
                            ArrayList<String> arrays = baseResult.getData();
                            // The visibility check matters after performSearch: the text still
                            // equals the keyword but the layout is GONE, so a late answer is not
                            // shown.
                            if (arrays != null && arrays.size() > 0 && keywordResultLayout.getVisibility() == View.VISIBLE) {
                                showKeywords(arrays);
                            }
                        }
                    }

                }
            });
        }
    }

    /**
     * 显示搜索结果
     *
     * @param keywords 结果列表
     */
    public void showKeywords(ArrayList<String> keywords) {
        // Drops the previous suggestion rows before adding new ones, so only the latest answer is
        // listed.
        keywordResultLayout.setVisibility(View.VISIBLE);
        keywordResultLayout.removeAllViews();
        for (int i = 0; i < keywords.size(); i++) {
            LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View expView = inflate.inflate(R.layout.search_keyword_result_item, null);
            final TextView titleTextView = (TextView) expView.findViewById(R.id.keywordResultItemTextView);
            titleTextView.setText(keywords.get(i));
            keywordResultLayout.addView(expView);
            expView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HistoricalSearchInfoUtil.saveInfo(SearchVideoActivity.this, titleTextView.getText().toString());
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("KeyWord", titleTextView.getText().toString());
                    if (SPUtils.readBoolean(SearchVideoActivity.this, "AuditState")) {
                        intent.setClass(SearchVideoActivity.this, SearchResultActivity.class);
                    } else {
                        intent.setClass(SearchVideoActivity.this, UnAuditSeachActivity.class);
                    }
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                    // After launching, the suggestions are removed and both other panels are
                    // shown, while the typed text stays in the box.
                    keywordResultLayout.removeAllViews();
                    keywordResultLayout.setVisibility(View.GONE);
                    // Shown without the hasHistory check the text watcher uses.
                    historyWrapperLayout.setVisibility(View.VISIBLE);
                    hotWrapperLayout.setVisibility(View.VISIBLE);
                    sendEvent(titleTextView.getText().toString(), 1);
                }
            });
        }
    }

    private void performSearch() {
        // An empty box only shows a toast. Any non-empty text opens the result screen, but history
        // is saved only when StringUtil.isNotEmpty also accepts the text.
        if (searchEditText.getText().toString().length() != 0) {
            if (StringUtil.isNotEmpty(searchEditText.getText().toString()))
                HistoricalSearchInfoUtil.saveInfo(this, searchEditText.getText().toString());
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("KeyWord", searchEditText.getText().toString());
            if (SPUtils.readBoolean(this, "AuditState")) {
                intent.setClass(this, SearchResultActivity.class);
            } else {
                intent.setClass(this, UnAuditSeachActivity.class);
            }
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
            keywordResultLayout.removeAllViews();
            keywordResultLayout.setVisibility(View.GONE);
            historyWrapperLayout.setVisibility(View.VISIBLE);
            hotWrapperLayout.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Hides the soft keyboard using the decor view's window token, since the result
                // screen opens on top.
                imm.hideSoftInputFromWindow(SearchVideoActivity.this.getWindow().getDecorView().getWindowToken(), 0);
            }
            // Logged with hotSort 0, after navigation and the panel reset.
            sendEvent(searchEditText.getText().toString(), 0);
        } else {
            Toast.makeText(this, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every launch in this class uses request code 1; resultCode and data are ignored, and the
        // tags are cleared before the reload so none are duplicated.
        switch (requestCode) {
            case 1:
                historyWordWrapView.removeAllViews();
                getHistorySearch();
                break;
        }
    }

    /**
     * Checks only that the stored string is non-empty, not that it parses or holds any usable
     * entry.
     */
    private boolean hasHistory() {
        if (StringUtil.isNotEmpty(SPUtils.readString(this, "Info"))) {
            return true;
        }
        return false;
    }

    @Override
    protected int getTintColor() {
        // "#ffffff" is opaque white, the same value as Color.WHITE.
        return Color.parseColor("#ffffff");
    }
}
