/*
 * Shows a paged list of drama lists that match a search keyword. The first page arrives in a local
 * broadcast as JSON, and later pages come from loadDramas, an HTTP GET that sends page, pageSize
 * and keyword. Rows go into the shared items list, which the adapter also holds, and each change
 * is followed by a notify on the wrapper. An EventBus CollectionDramaEvent reloads from page 1
 * unless the adapter's static isclect flag is set; in that case the flag is cleared and nothing is
 * reloaded. Tapping a row opens DramaSheetActivity with that row's id.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.inventory.DramaSheetActivity;
import com.velvenia.neets.adapter.SeachDramaAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.event.CollectionDramaEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.model.result.VideoSriesResult;
import com.velvenia.neets.util.StringUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeachDramaFragment extends Fragment {

    private String keyword;
    private String extra;
    private View rootView;

    private TextView totalText;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter wrapperAdapter;
    private SeachDramaAdapter adapter;
    /**
     * This is the same list object given to SeachDramaAdapter, so clearing or adding here and then
     * notifying the wrapper changes what is shown. The click listener also reads rows from it by
     * position.
     */
    private ArrayList<HotListBean> items = new ArrayList();
    /**
     * 1-based number of the last requested page. Load-more advances it, and a failed request steps
     * it back.
     */
    private int page = 1;
    private int pageSize = 10;
    private View emptyView;
    private TextView emptyTitle;
    private BroadReceiver receiver;
    private IntentFilter receiverFilter;

    public static SeachDramaFragment newInstance(String keyword, String extra) {
        SeachDramaFragment fragment = new SeachDramaFragment();
        Bundle args = new Bundle();
        args.putString("param1", keyword);
        args.putString("param2", extra);
        fragment.setArguments(args);
        return fragment;
    }

    public SeachDramaFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            keyword = getArguments().getString("param1");
            extra = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated once and reused by later onCreateView calls; onDestroyView detaches
        // it from its parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_seach_drama, container, false);
        }
        // The check stops a reused fragment from registering twice, and onDestroyView unregisters
        // it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        emptyView = rootView.findViewById(R.id.include_item);
        totalText = (TextView) rootView.findViewById(R.id.tv_total_item);
        recyclerView = (LRecyclerView) rootView.findViewById(R.id.video_drama_list);
        emptyTitle = (TextView) rootView.findViewById(R.id.null_title);
        // The receiver for DRAMA_DATA is registered on each view creation and unregistered in
        // onDestroyView.
        receiverFilter = new IntentFilter();
        receiverFilter.addAction("DRAMA_DATA");
        receiver = new BroadReceiver();
        //实例化本地广播App
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, receiverFilter);
        initRecycler();
        return rootView;
    }

    public void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SeachDramaAdapter(getActivity(), items);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setFooterViewColor(R.color.category_select_color, R.color.category_select_color, R.color.color_gray);
        recyclerView.setFooterViewHint("正在为您加载中...", "对不起，没有更多了...", "对不起，网络不给力...");
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is advanced before loading. If the request fails, loadDramas steps it back,
                // so the next scroll asks for the same page again.
                page++;
                loadDramas();
            }
        });
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The activity receives the row's id under ID, and FLG is set to 1.
                HotListBean dramaItem = items.get(position);
                Intent intent = new Intent();
                intent.putExtra("ID", dramaItem.getId());
                intent.putExtra("FLG", "1");
                intent.setClass(getActivity(), DramaSheetActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Runs on the main thread and ignores events while no activity is attached. When isclect is
     * false, it resets to page 1, empties items, re-enables load-more and fetches the first page
     * again. When isclect is true, it only clears the flag, so the next event reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CollectionDramaEvent(CollectionDramaEvent event) {
        if (getActivity() == null) {
            return;
        }
        if (!SeachDramaAdapter.isclect) {
            page=1;
            items.clear();
            wrapperAdapter.notifyDataSetChanged();
            recyclerView.setNoMore(false);
            loadDramas();
        }else {

            SeachDramaAdapter.isclect = false;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        //注销广播
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 查询片单列表
     */
    private void loadDramas() {
        // Asks for one page of drama lists for keyword with sort 0. When the request fails (code
        // -1), the body parses to null, or the body's code is not "0", page is stepped back; for
        // example, a failure on page 3 leaves page at 2. With code "0" and data present, the total
        // text is updated and a non-empty list is appended, while empty data or an empty list
        // turns on no-more.
        HttpTask http = new HttpTask(getActivity());
        http.addParam("pageNo", page);
        http.addParam("pageSize", pageSize);
        http.addParam("key", keyword);
        http.addParam("sort", 0);
        http.execute("https://app.example/api/col-videos-recommend/query", "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult h) {
                // HttpResult code -1 marks a failed request, which is reported with the common
                // interface-exception message.
                if (h.code != -1) {
                    BaseResult<String> result = JSON.parseObject(h.result, new TypeReference<BaseResult<String>>() {});
                    if(result == null){
                        page--;
                        recyclerView.refreshComplete(pageSize);
                        return;
                    }
                    // Only the string code "0" counts as success, and any other code shows the
                    // server's message.
                    if(StringUtil.isNotEmpty(result.getCode()) && result.getCode().equals("0")){
                        String data = result.getData();
                        if(StringUtil.isNotEmpty(data)){
                            VideoSriesResult<HotListBean> seriesResult =  JSON.parseObject(data, new TypeReference<VideoSriesResult<HotListBean>>() {});
                            // The total is the server's string, rewritten after every successful
                            // page.
                            String total = seriesResult.getTotal();
                            totalText.setText(total + "条清单");
                            ArrayList<HotListBean> list = seriesResult.getList();
                            if(list!=null && list.size()>0){
                                items.addAll(list);
                                wrapperAdapter.notifyDataSetChanged();
                            }else{
                                // An empty page ends load-more, and page is not stepped back in
                                // this case.
                                recyclerView.setNoMore(true);
                            }
                        }else{
                            recyclerView.setNoMore(true);
                        }
                    }else{
                        page--;
                        Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }else{
                    page--;
                    Toast.makeText(getActivity(), getActivity().getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
                // Reached after every branch; the null-result return above calls it itself.
                recyclerView.refreshComplete(pageSize);
            }
        });
    }

    /**
     * Handles a new search sent as DRAMA_DATA, with the first page as JSON under DramaData and the
     * term under Key. It resets page, items and the no-more state before showing the new rows, so
     * those rows replace the old ones instead of being appended.
     */
    public class BroadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context mContext, Intent intent) {
            Bundle bundle = intent.getExtras();
            //取出广播中的值
            String dramaData = bundle.getString("DramaData");
            keyword = bundle.getString("Key");
            page = 1;
            items.clear();
            wrapperAdapter.notifyDataSetChanged();
            // Re-enables load-more in case the previous search had switched it off.
            recyclerView.setNoMore(false);
            if (StringUtil.isNotEmpty(dramaData)) {
                // an earlier empty search may have hidden the list
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                VideoSriesResult<HotListBean> seriesResult =  JSON.parseObject(dramaData, new TypeReference<VideoSriesResult<HotListBean>>() {});
                String total = seriesResult.getTotal();
                totalText.setText(total + "条清单");
                ArrayList<HotListBean> list = seriesResult.getList();
                if(list!=null && list.size()>0){
                    items.addAll(list);
                    wrapperAdapter.notifyDataSetChanged();
                }
            } else {
                // With no data, the list is hidden and the empty view shows the no-results title.
                totalText.setText("0条条目");
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyTitle.setText("没有找到你搜索的内容，换个关键词试试");
            }
        }
    }
}
