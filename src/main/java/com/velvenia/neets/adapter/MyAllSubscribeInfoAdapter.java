/*
 * Shows subscribed series as rows with a cover image and title, and each row opens the video
 * detail screen. The list may end with one extra tile that shows a count and opens
 * DramaSheetActivity for the sheet. That tile is a sentinel entry titled "MyAllSub", added by
 * addVideoList and recognized by getItemViewType. Row views are built with SubscribeAdapter's
 * holder classes.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.inventory.DramaSheetActivity;
import com.velvenia.neets.model.MySriesResult;

import java.util.List;

public class MyAllSubscribeInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Null until addVideoList runs; until then the adapter reports zero items.
     */
    private List<MySriesResult.ListBean.SeriesVosBean> seriesList;
    /**
     * Both the count shown on the trailing tile and the threshold that decides whether the tile is
     * added.
     */
    private int extraCount;
    private String sheetId;
    private Activity activity;

    public  MyAllSubscribeInfoAdapter(Activity     pActivity){
        this.activity = pActivity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        View   view;
        // Type 0 is a series entry and type 1 is the trailing tile; both layouts are inflated
        // without a parent.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribe_item_activty, null, false);
                return new SubscribeAdapter.VideoViewHolder(view);
            case 1:
                view =LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribe_item2_activty, null, false);
                return new SubscribeAdapter.MoreViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull  final RecyclerView.ViewHolder holder,  int position) {
        if (holder instanceof SubscribeAdapter.VideoViewHolder) {
            MySriesResult.ListBean.SeriesVosBean data = seriesList.get(position);
            // Skips the sentinel, which getItemViewType never maps to this holder type.
            if(!data.getTitle().equals("MyAllSub")){
                String coverUrl = data.getImageUrl();
                RequestBuilder<Drawable>  requestBuilder=  Glide.with(activity).load(coverUrl);
                requestBuilder.into(((SubscribeAdapter.VideoViewHolder)holder).coverImage);
                String title = data.getTitle();
                ((SubscribeAdapter.VideoViewHolder)holder).nameText.setText(title);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read from the holder when the click happens, so the
                        // click opens the entry shown in that row even if the row moved after
                        // binding.
                        int position = holder.getLayoutPosition();
                        MySriesResult.ListBean.SeriesVosBean data = seriesList.get(position);
                        IntentJump.goVideoDetailActivity(activity, data.getId(), data.getTitle());
                    }
                });
            }

        }else if (holder instanceof SubscribeAdapter.MoreViewHolder) {
            ((SubscribeAdapter.MoreViewHolder)holder).moreImage.setImageResource(R.mipmap.chakanall);
            ((SubscribeAdapter.MoreViewHolder)holder).moreText.setText("");
            ((SubscribeAdapter.MoreViewHolder)holder).countText.setText(extraCount+"条内容");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentToSheet = new Intent();
                    // Passes the sheet id from the last addVideoList call, together with the flag
                    // "1", to DramaSheetActivity.
                    intentToSheet.putExtra("ID",sheetId);
                    intentToSheet.putExtra("FLG", "1");
                    intentToSheet.setClass(activity, DramaSheetActivity.class);
                    activity.startActivity(intentToSheet);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return seriesList == null ? 0 : seriesList.size();
    }


    /**
     * data must be non-null. The sentinel is appended to the caller's own list when extra exceeds
     * 10 and the list does not already end with it, so repeated calls with the same list add it
     * only once. Example: 10 series with extra 25 become 11 entries, while extra 10 adds no tile.
     */
    public void addVideoList(List<MySriesResult.ListBean.SeriesVosBean> data,int extra,String id){
        extraCount = extra;
        sheetId = id;
        if(extra > 10 && (data.isEmpty() || !"MyAllSub".equals(data.get(data.size() - 1).getTitle()))){
            MySriesResult.ListBean.SeriesVosBean needAddData = new MySriesResult.ListBean.SeriesVosBean();
            needAddData.setTitle("MyAllSub");
            data.add(needAddData);
        }
        seriesList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every entry's title must be non-null because equals is called on it; the sentinel is
        // recognized by its title alone.
        if (seriesList.get(position).getTitle().equals("MyAllSub")) {
            return 1;
        }
        return 0;
    }
}
