/*
 * Shows up to six recommended videos as fixed-size cells, three per row, each with a cover, a
 * title, an episode or movie label and a subscribe button. The cell width is computed once from
 * the screen width in the constructor, and every bind applies it to the cover. The label depends
 * on type: 0 shows the latest updated episode, 1 shows "movie" or the total episode count.
 * Subscribe and cover taps go to SubscribeImageClickListener and VideoImageClickListener, built
 * per bind with that row's video.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.model.Photo;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.util.DimenUtil;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class DailyRecommendationVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Video> videos = new ArrayList<>();
    private Context context;
    private int itemWidth;
    private int type;
    /**
     * Passed through to the subscribe listener on each bind.
     */
    private String sourceTag;

    public DailyRecommendationVideoAdapter(Context context, ArrayList<Video> videos,int type,String sourceTag) {
        this.context = context;
        this.videos = videos;
        this.type = type;
        this.sourceTag  = sourceTag;
        // The cast requires an Activity context; any other Context throws ClassCastException.
        int screeWidth = DimenUtil.getScreeWidth((Activity) context);
        // Three columns with four 12dp gaps, two at the edges and two between cells. Example: a
        // 1080px screen where 12dp is 36px gives (1080 − 144) / 3 = 312px per cell.
        itemWidth = (screeWidth - DimenUtil.dip2px(context, 12) * 4) / 3;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
        return new VideoItemViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int i1) {
        VideoItemViewHolder holder = (VideoItemViewHolder) holder1;
        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        // Covers keep a 1.4 height-to-width ratio; for a 312px cell, 436.8 truncates to 436px.
        Double aDouble = new Double(1.4 * itemWidth);
        layoutParams.height = aDouble.intValue();
        layoutParams.width = itemWidth;
        holder.image.setLayoutParams(layoutParams);
        final Video video = videos.get(i1);
        Photo photo = JSON.parseObject(video.getPhotos(), new TypeReference<Photo>() {
        });
        // When the photos JSON yields no Photo or no large URL, the image is cleared so a recycled
        // cell shows no earlier cover.
        String galleryImage = photo == null ? null : photo.getLarge();
        if (!TextUtils.isEmpty(galleryImage)) {
            GlideCacheUtil.getInstance().loadimage(context, galleryImage, holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }
        holder.desc.setText(video.getTitle());
        // Cleared first so a recycled cell keeps no stale label when no branch below sets one.
        holder.setCount.setText("");
        if(type==0&& StringUtil.isNotEmpty(video.getCurrentSeries())){
            // currentSeries may be a decimal string such as "12.0"; it is parsed as a double and
            // truncated, giving 12. A value of -1 is shown as episode 1, and a non-numeric string
            // throws NumberFormatException.
            Double temp = new Double(Double.parseDouble(video.getCurrentSeries()));
            int currentEpisode = temp.intValue();
            if(currentEpisode==-1){
                holder.setCount.setText("更新至第1集");
            }else{
                holder.setCount.setText("更新至第"+currentEpisode+"集");
            }

        }else if(type==1){
            // For type 1, subtype "movie" gets the movie label, otherwise the truncated
            // currentSeries is shown as the total episode count; any other type leaves the label
            // empty.
            if("movie".equals(video.getSubtype())){
                holder.setCount.setText("电影");
            }else if(StringUtil.isNotEmpty(video.getCurrentSeries())){
                int currentEpisode = new Double(Double.parseDouble(video.getCurrentSeries())).intValue();
                holder.setCount.setText("共"+currentEpisode+"集");
            }

        }
        holder.subscribeImage.setTag(video.getId());
        if (holder.subscribeImage.getTag().equals(video.getId())){
            // opState "0" shows the selected subscribe icon; any other or empty value shows the
            // normal one.
            if (StringUtil.isNotEmpty(video.getOpState()) && video.getOpState().equals("0")) {
                holder.subscribeImage.setBackgroundResource(R.mipmap.common_subcriber_selected);
            } else {
                holder.subscribeImage.setBackgroundResource(R.mipmap.common_subcriber_normal);
            }
        }
        // A new listener per bind, holding this row's video, index, progress bar and icon,
        // replaces the one the recycled holder had.
        holder.subscribeLayout.setOnClickListener(new SubscribeImageClickListener(video, context,sourceTag,i1,holder.subscribeProgress,holder.subscribeImage));
        holder.image.setOnClickListener(new VideoImageClickListener(video));
    }


    @Override
    public int getItemCount() {
        // With the cap below, 10 videos show 6 cells and 4 videos show 4.
        if (videos.size() == 0) {
            return 0;
        }
        // show at most six items
        return Math.min(videos.size(), 6);
    }

    public static class VideoItemViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView image;
        TextView desc;
        TextView setCount;
        ImageView subscribeImage;
        ProgressBar subscribeProgress;
        LinearLayout subscribeLayout;
        public VideoItemViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.video_image);
            desc = itemView.findViewById(R.id.video_desc);
            setCount = itemView.findViewById(R.id.video_set);
            subscribeImage = itemView.findViewById(R.id.video_subcriber_image);
             subscribeLayout = itemView.findViewById(R.id.subscribe_layout);
            subscribeProgress = itemView.findViewById(R.id.subscribe_progressBar);

        }

    }
}
