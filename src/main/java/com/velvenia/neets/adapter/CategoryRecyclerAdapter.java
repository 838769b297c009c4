/*
 * Binds a list of Video records into rows of the video_listview_item layout for a RecyclerView.
 * onCreateViewHolder inflates a row and caches its child views in VideoViewHolder.
 * onBindViewHolder then fills those views from the Video at that position: a cover image decoded
 * from a JSON photo field, text fields with fallbacks, a status line and an episode line chosen by
 * subtype and state, and a follow button styled by op state. The list is read directly on every
 * bind and count, so the caller's list and the adapter's rows stay linked.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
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

public class CategoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor stores the caller's list reference, so getItemCount and binding see later
     * changes to it. The caller must notify the adapter after changing the list.
     */
    private ArrayList<Video> videos;
    private Context context;

    public CategoryRecyclerAdapter(Context context, ArrayList<Video> videos) {
        this.videos = videos;
        this.context=context;
    }

    /**
     * Looks up each row's child views once when the row is inflated, so later binds of a recycled
     * row reuse these references instead of searching the view tree again.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder{//内部类
        RoundedImageView logoImage;
        TextView titleText;
        TextView ratingText;
        TextView subscribeNumText;
        TextView pubInfoText;
        TextView episodesCountText;
        LinearLayout rightLayout;
        View deliveryView;//分割线view
        ImageView subscribeImage;
        TextView describeConfirmText;
        TextView referDesText;
        public VideoViewHolder(View view) {
            super(view);
            logoImage=(RoundedImageView) view.findViewById(R.id.videoLogoImageView);
            titleText=(TextView) view.findViewById(R.id.titleTextView);
            ratingText=(TextView) view.findViewById(R.id.ratingTextView);
            subscribeNumText=(TextView) view.findViewById(R.id.subscribeNumTextView);
            pubInfoText=(TextView) view.findViewById(R.id.pubInfoTextView);
            episodesCountText=(TextView) view.findViewById(R.id.episodesCountTextView);
            rightLayout=(LinearLayout) view.findViewById(R.id.linearLayout_right);
            subscribeImage=(ImageView)view.findViewById(R.id.image_subscribe);
            describeConfirmText=(TextView)view.findViewById(R.id.tv_describe_confirm);
            deliveryView=view.findViewById(R.id.view_delive);
            referDesText=(TextView)view.findViewById(R.id.referDes);
        }
    }

    //创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving the attaching to RecyclerView.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.video_listview_item,parent,false);
        VideoViewHolder videoViewHolder=new VideoViewHolder(view);
        return videoViewHolder;
    }

    //ViewHolder数据绑定
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A position at or beyond the list size skips all binding, so that row keeps whatever its
        // recycled views last showed.
        if (position<videos.size()){
            Video category=videos.get(position);
        /*logoImage*/
            Photo photo= null;
            try {
                // The photos field is a JSON string decoded into a Photo, and its large URL is
                // loaded. A parse error, or a null Photo making getLarge throw, lands in the
                // catch, which loads an empty URL instead. A decoded Photo with an empty large URL
                // makes no load call, so the image view keeps its previous content.
                photo = JSON.parseObject(category.getPhotos(), new TypeReference<Photo>() {
                });
                String photo_thumb=photo.getLarge();
                if (!TextUtils.isEmpty(photo_thumb)){
                    GlideCacheUtil.getInstance().loadImageNoCorner(context,photo_thumb,((VideoViewHolder) holder).logoImage);
                }
            }catch (Exception e){
                GlideCacheUtil.getInstance().loadImageNoCorner(context,"",((VideoViewHolder) holder).logoImage);//加载默认
            }

            // Each text view is set on both branches, so a recycled row never shows the previous
            // video's title or rating. A missing hot value shows "0" rather than blank.
            if (!TextUtils.isEmpty(category.getTitle())){
                ((VideoViewHolder) holder).titleText.setText(category.getTitle());
            }else{
                ((VideoViewHolder) holder).titleText.setText("");
            }
            if (!TextUtils.isEmpty(category.getRating())){
                ((VideoViewHolder) holder).ratingText.setText(category.getRating());
            }else{
                ((VideoViewHolder) holder).ratingText.setText("");
            }

            if (!TextUtils.isEmpty(category.getHot())){
                ((VideoViewHolder) holder).subscribeNumText.setText(category.getHot());
            }else{
                ((VideoViewHolder) holder).subscribeNumText.setText("0");
            }

            // Countries come first, and the mainland pubdate is appended after a slash. Example:
            // countries "A" and pubdate "B" give "A/B". Only a pubdate "B" gives "/B", and neither
            // gives "".
            String pubInfo="";
            if (!TextUtils.isEmpty(category.getCountries())){
                pubInfo=pubInfo+category.getCountries();
            }
            if (!TextUtils.isEmpty(category.getMainlandPubdate())){
                pubInfo=pubInfo+"/"+category.getMainlandPubdate();
            }
            ((VideoViewHolder) holder).pubInfoText.setText(pubInfo);

            // For the serial subtypes tv, animation and variety, state "0" shows the server's
            // refresh description, "1" shows "已完结" and "2" shows "等待更新". A movie has no "0" case.
            // Any other subtype or state leaves referDesText as the recycled row had it.
            if (StringUtil.isNotEmpty(category.getSubtype())){
                if (category.getSubtype().equals("tv")||category.getSubtype().equals("animation")||category.getSubtype().equals("variety")){
                    if ("0".equals(category.getState())){
                        ((VideoViewHolder) holder).referDesText.setText(category.getRefreshDesc());
                    }else if ("1".equals(category.getState())){
                        ((VideoViewHolder) holder).referDesText.setText("已完结");
                    }else if ("2".equals(category.getState())){
                        ((VideoViewHolder) holder).referDesText.setText("等待更新");
                    }
                }else if (category.getSubtype().equals("movie")){
                    if ("1".equals(category.getState())){
                        ((VideoViewHolder) holder).referDesText.setText("已完结");
                    }else if ("2".equals(category.getState())){
                        ((VideoViewHolder) holder).referDesText.setText("等待更新");
                    }
                }
            }

            // State "2" produces the "未开播" (not yet aired) variants. Every other state shows
            // progress. Counts arrive as numeric strings and are parsed as double and truncated to
            // int, so they must parse as numbers. Example: tv in state "1" with currentSeries
            // "8.0" and episodesCount "24" builds "更新至8集/共24集". A movie always shows a single
            // episode.
            StringBuffer title = new StringBuffer("");
            if (StringUtil.isNotEmpty(category.getState())&&category.getState().equals("2")){
                if (category.getSubtype().equals("movie")){
                    ((VideoViewHolder) holder).episodesCountText.setText("未开播/共1集");
                }else if (category.getSubtype().equals("tv")||category.getSubtype().equals("animation")||category.getSubtype().equals("variety")){
                    // The not-aired serial text shows only the total count, but it still requires
                    // currentSeries to be non-empty before setting anything.
                    if (StringUtil.isNotEmpty(category.getCurrentSeries())&&StringUtil.isNotEmpty(category.getEpisodesCount())){
                        title.append("未开播/共").append(new Double(Double.parseDouble(category.getEpisodesCount())).intValue()).append("集");
                        ((VideoViewHolder) holder).episodesCountText.setText(title);
                    }
                }else {
                    if (StringUtil.isNotEmpty(category.getEpisodesCount())){
                        title.append("未开播");
                        ((VideoViewHolder) holder).episodesCountText.setText(title);
                    }
                }
            }else{
                if ("movie".equals(category.getSubtype())){
                    ((VideoViewHolder) holder).episodesCountText.setText("共1集");
                }else if ("tv".equals(category.getSubtype())||"animation".equals(category.getSubtype())||"variety".equals(category.getSubtype())){
                    if (StringUtil.isNotEmpty(category.getCurrentSeries())&&StringUtil.isNotEmpty(category.getEpisodesCount())){
                        title.append("更新至").append(new Double(Double.parseDouble(category.getCurrentSeries())).intValue()).append("集/共").append(new Double(Double.parseDouble(category.getEpisodesCount())).intValue()).append("集");
                        ((VideoViewHolder) holder).episodesCountText.setText(title);
                    }
                }else {
                    if (StringUtil.isNotEmpty(category.getEpisodesCount())){
                        title.append("共").append(new Double(Double.parseDouble(category.getEpisodesCount())).intValue()).append("集");
                        ((VideoViewHolder) holder).episodesCountText.setText(title);
                    }
                }
            }


            // An op state of exactly "0" marks the video as already followed ("已追") with the
            // selected colour and background. Any other value, including empty, shows the "+追剧"
            // styling. Clicks on the right-hand layout then go to a listener built from this
            // video, the context and the position.
            if (StringUtil.isNotEmpty(category.getOpState())&&category.getOpState().equals("0")){
                ((VideoViewHolder) holder).describeConfirmText.setText("已追");
                ((VideoViewHolder) holder).describeConfirmText.setTextColor(context.getResources().getColor(R.color.select_text_color));
                ((VideoViewHolder) holder).describeConfirmText.setBackground(context.getResources().getDrawable(R.drawable.collect_drama_select_btn));
            }else{
                ((VideoViewHolder) holder).describeConfirmText.setText("+追剧");
                ((VideoViewHolder) holder).describeConfirmText.setTextColor(context.getResources().getColor(R.color.umeng_white));
                ((VideoViewHolder) holder).describeConfirmText.setBackground(context.getResources().getDrawable(R.drawable.collect_drama_btn_shape));
            }
            ((VideoViewHolder) holder).rightLayout.setOnClickListener(new CategoryRecycleerItemClickListener(category,context,position));
        }

    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed to the constructor must not be null.
        return videos.size();
    }
}
