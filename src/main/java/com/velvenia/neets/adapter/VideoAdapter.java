/*
 * Builds ListView rows for a list of Video items, reusing each row's views through a holder stored
 * as the view's tag. getView fills a cover image, parsed from the video's JSON photos string, and
 * five text lines, writing every view on each call and putting an empty string where data is
 * missing, so a reused row does not show another video's values. The context passed in must be an
 * Activity, since the inflater is taken from it.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.model.Photo;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.util.GlideCacheUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class VideoAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Video> videos;
    /**
     * Only refers to the holder of the row handled by the latest getView call; nothing read from
     * it carries over between calls.
     */
    private VideoViewHolder viewHolder;

    public VideoAdapter(Context context, ArrayList<Video> videos) {
        this.context = context;
        this.inflater = ((Activity)context).getLayoutInflater();
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than particular videos
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on each call but only kept when the row is inflated; a reused row
        // swaps it for the holder stored in its tag.
        viewHolder = new VideoViewHolder();
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.video_listview_item, null);
            viewHolder.videoLogoImageView = (RoundedImageView) convertView.findViewById(R.id.videoLogoImageView);
            viewHolder.titleTextView  = (TextView) convertView.findViewById(R.id.titleTextView);
            viewHolder.ratingTextView  = (TextView) convertView.findViewById(R.id.ratingTextView);
            viewHolder.subscribeNumTextView  = (TextView) convertView.findViewById(R.id.subscribeNumTextView);
            viewHolder.pubInfoTextView  = (TextView) convertView.findViewById(R.id.pubInfoTextView);
            viewHolder.episodesCountTextView  = (TextView) convertView.findViewById(R.id.episodesCountTextView);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (VideoViewHolder) convertView.getTag();
        }

        Video v = videos.get(position);
        try {
            // The photos field is a JSON string parsed into a Photo; any exception from parsing or
            // from reading the large URL lands in the catch, which makes the same empty-URL load
            // as the blank-URL branch.
            Photo p = JSON.parseObject(v.getPhotos(),new TypeReference<Photo>(){});
            String logoUrl = p.getLarge();
            if(!TextUtils.isEmpty(logoUrl)) {
                GlideCacheUtil.getInstance().loadImage(context,logoUrl,viewHolder.videoLogoImageView);
            } else {
                GlideCacheUtil.getInstance().loadImage(context, "",viewHolder.videoLogoImageView);
            }
        }
        catch (Exception e)
        {
            GlideCacheUtil.getInstance().loadImage(context, "",viewHolder.videoLogoImageView);
        }

        if(!TextUtils.isEmpty(v.getTitle())){
            viewHolder.titleTextView.setText(v.getTitle());
        } else {
            viewHolder.titleTextView.setText("");
        }

        if(!TextUtils.isEmpty(v.getRating())){
            viewHolder.ratingTextView.setText(v.getRating());
        } else {
            viewHolder.ratingTextView.setText("");
        }

        if(!TextUtils.isEmpty(v.getSubscribeNum())){
            // Prefixes a fixed label to the subscriber count, e.g. "1200" becomes 追剧1200.
            viewHolder.subscribeNumTextView.setText("追剧"+v.getSubscribeNum());
        } else {
            viewHolder.subscribeNumTextView.setText("");
        }

        // Joins countries and mainland release date with a slash, e.g. "UK" and "D" give "UK/D";
        // with no countries the text starts with the slash, and with neither it stays empty.
        String desc = "";
        if(!TextUtils.isEmpty(v.getCountries())){
            desc+=v.getCountries();
        }
        if(!TextUtils.isEmpty(v.getMainlandPubdate())){
            desc+="/"+v.getMainlandPubdate();
        }

        viewHolder.pubInfoTextView.setText(desc);

        if(!TextUtils.isEmpty(v.getEpisodesCount())){
            // Wraps the count in a fixed prefix and suffix, e.g. "24" becomes 共24集.
            viewHolder.episodesCountTextView.setText("共"+v.getEpisodesCount()+"集");
        } else {
            viewHolder.episodesCountTextView.setText("");
        }
        return convertView;
    }

    public static class VideoViewHolder{
        public RoundedImageView videoLogoImageView;
        public TextView titleTextView;
        public TextView ratingTextView;
        public TextView subscribeNumTextView;
        public TextView pubInfoTextView;
        public TextView episodesCountTextView;
    }
}
