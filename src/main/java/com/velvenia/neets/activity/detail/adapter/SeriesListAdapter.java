/*
 * Shows the episodes of a series as RecyclerView rows, one per entry in the list given to the
 * constructor. onBindViewHolder formats the episode number and picks a badge: the latest badge
 * needs a recently watched entry and a login, and it wins over the new badge for recently updated
 * entries. It also sets a watched or unwatched icon and attaches two taps. Tapping the number
 * reports the entry through ItemClick. Tapping the watch icon reports itemChangeState for a
 * logged-in user and opens the login screen otherwise.
 */
package com.velvenia.neets.activity.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.detail.model.ItemSeriesBean;
import com.velvenia.neets.util.CacheManagerUtil;

import java.util.ArrayList;
import java.util.List;

public class SeriesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context context;
    List<ItemSeriesBean.SeriesBean.ListBean> itemList =new ArrayList<>();
    ItemClickListener clickListener;
    public SeriesListAdapter(Context context, List<ItemSeriesBean.SeriesBean.ListBean> data) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so rows reflect that list as it
        // stands whenever RecyclerView binds.
        itemList = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All rows share one layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_series_item, parent, false);
        return new SeriesViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ItemSeriesBean.SeriesBean.ListBean item = itemList.get(position);
        String temp=String.valueOf(item.getSeriesNum());

        //小数部分含5时显示完整集数，否则只显示整数部分
        String numTemp1 =temp.substring(temp.indexOf(".") + 1, temp.length());
        // The number is split at its first dot: 12.5 has fraction "5" and shows "12.5", and 12.0
        // has fraction "0" and shows "12". 3.25 also shows in full because its fraction contains a
        // 5.
        String numTemp2 = temp.substring(0, temp.indexOf("."));
        if(numTemp1.contains("5")){
            ((SeriesViewHolder) holder).numText.setText(temp);
        }else {
            ((SeriesViewHolder) holder).numText.setText(numTemp2);
        }


        //显示最新的标签
        if(item.isRecentlyWatch() && CacheManagerUtil.getinstance().isLogin(context)){
            ((SeriesViewHolder) holder).newTag.setVisibility(View.VISIBLE);
            ((SeriesViewHolder) holder).newTag.setImageResource(R.mipmap.icon_item_latest);
        }else if(item.isRecentlyUpdate()){
            ((SeriesViewHolder) holder).newTag.setVisibility(View.VISIBLE);
            ((SeriesViewHolder) holder).newTag.setImageResource(R.mipmap.icon_item_new);
        }else {
            ((SeriesViewHolder) holder).newTag.setVisibility(View.GONE);

        }


        //显示观看状态
        if(item.getWatchState()==1){
            ((SeriesViewHolder) holder).stateImage.setImageResource(R.mipmap.icon_item_series_select);
        }else {
            ((SeriesViewHolder) holder).stateImage.setImageResource(R.mipmap.icon_item_series_normal);
        }


        //集数点击事件
           ((SeriesViewHolder) holder).numText.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   if(clickListener!=null){
                       // Passes the adapter position captured when the row was bound; with no
                       // listener set, the tap does nothing.
                       clickListener.ItemClick(item,position);
                   }
               }
           });

        //更改观看状态
        ((SeriesViewHolder) holder).stateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time, not bind time, so a user who has just logged in
                // can change the state without the row being rebound.
                if (CacheManagerUtil.getinstance().isLogin(context)) {
                    if (clickListener != null) {
                        clickListener.itemChangeState(item, position);
                    }
                }else {
                    // Without a login, the listener is not called at all.
                    IntentJump.goLoginActivity(context);
                }
            }
        });



    }



    @Override
    public int getItemCount() {
        return itemList.size();
    }


    /**
     * Views are looked up once per holder and reused for every row the holder is bound to.
     */
    class SeriesViewHolder extends RecyclerView.ViewHolder {
        TextView numText;
        ImageView stateImage,newTag;
        public SeriesViewHolder(View itemView) {
            super(itemView);
            numText=itemView.findViewById(R.id.tv_series_num);
            stateImage=itemView.findViewById(R.id.image_tag);
            newTag=itemView.findViewById(R.id.imagetag);
        }
    }

    public interface ItemClickListener{

        /**
         * 集合列表点击
         * @param data
         * @param position
         */
        void ItemClick(ItemSeriesBean.SeriesBean.ListBean data, int position);

        /**
         * 更改观看状态
         * @param data
         * @param position
         */
        void itemChangeState(ItemSeriesBean.SeriesBean.ListBean data, int position);
    }

    /**
     * Replaces any earlier listener; with null set, taps on the number do nothing and taps on the
     * watch icon only lead to the login screen.
     */
    public void setItemCLickListener(ItemClickListener listener){
        this.clickListener=listener;
    }

}
