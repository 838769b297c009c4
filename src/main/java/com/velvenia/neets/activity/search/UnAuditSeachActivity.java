/*
 * Searches videos by keyword and shows the hits in a paged list, starting from the keyword passed
 * in the launching intent's extras. onCreate registers with the event bus, builds the views in
 * initViews and then fetches the first page. Each call to loadVideos appends one server page to
 * the videos list that the adapter reads. Scrolling to the end advances page and loads again,
 * while submitting a new keyword from the keyboard resets page to 1 and empties the list first.
 * SubscribeEvent updates the op state of a listed video when a booking result arrives, and
 * onDestroy unregisters from the bus.
 */
package com.velvenia.neets.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.adapter.VideoItemAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.model.event.SubscribeEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.model.result.VideoResult;
import com.velvenia.neets.util.HistoricalSearchInfoUtil;
import com.velvenia.neets.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述:  等待审核页面的搜索
 */
public class UnAuditSeachActivity extends AppCompatActivity {
    private EditText searchEditText;
    public ImageButton btnDelete;
    private TextView cancelButton;
    /**
     * Mutated only in place and followed by notifyDataSetChanged; item clicks index into this list
     * and SubscribeEvent scans it.
     */
    private ArrayList<Video> videos = new ArrayList<Video>();
    private LRecyclerView recyclerView;
    private TextView titleView;
    private VideoItemAdapter adapter;
    private LRecyclerViewAdapter recyclerAdapter;
    /**
     * Sent as the key parameter on every request; it comes from the intent extra at first and is
     * replaced when the user submits a new query.
     */
    private String keyWord;
    /**
     * 1-based number sent as page-no; load-more increments it and a new search resets it to 1.
     * loadVideos uses it to tell a first page with no hits (show the empty view) from a later
     * empty page (just stop paging).
     */
    private int page = 1;
    /**
     * Sent as series-size and handed to refreshComplete after each response.
     */
    private int pageSize = 10;
    private View emptyView;   //空数据背景
    private TextView emptyTitle;   //空数据标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_audit_seach);

        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initViews();

        // Relies on initViews having already read keyWord, so the two calls must keep this order.
        loadVideos();
    }

    private void initViews() {

        // getExtras() is used without a null check, so the launching intent must carry extras
        // holding KeyWord.
        keyWord = getIntent().getExtras().getString("KeyWord");

        titleView = (TextView) findViewById(R.id.tv_title);
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerview);
        emptyView = findViewById(R.id.include_item);
        emptyTitle = (TextView) findViewById(R.id.null_title);

        // The override gives rows that lack their own layout params the full list width and a
        // wrapped height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams
                                .WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new VideoItemAdapter(videos, this);
        recyclerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(recyclerAdapter);

        // Paging runs only through load-more; no pull-to-refresh path resets page.
        recyclerView.setPullRefreshEnabled(false);

        //设置网络异常监听
        recyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                // page is not changed here, so a retry asks again for the page that load-more had
                // already advanced to.
                loadVideos();
            }
        });
        recyclerView.setFooterViewColor(R.color.category_select_color, R.color.category_select_color, R.color
                .umeng_white);
        recyclerView.setFooterViewHint("正在为您加载中...", "对不起，没有更多了...", "对不起，网络不给力...");

        recyclerView.setLoadingMoreProgressStyle(23);


        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is advanced before the request, so after the first page loads, the first
                // load-more sends page-no 2 and its rows are appended.
                page++;
                loadVideos();
            }
        });

        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Video video = videos.get(position);
                IntentJump.goVideoDetailActivity(UnAuditSeachActivity.this, video.getId(), video.getTitle());
            }
        });


        searchEditText = (EditText)findViewById(R.id.public_searchEditText);
        searchEditText.setText(keyWord);
        // The watcher is added after the initial setText, so it reacts only to later edits.
        searchEditText.addTextChangedListener(searchTextWatcher);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //这里处理editText的回车键操作
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty field gets a toast instead of a search.
                    if(searchEditText.getText().toString().length() != 0) {
                        // The query is saved to search history before it runs.
                        HistoricalSearchInfoUtil.saveInfo(UnAuditSeachActivity.this, searchEditText.getText().toString());
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if(imm != null) {
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        }
                        // This reset order keeps the new results from landing on the old rows:
                        // switch the keyword, go back to page 1, clear the rows, clear the no-more
                        // footer so load-more works again, and redraw the empty list before
                        // requesting.
                        keyWord = searchEditText.getText().toString();
                        page = 1;
                        videos.clear();
                        recyclerView.setNoMore(false);
                        recyclerAdapter.notifyDataSetChanged();
                        loadVideos();
                    } else {
                        Toast.makeText(UnAuditSeachActivity.this, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
                    }
                    // The search action is consumed whether or not a search ran; any other action
                    // returns false and falls through to the default handling.
                    return true;
                }
                return false;
            }
        });

        btnDelete = (ImageButton)findViewById(R.id.public_image_delete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the watcher, which hides the button as well.
                searchEditText.setText("");
                btnDelete.setVisibility(View.GONE);
            }
        });

        cancelButton = (TextView) findViewById(R.id.public_cancelBtn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Requests page for keyWord. A result code of -1 shows a generic interface-error toast.
     * Otherwise the body is parsed as a BaseResult whose data is itself a JSON string of a
     * VideoResult. A business code of "0" with rows appends them and shows the total. With no
     * rows, page 1 shows the empty view and later pages end paging. Any other business code shows
     * the server's message.
     */
    private void loadVideos() {
        HttpTask httpTask = new HttpTask(this);
        httpTask.addParam("type", 1);
        httpTask.addParam( "key", keyWord);
        httpTask.addParam("page-no", page);
        httpTask.addParam("platform",1);
        httpTask.addParam( "series-size", pageSize);
        httpTask.execute("https://video-search.example/api/video/asearch", "GET", new HttpTaskCallBack() {

            @Override
            public void callBack(HttpResult result) {

                if (result.code != -1) {
                    BaseResult baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult == null) return;
                    if (StringUtil.isNotEmpty(baseResult.getCode()) && (baseResult.getCode()).equals("0")) {
                        String response = (String) baseResult.getData();
                        if (StringUtil.isNotEmpty(response)) {
                            VideoResult videoResult = JSON.parseObject(response, new TypeReference<VideoResult>(){});
                            String total = videoResult != null ? videoResult.getTotal() : null;
                            if (videoResult != null) {
                                List<Video> videoList = videoResult.getList();
                                if (videoList != null && videoList.size() > 0) {
                                    // The title shows the server's overall total, not the number
                                    // loaded so far; with a total of "37", it still reads 37 after
                                    // the first page of 10.
                                    titleView.setText(total + "条条目");
                                    recyclerView.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                    videos.addAll(videoList);
                                    recyclerAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty page 1 means the query matched nothing, so the list
                                    // is swapped for the empty view; an empty later page only
                                    // marks the end.
                                    if (page == 1) {
                                        titleView.setText("0条条目");
                                        recyclerView.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.VISIBLE);
                                        emptyTitle.setText("没有找到你搜索的内容，换个关键词试试");
                                    } else {
                                        recyclerView.setNoMore(true);
                                    }
                                }
                            }
                        }
                    } else {
                        Toast.makeText(UnAuditSeachActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(UnAuditSeachActivity.this, getString(R.string.common_interface_exception), Toast
                            .LENGTH_SHORT).show();
                }
                // Takes the load-more footer out of its loading state after the success, empty and
                // error branches.
                recyclerView.refreshComplete(pageSize);
            }
        });
    }

    //预约结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SubscribeEvent(SubscribeEvent event) {
        // Only the first video with a matching id is updated. The list is redrawn even when
        // nothing matched, and ThreadMode.MAIN delivers the event on the main thread so it can
        // touch views.
        for (Video video : videos) {
            if (video.getId().equals(event.getVideoid())) {
                video.setOpState(event.getState());
                break;
            }
        }
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }


   //TextWatcher
    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The clear button shows only while the field holds text.
            if (!TextUtils.isEmpty(s.toString())) {
                btnDelete.setVisibility(View.VISIBLE);
            } else {
                btnDelete.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
