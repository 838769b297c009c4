/*
 * Shows a short list of videos that can end in a "more" tile. addVideoList trims an incoming list
 * of ten or more to its first ten entries and appends a sentinel Video whose title marks the tile.
 * getItemViewType maps that title to type 2 and everything else to type 1, and onCreateViewHolder
 * inflates the matching layout. Video rows open video detail, and the tile opens one full-list
 * screen when no userId was given, otherwise another screen with that id.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.inventory.AllSubscribeActivity;
import com.velvenia.neets.activity.personal.AllOthersSubscribeActivity;
import com.velvenia.neets.model.Video;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<Video> videos;
    /**
     * Total passed to addVideoList, shown on the more tile followed by a fixed suffix.
     */
    private String totalCount;
    /**
     * Set only by the two-argument constructor; null or empty picks the first full-list screen.
     */
    private String userId;

    public SubscribeAdapter(Activity activity) {
        this.activity = activity;
    }

    public SubscribeAdapter(Activity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any type other than 1 or 2, but getItemViewType only returns those two.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribe_item_activty, null, false);
                holder = new VideoViewHolder(v);
                break;
            case 2:
                View vMore = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribe_item2_activty, null, false);
                holder = new MoreViewHolder(vMore);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof VideoViewHolder) {
            final Video video = videos.get(i);
            // A sentinel item maps to type 2 and so reaches the MoreViewHolder branch; this check
            // returns before any binding if one ever lands here.
            if (video.getTitle().equals("SubsecriAdapter")) {
                return;
            }
            String title = video.getTitle();
            ((VideoViewHolder) holder).nameText.setText(title);

            // photos is a JSON string whose "large" key holds the cover URL. If parsing fails, the
            // cover is cleared.
            String s = video.getPhotos();
            Log.i("TAG", "onBindViewHolder: =======" + s);
            try {
                JSONObject object = new JSONObject(s);
                String imageUrl = object.getString("large");
                Glide.with(activity).load(imageUrl).into(((VideoViewHolder) holder).coverImage);
            } catch (JSONException e) {
                e.printStackTrace();
                // Loading null into the view clears whatever cover a recycled holder was showing.
                Glide.with(activity).load((String) null).into(((VideoViewHolder) holder).coverImage);
            }
            String subTypeTxt = video.getSubTypeTxt();
            ((VideoViewHolder) holder).subTypeText.setText(subTypeTxt);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than the bound index, so the tapped
                    // row's current item opens after the list changes.
                    int position = holder.getLayoutPosition();
                    Video video1 = videos.get(position);
                    IntentJump.goVideoDetailActivity(activity, video1.getId(), video1.getTitle());
                }
            });
        } else if (holder instanceof MoreViewHolder) {
            MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
            moreViewHolder.moreImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.chakanall));
            moreViewHolder.moreText.setText("查看更多");
            // For a total of "25" this shows "25条内容".
            moreViewHolder.countText.setText(totalCount + "条内容");

            moreViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isEmpty treats both null and "" as no user id.
                    if (TextUtils.isEmpty(userId)) {
                        Intent intent = new Intent(activity, AllSubscribeActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, AllOthersSubscribeActivity.class);
                        intent.putExtra("updateUserId", userId);
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    public void addVideoList(ArrayList<Video> videoArrayList, String total) {
        this.totalCount = total;
        // Edits the caller's list in place. Example: 14 items lose index 10 four times, leaving
        // 10, and the sentinel makes 11 rows; exactly 10 items also gives 11 rows; 9 items stay at
        // 9 with no tile.
        if (videoArrayList != null && videoArrayList.size() >= 10) {
            while (videoArrayList.size() > 10) {
                videoArrayList.remove(10);
            }
            Video video = new Video();
            video.setTitle("SubsecriAdapter");
            videoArrayList.add(video);
        }
        this.videos = videoArrayList;
        // Rebinds every row, since the list is replaced wholesale.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The tile is recognised only by this title literal, so any item carrying the same title
        // is drawn as the tile.
        if (videos.get(position).getTitle().equals("SubsecriAdapter")) {
            return 2;
        } else {
            return 1;
        }
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView coverImage;
        public TextView subTypeText;
        public TextView nameText;

        public VideoViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.my_rounded_img);
            nameText = itemView.findViewById(R.id.vieo_name);
            subTypeText = itemView.findViewById(R.id.tv_title);
        }

    }

    /**
     * Its view ids match those of the video row but are looked up in the tile layout.
     */
    static class MoreViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView moreImage;
        public TextView moreText;
        public TextView countText;

        public MoreViewHolder(View itemView) {
            super(itemView);
            moreImage = itemView.findViewById(R.id.my_rounded_img);
            moreText = itemView.findViewById(R.id.vieo_name);
            countText = itemView.findViewById(R.id.tv_num);
        }
    }
}
