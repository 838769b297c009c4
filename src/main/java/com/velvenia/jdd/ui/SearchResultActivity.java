/*
 * Hosts the search result screen: a search box above a row of tabs, where each tab's fragment
 * shows results for the same keyword. The tabs come from a JSON list stored in preferences under
 * SEARCH_TAB. Each known menu id creates its fragment once, in list order, and the entry flagged
 * as default picks the starting tab. The keyword from the launching intent fills the box and every
 * fragment. A new search from the keyboard's search action or the cancel button saves the keyword
 * to history, posts a refresh event and passes the keyword to each fragment that implements
 * RefreshSearchInterface.
 */
package com.velvenia.jdd.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.velvenia.jdd.bean.JddInitBean;
import com.velvenia.jdd.interfaces.RefreshSearchInterface;
import com.velvenia.jdd.utils.PointUtil;
import com.velvenia.jdd.utils.SearchHistoryUtil;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.util.GsonUtil;
import com.velvenia.neets.util.StatusBarUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchResultActivity extends BaseMvpActivity {
    @BindView(R.id.backBtn)
    ImageView mBackBtn;
    @BindView(R.id.public_searchEditText)
    EditText mPublicSearchEditText;
    @BindView(R.id.public_cancelBtn)
    TextView mPublicCancelBtn;
    @BindView(R.id.public_image_delete)
    ImageView mPublicImageDelete;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * These constants are matched against each tab entry's menuId, and an entry with any other id
     * gets no tab.
     */
    public static final String GLOBAL = "global";
    public static final String ITEM = "item";
    public static final String RES = "res";
    public static final String LIST = "list";
    /**
     * fragments and tabTitles are always appended together, so position i in one matches position
     * i in the other.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> tabTitles = new ArrayList<>();
    private String keyword;
    /**
     * Each of these fields stays null until its menu id appears. Once it is set, a repeated id in
     * the list adds no second tab.
     */
    private SearchVideoFragment videoFragment;
    private SearchResourceFragment resourceFragment;
    private SearchAllWebFragment webFragment;
    private SearchDramaFragment dramaFragment;

    @Override
    protected int getContentView() {
        return R.layout.activity_search_result2;
    }

    @Override
    protected void initComponent() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil2.myStatusBar(this);

        List<String> hotWords = SearchHistoryUtil.getInstance().getHot();
        // A hot word is picked at random for the hint only when the list is non-empty, since
        // nextInt needs a positive bound.
        if (hotWords.size() > 0) {
            String hintWord = hotWords.get(new Random().nextInt(hotWords.size()));
            if (!TextUtils.isEmpty(hintWord)) {
                mPublicSearchEditText.setHint(hintWord);

            }
        }
        // The keyword is read before initTabs because each fragment is created with it.
        keyword = getIntent().getStringExtra("key");
        mPublicSearchEditText.setText(keyword);
        mPublicImageDelete.setVisibility(View.VISIBLE);
        initTabs();
        bindSearchListeners();
    }

    private void initTabs() {
        String tabJson = SPUtils.getInstance().getString("SEARCH_TAB");
        List<JddInitBean.AppMenusBean.TabBean> list = (List<JddInitBean.AppMenusBean.TabBean>) GsonUtil.getInstance().fromJson(tabJson, new TypeToken<List<JddInitBean.AppMenusBean.TabBean>>() {
        }.getType());
        // If the parsed list is null or empty, no tabs or fragments are created.
        if (list != null && list.size() != 0) {
            for (JddInitBean.AppMenusBean.TabBean tabBean : list) {
                String menuId = tabBean.getMenuId();
                // Each entry matches at most one of the four constants, so it adds at most one
                // fragment.
                if (TextUtils.equals(menuId, ITEM) && videoFragment == null) {
                    videoFragment = SearchVideoFragment.getInstance(keyword);
                    fragments.add(videoFragment);
                    tabTitles.add(tabBean.getMenuName());
                }
                if (TextUtils.equals(menuId, RES) && resourceFragment == null) {
                    resourceFragment = SearchResourceFragment.getInstance(keyword);
                    fragments.add(resourceFragment);
                    tabTitles.add(tabBean.getMenuName());
                }
                if (TextUtils.equals(menuId, GLOBAL) && webFragment == null) {
                    webFragment = SearchAllWebFragment.getInstance(keyword);
                    fragments.add(webFragment);
                    tabTitles.add(tabBean.getMenuName());
                }
                if (TextUtils.equals(menuId, LIST) && dramaFragment == null) {
                    dramaFragment = SearchDramaFragment.getInstance(keyword);
                    fragments.add(dramaFragment);
                    tabTitles.add(tabBean.getMenuName());
                }

            }
            if (list.size() == 0) {
                return;
            }
            // Titles and fragments reach the tab layout in the order they were added.
            mTabLayout.setViewPager(mViewPager,
                    tabTitles.toArray(
                            new String[0]), this, fragments);
            // Keeps every tab's page in memory so switching tabs does not destroy its views or
            // loaded results.
            mViewPager.setOffscreenPageLimit(fragments.size());

            // Only the first entry with defaultSelected 1 counts. Its tab is found by menu id
            // because skipped entries shift positions. For example, with entries [unknown, res]
            // and res flagged, res is entry 1 but tab 0.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getDefaultSelected() == 1) {
                    int index = fragments.indexOf(fragmentForMenuId(list.get(i).getMenuId()));
                    // index is -1 when the flagged entry's menu id matches no fragment, and then
                    // the current tab is left unchanged.
                    if (index >= 0) {
                        mTabLayout.setCurrentTab(index);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns the fragment created for a menu id, or null for an id that matches none of the four
     * constants.
     */
    private Fragment fragmentForMenuId(String menuId) {
        if (TextUtils.equals(menuId, ITEM)) {
            return videoFragment;
        }
        if (TextUtils.equals(menuId, RES)) {
            return resourceFragment;
        }
        if (TextUtils.equals(menuId, GLOBAL)) {
            return webFragment;
        }
        if (TextUtils.equals(menuId, LIST)) {
            return dramaFragment;
        }
        return null;
    }

    private void bindSearchListeners() {
        mPublicSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the box holds text that is not blank.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    mPublicImageDelete.setVisibility(View.VISIBLE);
                    // The toast fires when the length is exactly 30, spaces included.
                    if (s.length() == 30) {
                        Toast.makeText(SearchResultActivity.this, "亲最多输入30个字哦", Toast.LENGTH_SHORT).show();
                    }
                } else {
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
                // Only the keyboard's search action is consumed. Other actions return false so
                // their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = mPublicSearchEditText.getText().toString().trim();
                    doSearch(key);
                    return true;
                }
                return false;
            }
        });
    }


    @OnClick({R.id.backBtn, R.id.public_cancelBtn, R.id.public_image_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.public_cancelBtn:
                // The cancel button runs a search with the box's current trimmed text.
                doSearch(mPublicSearchEditText.getText().toString().trim());
                break;
            case R.id.public_image_delete:
                // Clearing the text triggers onTextChanged, which hides the clear icon again.
                mPublicSearchEditText.setText("");
                break;
        }
    }

    private void doSearch(String key) {
        // An empty key only shows a toast and leaves history and fragments unchanged. Both callers
        // trim first, so blank input counts as empty.
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showShort("搜索关键字不能为空");
            return;
        }
        SearchHistoryUtil.getInstance().addHistory(key);
        // Posts under this tag on the shared RxManager so any listener for it can reload the
        // history.
        mRxManager.post("refresh_search_video_history", 1);
        KeyboardUtils.hideSoftInput(this);
        // Fragments that do not implement RefreshSearchInterface keep their old results.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof RefreshSearchInterface) {
                ((RefreshSearchInterface) fragment).search(key);
            }
        }
        // Records the search, with this class's simple name and the key, after every fragment has
        // been given the new key.
        PointUtil.pointsearch("安卓-搜索结果页",getClass().getSimpleName(), key, "input");

    }

}
