/*
 * Binds a list of Video items into RecyclerView rows showing title, rating, episode count, release
 * date, heat and cover image, plus a subscribe button whose icon and label follow the video's
 * opState. Taps on the button area go to VideoItemClickListener, which sends the subscribe or
 * cancel request. This adapter changes a row only when it is bound again.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.model.Photo;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class VideoItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Video> videos = new ArrayList<Video>();
    private Context context;

    public VideoItemAdapter(ArrayList<Video> videoList, Context context) {
        this.videos = videoList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_listview_item, parent, false);
        return new VideoItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final Video video = videos.get(position);
        final VideoItemHolder videoItemHolder = (VideoItemHolder) holder;

        videoItemHolder.titleText.setText(video.getTitle());
        videoItemHolder.ratingText.setText(video.getRating());
        // Shown as 共N集; for example, a count of 24 gives 共24集.
        videoItemHolder.episodesCountText.setText("共" + video.getEpisodesCount() + "集");
        videoItemHolder.pubInfoText.setText(video.getMainlandPubdate());

        // An empty heat value is shown as "0", so a reused row never keeps an earlier number.
        if(StringUtil.isNotEmpty(video.getHot())) {
            videoItemHolder.subscribeNumText.setText(video.getHot());
        }else {
            videoItemHolder.subscribeNumText.setText("0");
        }
        // The image is cleared first so a reused row shows no old cover while the new one loads or
        // when this video has no photo.
        videoItemHolder.logoImage.setImageDrawable(null);
        if (!TextUtils.isEmpty(video.getPhotos())) {
            // photos holds a JSON object. It is parsed into Photo, and only its large image path
            // is loaded, without rounded corners.
            Photo photo = JSON.parseObject(video.getPhotos(), new TypeReference<Photo>() {
            });
            String path = photo.getLarge();

            if (!TextUtils.isEmpty(path)) {
                GlideCacheUtil.getInstance().loadImageNoCorner(context, path, videoItemHolder.logoImage);
            }
        }

        // opState "0" marks the video as subscribed (已追); any other value, including empty, shows
        // the 追剧 button.
        if (StringUtil.isNotEmpty(video.getOpState()) && video.getOpState().equals("0"))  {
            videoItemHolder.subscribeImage.setBackgroundResource(R.mipmap.common_subcriber_selected);
            videoItemHolder.describeText.setText("已追");
        }else {
            videoItemHolder.subscribeImage.setBackgroundResource(R.mipmap.common_subcriber_normal);
            videoItemHolder.describeText.setText("追剧");
        }

        // A new listener on each bind captures this row's video and position, so a tap acts on the
        // item currently bound.
        videoItemHolder.rightLayout.setOnClickListener(new VideoItemClickListener(video, context, position));

        // The divider under the row is hidden only for the last item, e.g. position 9 in a list of
        // 10.
        if(position + 1 == videos.size()){
            videoItemHolder.deliveryView.setVisibility(View.GONE);
        } else {
            videoItemHolder.deliveryView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class VideoItemHolder extends RecyclerView.ViewHolder {
        RoundedImageView logoImage;
        TextView titleText;
        TextView ratingText;
        TextView subscribeNumText;
        TextView episodesCountText;
        TextView pubInfoText;
        TextView describeText;
        ImageView subscribeImage;
        LinearLayout rightLayout;
        View deliveryView;

        public VideoItemHolder(View view) {
            super(view);
            logoImage = view.findViewById(R.id.videoLogoImageView);
            titleText = view.findViewById(R.id.titleTextView);
            ratingText = view.findViewById(R.id.ratingTextView);
            subscribeNumText = view.findViewById(R.id.subscribeNumTextView);
            pubInfoText = view.findViewById(R.id.pubInfoTextView);
            episodesCountText = view.findViewById(R.id.episodesCountTextView);
            subscribeImage = view.findViewById(R.id.image_subscribe);
            rightLayout = view.findViewById(R.id.linearLayout_right);
            describeText = view.findViewById(R.id.tv_describe_confirm);
            deliveryView = view.findViewById(R.id.view_delive);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
