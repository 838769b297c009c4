/*
 * Shows search results for a keyword passed in the launching intent, as five tabbed fragments in a
 * ViewPager, and fills them from four independent requests: video items, resources, drama lists
 * and whole-web results. Each reply is sent as a local broadcast whose action names the result
 * type and whose "Key" extra holds the keyword that request was made with. A new search from the
 * edit box updates the keyword field and re-runs the same four fetches without recreating the
 * fragments. The RxManager must exist before the resource fetch starts. The loading dialog opened
 * in onCreate is closed by the web reply or by onDestroy.
 */
package com.velvenia.neets.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.jdd.presenter.JddSearchUtil;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.rx.RxManager;
import com.velvenia.neets.adapter.ViewPagerAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.ResourceItemListBean;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.GsonUtil;
import com.velvenia.neets.util.HistoricalSearchInfoUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.CustomView.CustomProgressDialog;
import com.velvenia.neets.views.CustomView.NavitationLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchResultActivity extends AppCompatActivity {
    private NavitationLayout navigationLayout;
    private ViewPager viewPager;
    private String keyword;

    private List<Fragment> fragments;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Five titles whose order must match the five fragments added in initViewPager; switchfragment
     * indexes into this same order.
     */
    private String[] tabTitles = new String[]{"综合", "剧集", "资源", "全网","剧单"};

    private TextView cancelBtn;
    public ImageView btnDelete;
    private EditText searchEditText;

    /**
     * Each broadcast carries "Key" plus a payload extra whose name differs per action: "ItemData",
     * "resourceData", "WebData" and "DramaData", with that exact casing.
     */
    public static final String ITEM_DATA_CHANGE = "ITEM_DATA_CHANGE";
    public static final String RESOURCE_DATA_CHANGE = "RESOURCE_DATA_CHANGE";
    public static final String WEB_DATA_CHANGE = "WEB_DATA_CHANGE";
    public static final String DRAMA_DATA = "DRAMA_DATA";

    /**
     * Hold the last successful payload per type; they are only written here, and the drama payload
     * is kept in a local variable instead.
     */
    private String itemData;
    private String resourceData;
    private String webData;

    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        StatusBarUtil2.myStatusBar(this);
        // Created before the fetches below because fetchResourceItems hands this manager to the
        // search call; the field itself is declared further down.
        if (rxManager == null) {
            rxManager = new RxManager();
        }
        // Shown before any request starts; only the web-data callback and onDestroy dismiss it.
        progressDialog = CustomProgressDialog.show(this, "", true, null);

        initViews();
        initViewPager();

        // The four requests run independently, so their replies and broadcasts may arrive in any
        // order.
        fetchVideoItems();
        fetchResourceItems();
        fetchDramaData();
        fetchWebData();
    }

    private void initViews() {
        navigationLayout = findViewById(R.id.search_result_navitation);
        viewPager = findViewById(R.id.search_result_viewPage);
        // A limit of 4 keeps the pages on either side of the current one alive, so with five pages
        // all stay created while swiping.
        viewPager.setOffscreenPageLimit(4);

        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras; a null bundle would throw here, and a missing
        // "KeyWord" leaves keyword null, which then goes into every request.
        keyword = bundle.getString("KeyWord");
        cancelBtn = findViewById(R.id.public_cancelBtn);
        // This button starts a new search from the edit box rather than closing the page; the back
        // arrow below does the closing.
        cancelBtn.setOnClickListener(cancelClickListener);
        btnDelete = findViewById(R.id.public_image_delete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the TextWatcher, which sets the button to GONE; the next
                // line then leaves it INVISIBLE, so it keeps its layout space.
                searchEditText.setText("");

                btnDelete.setVisibility(View.INVISIBLE);
            }
        });
        ImageView back = findViewById(R.id.backBtn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEditText = findViewById(R.id.public_searchEditText);
        // The text is set before the watcher is attached, so this first fill does not run
        // onTextChanged and the delete button keeps its layout-defined visibility.
        searchEditText.setText(keyword);
        searchEditText.addTextChangedListener(searchTextWatcher);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; returning false lets
                // other actions take their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
    }

    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            performSearch();
        }
    };
    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (!TextUtils.isEmpty(charSequence.toString())) {
                btnDelete.setVisibility(View.VISIBLE);
            } else {
                btnDelete.setVisibility(View.GONE);
            }
            // Fires only when the length is exactly 30, for example on typing the 30th character;
            // a paste that jumps from 10 to 40 characters shows nothing.
            if (charSequence.length() == 30) {
                Toast.makeText(SearchResultActivity.this, "亲最多输入30个字哦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     *
     * @param keyword 用户在搜索框内输入的内容
     * @param inputMode 作为 hotSort 上报的值
     */
    public void sendEvent(String keyword, int inputMode){
        // If a put throws, the exception is only printed and the partly filled object is still
        // sent.
        JSONObject jsonObject = null;
        try {
            // "FromPage" is read from shared preferences, so it reports whatever page last stored
            // that value.
            String src =SPUtils.readString(this, "FromPage");
            jsonObject = new JSONObject();
            jsonObject.put("src", src);
            jsonObject.put("keyword", keyword);
            // performSearch always passes 0 here.
            jsonObject.put("hotSort", inputMode);

        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("搜索结果页","SearchResultActivity","search","count","搜索", jsonObject);
    }

    //滑动ViewPager和点击直接显示Fragment
    private void initViewPager() {
        // Each fragment gets only the keyword from the intent; later searches do not rebuild this
        // list, and new results reach the pages only through the broadcasts.
        fragments = new ArrayList<>();
        fragments.add(ComprehensiveVideoFragment.newInstance(keyword, ""));
        fragments.add(VideoItemFragment.newInstance(keyword, ""));
        fragments.add(ResourceItemFragment.newInstance(keyword, ""));
        fragments.add(WholeWebSiteVideoFragment.newInstance(keyword, ""));
        fragments.add(SeachDramaFragment.newInstance(keyword,""));
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        navigationLayout.setViewPager(this, tabTitles, viewPager
                , R.color.common_title_text_color
                , R.color.colorPrimary
                , 14, 14, 0, 26
                , true);
        navigationLayout.setBgLine(this, 2, R.color.umeng_white);
        navigationLayout.setNavLine(this, 2, R.color.colorPrimary, 0);
    }

    /**
     * index follows tabTitles order, 0 to 4.
     */
    public void switchfragment(int index) {
        navigationLayout.setCurrentViewpager(index);
    }

    private RxManager rxManager;


    /**
     * Re-runs all four fetches for the edit-box text; the loading dialog is not shown again for
     * these searches.
     */
    private void performSearch() {
        // Only zero length is rejected, so a query of spaces still passes and is saved to history.
        if (searchEditText.getText().toString().length() != 0) {
            HistoricalSearchInfoUtil.saveInfo(this, searchEditText.getText().toString());
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            // Must come before the fetches, since each reads the keyword field when it starts.
            keyword = searchEditText.getText().toString();
            fetchVideoItems();
            fetchResourceItems();
            fetchDramaData();
            fetchWebData();
            sendEvent(searchEditText.getText().toString(), 0);
        } else {
            Toast.makeText(SearchResultActivity.this, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
        }

    }

    private void fetchVideoItems() {
        HttpTask httpTask = new HttpTask(this);
        // Captured at request time so the broadcast reports this request's keyword even if a later
        // search has already changed the field.
        final String searchKey = keyword;
        httpTask.addParam("type", 1);
        httpTask.addParam("key", keyword);
        httpTask.addParam("page-no", 1);
        httpTask.addParam("platform", 1);
        httpTask.addParam("series-size", 8);
        httpTask.addParam("page-size", 8);
        // First page, with 8 entries per page and 8 per series.
        httpTask.execute("https://video-app.example/api/video/asearch", "GET", new HttpTaskCallBack() {


            /**
             * 请求完成后的回调
             *
             * @param result 请求的结果
             */
            @Override
            public void callBack(HttpResult result) {
                // A code of -1 from HttpTask is treated as a failed request; any other code goes
                // on to parse the body.
                if (result.code != -1) {
                    // The data field is parsed as a String, so the payload is forwarded as raw
                    // JSON text for the receiver to parse.
                    BaseResult baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    // When the body can't be parsed, "" is sent, as the web and drama handlers
                    // do in this case.
                    if (baseResult == null) {
                        Intent intent = new Intent();
                        intent.setAction(ITEM_DATA_CHANGE);
                        intent.putExtra("Key", searchKey);
                        intent.putExtra("ItemData", "");
                        LocalBroadcastManager.getInstance(SearchResultActivity.this).sendBroadcast(intent);
                        return;
                    }
                    // Only business code "0" broadcasts data; any other code shows the server
                    // message and sends nothing, so receivers keep what they had.
                    if (StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")) {
                        itemData = (String) baseResult.getData();
                        Intent intent = new Intent();
                        intent.setAction(ITEM_DATA_CHANGE);
                        intent.putExtra("Key", searchKey);
                        intent.putExtra("ItemData", itemData);
                        LocalBroadcastManager.getInstance(SearchResultActivity.this).sendBroadcast(intent);
                    } else {
                        Toast.makeText(SearchResultActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(SearchResultActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void fetchResourceItems() {
        final String searchKey = keyword;
        // First page with 8 entries; passing rxManager ties the subscription to this activity so
        // onDestroy can clear it.
        JddSearchUtil.getInstance().searchResource(rxManager, keyword, 1, 8,
                new RxSubscriber(this) {
                    @Override
                    protected void _onNext(Object t) {
                        // The result is cast without a check, so the search call must deliver a
                        // ResourceItemListBean.
                        renderResources((ResourceItemListBean) t);

                    }

                    protected void renderResources(ResourceItemListBean resourceList) {
                        // A null list sends no broadcast at all, unlike the HTTP fetches, which
                        // send an empty payload when parsing fails.
                        if (resourceList != null) {
                            // Serialised back to JSON with Gson so that, like the other payloads,
                            // the resource data travels as a string.
                            resourceData = GsonUtil.getInstance().toJson(resourceList);
                            Intent intent = new Intent();
                            intent.setAction(RESOURCE_DATA_CHANGE);
                            intent.putExtra("Key", searchKey);
                            intent.putExtra("resourceData", resourceData);
                            LocalBroadcastManager.getInstance(SearchResultActivity.this).sendBroadcast(intent);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Errors are only shown as a toast; no broadcast is sent for them.
                        ToastUitl.showShort(message);
                    }
                });
    }

    /**
     * Requests the first page of 10 entries, with 6 series and 6 themes, for the whole-web tab.
     */
    private void fetchWebData() {
        HttpTask httpTask = new HttpTask(this);
        final String searchKey = keyword;
        httpTask.addParam("pageNo", 1);
        httpTask.addParam("pageSize", 10);
        httpTask.addParam("seriesSize", 6);
        httpTask.addParam("key", keyword);
        httpTask.addParam("themeSize", 6);
        httpTask.execute("https://video-app.example/api/full-text/grab-datas", "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    // This early return skips the dismiss below, so an unparseable body leaves the
                    // loading dialog showing until onDestroy.
                    if (baseResult == null) {
                        Intent intent = new Intent();
                        intent.setAction(WEB_DATA_CHANGE);
                        intent.putExtra("Key", searchKey);
                        intent.putExtra("WebData", "");
                        LocalBroadcastManager.getInstance(SearchResultActivity.this).sendBroadcast(intent);
                        return;
                    }
                    if (StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")) {
                        webData = (String) baseResult.getData();
                        Intent intent = new Intent();
                        intent.setAction(WEB_DATA_CHANGE);
                        intent.putExtra("Key", searchKey);
                        intent.putExtra("WebData", webData);
                        LocalBroadcastManager.getInstance(SearchResultActivity.this).sendBroadcast(intent);

                    } else {
                        Toast.makeText(SearchResultActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    // The loading dialog from onCreate is dismissed here, whatever the business
                    // code, and also when the web request comes back with code -1.
                    progressDialog.dismiss();
                } else {
                    Toast.makeText(SearchResultActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * Requests the first page of 10 drama lists with sort 0; unlike the other results, the payload
     * is not stored in a field.
     */
    private void fetchDramaData() {
        HttpTask httpTask = new HttpTask(this);
        final String searchKey = keyword;
        httpTask.addParam("pageNo", 1);
        httpTask.addParam("pageSize", 10);
        httpTask.addParam("key", keyword);
        httpTask.addParam("sort", 0);
        httpTask.execute("https://video-app.example/api/col-videos-recommend/query", "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult == null) {
                        Intent intent = new Intent();
                        intent.setAction(DRAMA_DATA);
                        intent.putExtra("Key", searchKey);
                        intent.putExtra("DramaData", "");
                        LocalBroadcastManager.getInstance(SearchResultActivity.this).sendBroadcast(intent);
                        return;
                    }
                    if (StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")) {
                        String dramaData = (String) baseResult.getData();
                        Intent intent = new Intent();
                        intent.setAction(DRAMA_DATA);
                        intent.putExtra("Key", searchKey);
                        intent.putExtra("DramaData", dramaData);
                        LocalBroadcastManager.getInstance(SearchResultActivity.this).sendBroadcast(intent);
                    } else {
                        Toast.makeText(SearchResultActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(SearchResultActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Clears the Rx subscriptions so the resource search stops calling back after the page is
        // gone; nothing here stops the HttpTask callbacks.
        if (rxManager != null) {
            rxManager.clear();
        }
        // Closes the dialog if no web reply has dismissed it before the activity ends.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();

    }
}
