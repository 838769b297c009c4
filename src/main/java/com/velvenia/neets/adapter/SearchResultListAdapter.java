/*
 * Lists video search results in a vlayout VirtualLayoutAdapter, one row layout per video, showing
 * the cover image and text fields of the video at each position. The list passed to the
 * constructor is kept by reference, so getItemCount and binding both read the caller's list.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.model.Photo;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.util.GlideCacheUtil;

import java.util.ArrayList;

public class SearchResultListAdapter extends VirtualLayoutAdapter<RecyclerView.ViewHolder> {

    private ArrayList<Video> videos = new ArrayList<>();
    private Context context;

    public SearchResultListAdapter(@NonNull VirtualLayoutManager layoutManager, Context context, ArrayList<Video> videos) {
        super(layoutManager);
        this.context = context;
        // Replaces the empty initial list with the caller's list rather than copying it; later
        // changes to that list show once the adapter is notified.
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchResultListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_listview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Returns early on an empty list instead of reading an index that does not exist.
        if (videos.size() == 0){
            return;
        }

        Video video = videos.get(position);

        // 加载图片
        Photo photo = JSON.parseObject(video.getPhotos(), new TypeReference<Photo>() {});
        // The photos field is a JSON string parsed into a Photo; a null result leaves the URL
        // null, and the cover is loaded only when the large-image URL is non-empty.
        String imageUrl = photo == null ? null : photo.getLarge();
        if (!TextUtils.isEmpty(imageUrl)) {
            GlideCacheUtil.getInstance().loadImage(context, imageUrl, ((SearchResultListViewHolder) holder).logoImage);
        }

        // 加载文本
        ((SearchResultListViewHolder) holder).titleText.setText(video.getTitle());
        ((SearchResultListViewHolder) holder).ratingText.setText(video.getRating());
        ((SearchResultListViewHolder) holder).subscribeNumText.setText(video.getSubscribeNum());
        ((SearchResultListViewHolder) holder).pubInfoText.setText(video.getMainlandPubdate());
        ((SearchResultListViewHolder) holder).episodesCountText.setText(video.getEpisodesCount());
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding only has to set their
     * content.
     */
    static class SearchResultListViewHolder extends RecyclerView.ViewHolder {

        ImageView logoImage;
        TextView titleText;
        TextView ratingText;
        TextView subscribeNumText;
        TextView pubInfoText;
        TextView episodesCountText;
        ImageView subscribeImage;

        public SearchResultListViewHolder(View itemView) {
            super(itemView);
            logoImage = (ImageView) itemView.findViewById(R.id.videoLogoImageView);
            titleText = (TextView) itemView.findViewById(R.id.titleTextView);
            ratingText = (TextView) itemView.findViewById(R.id.ratingTextView);
            subscribeNumText = (TextView) itemView.findViewById(R.id.subscribeNumTextView);
            pubInfoText = (TextView) itemView.findViewById(R.id.pubInfoTextView);
            episodesCountText = (TextView) itemView.findViewById(R.id.episodesCountTextView);
            subscribeImage = (ImageView) itemView.findViewById(R.id.image_subscribe);

        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the video list directly.
        return videos.size();
    }
}
