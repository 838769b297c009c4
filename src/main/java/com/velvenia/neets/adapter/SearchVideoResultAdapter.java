/*
 * Builds one vlayout list of combined search results: a header, the video rows and a footer for
 * the video section, then a header, the website rows and a footer for the web section.
 * getItemViewType maps each position to one of six types from the video count and the total row
 * count, and onBindViewHolder turns a position back into an index in the video or website list.
 * The total is the sum of the item counts of the layout manager's helpers, so getItemCount must
 * run before getItemViewType can find the last position. Types 0 and 3 share the title holder and
 * types 2 and 5 share the footer holder, and binding tells them apart by position.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.model.Photo;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.model.WebSiteBean;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchVideoResultAdapter extends VirtualLayoutAdapter<RecyclerView.ViewHolder> {

    private ArrayList<Video> videos = new ArrayList<>();
    /**
     * Each map holds a site name under "WebName" and a list of WebSiteBean entries under "Value";
     * binding casts Value to that list type.
     */
    private ArrayList<Map<String, Object>> websiteResults = new ArrayList<>();
    private Activity activity;
    private String webResultCountText;
    private String videoCountText;
    /**
     * Total row count stored by the last getItemCount call and read by getItemViewType to find the
     * final footer.
     */
    private int itemCount;

    /**
     * Built from the activity and used during binding to inflate the per-site child rows.
     */
    private LayoutInflater inflater;

    public SearchVideoResultAdapter(@NonNull VirtualLayoutManager layoutManager, Activity activity, ArrayList<Map<String, Object>> websiteResults, ArrayList<Video> videos, String webResultCountText, String videoCountText) {
        super(layoutManager);
        this.activity = activity;
        this.websiteResults = websiteResults;
        this.webResultCountText = webResultCountText;
        this.videoCountText = videoCountText;
        this.videos = videos;
        this.inflater = LayoutInflater.from(activity);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type numbers match getItemViewType; any other number yields a null holder.
        switch (viewType) {
            case 0:
                return new TitleViewHolder((LayoutInflater.from(parent.getContext()).inflate(R.layout.video_title_item, parent, false)));
            case 1:
                return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_listview_item, null, false));
            case 2:
                return new BottomViewHolder((LayoutInflater.from(parent.getContext()).inflate(R.layout.video_bottom_item, parent, false)));
            case 3:
                return new TitleViewHolder((LayoutInflater.from(parent.getContext()).inflate(R.layout.video_title_item, parent, false)));
            case 4:
                return new WebsiteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_video_website_item, parent, false));
            case 5:
                return  new BottomViewHolder((LayoutInflater.from(parent.getContext()).inflate(R.layout.video_bottom_item, parent, false)));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoViewHolder) {
            if (videos.size() == 0){
                return;
            }

            // Video rows start at position 1, after the header, so position 1 reads index 0.
            Video video = videos.get(position - 1);

            // 加载图片
            Photo photo = JSON.parseObject(video.getPhotos(), new TypeReference<Photo>() {});
            String imageUrl = photo == null ? null : photo.getLarge();
            if (!TextUtils.isEmpty(imageUrl)) {
                GlideCacheUtil.getInstance().loadImage(activity, imageUrl, ((VideoViewHolder) holder).logoImage);
            }

            // 加载文本
            ((VideoViewHolder) holder).titleText.setText(video.getTitle());
            ((VideoViewHolder) holder).ratingText.setText(video.getRating());
            ((VideoViewHolder) holder).subscribeNumText.setText(video.getSubscribeNum());
            ((VideoViewHolder) holder).pubInfoText.setText(video.getMainlandPubdate());
            ((VideoViewHolder) holder).episodesCountText.setText(video.getEpisodesCount());
        } else if (holder instanceof WebsiteViewHolder) {
            if (websiteResults.size() == 0){
                return;
            }

            // Website rows start after the header, the N video rows, the video footer and the web
            // header, that is at 3 + N. For example, with 4 videos and 2 sites the positions are 0
            // header, 1 to 4 videos, 5 footer, 6 header, 7 and 8 sites and 9 footer, so position 7
            // reads index 0.
            Map<String, Object> stringObjectMap = websiteResults.get(position - (3 + videos.size()));
            Object webName = stringObjectMap.get("WebName");
            Object value = stringObjectMap.get("Value");

            ((WebsiteViewHolder) holder).websiteName.setText(webName.toString());

            ArrayList<WebSiteBean> webSiteBeans = (ArrayList<WebSiteBean>) value;

            ((WebsiteViewHolder) holder).websiteLayout.removeAllViews();
            // The child layout was just cleared so a recycled holder keeps none of the previous
            // site's rows; each entry then adds its row with a divider only between rows, so 3
            // entries give row, divider, row, divider, row.
            for (int i = 0; i < webSiteBeans.size(); i ++ ) {
                // A fresh child and divider are inflated on each pass, and the divider is left
                // unused for the last entry.
                View childView = inflater.inflate(R.layout.site_item, null);
                View view = inflater.inflate(R.layout.diviler_height, null);
                ((TextView)childView.findViewById(R.id.tv_website_name)).setText(webSiteBeans.get(i).getVideoName());
                ((WebsiteViewHolder) holder).websiteLayout.addView(childView);
                if ((i + 1) < webSiteBeans.size()) {
                    ((WebsiteViewHolder) holder).websiteLayout.addView(view);
                }
            }
        } else if (holder instanceof TitleViewHolder) {
            // Position 0 is the video header; any other title position is the web header at N + 2.
            // An empty count text leaves only the suffix.
            if (position == 0) {
                if (StringUtil.isEmpty(videoCountText)){
                    ((TitleViewHolder) holder).titleText.setText("条条目");
                }else {
                    ((TitleViewHolder) holder).titleText.setText(videoCountText + "条条目");
                }
            }else {
                if (StringUtil.isEmpty(webResultCountText)){
                    ((TitleViewHolder) holder).titleText.setText("条网页结果");
                }else {
                    ((TitleViewHolder) holder).titleText.setText(webResultCountText + "条网页结果");
                }
            }
        } else if (holder instanceof BottomViewHolder) {
            // The video footer sits right after the last video, at N + 1; the other footer is the
            // last row.
            if (position == videos.size() + 1) {
                if (StringUtil.isEmpty(videoCountText)){
                    ((BottomViewHolder) holder).bottomText.setText("条条目");
                }else {
                    ((BottomViewHolder) holder).bottomText.setText(videoCountText + "条条目");
                }
            }else {
                if (StringUtil.isEmpty(webResultCountText)){
                    ((BottomViewHolder) holder).bottomText.setText("条网页结果");
                }else {
                    ((BottomViewHolder) holder).bottomText.setText(webResultCountText + "条网页结果");
                }
            }
        }
    }

    /**
     * These fields are filled in their initializers, which Java runs after super(itemView), so
     * itemView is already set when findViewById is called.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {

        ImageView logoImage = (ImageView) itemView.findViewById(R.id.videoLogoImageView);;
        TextView titleText = (TextView) itemView.findViewById(R.id.titleTextView);
        TextView ratingText = (TextView) itemView.findViewById(R.id.ratingTextView);
        TextView subscribeNumText = (TextView) itemView.findViewById(R.id.subscribeNumTextView);
        TextView pubInfoText = (TextView) itemView.findViewById(R.id.pubInfoTextView);
        TextView episodesCountText = (TextView) itemView.findViewById(R.id.episodesCountTextView);
        ImageView subscribeImage = (ImageView) itemView.findViewById(R.id.image_subscribe);;

        public VideoViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class WebsiteViewHolder extends RecyclerView.ViewHolder {

        TextView websiteName;
        TextView videoPlayType;
        Button moreButton;
        LinearLayout websiteLayout;

        public WebsiteViewHolder(View itemView) {
            super(itemView);
            websiteName = (TextView) itemView.findViewById(R.id.website_name);
            videoPlayType = (TextView) itemView.findViewById(R.id.video_play_type);
            moreButton = (Button) itemView.findViewById(R.id.btn_more);
            websiteLayout = (LinearLayout) itemView.findViewById(R.id.linearView);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    static class BottomViewHolder extends RecyclerView.ViewHolder {

        TextView bottomText;

        public BottomViewHolder(View itemView) {
            super(itemView);
            bottomText = (TextView) itemView.findViewById(R.id.btn_tottom);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With N videos: 0 is the video header, 1 to N the videos, N + 1 the video footer, N + 2
        // the web header, itemCount - 1 the web footer, and any other position a website row; this
        // relies on itemCount from the last getItemCount call.
        if (position == 0) {
            return 0;
        }else if (position > 0 && position < (videos.size() + 1)) {
            return 1;
        }else if (position == (videos.size() + 1)) {
            return 2;
        }else if (position == (videos.size() + 2)) {
            return 3;
        }else if (position == itemCount - 1) {
            return 5;
        }
        return 4;
    }

    @Override
    public int getItemCount() {
        // Reset before summing so repeated calls do not accumulate.
        itemCount = 0;
        List<LayoutHelper> layoutHelpers = getLayoutHelpers();
        // No layout helpers means no rows.
        if (layoutHelpers == null) {
            return 0;
        }

        int size = layoutHelpers.size();
        // Each helper's item count is added to the total, so the row count depends on how the
        // helpers were sized, not directly on the two lists.
        for (int i = 0; i < size; i ++) {
            itemCount += (layoutHelpers.get(i).getItemCount());
        }
        return itemCount;
    }
}
