/*
 * Lists hot drama entries as a title over a rounded cover and opens DramaSheetActivity for the
 * entry whose cover is tapped. Each bind resets the cover to a default icon before loading, and
 * the click handler captures that row's bean so the right id is passed along.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.inventory.DramaSheetActivity;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class CommonDramaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<HotListBean> dramaList=new ArrayList<>();
    private Context context;

    public CommonDramaAdapter(Context context, ArrayList<HotListBean> dramaList) {
        this.dramaList = dramaList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Inflated with a null root and attachToRoot false, so the root's XML layout parameters
        // are not applied.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_video_list_item,null,false);
        return new DramaViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int i1) {

        final HotListBean hotListBean = dramaList.get(i1);
        DramaViewHolder dramaViewHolder = (DramaViewHolder) holder1;
        dramaViewHolder.title.setText(hotListBean.getTitle());
        // Reset first because holders are recycled: a row whose bean has no image URL would
        // otherwise keep the previous row's cover.
        dramaViewHolder.cover.setImageDrawable(context.getDrawable(R.mipmap.icon_video_default));
        if(StringUtil.isNotEmpty(hotListBean.getImageUrl())) {
            GlideCacheUtil.getInstance().loadImage(context, hotListBean.getImageUrl(), dramaViewHolder.cover);
        }
        dramaViewHolder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("ID", hotListBean.getId());
                // The flag is sent as the String "1", not as an int.
                intent.putExtra("FLG", String.valueOf(1));
                intent.setClass(context, DramaSheetActivity.class);
                // No FLAG_ACTIVITY_NEW_TASK is added, so the context given to the constructor
                // needs to be an Activity.
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // The list is used as passed in, so a null list given to the constructor throws here.
        return dramaList.size();
    }

    static class DramaViewHolder extends RecyclerView.ViewHolder{
        RoundedImageView cover;
        TextView title;

        public DramaViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.video_list_roundedimageview);
            title = itemView.findViewById(R.id.tv_item_name);
        }
    }
}
