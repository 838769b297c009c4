/*
 * Binds a list of Video items to rows of a subscription list, one row per item, using the
 * drama_sheet_detail_item layout. Each bind parses the item's photos JSON for a cover URL and
 * fills the title, state, series and watch texts according to subtype and state. It also hides the
 * expandable text and shows the pinned tag when topFlag is "1". Tapping a row's more area reports
 * id, opState, position and topFlag to one static ImageMoreClickListener, which every instance of
 * this adapter shares and which setImageMoreClickListener sets.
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

public class AllSubscribeAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{
    /**
     * Static, so the last listener set applies to all instances. While it is null, taps on more
     * are ignored.
     */
    public static ImageMoreClickListener mclickListener;
    private ArrayList<Video> videos = new ArrayList<>();
    private Context context;

    public AllSubscribeAdapter(ArrayList<Video> videos, Context context) {
        // The caller's list is kept, not copied, so changes to it show only after the caller
        // notifies the adapter. getItemCount reads its size directly.
        this.videos = videos;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row layout, since viewType is not read.
        return new SubscribeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drama_sheet_detail_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubscribeViewHolder viewHolder = (SubscribeViewHolder) holder;
        final Video video = videos.get(position);
        String seriesText = video.getSeriesText();
        String watchMessage = video.getWatchMessage();
        // photos holds a JSON string. When parsing yields a null Photo, large stays null and the
        // branch below clears the cover.
        Photo photo = JSON.parseObject(video.getPhotos(),new TypeReference<Photo>(){});
        String large = photo == null ? null : photo.getLarge();
        // Clearing the drawable when there is no URL stops a recycled row from still showing the
        // previous item's cover.
        if(!TextUtils.isEmpty(large)){
            GlideCacheUtil.getInstance().loadImageNoCorner(context, large, viewHolder.image);
        }else {
            viewHolder.image.setImageDrawable(null);
        }
        // The state text is cleared first. Text is set only for the subtype/state pairs listed
        // below. Any other pair leaves the row's other text views as they were last set.
        viewHolder.state.setText("");
        if (StringUtil.isNotEmpty(video.getSubtype())) {
            // For tv, animation and variety, states 0 and 1 show the refresh description and the
            // item's own series and watch texts. State 2 shows fixed waiting and no-record texts
            // and leaves the state empty.
            if(video.getSubtype().equals("tv") || video.getSubtype().equals("animation")|| video.getSubtype().equals("variety")){
                if (video.getState().equals("0")){
                    SubscribeViewHolder view = (SubscribeViewHolder) holder;
                    view.title.setText(video.getTitle());
                    view.state.setText(video.getRefreshDesc());
                    view.series.setText(seriesText);
                    view.recentState.setText(watchMessage);
                }else if (video.getState().equals("1")){
                    SubscribeViewHolder view = (SubscribeViewHolder) holder;
                    view.title.setText(video.getTitle());
                    view.state.setText(video.getRefreshDesc());
                    view.series.setText(seriesText);
                    view.recentState.setText(watchMessage);
                }else if (video.getState().equals("2")){
                    SubscribeViewHolder view = (SubscribeViewHolder) holder;
                    view.title.setText(video.getTitle());
                    view.series.setText("等待更新");
                    view.recentState.setText("无观看记录");
                }

            }else if (video.getSubtype().equals("movie")){
                if (video.getState().equals("1")){
                    SubscribeViewHolder view = (SubscribeViewHolder) holder;
                    view.title.setText(video.getTitle());
                    view.series.setText("电影");
                    view.recentState.setText("无观看记录");
                }else if (video.getState().equals("2")){
                    SubscribeViewHolder view = (SubscribeViewHolder) holder;
                    view.title.setText(video.getTitle());
                    view.series.setText("等待更新");
                    view.recentState.setText("无观看记录");
                }
            }
        }
        SubscribeViewHolder view = (SubscribeViewHolder)holder;

        // This list never shows the expandable text, so it is hidden on every bind.
        view.expandText.setVisibility(View.GONE);
        // A new listener is set on each bind, so the callback carries this item's id, opState and
        // topFlag and the position passed to this bind.
        view.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mclickListener != null){
                    mclickListener.ClickListener(video.getId(),video.getOpState(), position,video.getTopFlag());
                }
            }
        });
        // Visibility is set in both branches because a recycled row may still carry the tag from
        // another item.
        if (video.getTopFlag().equals("1")){
            //如果是置顶
            view.topTag.setVisibility(View.VISIBLE);
        }else {
            view.topTag.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Looks up each child view once when the row is created, so binds reuse the references.
     */
    static class SubscribeViewHolder extends RecyclerView.ViewHolder {
        /**
         * 番剧图标
         */
        private RoundedImageView image;
        /**
         * 番剧名称
         */
        private TextView title;
        /**
         * 番剧当前状态
         */
        private TextView state;
        /**
         * 番剧集数
         */
        private TextView series;
        private ExpandableTextView expandText;
        /**
         * 标签置顶
         */
        private TextView topTag;
        /**
         * 更多
         */
        private LinearLayout more;
        /**
         * 看到第几集
         */
        private TextView recentState;

        public SubscribeViewHolder(View itemView) {
            super(itemView);
            image= itemView.findViewById(R.id.drama_sheet_detail_image);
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
     * Receives the item id, its opState, the bound position and its topFlag when more is tapped.
     */
    public interface ImageMoreClickListener {
        void ClickListener(String id, String opState, int position ,String flag);
    }

    /**
     * Replaces the one static listener shared by all instances. Passing null turns the callback
     * off.
     */
    public static void setImageMoreClickListener(ImageMoreClickListener Listener){
        mclickListener = Listener;
    }
}
