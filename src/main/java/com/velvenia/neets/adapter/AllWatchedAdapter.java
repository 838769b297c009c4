/*
 * Binds Video items to the same row layout as the subscription list, with the more area and pinned
 * tag driven by an adapter-wide flg value. Each bind loads the cover from the parsed photos JSON,
 * fills texts by subtype and state while toggling the state line's visibility, and hides the
 * expandable text. When flg is empty the more area is hidden. When flg is "Subscribe", the pinned
 * tag shows for topFlag "1" and taps on more go to the shared static ImageMoreClickListener. Any
 * other flg value changes neither the tag nor more.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.model.Photo;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.CustomView.ExpandableTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class AllWatchedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static and shared by every instance, and set through setImageMoreClickListener. While it is
     * null, taps on more do nothing.
     */
    public static ImageMoreClickListener mclickListener;
    private ArrayList<Video> videos = new ArrayList<>();
    private Context context;
    /**
     * Starts null. It is read on every bind to choose how more and the pinned tag behave.
     */
    private String flg = null;

    public AllWatchedAdapter(Context context, ArrayList<Video> videos) {
        this.context = context;
        this.videos = videos;
    }

    /**
     * Only affects rows bound afterwards. Rows already on screen keep their old look until the
     * adapter rebinds them.
     */
    public void setFlg(String flg) {
        this.flg = flg;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the shared detail item layout.
        return new WatchedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drama_sheet_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Video video = videos.get(position);
        String seriesText = video.getSeriesText();
        String watchMessage = video.getWatchMessage();
        // photos is a JSON string parsed into a Photo on every bind. An empty large URL skips the
        // image load and clears the cover.
        Photo photo = JSON.parseObject(video.getPhotos(), new TypeReference<Photo>() {
        });
        String large = photo == null ? null : photo.getLarge();
        if (!TextUtils.isEmpty(large)) {
            GlideCacheUtil.getInstance().loadImageNoCorner(context, large, ((WatchedViewHolder) holder).image);
        } else {
            ((WatchedViewHolder) holder).image.setImageDrawable(null);
        }
        // The state text is not cleared first. A subtype and state pair outside the branches below
        // keeps the text and visibility from the row's previous bind.
        if (StringUtil.isNotEmpty(video.getSubtype())) {
            // For tv, animation and variety, states 0 and 1 fill the state line with the refresh
            // description and show the item's own series and watch texts.
            if (video.getSubtype().equals("tv") || video.getSubtype().equals("animation") || video.getSubtype().equals("variety")) {
                if (video.getState().equals("0")) {
                    WatchedViewHolder view = (WatchedViewHolder) holder;
                    view.title.setText(video.getTitle());
                    view.state.setVisibility(View.VISIBLE);
                    view.state.setText(video.getRefreshDesc());
                    view.series.setText(seriesText);
                    view.recentState.setText(watchMessage);
                } else if (video.getState().equals("1")) {
                    WatchedViewHolder view = (WatchedViewHolder) holder;
                    view.title.setText(video.getTitle());
                    view.state.setVisibility(View.VISIBLE);
                    view.state.setText(video.getRefreshDesc());
                    view.series.setText(seriesText);
                    view.recentState.setText(watchMessage);
                } else if (video.getState().equals("2")) {
                    WatchedViewHolder view = (WatchedViewHolder) holder;
                    view.title.setText(video.getTitle());
                    // Hides the state line. The state 0 and 1 branches set it visible again.
                    view.state.setVisibility(View.GONE);
                    view.series.setText("等待更新");
                    view.recentState.setText("无观看记录");
                }

            } else if (video.getSubtype().equals("movie")) {
                if (video.getState().equals("1")) {

                    WatchedViewHolder view = (WatchedViewHolder) holder;
                    view.title.setText(video.getTitle());
                    view.state.setVisibility(View.GONE);
                    view.series.setText("电影");
                    view.recentState.setText("无观看记录");
                } else if (video.getState().equals("2")) {
                    WatchedViewHolder view = (WatchedViewHolder) holder;
                    view.title.setText(video.getTitle());
                    view.state.setVisibility(View.GONE);
                    view.series.setText("等待更新");
                    view.recentState.setText("无观看记录");
                }
            }
        }
        WatchedViewHolder viewHolder = (WatchedViewHolder) holder;
        // This list never shows the expandable text, so it is hidden on every bind.
        viewHolder.expandText.setVisibility(View.GONE);
        // flg is the same for every row, so either all rows hide more or all follow the Subscribe
        // path. Nothing here makes a hidden more visible again.
        if (StringUtil.isEmpty(flg)){
            ((WatchedViewHolder) holder).more.setVisibility(View.GONE);
        }else if (flg.equals("Subscribe")){
            //如果是置顶
            if (video.getTopFlag().equals("1")) {
                // topTag visibility is set in both branches so a recycled row drops the tag of its
                // previous item.
                viewHolder.topTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.topTag.setVisibility(View.GONE);
            }

            // Set again per row so the callback carries this item's values and the position given
            // to this bind.
            viewHolder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mclickListener != null) {
                        mclickListener.ClickListener(video.getId(), video.getOpState(), position, video.getTopFlag());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Resolves the row's child views once at creation, and binds then reuse these references.
     */
    static class WatchedViewHolder extends RecyclerView.ViewHolder {
        /**
         * 番剧图标
         */
        private RoundedImageView image;
        /**
         * 置顶的标签
         */
        private TextView topTag;
        /**
         * 番剧名称
         */
        private TextView title;
        /**
         * 番剧状态
         */
        private TextView state;
        /**
         * 番剧集数
         */
        private TextView series;
        /**
         * 最近观看状态
         */
        private TextView recentState;
        private ExpandableTextView expandText;
        /**
         * 更多
         */
        private LinearLayout more;

        public WatchedViewHolder(View itemView) {
            super(itemView);
            image = (RoundedImageView) itemView.findViewById(R.id.drama_sheet_detail_image);
            title = itemView.findViewById(R.id.drama_sheet_detail_title);
            state = itemView.findViewById(R.id.drama_sheet_detail_state);
            series = itemView.findViewById(R.id.drama_sheet_detail_series);
            more = itemView.findViewById(R.id.drama_sheet_detail_more);
            topTag = itemView.findViewById(R.id.tv_top_tag);
            expandText = itemView.findViewById(R.id.expandTextview);
            recentState = itemView.findViewById(R.id.drama_sheet_detail_recently_state);
        }
    }

    /**
     * Called with item id, opState, position and topFlag when more is tapped while flg is
     * "Subscribe".
     */
    public interface ImageMoreClickListener {
        void ClickListener(String id, String opState, int position, String flag);
    }

    /**
     * Sets the one listener shared across all AllWatchedAdapter instances.
     */
    public static void setImageMoreClickListener(ImageMoreClickListener Listener) {
        mclickListener = Listener;
    }
}
