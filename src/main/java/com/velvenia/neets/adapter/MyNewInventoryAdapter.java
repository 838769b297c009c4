/*
 * Holds the same four section lists and count strings as MyInventoryAdapter. Each add method
 * replaces one list and notifies its position: 0 subscriptions, 1 created, 2 collected, 3 watched.
 * Rows reuse MyInventoryAdapter's layout and holder, but binding writes nothing and the item count
 * is fixed at 0. The stored data therefore does not reach any view through this class.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.VirtualLayoutAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.velvenia.neets.R;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.model.result.HotListBean;

import java.util.ArrayList;

public class MyNewInventoryAdapter extends VirtualLayoutAdapter {

    private Context context;

    private static int collectionListStyle=1;
    private static int createListStyle=0;

    private String subscribeCount; // 订阅的条数

    private String watchCount; // 已看的条数

    private String collectionCount; // 收藏的条数

    private String createCount; // 创建的条数

    /**
     * Unlike MyInventoryAdapter, subscription data here is a list of Video rather than
     * SubscribeBean.ListBean.
     */
    private ArrayList<Video> videoList=new ArrayList<>(); //  订阅的视频数据

    private ArrayList<Video> watchList=new ArrayList<>(); //  已看的视频数据

    private ArrayList<HotListBean> collectionList=new ArrayList<>(); // 收藏的配单 数据

    private ArrayList<HotListBean> createList=new ArrayList<>(); // 创建的配单数据

    public MyNewInventoryAdapter(@NonNull VirtualLayoutManager layoutManager, Context context) {
        super(layoutManager);
        this.context=context;

    }

    /**
     * Copies the videos and stores their count, then notifies position 0.
     */
    public void addVideoList(ArrayList<Video> list,String subscribeCount){
        videoList.clear();
        videoList.addAll(list);
        this.subscribeCount=subscribeCount;
        notifyItemChanged(0);

    }

    /**
     * Copies the watched videos and their count, then notifies position 3.
     */
    public void addWatchList(ArrayList<Video> watchData,String watchCount){
        watchList.clear();
        watchList.addAll(watchData);
        this.watchCount=watchCount;
        notifyItemChanged(3);
    }


    /**
     * Copies the collected lists and their count, then notifies position 2.
     */
    public void addCollectionDramaList(ArrayList<HotListBean> collectionData,String collectionCount){
        collectionList.clear();
        collectionList.addAll(collectionData);
        this.collectionCount=collectionCount;
        notifyItemChanged(2);
    }


    /**
     * Copies the created lists and their count, then notifies position 1.
     */
    public void addCreateList(ArrayList<HotListBean> createData,String createCount){
        createList.clear();
       createList.addAll(createData);
        this.createCount=createCount;
        notifyItemChanged(1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Uses the same layout and holder type as MyInventoryAdapter, so the scroll view is
            // looked up by the same id.
            return new MyInventoryAdapter.VideoScrollHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_inventory_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Fixed at 0 regardless of the held lists or the layout helpers.
        return 0;
    }


}
