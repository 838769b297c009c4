/*
 * Shows one collection's series as a horizontal row of covers, with an optional "more" cell at the
 * end. addVideoList stores the series list, the total count and the collection id, and appends a
 * marker item when the total is large enough. It then refreshes the row. getItemViewType maps that
 * marker to type 1 and every other item to type 0, and onCreateViewHolder turns these types into
 * the two holder classes of SubscribeAdapter. Tapping a cover opens the video detail screen for
 * that series, and tapping the more cell opens DramaSheetActivity for the whole collection.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.inventory.DramaSheetActivity;
import com.velvenia.neets.model.OthersVideoSriesResult;

import java.util.List;

public class OthersAllSubscribeInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<OthersVideoSriesResult.DataBean.ListBean.SeriesVosBean> seriesList;
    /**
     * Total number of series in the collection as passed by the caller, which can be larger than
     * the list; it decides whether the more cell appears and is printed on it.
     */
    private int seriesCount;
    /**
     * Sent as the "ID" extra when the more cell is tapped.
     */
    private String collectionId;
    public OthersAllSubscribeInfoAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only returns 0 or 1, so one of the two cases always assigns the holder.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribe_item_activty, null, false);
                holder = new SubscribeAdapter.VideoViewHolder(view);
                break;
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribe_item2_activty, null, false);
                holder = new SubscribeAdapter.MoreViewHolder(view1);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SubscribeAdapter.VideoViewHolder) {
            SubscribeAdapter.VideoViewHolder videoViewHolder = (SubscribeAdapter.VideoViewHolder) holder;
            OthersVideoSriesResult.DataBean.ListBean.SeriesVosBean seriesVosBean = seriesList.get(position);
            String imageUrl = seriesVosBean.getImageUrl();
            // Glide ties the image load to the activity, and the load targets the recycled cover
            // view of this holder.
            Glide.with(this.activity).load(imageUrl).into(((SubscribeAdapter.VideoViewHolder) holder).coverImage);

            String title = seriesVosBean.getTitle();
            videoViewHolder.nameText.setText(title);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at click time, not the bound position captured above, so
                    // the tap uses the item the row shows when it is clicked.
                    int np = holder.getLayoutPosition();
                    OthersVideoSriesResult.DataBean.ListBean.SeriesVosBean seriesVosBean = seriesList.get(np);
                    String seriesVosBeanId = seriesVosBean.getId();
                    String title = seriesVosBean.getTitle();
                    IntentJump.goVideoDetailActivity(activity, seriesVosBeanId, title);
                }
            });
        } else if (holder instanceof SubscribeAdapter.MoreViewHolder) {
            SubscribeAdapter.MoreViewHolder moreViewHolder = (SubscribeAdapter.MoreViewHolder) holder;
            moreViewHolder.moreImage.setImageResource(R.mipmap.chakanall);
            moreViewHolder.moreText.setText("");
            // For example, a total of 12 prints "12" followed by the fixed suffix.
            moreViewHolder.countText.setText(seriesCount+"条内容");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =new Intent();
                    intent.putExtra("ID",collectionId);
                    // These extras are the same as the title and remark taps in OthersHouseAdapter
                    // send, so both routes open the same collection screen.
                    intent.putExtra("FLG","1");
                    intent.setClass(activity, DramaSheetActivity.class);
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // When the marker is present it is counted, so 10 series with a total of 10 give 11 rows.
        return seriesList == null ? 0 : seriesList.size();
    }

    public void addVideoList(List<OthersVideoSriesResult.DataBean.ListBean.SeriesVosBean> list,int seriesCount,String collectionIds) {
        this.seriesCount = seriesCount;
        this.collectionId = collectionIds;
        // a marker item at the end shows the "more" cell
        if(this.seriesCount >= 10){
            OthersVideoSriesResult.DataBean.ListBean.SeriesVosBean seriesVosBean = new OthersVideoSriesResult.DataBean.ListBean.SeriesVosBean();
            // The title is the only thing that marks this item, and getItemViewType compares
            // against this exact string.
            seriesVosBean.setTitle("OthersAllSubscribeInfoAdapter");
            list.add(seriesVosBean);
        }

        this.seriesList = list;
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        // Calls equals on each item's title, so every item in the list must have a non-null title.
        if (seriesList.get(position).getTitle().equals("OthersAllSubscribeInfoAdapter")) {
            return 1;
        } else {
            return 0;
        }
    }

}
