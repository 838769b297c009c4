/*
 * Shows a paged list of resource search results for one search key. The first page arrives in a
 * local broadcast as JSON, and later pages are requested through JddSearchUtil when the list
 * scrolls to its end. Both paths end in showResources, which reads the shared page counter to
 * decide whether to replace the list (page 1, with an empty-state view when nothing matched) or
 * append to it. The broadcast resets page to 1 and replaces key, so later load-more requests
 * search the new key. onCreateView registers the receiver and builds the list, and onDestroyView
 * clears RxManager and unregisters the receiver.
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

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.reflect.TypeToken;
import com.velvenia.jdd.adapter.SearchResourceAdapter;
import com.velvenia.jdd.presenter.JddSearchUtil;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.rx.RxManager;
import com.velvenia.neets.model.ResourceItemListBean;
import com.velvenia.neets.util.GsonUtil;
import com.velvenia.neets.util.ToastUitl;

import java.util.List;

public class ResourceItemFragment extends Fragment{
    /**
     * Number of items asked for in each request; it is also handed to refreshComplete when a
     * request fails.
     */
    public static final int pageSize = 8;
    private String key;
    private String extra;
    private IntentFilter receiverFilter;
    private BroadReceiver receiver;
    private TextView totalText;
    private LRecyclerView recyclerView;
    private View emptyView;
    private TextView emptyTitle;
    private View rootView;
    private SearchResourceAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * 1-based number of the last requested page. Load-more increments it before requesting, the
     * broadcast resets it to 1, and showResources reads it to choose between replacing and
     * appending.
     */
    private int page = 1;
    private RxManager rxManager;

    /**
     * Stores key and extra in the arguments bundle under param1 and param2, which onCreate reads
     * back, because arguments survive fragment recreation.
     */
    public static ResourceItemFragment newInstance(String key, String extra) {
        ResourceItemFragment fragment = new ResourceItemFragment();
        Bundle args = new Bundle();
        args.putString("param1", key);
        args.putString("param2", extra);
        fragment.setArguments(args);
        return fragment;
    }

    public ResourceItemFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the bare constructor is used, and key then stays null until a
        // broadcast sets it.
        if (getArguments() != null) {
            key = getArguments().getString("param1");
            extra = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a later onCreateView reuses it instead of
        // inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_resource_item, container, false);
        }
        // One manager serves every searchResource call of this fragment and is cleared in
        // onDestroyView.
        if (rxManager == null) {
            rxManager = new RxManager();
        }
        totalText = (TextView) rootView.findViewById(R.id.tv_total_item);
        recyclerView = (LRecyclerView) rootView.findViewById(R.id.video_item_list);
        emptyView = rootView.findViewById(R.id.include_item);
        emptyTitle = (TextView) rootView.findViewById(R.id.null_title);
        // Each onCreateView registers a fresh receiver for RESOURCE_DATA_CHANGE, and onDestroyView
        // unregisters the one held in the field, so the two calls pair up per view lifetime.
        receiverFilter = new IntentFilter();
        receiverFilter.addAction("RESOURCE_DATA_CHANGE");
        receiver = new BroadReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, receiverFilter);
        setupRecycler();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // The manager passed to every searchResource call is cleared here, before the view is torn
        // down.
        if (rxManager != null) {
            rxManager.clear();
        }
        super.onDestroyView();
        // rootView is reused by onCreateView, so it is detached from its old parent here, since an
        // Android view can have only one parent when it is added to a new container.
        if (rootView != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setupRecycler() {
        // Default rows fill the list's width and wrap their content's height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchResourceAdapter(getActivity());
        // The wrapper adds the footer that shows the load-more, no-more and error states around
        // SearchResourceAdapter's rows.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        // Pull-to-refresh is off, so page 1 only arrives through the broadcast, and scrolling only
        // loads later pages.
        recyclerView.setPullRefreshEnabled(false);
        // Retrying from the error footer requests the current value of page again, which load-more
        // has already advanced.
        recyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                requestResources();
            }
        });
        recyclerView.setFooterViewColor(R.color.category_select_color, R.color.category_select_color, R.color.common_bg_color);
        recyclerView.setFooterViewHint("正在为您加载中...", "对不起，没有更多了...", "对不起，网络不给力...");
        recyclerView.setLoadingMoreProgressStyle(23);
        // page is incremented before the request. For example, after a broadcast sets page to 1,
        // the first scroll to the end requests page 2.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                requestResources();
            }
        });
        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<ResourceItemListBean.ListBean>() {
            @Override
            public void onItemClick(ResourceItemListBean.ListBean item, int pos) {
                openDetail(item, pos);
            }

            private void openDetail(ResourceItemListBean.ListBean item, int pos) {
                // Opens the detail screen with the item's id and video name; the position is not
                // used.
                IntentJump.goJddResourceDetailActivity(getContext(), item.getId(), item.getVideoName());
            }
        });
    }

    private void requestResources() {
        // Asks for page number page, of pageSize items, for the current key, and each result
        // reaches _onNext cast to ResourceItemListBean.
        JddSearchUtil.getInstance().searchResource(rxManager, key, page, pageSize, new RxSubscriber(getActivity()) {
            @Override
            protected void _onNext(Object o) {
                handleResult((ResourceItemListBean) o);
            }

            // A null response changes nothing on screen.
            protected void handleResult(ResourceItemListBean listBean) {
                if (listBean != null) {
                    showResources(listBean);
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUitl.showShort(message);
                // Ends the load, so the footer offers the retry that reload answers.
                recyclerView.refreshComplete(pageSize);
            }
        });
    }

    /**
     * On page 1, an empty or null list shows the empty view and the text 0, and otherwise the
     * adapter's content is replaced. Later pages append only non-empty lists. In every case
     * setNoMore follows the server's isMore flag, so if page 3 returns isMore false, load-more
     * stops and the footer shows its no-more hint.
     */
    private void showResources(ResourceItemListBean listBean) {
        List<ResourceItemListBean.ListBean> resourceList = listBean.getList();
        if (page == 1) {
            if (resourceList == null || resourceList.size() == 0) {
                totalText.setText("0个资源");
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyTitle.setText("没有找到你搜索的内容，换个关键词试试");
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // The count shown is the server's total across all pages, not the size of this
                // page's list.
                int total = listBean.getTotal();
                totalText.setText(total + "个资源");
                adapter.refresh(resourceList);
            }
        } else {
            // An empty later page adds nothing, but setNoMore below still applies its isMore flag.
            if (resourceList != null && resourceList.size() != 0) {
                adapter.add(resourceList);
            }
        }
        recyclerView.setNoMore(!listBean.isMore(), true);
    }

    /**
     * Handles a new search sent as RESOURCE_DATA_CHANGE, with the first page as JSON under
     * resourceData and the term under Key. It replaces key, scrolls to the top and feeds the
     * parsed page through showResources.
     */
    public class BroadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            Bundle bundle = intent.getExtras();
            //取出广播中的值
            String resourceJson = bundle.getString("resourceData");
            key = bundle.getString("Key");
            ResourceItemListBean listBean = (ResourceItemListBean) GsonUtil.getInstance().fromJson(resourceJson, new TypeToken<ResourceItemListBean>(){}.getType());
            recyclerView.scrollToPosition(0);
            // page must be 1 before showResources runs so that the page-1 branch replaces the list
            // instead of appending.
            page = 1;
            showResources(listBean);
        }
    }
}
