/*
 * Shows one video list as a header (cover, blurred background, title, creator, description, record
 * and favourite counts) above a paged list of rows. The ID extra picks the list and the FLG extra
 * picks the server family: "0" uses the col-videos endpoints and shows the owner's edit, add and
 * more controls, any other value uses col-videos-recommend and shows the collect button. Every
 * request goes through HttpTask with a callback that parses a BaseResult whose data is itself a
 * JSON string, parsed a second time into the detail or page type. The items list, the paging
 * fields and the loaded dramaSheet are shared by the scroll listener, the load callbacks, the row
 * actions chosen in the selector popup and the share and edit paths. The detail and first-page
 * requests start together from initViews and may finish in either order.
 */
package com.velvenia.neets.activity.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.jdd.ui.MainFrameActivity;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.Interface.CallBackUtils;
import com.velvenia.neets.Interface.ReferListener;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.detail.model.ItemDataBase;
import com.velvenia.neets.activity.detail.model.ItemDramaBean;
import com.velvenia.neets.adapter.DramaSheetAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.DramaSheetItemBean;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.event.CollectionDramaEvent;
import com.velvenia.neets.model.event.MarkWatchedEvent;
import com.velvenia.neets.model.event.SubscribeEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.model.result.VideoSriesResult;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.ListViewUtls;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.CustomView.CustomProgressDialog;
import com.velvenia.neets.views.PopWindow.PopviewMore;
import com.velvenia.neets.views.PopWindow.SharePopWindow;
import com.velvenia.neets.views.PopviewSelector;
import com.velvenia.newjdd.wxapi.WXEntryActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.tauth.Tencent;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DramaSheetActivity extends AppCompatActivity implements ReferListener, DramaSheetAdapter.ImageMoreClickListener, PopviewMore.PopviewMoreShareClicklistener, PopviewSelector.popItemClickListener, WXEntryActivity.ShareListener{
    /**
     * Backing list of the inner adapter. Pages are appended to it, row actions change or remove
     * entries by the position the adapter reported, and item clicks read from it directly.
     */
    private ArrayList<DramaSheetItemBean> items = new ArrayList<>();
    private DramaSheetAdapter adapter;
    private LRecyclerView dramaSheetList;
    private LRecyclerViewAdapter wrapperAdapter;
    private LinearLayout backBtn;
    private ImageView headerBackground;
    private RoundedImageView sheetCover;
    private TextView nameText;
    private TextView collectionCountText;
    private TextView createNameText;
    private TextView describeText;
    private TextView numText;
    private TextView collectionText;
    private LinearLayout collectLayout;
    private LinearLayout shareLayout;
    private ImageView collectionIcon;
    private ImageView shareIcon;
    private ImageView moreIcon;
    private TextView addVideoText;
    /**
     * Time of the last accepted collect tap, in milliseconds. It starts at 0, so the first tap
     * always passes the 1000 ms throttle.
     */
    private long lastClickTime = 0;
    /**
     * FLG extra, passed to the adapter and compared with "0" in initViews and on every scroll, so
     * callers must supply it.
     */
    private String flag;
    /**
     * ID extra, appended to every col-videos URL and sent as colId when a row is removed.
     */
    private String dramaId;
    /**
     * Detail parsed from the last successful detail response. It stays null until then, which is
     * why the header share tap checks it first.
     */
    private HotListBean dramaSheet;
    private PopviewSelector selectorPopup;
    private PopviewMore morePopup;
    private SharePopWindow sharePopup;
    private CustomProgressDialog progressDialog;
    /**
     * One-based page number. It is incremented before each next-page request, so it also counts
     * how many pages were requested.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Taken from each page response; it decides whether reaching the bottom fetches more or shows
     * "no more".
     */
    private boolean hasNextPage = false;
    /**
     * Set only by loadDetail and passed as the Title extra to the edit screen.
     */
    private String sheetTitle;
    /**
     * Set when a next-page request starts and cleared first thing in both series callbacks. It
     * stops repeated scroll events from sending duplicate page requests.
     */
    private boolean loadingPage = false;
    /**
     * Rows deleted since the detail was last parsed. It is subtracted from the server's
     * seriesCount for the record label and is reset only by loadRecommendDetail.
     */
    private int removedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown before the layout is set. Only the two series callbacks dismiss it,
        // and they do so on every path, so it stays up until the first page answers, whatever the
        // detail request does.
        progressDialog = CustomProgressDialog.show(this, "", true, null);
        setContentView(R.layout.activity_drama_sheet);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the extras, wires the header and the list, registers the listeners, then starts the
     * detail and first-page requests for the chosen endpoint family.
     */
    private void initViews() {
        if (getIntent().hasExtra("ID")) {
            dramaId = getIntent().getStringExtra("ID");
        }
        if (getIntent().hasExtra("FLG")) {
            flag = getIntent().getStringExtra("FLG");
        }
        // These static setters route callbacks from the list adapter, the selector and more
        // popups, the WeChat share entry and CallBackUtils back to this activity. That is how
        // ClickListener, ItemClickListener, PopMoreShareClicklistener, ShareListener and Referdata
        // get called.
        CallBackUtils.setReferListener(this);
        DramaSheetAdapter.setImageMoreClickListener(this);
        PopviewSelector.setClickListener(this);
        PopviewMore.setClickListener(this);
        WXEntryActivity.setShareListener(this);
        dramaSheetList = findViewById(R.id.drama_sheet_list);
        //添加header
        View head = LayoutInflater.from(this).inflate(R.layout.drama_sheet_header, null, false);
        backBtn = head.findViewById(R.id.ic_back_btn);
        headerBackground = head.findViewById(R.id.header_background_iamge);
        headerBackground.setOnClickListener(clickListener);
        sheetCover = head.findViewById(R.id.drama_sheet_roundimage);
        nameText = head.findViewById(R.id.drama_sheet_name);
        collectionCountText = head.findViewById(R.id.drama_sheet_collection);
        createNameText = head.findViewById(R.id.drama_sheet_create_name);
        describeText = head.findViewById(R.id.tv_sheets_describe);
        collectionIcon = head.findViewById(R.id.image_collection);
        collectionText = head.findViewById(R.id.collection_text);
        shareIcon = head.findViewById(R.id.image_share_drama);
        numText = head.findViewById(R.id.drama_sheet_num);
        collectLayout = head.findViewById(R.id.linear_collect);
        collectLayout.setOnClickListener(clickListener);
        shareLayout = head.findViewById(R.id.linearLayout_share);
        shareLayout.setOnClickListener(clickListener);
        backBtn.setOnClickListener(clickListener);
        describeText.setOnClickListener(clickListener);
        moreIcon = head.findViewById(R.id.image_right_more);
        moreIcon.setOnClickListener(clickListener);
        addVideoText = head.findViewById(R.id.text_add_video);
        addVideoText.setOnClickListener(clickListener);
        ImageView addIcon = head.findViewById(R.id.image_add);

        // Overriding the default layout params makes rows take the full list width with their
        // content's height.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        dramaSheetList.setLayoutManager(manager);

        // flag must already be read from the intent here, because the adapter receives it at
        // construction.
        adapter = new DramaSheetAdapter(this, items, flag);
        // The LRecyclerView wrapper supplies the header slot. Its own pull-refresh and load-more
        // are turned off because paging is driven by the scroll listener below.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        wrapperAdapter.addHeaderView(head);
        dramaSheetList.setAdapter(wrapperAdapter);
        dramaSheetList.setPullRefreshEnabled(false);
        dramaSheetList.setLoadMoreEnabled(false);

        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position reported by the wrapper's listener is used as an index into items
                // as is.
                DramaSheetItemBean item = items.get(position);
                IntentJump.goVideoDetailActivity(DramaSheetActivity.this, item.getId(), item.getTitle());
            }
        });
        dramaSheetList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll event while the list sits at the bottom and no page is in
                // flight. Both branches behave the same apart from which loader they call.
                if (ListViewUtls.isSlideToBottom(dramaSheetList) && !loadingPage) {
                    if (flag.equals("0")){
                        if (hasNextPage){
                            // The flag is set before pageNo changes and the request starts, so
                            // later scroll events in the same fling do nothing until the callback
                            // clears it.
                            loadingPage = true;
                            pageNo++;
                            loadSeries();
                        }else {
                            // The "no more" toast appears only after at least one extra page was
                            // requested. For example, if a first page reports no next page, pageNo
                            // stays 1 and there is no toast; if page 2 then reports none, pageNo
                            // is 2 and each bottom scroll shows the toast.
                            if (pageNo > 1){
                                Toast.makeText(DramaSheetActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else {
                        if (hasNextPage){
                            loadingPage = true;
                            pageNo++;
                            loadRecommendSeries();
                        }else {
                            if (pageNo > 1){
                                Toast.makeText(DramaSheetActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
        // On the owner's list ("0") the collect controls are hidden; otherwise the more, add-video
        // text and add icon are hidden. Each branch then fires its detail and first-page requests
        // back to back.
        if (flag.equals("0")) {
            collectionText.setVisibility(View.GONE);
            collectionIcon.setVisibility(View.GONE);
            loadDetail();
            loadSeries();
        } else {
            moreIcon.setVisibility(View.GONE);
            addVideoText.setVisibility(View.GONE);
            addIcon.setVisibility(View.GONE);
            loadRecommendDetail();
            loadRecommendSeries();
        }
    }

    /**
     * Loads the header from the recommend detail endpoint. On success it also stores the title in
     * the activity result and resets the deleted-row count. onActivityResult calls it again after
     * an edit.
     */
    private void loadRecommendDetail() {
        StringBuffer url = new StringBuffer("https://videoshare.example/api/col-videos-recommend");
        url.append("/detail/");
        url.append(dramaId);
        HttpTask task = new HttpTask(this);
        task.execute(url.toString(), "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                // A code of -1 is HttpTask's failure marker; the raw result is not parsed in that
                // case.
                if (httpResult.code == -1) {
                    Toast.makeText(DramaSheetActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                } else {
                    BaseResult basicrequestResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
                    // An unparseable body is dropped without a message and leaves the header as it
                    // was.
                    if (basicrequestResult == null) {
                        return;
                    }
                    if (StringUtil.isNotEmpty(basicrequestResult.getCode()) && basicrequestResult.getCode().equals("0")) {
                        String listObject = (String) basicrequestResult.getData();
                        if (!TextUtils.isEmpty(listObject)) {
                            // The detail arrives as a JSON string inside data and is parsed a
                            // second time into HotListBean.
                            dramaSheet = JSON.parseObject(listObject,
                                    new TypeReference<HotListBean>() {
                                    });
                            // A fresh detail carries the server's current seriesCount, so earlier
                            // local deletions must no longer be subtracted.
                            removedCount = 0;
                            if (StringUtil.isNotEmpty(dramaSheet.getImageUrl())) {
                                // A query string of the current time in milliseconds makes each
                                // load use a new URL. Together with the no-cache loaders, this
                                // makes a cover changed on the edit screen show up.
                                String mDrama = dramaSheet.getImageUrl() + "?" + String.valueOf(System.currentTimeMillis());
                                GlideCacheUtil.getInstance().loadBlurTransFormationNoCache(DramaSheetActivity.this, mDrama, headerBackground);
                                GlideCacheUtil.getInstance().loadIamgeNoCache(DramaSheetActivity.this, mDrama, sheetCover);
                            } else {
                                GlideCacheUtil.getInstance().loadBlurTransDefaulr(DramaSheetActivity.this, headerBackground);
                            }
                            nameText.setText(dramaSheet.getTitle());
                            //点击修改后返回拿到数据
                            Intent getIntent = getIntent();
                            getIntent.putExtra("name",dramaSheet.getTitle());
                            setResult(resultUpdated,getIntent);

                            collectionCountText.setText("已有" + dramaSheet.getFavoriteCount() + "收藏");
                            createNameText.setText("@" + dramaSheet.getCreateName());
                            describeText.setText(dramaSheet.getRemark());
                            numText.setText(String.valueOf(dramaSheet.getSeriesCount()) + "条记录");
                            // A state of 1 is shown as already collected. The collect tap handler
                            // later reads the label text set here to decide between add and
                            // remove.
                            if (dramaSheet.getState() == 1) {
                                collectionIcon.setBackgroundResource(R.mipmap.icon_video_collectioned_active);
                                collectionText.setText("已收藏");
                                collectionText.setTextColor(getResources().getColor(R.color.umeng_black));
                            } else {
                                collectionIcon.setBackgroundResource(R.mipmap.icon_video_collect);
                                collectionText.setText("收藏");
                                collectionText.setTextColor(getResources().getColor(R.color.umeng_black));
                            }
                        }
                    } else {
                        Toast.makeText(DramaSheetActivity.this, basicrequestResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Fetches one page of the recommend list using the current pageNo and pageSize of 10, appends
     * it to items and refreshes the wrapper.
     */
    private void loadRecommendSeries() {
        StringBuffer url = new StringBuffer("https://videoshare.example/api/col-videos-recommend");
        url.append("/series/");
        url.append(dramaId);
        HttpTask task = new HttpTask(this);
        task.addParam("pageNo", pageNo);
        task.addParam("pageSize", pageSize);
        task.execute(url.toString(), "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                // Cleared before anything else so a failed or empty response still lets the next
                // bottom scroll retry.
                loadingPage = false;
                if (httpResult.code == -1) {
                    Toast.makeText(DramaSheetActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                } else {
                    BaseResult basicrequestResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
                    // The dialog is dismissed on this early return too, because the later dismiss
                    // call would be skipped.
                    if (basicrequestResult == null) {
                        progressDialog.dismiss();
                        return;
                    }
                    if (StringUtil.isNotEmpty(basicrequestResult.getCode()) && basicrequestResult.getCode().equals("0")) {
                        String listObject = (String) basicrequestResult.getData();
                        if (!TextUtils.isEmpty(listObject)) {
                            VideoSriesResult<DramaSheetItemBean> data = JSON.parseObject(listObject,
                                    new TypeReference<VideoSriesResult<DramaSheetItemBean>>() {
                                    });
                            // hasNextPage is replaced by each response, so only the latest page
                            // decides whether scrolling can fetch more.
                            hasNextPage = data.isHasNextPage();
                            List<DramaSheetItemBean> dramas = data.getList();
                            // Unlike loadSeries, this refreshes the wrapper only when the page
                            // actually added rows.
                            if (null != dramas && dramas.size() != 0) {
                                items.addAll(dramas);
                                wrapperAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(DramaSheetActivity.this, basicrequestResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                // Reached after a -1 failure, a non-zero code or success, so the startup dialog
                // never outlives the first page response.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Loads the owner list's header. Unlike the recommend variant it keeps the plain image URL,
     * records sheetTitle for the edit screen, sets no activity result and leaves the collect
     * controls alone, since they are hidden for this flag.
     */
    private void loadDetail() {
        StringBuffer url = new StringBuffer("https://videoshare.example/api/col-videos");
        url.append("/detail/");
        url.append(dramaId);
        HttpTask task = new HttpTask(this);
        task.execute(url.toString(), "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                if (httpResult.code == -1) {
                    Toast.makeText(DramaSheetActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                } else {
                    BaseResult basicrequestResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (basicrequestResult == null) {
                        return;
                    }
                    if (StringUtil.isNotEmpty(basicrequestResult.getCode()) && basicrequestResult.getCode().equals("0")) {
                        String listObject = (String) basicrequestResult.getData();
                        if (!TextUtils.isEmpty(listObject)) {
                            dramaSheet = JSON.parseObject(listObject,
                                    new TypeReference<HotListBean>() {
                                    });
                            if (StringUtil.isNotEmpty(dramaSheet.getImageUrl())) {
                                GlideCacheUtil.getInstance().loadBlurTransFormationNoCache(DramaSheetActivity.this, dramaSheet.getImageUrl(), headerBackground);
                                GlideCacheUtil.getInstance().loadIamgeNoCache(DramaSheetActivity.this, dramaSheet.getImageUrl(), sheetCover);
                            } else {
                                GlideCacheUtil.getInstance().loadBlurTransDefaulr(DramaSheetActivity.this, headerBackground);
                            }
                            nameText.setText(dramaSheet.getTitle());
                            sheetTitle = dramaSheet.getTitle();
                            collectionCountText.setText("已有" + dramaSheet.getFavoriteCount() + "收藏");
                            createNameText.setText("@" + dramaSheet.getCreateName());
                            describeText.setText(dramaSheet.getRemark());
                            numText.setText(String.valueOf(dramaSheet.getSeriesCount()) + "条记录");
                        }
                    } else {
                        Toast.makeText(DramaSheetActivity.this, basicrequestResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Fetches one page of the owner list with the current pageNo and pageSize and appends it to
     * items. On success it refreshes the wrapper even when the page was empty.
     */
    private void loadSeries() {
        StringBuffer url = new StringBuffer("https://videoshare.example/api/col-videos");
        url.append("/series/");
        url.append(dramaId);
        HttpTask task = new HttpTask(this);
        task.addParam("pageNo", pageNo);
        task.addParam("pageSize", pageSize);
        task.execute(url.toString(), "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                loadingPage = false;
                if (httpResult.code == -1) {
                    Toast.makeText(DramaSheetActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                } else {
                    BaseResult basicrequestResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (basicrequestResult == null) {
                        progressDialog.dismiss();
                        return;
                    }
                    if (StringUtil.isNotEmpty(basicrequestResult.getCode()) && basicrequestResult.getCode().equals("0")) {
                        String listObject = (String) basicrequestResult.getData();
                        if (!TextUtils.isEmpty(listObject)) {
                            VideoSriesResult<DramaSheetItemBean> data = JSON.parseObject(listObject,
                                    new TypeReference<VideoSriesResult<DramaSheetItemBean>>() {
                                    });
                            // The server's flag for more pages; the scroll listener reads it on
                            // the next bottom scroll.
                            hasNextPage = data.isHasNextPage();
                            List<DramaSheetItemBean> dramas = data.getList();
                            if (null != dramas && dramas.size() != 0) {
                                items.addAll(dramas);
                            }
                            wrapperAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(DramaSheetActivity.this, basicrequestResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Sends a statistics event for a list favourite, with a JSON object whose src field names the
     * list page. A failure while building that object is only printed.
     */
    public void CollectEvent() {
        JSONObject legacyObj=null;
        try{
            legacyObj=new JSONObject();
            legacyObj.put("src","清单页");
        }catch (Exception e){
            e.printStackTrace();
        }
        SendMessageService.sendEvent("清单页","DramaSheetActivity","rlFavorite","count","推荐清单收藏",legacyObj);
    }

    /**
     * 收藏当前清单
     */
    private void addFavorite() {
        StringBuffer url = new StringBuffer("https://videoshare.example/api/col-videos");
        url.append("/add-favorite/");
        url.append(dramaId);
        // The POST carries no parameters; the list is identified by the id in the path.
        HttpTask addTask = new HttpTask(this);
        addTask.execute(url.toString(), "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                if (httpResult.code == -1) {
                    Toast.makeText(DramaSheetActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                } else {
                    BaseResult basicrequestResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (basicrequestResult == null) {
                        return;
                    }
                    // Only a success code switches the button to collected, and the server
                    // message is shown as given.
                    if (StringUtil.isNotEmpty(basicrequestResult.getCode()) && basicrequestResult.getCode().equals("0")) {
                        // Result code 101 is set with no data, which replaces any earlier result,
                        // including the title from loadRecommendDetail.
                        setResult(resultCollected);
                        // The event tells other screens the set of collected lists has changed.
                        EventBus.getDefault().post(new CollectionDramaEvent(true));
                        collectionIcon.setBackgroundResource(R.mipmap.icon_video_collectioned_active);
                        collectionText.setText("已收藏");
                        collectionText.setTextColor(getResources().getColor(R.color.umeng_black));
                    }
                    Toast.makeText(DramaSheetActivity.this, basicrequestResult.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    public void canclerCollection() {
        // Removes the current list from the favourites. Any response that parses is treated as
        // success: the result code becomes 300, the same CollectionDramaEvent(true) as addFavorite
        // is posted, and the label returns to "收藏" so the next tap adds again.
        StringBuffer url = new StringBuffer("https://videoshare.example/api/col-videos");
        url.append("/remove-favorite/");
        url.append(dramaId);
        HttpTask updateTask = new HttpTask(this);
        updateTask.execute(url.toString(), "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                if (httpResult.code == -1) {
                    Toast.makeText(DramaSheetActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                } else {
                    BaseResult basicrequestResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (basicrequestResult == null) {
                        return;
                    }
                    setResult(resultUncollected);
                    EventBus.getDefault().post(new CollectionDramaEvent(true));
                    collectionIcon.setBackgroundResource(R.mipmap.icon_video_collect);
                    collectionText.setText("收藏");
                    collectionText.setTextColor(getResources().getColor(R.color.umeng_black));
                    Toast.makeText(DramaSheetActivity.this, basicrequestResult.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * One handler for all header views, dispatched by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ic_back_btn:
                    finish();
                    break;
                case R.id.linear_collect:
                    // Throttles collect taps to one per second. For example, a tap 800 ms after an
                    // accepted one only shows a toast, while a tap 1001 ms after it goes through
                    // and becomes the new reference time.
                    if (System.currentTimeMillis() - lastClickTime > 1000) {
                        lastClickTime = System.currentTimeMillis();
                        // A missing stored user or a logged-out user is sent to the login screen
                        // instead of calling the server.
                        UserBean userBean = SPUtils.getUserBean(DramaSheetActivity.this);
                        if (userBean != null) {
                            if (userBean.isLogin()) {
                                // The visible label is the collected state: "收藏" means not
                                // collected, so the tap adds and logs the statistics event; any
                                // other text removes.
                                if (collectionText.getText().toString().equals("收藏")) {
                                    addFavorite();
                                    CollectEvent();
                                } else {
                                    canclerCollection();
                                }
                            } else {
                                IntentJump.goLoginActivity(DramaSheetActivity.this);
                            }
                        } else {
                            IntentJump.goLoginActivity(DramaSheetActivity.this);
                        }
                    } else {
                        Toast.makeText(DramaSheetActivity.this, "点击不能太频繁哦", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.linearLayout_share:
                    // Sharing needs the loaded detail for the id, title, remark and image, so taps
                    // before the detail arrives are ignored.
                    if (dramaSheet == null) {
                        break;
                    }
                    // The header share link uses the colvideolist page with the detail id and
                    // flag=2. The more-menu share uses a different link.
                    String shareUrl = "http://videoshare.example/colvideolist/?colId=" + dramaSheet.getId() + "&flag=2";
                    sharePopup = new SharePopWindow(DramaSheetActivity.this, shareUrl,
                            dramaSheet.getTitle(), dramaSheet.getRemark(), dramaSheet.getImageUrl(), null, "1");
                    sharePopup.showAtLocation((View) DramaSheetActivity.this.findViewById(R.id.layout_drama_main),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    // Only a share the popup reports as successful is recorded as a share_list
                    // marketing event for this list id.
                    sharePopup.setShareSuccessListeenr(new SharePopWindow.shareSuccessListener() {
                        @Override
                        public void shareSuccess() {
                            SendMessageService.marketEvent("share_list", dramaId);
                        }
                    });
                    break;
                case R.id.text_add_video:
                    IntentJump.goCategoryActivity(DramaSheetActivity.this);
                    break;
                case R.id.tv_sheets_describe:
                    // The description opens the detail screen only when it has text. The
                    // background image below opens it without that check.
                    if (StringUtil.isNotEmpty(describeText.getText().toString())) {
                        Intent toDetail = new Intent();
                        toDetail.setClass(DramaSheetActivity.this, DramaSheetDetailActivity.class);
                        toDetail.putExtra("Drama", dramaSheet);
                        startActivity(toDetail);
                    }
                    break;
                case R.id.image_right_more:
                    // The more menu reports back through the static PopviewMore listener, which
                    // arrives at PopMoreShareClicklistener or popEditDramaClicklistener.
                    morePopup = new PopviewMore(DramaSheetActivity.this);
                    morePopup.showAtLocation((View) findViewById(R.id.layout_drama_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case R.id.header_background_iamge:
                    Intent toDetail = new Intent();
                    toDetail.setClass(DramaSheetActivity.this, DramaSheetDetailActivity.class);
                    toDetail.putExtra("Drama", dramaSheet);
                    startActivity(toDetail);
                    break;
            }
        }
    };
    //回调返回拿到的数据
    private int resultUpdated = 100;
    private int resultCollected = 101;
    private int resultUncollected = 300;

    @Override
    public void Referdata() {
        //跳转到主页面
        Intent toMain = new Intent();
        toMain.putExtra("FLG", "add_video");
        toMain.setClass(DramaSheetActivity.this, MainFrameActivity.class);
        startActivity(toMain);
    }

    @Override
    public void ClickListener(String title, String dataId, int pos) {
        selectorPopup = new PopviewSelector(DramaSheetActivity.this, title, dataId, pos);
        selectorPopup.showAtLocation((View) findViewById(R.id.layout_drama_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void ItemClickListener(String state, String videoId, int position) {
        if (state.equals("未看完")) {
            markWatched(videoId, position);
            selectorPopup.dismiss();
        } else if (state.equals("已看完")) {
            cancelWatched(videoId, position);
            selectorPopup.dismiss();
        } else if (state.equals("追剧")) {
            subscribe(videoId, position);
            selectorPopup.dismiss();
        } else if (state.equals("已追")) {
            unsubscribe(videoId, position);
            selectorPopup.dismiss();
        } else if (state.equals("删除")) {
            removeItem(videoId, position);
            selectorPopup.dismiss();
        }
    }

    //标记看完
    private void markWatched(final String videoId, final int position) {
        // Marks one video as watched with reachAllSeries set to 0. Any parsed response posts the
        // event, shows the server message and sets the row's opState to "1", without checking the
        // result code.
        StringBuffer url = new StringBuffer("https://videoshare.example/api/subscriber");
        url.append("/reach/");
        url.append(videoId);
        HttpTask task = new HttpTask(this);
        task.addParam("reachAllSeries", 0);
        task.execute(url.toString(), "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                if (httpResult.code == -1) {
                    Toast.makeText(DramaSheetActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                } else {
                    BaseResult basicrequestResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (basicrequestResult == null) {
                        return;
                    }
                    // The event lets other screens refresh their watched state.
                    EventBus.getDefault().post(new MarkWatchedEvent(true));
                    Toast.makeText(DramaSheetActivity.this, basicrequestResult.getMessage(), Toast.LENGTH_SHORT).show();
                    DramaSheetItemBean item = items.get(position);
                    item.setOpState("1");
                    // The same object is written back, and only that row is rebound through the
                    // inner adapter.
                    items.set(position, item);
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    //标记未看完
    private void cancelWatched(final String videoId, final int position) {
        // Clears the watched mark. A single space is the opState used for "no mark", as in
        // unsubscribe.
        StringBuffer url = new StringBuffer("https://videoshare.example/api/video");
        url.append("/reach/cancle/");
        url.append(videoId);
        HttpTask task = new HttpTask(this);
        task.execute(url.toString(), "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                if (httpResult.code == -1) {
                    Toast.makeText(DramaSheetActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                } else {
                    BaseResult basicrequestResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (basicrequestResult == null) {
                        return;
                    }
                    EventBus.getDefault().post(new MarkWatchedEvent(true));
                    Toast.makeText(DramaSheetActivity.this, basicrequestResult.getMessage(), Toast.LENGTH_SHORT).show();
                    DramaSheetItemBean item = items.get(position);
                    item.setOpState(" ");
                    items.set(position, item);
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    //订阅
    private void subscribe(final String videoId, final int position) {
        // Subscribes to one video. Success is judged by the exact server message "订阅成功", not by
        // the result code, so any other message leaves the row unchanged and shows nothing.
        StringBuffer url = new StringBuffer("https://videoshare.example/api/");
        url.append("subscriber/");
        url.append(videoId);
        HttpTask task = new HttpTask(this);
        task.execute(url.toString(), "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                if (httpResult.code == -1) {
                    Toast.makeText(DramaSheetActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                } else {
                    BaseResult basicrequestResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (basicrequestResult == null) {
                        return;
                    }
                    if (basicrequestResult.getMessage().equals("订阅成功")) {
                        // The event carries the video id and the new state "0" so other screens
                        // can update that video.
                        EventBus.getDefault().post(new SubscribeEvent(videoId, "0"));
                        Toast.makeText(DramaSheetActivity.this, basicrequestResult.getMessage(), Toast.LENGTH_SHORT).show();
                        DramaSheetItemBean item = items.get(position);
                        item.setOpState("0");
                        items.set(position, item);
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        });
    }

    //取消订阅
    private void unsubscribe(final String videoId, final int position) {
        // Cancels a subscription. Only the exact message "取消订阅成功" updates the row to a blank state
        // and posts an event with state " ".
        StringBuffer url = new StringBuffer("https://videoshare.example/api/");
        url.append("subscriber/cancle/");
        url.append(videoId);
        HttpTask task = new HttpTask(this);
        task.execute(url.toString(), "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                if (httpResult.code == -1) {
                    Toast.makeText(DramaSheetActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                } else {
                    BaseResult basicrequestResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (basicrequestResult == null) {
                        return;
                    }
                    if (basicrequestResult.getMessage().equals("取消订阅成功")) {
                        EventBus.getDefault().post(new SubscribeEvent(videoId, " "));
                        Toast.makeText(DramaSheetActivity.this, basicrequestResult.getMessage(), Toast.LENGTH_SHORT).show();

                        DramaSheetItemBean item = items.get(position);
                        item.setOpState(" ");
                        items.set(position, item);
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        });
    }

    //删除条目
    private void removeItem(final String videoId, final int position) {
        // Removes one video from this list by sending a JSON body with colId and videoId. On the
        // exact success message it drops the row, recomputes the record label and clears the local
        // Realm copy.
        StringBuffer url = new StringBuffer("https://videoshare.example/api/col-videos");
        url.append("/remove-item");
        HttpTask task = new HttpTask(this);
        com.alibaba.fastjson.JSONObject body = new com.alibaba.fastjson.JSONObject();
        body.put("colId", dramaId);
        body.put("videoId", videoId);
        task.setBodyStr(body.toString());
        task.execute(url.toString(), "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                if (httpResult.code == -1) {
                    Toast.makeText(DramaSheetActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                } else {
                    BaseResult basicrequestResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (basicrequestResult == null) {
                        return;
                    }
                    if (basicrequestResult.getMessage().equals("删除条目成功")) {
                        // The row is dropped locally, then the count label is recomputed from the
                        // loaded detail minus the rows removed since it loaded. For example, 12
                        // records shows "11条记录" after one delete.
                        // dramaSheet itself keeps its original count.
                        items.remove(position);
                        wrapperAdapter.notifyDataSetChanged();
                        Toast.makeText(DramaSheetActivity.this, basicrequestResult.getMessage(), Toast.LENGTH_LONG).show();
                        removedCount++;
                        int seriesCount = dramaSheet.getSeriesCount() - removedCount;
                        numText.setText(String.valueOf(seriesCount) + "条记录");
                        // Scrolls to the index the removed row had, so the view stays where the
                        // user was working.
                        dramaSheetList.smoothScrollToPosition(position);
                        // The popup was already dismissed in ItemClickListener; this call repeats
                        // it after the response.
                        selectorPopup.dismiss();
                        deleteLocalDrama(videoId);
                    }
                }
            }
        });
    }

    @Override
    public void PopMoreShareClicklistener() {
        morePopup.dismiss();
        String shareUrl = "http://videoshare.example/subcriberlist?recommendInventoryId=" + dramaSheet.getId();
        sharePopup = new SharePopWindow(DramaSheetActivity.this, shareUrl,
                dramaSheet.getTitle(), dramaSheet.getRemark(), dramaSheet.getImageUrl(), null, "1");
        sharePopup.showAtLocation((View) this.findViewById(R.id.layout_drama_main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopup.setShareSuccessListeenr(new SharePopWindow.shareSuccessListener() {
            @Override
            public void shareSuccess() {
                SendMessageService.marketEvent("share_list", dramaId);
            }
        });
    }

    @Override
    public void popEditDramaClicklistener() {
        Intent toEdit = new Intent();
        toEdit.setClass(this, EditDramaSheetActivity.class);
        toEdit.putExtra("ID", dramaId);
        // sheetTitle is filled only by loadDetail, so on a recommend list this extra is null.
        toEdit.putExtra("Title", sheetTitle);
        toEdit.putExtra("ImageUrl", dramaSheet.getImageUrl());
        toEdit.putExtra("Remark", dramaSheet.getRemark());
        startActivityForResult(toEdit, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != sharePopup) {
            sharePopup.setResultCallback(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is the edit request. After a successful edit the header is reloaded through
        // loadRecommendDetail, which also resets removedCount and sets the title result.
        if (requestCode == 0 && resultCode == 1) {
            loadRecommendDetail();
        }
        //QQ分享回调
        if (null != sharePopup && null != sharePopup.qqShareListener) {
            // QQ share results are handed to the Tencent SDK together with the popup's listener,
            // but only when a share popup with a QQ listener exists.
            Tencent.onActivityResultData(requestCode, resultCode, data, sharePopup.qqShareListener);
            if (requestCode == 10100) {
                // For request code 10100 with one of these three result codes, the data is also
                // passed to handleResultData.
                if (resultCode == 10103 || resultCode == 10104
                        || resultCode == 11103) {
                    Tencent.handleResultData(data, sharePopup.qqShareListener);
                }
            }
        }
    }

    @Override
    public void ShareListener(String status) {
        if (null != sharePopup) {
            sharePopup.dismiss();
        }
        Toast.makeText(DramaSheetActivity.this, status, Toast.LENGTH_SHORT).show();
        if (StringUtil.isNotEmpty(status)) {
            if (status.equals("分享成功")) {
                SendMessageService.marketEvent("share_list", dramaId);
            }
        }
    }

    /**
     * Runs in a synchronous Realm transaction on the default instance. It takes the first stored
     * ItemDataBase whose id equals the parameter, the removed video id, then deletes each entry in
     * its dramalist whose id equals this activity's dramaId field, not the parameter.
     */
    private void deleteLocalDrama(final String dramaId){
        Realm realm=Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<ItemDataBase> datas=realm.where(ItemDataBase.class).equalTo("id",dramaId).findAll();
                if(datas!=null&&datas.size()>0){
                    RealmList<ItemDramaBean> dramas=datas.get(0).getDramalist();
                    if(dramas!=null&&dramas.size()>0){
                        for(int i=0;i<dramas.size();i++) {
                            ItemDramaBean itemDramaBean=dramas.get(i);
                            String id=itemDramaBean.getId();
                            if(DramaSheetActivity.this.dramaId.equals(id)){
                                dramas.get(i).deleteFromRealm();
                            }
                        }
                    }
                }
            }
        });
        // executeTransaction has already committed by this point, so the instance can be closed
        // right away.
        realm.close();
    }
}
