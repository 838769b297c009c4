/*
 * Binds Video items into rows of a RecyclerView list built from item_search_video_list, on top of
 * BaseRvAdapter, which supplies mInflater, the item list mList and mOnItemClickListener.
 * onCreateViewHolder inflates the same layout for every view type. onBindViewHolder fills the
 * title, rating, hot value, mainland release date, episode count and cover image, then sends row
 * taps to the listener.
 */
package com.velvenia.jdd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.model.Video;

import java.util.ArrayList;

public class SearchVideoAdapter extends BaseRvAdapter<BaseRvHolder, Video> {

    private ArrayList<Video> videoList = new ArrayList<>();

    public SearchVideoAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRvHolder(mInflater.inflate(R.layout.item_search_video_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, int position) {
        final Video video = mList.get(position);
        holder.setText(R.id.title, video.getTitle());
        holder.setText(R.id.tv_rating, video.getRating());
        holder.setText(R.id.tv_hot, video.getHot());
        holder.setText(R.id.tv_time, video.getMainlandPubdate());
        // The episode count is placed between two fixed characters, so a count of 12 shows as
        // 共12集.
        holder.setText(R.id.tv_num, "共"+video.getEpisodesCount()+"集");
        holder.setImage(R.id.pic, video.getPhoto(), R.mipmap.resource_item_list);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener has been set on the adapter.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(video, position);
                }
            }
        });
    }
}
