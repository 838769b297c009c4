/*
 * Fragment that lists video search results with load-more paging and refreshes itself from a local
 * broadcast. Nothing in it requests the first page: an ITEM_DATA_CHANGE broadcast carries a
 * keyword and a VideoResult JSON, and BroadReceiver resets paging, replaces the rows and shows the
 * total or the empty view. After that, scrolling to the end advances page and loadVideos appends
 * server pages into the same videos list. The receiver is registered in onCreateView and
 * unregistered in onDestroyView, while the EventBus registration made in initViews is undone in
 * onDestroy.
 */
package com.velvenia.neets.activity.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.velvenia.neets.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link VideoItemFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VideoItemFragment extends Fragment {

    private String keyWord;
    private String argParam2;
    private VideoItemAdapter videoAdapter;
    private ArrayList<Video> videos = new ArrayList<Video>();
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter recyclerAdapter;
    private int page = 1;
    /**
     * Sent as both series-size and page-size on each request and passed to refreshComplete.
     */
    public static final int pageSize = 8;
    private BroadReceiver receiver;
    private IntentFilter filter;
    private String total;
    private TextView totalView;
    private View emptyView;   //空数据背景
    private TextView emptyTitle;   //空数据标题
    /**
     * Kept across view re-creation so onCreateView can return the same inflated tree.
     */
    private View rootView;   //缓存Fragment view


    public VideoItemFragment() {
        // Required empty public constructor
    }


    /**
     * keyWord is the search keyword for this fragment.
     */
    public static VideoItemFragment newInstance(String keyWord, String param2) {
        VideoItemFragment fragment = new VideoItemFragment();
        Bundle args = new Bundle();
        args.putString("param1", keyWord);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them keyWord stays null until a broadcast sets it.
        if (getArguments() != null) {
            keyWord = getArguments().getString("param1");
            //参数2，暂时未使用
            argParam2 = getArguments().getString("param2");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The tree is inflated only once, but the lookups and initViews still run on every call
        // and rebuild the adapters around the same videos list.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video_item, container, false);
        }
        totalView = (TextView) rootView.findViewById(R.id.tv_total_item);
        recyclerView = (LRecyclerView) rootView.findViewById(R.id.video_item_list);
        emptyView = rootView.findViewById(R.id.include_item);
        emptyTitle = (TextView) rootView.findViewById(R.id.null_title);

        filter = new IntentFilter();
        filter.addAction("ITEM_DATA_CHANGE");
        receiver = new BroadReceiver();
        // A new receiver is registered on each view creation and unregistered in onDestroyView, so
        // broadcasts update the list only while the view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);

        initViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // Detaching the cached view from its old parent lets onCreateView return it again
            // later.
            parent.removeView(rootView);
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);

    }

    private void initViews() {
        // The guard is needed because initViews runs on every onCreateView, while unregistering
        // happens only once, in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams
                        .WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        videoAdapter = new VideoItemAdapter(videos, getActivity());
        recyclerAdapter = new LRecyclerViewAdapter(videoAdapter);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setPullRefreshEnabled(false);

        //设置网络异常监听
        recyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                // A retry requests the current page, which load-more has already advanced.
                loadVideos();
            }
        });

        recyclerView.setFooterViewColor(R.color.category_select_color, R.color.category_select_color, R.color
                .common_bg_color);
        recyclerView.setFooterViewHint("正在为您加载中...", "对不起，没有更多了...", "对不起，网络不给力...");



        recyclerView.setLoadingMoreProgressStyle(23);

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After a broadcast supplies page 1, the first load-more requests page-no 2 and
                // its rows are appended.
                page++;
                loadVideos();
            }
        });

        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Video video = videos.get(position);
                IntentJump.goVideoDetailActivity(getActivity(), video.getId(), video.getTitle());
            }
        });
    }

    /**
     * Fetches the next page for keyWord and appends it. Unlike the activity's version, it also
     * sends page-size, ends paging when either the rows or the data string are empty, and never
     * touches the empty view or the total text.
     */
    private void loadVideos() {
        HttpTask httpTask = new HttpTask(getActivity());
        httpTask.addParam("type", 1);
        httpTask.addParam( "key", keyWord);
        httpTask.addParam("page-no", page);
        httpTask.addParam("platform",1 );
        httpTask.addParam( "series-size", pageSize);
        httpTask.addParam("page-size", pageSize);
        httpTask.execute("https://video-search.example/api/video/asearch", "GET", new HttpTaskCallBack() {

            @Override
            public void callBack(HttpResult result) {

                if (result.code != -1) {
                    BaseResult baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult == null) {
                        // Takes the footer out of its loading state before this early return,
                        // since the shared call at the end is skipped.
                        recyclerView.refreshComplete(pageSize);
                        return;
                    }
                    if (StringUtil.isNotEmpty(baseResult.getCode()) && (baseResult.getCode()).equals("0")) {
                        String response = (String) baseResult.getData();
                        // An empty data string is treated like an empty page and stops further
                        // load-more.
                        if (!TextUtils.isEmpty(response)) {
                            VideoResult videoResult = JSON.parseObject(response, new TypeReference<VideoResult>
                                    () {});
                            List<Video> videoList = videoResult.getList();
                            if (videoList != null && videoList.size() > 0) {
                                videos.addAll(videoList);
                                recyclerAdapter.notifyDataSetChanged();
                            } else {
                                recyclerView.setNoMore(true);
                            }
                        } else {
                            recyclerView.setNoMore(true);
                        }
                    } else {
                        Toast.makeText(getActivity(), baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.common_interface_exception), Toast
                            .LENGTH_SHORT).show();
                }
                // This runs on every outcome, so the footer leaves its loading state.
                recyclerView.refreshComplete(pageSize);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    //预约结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SubscribeEvent(SubscribeEvent event) {
        // Only the first video with a matching id is updated; the list is redrawn even when
        // nothing matched.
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
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles ITEM_DATA_CHANGE, whose extras must hold ItemData (a VideoResult JSON string) and
     * Key. It switches the keyword, goes back to page 1 and clears the rows and the no-more state
     * before showing the new page. Later load-more calls therefore continue from page 2 with the
     * new keyword.
     */
    public class BroadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String json = bundle.getString("ItemData");
            keyWord = bundle.getString("Key");
            page = 1;

            videos.clear();
            recyclerView.setNoMore(false);
            recyclerAdapter.notifyDataSetChanged();

            VideoResult videoResult = JSON.parseObject(json,new TypeReference<VideoResult>() {
            });

            // A null parse result leaves the list cleared without showing the empty view or
            // changing the total.
            if (videoResult != null) {
                List<Video> videoList = videoResult.getList();
                if (videoList != null && videoList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    // The label shows the server's overall count; with a total of "25", it shows
                    // 25 even though only the first page is listed.
                    total = videoResult.getTotal();
                    totalView.setText(total + "条条目");
                    videos.addAll(videoList);
                    recyclerAdapter.notifyDataSetChanged();
                } else {
                    // Any empty result from a broadcast counts as no match and shows the empty
                    // view with a zero count.
                    totalView.setText("0条条目");
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyTitle.setText("没有找到你搜索的内容，换个关键词试试");
                }
            }

        }
    }
}
