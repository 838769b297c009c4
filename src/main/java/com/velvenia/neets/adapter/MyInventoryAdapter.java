/*
 * Drives a screen of four fixed sections laid out by a vlayout VirtualLayoutManager: position 0
 * subscriptions, 1 created lists, 2 collected lists, 3 watched. Each add method replaces one
 * section's list and count string and refreshes only that position; each setNo method clears the
 * list and refreshes the same position. Binding picks the section from the adapter position and
 * fills a VideoScrollView with a title, the data, and either a "全部(n)" total or the empty state.
 * Each section's all-button goes to a listener held statically and shared by every instance. The
 * row count comes from the layout helpers, not from the lists.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.velvenia.neets.R;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.model.result.SubscribeBean;
import com.velvenia.neets.views.video.VideoScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 四个分区：0 我的追剧，1 我的清单，2 我收藏的清单，3 已看完
 */
public class MyInventoryAdapter extends VirtualLayoutAdapter {

    private Context context;

    /**
     * Style codes passed to setHotVideoList: collected lists use 1 and created lists use 0.
     */
    private static int collectionListStyle=1;
    private static int createListStyle=0;
    /**
     * Static, so the listener set through setAllClickListener serves every instance until it is
     * replaced.
     */
    private static  AllClickListener clickListener;

    /**
     * Counts arrive as strings and appear verbatim in the totals. In sections 0 and 3, a null,
     * empty or "0" count forces the empty state.
     */
    private String subscribeCount; // 订阅的条数

    private String watchCount; // 已看的条数

    private String collectionCount; // 收藏的条数

    private String createCount; // 创建的条数

    private ArrayList<SubscribeBean.ListBean> subscribeList=new ArrayList<>(); //  订阅的视频数据

    private ArrayList<Video> watchList=new ArrayList<>(); //  已看的视频数据

    private ArrayList<HotListBean> collectionList=new ArrayList<>(); // 收藏的配单 数据

    private ArrayList<HotListBean> createList=new ArrayList<>(); // 创建的配单数据

    public MyInventoryAdapter(@NonNull VirtualLayoutManager layoutManager, Context context) {
        super(layoutManager);
        this.context=context;

    }

    /**
     * Copies the given items, so later changes to the caller's list are not seen here; only
     * position 0 is refreshed.
     */
    public void addVideoList(ArrayList<SubscribeBean.ListBean> list,String subscribeCount){
        subscribeList.clear();
        subscribeList.addAll(list);
        this.subscribeCount=subscribeCount;
        notifyItemChanged(0);

    }

    /**
     * Leaves subscribeCount as it was; section 0 still renders empty because its list size is
     * checked too.
     */
    public void setNoVideoData(){
        subscribeList.clear();
        notifyItemChanged(0);
    }



    /**
     * Copies the watched videos and stores their count, then refreshes position 3 only.
     */
    public void addWatchList(ArrayList<Video> watchData,String watchCount){
        watchList.clear();
        watchList.addAll(watchData);
        this.watchCount=watchCount;
        notifyItemChanged(3);
    }

    /**
     * watchCount is kept. Section 3 still renders empty because its list size is checked too.
     */
    public void setNoWatchedData(){
        watchList.clear();
        notifyItemChanged(3);
    }


    /**
     * Copies the collected lists and their count for section 2 and refreshes position 2 only.
     */
    public void addCollectionDramaList(ArrayList<HotListBean> collectionData,String collectionCount){
        collectionList.clear();
        collectionList.addAll(collectionData);
        this.collectionCount=collectionCount;
        notifyItemChanged(2);
    }

    /**
     * collectionCount is kept, but section 2 decides emptiness from the list size alone, so it
     * renders empty.
     */
    public void setNoCollectionData(){
        collectionList.clear();
        notifyItemChanged(2);
    }

    /**
     * Copies the created lists and their count for section 1 and refreshes position 1 only.
     */
    public void addCreateList(ArrayList<HotListBean> createData,String createCount){
        createList.clear();
        createList.addAll(createData);
        this.createCount=createCount;
        notifyItemChanged(1);
    }

    /**
     * Leaves createCount as it was; with the list empty, section 1 shows "+ 新建" in its total slot.
     */
    public void setNOCreateData(){
        createList.clear();
        notifyItemChanged(1);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // All sections share one row layout whatever the viewType, so any recycled holder can
            // bind any of the four positions.
            return new VideoScrollHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_inventory_list_item, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Section 0 passes its list through setData with mode 1, whereas section 3 uses
        // setVideoList with mode 2.
        if(position==0){
            VideoScrollHolder videoScrollHolder= (VideoScrollHolder) holder;
            ((VideoScrollHolder) holder).scrollView.setTitle("我的追剧");
            ((VideoScrollHolder) holder).scrollView.setData(subscribeList,context,1);
            ((VideoScrollHolder) holder).scrollView.setNoIcon();
            ((VideoScrollHolder) holder).scrollView.setAllButtonClickListener(new VideoScrollView.AllButtonClickListener() {
                @Override
                public void ClickListener(String id, String name) {
                    if(clickListener!=null){
                        clickListener.AllSubClickListener();
                    }
                }
            });
            // Example: count "5" with five items shows "全部(5)", but count "5" with an empty list
            // still gets the empty state and a blank total.
            if(TextUtils.isEmpty(subscribeCount)
                    || subscribeCount.equals("0")
                    || subscribeList.size()<=0
            ) {
                ((VideoScrollHolder) holder).scrollView.setTotal("");
                videoScrollHolder.scrollView.setEmpty();
                videoScrollHolder.scrollView.removeviews();
            }else {
                ((VideoScrollHolder) holder).scrollView.setTotal("全部(" +subscribeCount+ ")");
                videoScrollHolder.scrollView.setExit();
            }
        }else if(position==1){
            VideoScrollHolder videoScrollHolder= (VideoScrollHolder) holder;
            ((VideoScrollHolder) holder).scrollView.setTitle("我的清单");
            ((VideoScrollHolder) holder).scrollView.setNoIcon();
            ((VideoScrollHolder) holder).scrollView.setAllButtonClickListener(new VideoScrollView.AllButtonClickListener() {
                @Override
                public void ClickListener(String id, String name) {
                    if(clickListener!=null){
                        clickListener.MyDramaClickListener(name);
                    }

                }
            });
            // Section 1 ignores createCount when deciding emptiness. With no created lists the
            // total reads "+ 新建" rather than blank, and the all-button passes the scroll view's
            // name on to MyDramaClickListener.
            if(createList.size()==0){
                videoScrollHolder.scrollView.setTotal("+ 新建");
                videoScrollHolder.scrollView.setEmpty();
                videoScrollHolder.scrollView.removeviews();
            }else{
                videoScrollHolder.scrollView.setTotal("全部(" +createCount+ ")");
                videoScrollHolder.scrollView.setExit();
                videoScrollHolder.scrollView.setHotVideoList(createList,createListStyle);
            }
        }else if(position==2){
            VideoScrollHolder videoScrollHolder= (VideoScrollHolder) holder;
            ((VideoScrollHolder) holder).scrollView.setTitle("我收藏的清单");
            ((VideoScrollHolder) holder).scrollView.setNoIcon();
            ((VideoScrollHolder) holder).scrollView.setAllButtonClickListener(new VideoScrollView.AllButtonClickListener() {
                @Override
                public void ClickListener(String id, String name) {
                    if(clickListener!=null){
                        clickListener.MyCollectClickListener();
                    }


                }
            });

            // Collected lists are judged empty by list size alone; when items exist,
            // collectionCount is shown exactly as it was given.
            if(collectionList.size()==0){
                videoScrollHolder.scrollView.setTotal("");
                videoScrollHolder.scrollView.setEmpty();
                videoScrollHolder.scrollView.removeviews();
            }else{
                videoScrollHolder.scrollView.setTotal("全部(" +collectionCount+ ")");
                videoScrollHolder.scrollView.setExit();
                videoScrollHolder.scrollView.setHotVideoList(collectionList,collectionListStyle);
            }
        }else if(position==3){
            VideoScrollHolder videoScrollHolder= (VideoScrollHolder) holder;
            ((VideoScrollHolder) holder).scrollView.setTitle("已看完");
            ((VideoScrollHolder) holder).scrollView.setNoIcon();
            ((VideoScrollHolder) holder).scrollView.setVideoList(watchList,context,2);
            ((VideoScrollHolder) holder).scrollView.setAllButtonClickListener(new VideoScrollView.AllButtonClickListener() {
                @Override
                public void ClickListener(String id, String name) {
                    if(clickListener!=null){
                        clickListener.MyWatchedClickListener();
                    }
                }
            });
            // Section 3 is empty when the count is missing or "0", or when no items are held. The
            // total is written only when items are also present.
            if(TextUtils.isEmpty(watchCount)
                    || watchCount.equals("0")
                    || watchList.size()<=0
            ) {
                videoScrollHolder.scrollView.setTotal("");
                videoScrollHolder.scrollView.setEmpty();
                videoScrollHolder.scrollView.removeviews();
            }else {
                if(watchList.size()!=0){
                    videoScrollHolder.scrollView.setTotal("全部(" +watchCount+ ")");
                }
                videoScrollHolder.scrollView.setExit();
            }

        }

    }

    @Override
    public int getItemCount() {
        // The item count is the sum over the layout helpers, e.g. four helpers holding one item
        // each give 4. Positions beyond that sum are never bound, whatever the lists hold.
        List<LayoutHelper> layoutHelpers = getLayoutHelpers();
        if (layoutHelpers == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < layoutHelpers.size(); i++) {
            count += layoutHelpers.get(i).getItemCount();
        }
        return count;
    }

    /**
     * Caches the VideoScrollView found by id in my_inventory_list_item; MyNewInventoryAdapter
     * reuses this holder too.
     */
    static class VideoScrollHolder extends RecyclerView.ViewHolder {
        VideoScrollView scrollView;
        public VideoScrollHolder(View view) {
            super(view);
            scrollView=(VideoScrollView) view.findViewById(R.id.videoScrollView);
        }
    }

    /**
     * Replaces the shared listener for all instances. Passing null silences every all-button,
     * because each callback checks for null first.
     */
    public static void setAllClickListener(AllClickListener listener){
        clickListener=listener;
    }

    /**
     * Section mapping: 0 calls AllSubClickListener, 1 calls MyDramaClickListener with a name, 2
     * calls MyCollectClickListener and 3 calls MyWatchedClickListener.
     */
    public interface AllClickListener{
        /**
         * 全部我的清单点击
         */
        void MyDramaClickListener(String name);

        /**
         * 全部已看完点击
         */
        void MyWatchedClickListener();

        /**
         * 全部我的收藏点击
         */
        void MyCollectClickListener();

        /**
         * 全部的追剧点击
         */
        void AllSubClickListener();
    }

}
