/*
 * Shows the entries of one discovery list as covered tiles, plus a trailing "more" tile when the
 * list reports more than five items. A tap on an entry notifies the shared static listener, opens
 * the video detail screen and sends an analytics event carrying the list's position and the
 * entry's one-based rank. A tap on the "more" tile only reports the list id to that listener.
 * getItemCount and onBindViewHolder use the same moreCount > 5 rule, so the one extra index always
 * maps to the "more" tile.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.model.DiscoveryDramaBean;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DiscoveryDramaItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<DiscoveryDramaBean.ListBean.SeriesVosBean> series = new ArrayList<>();
    /**
     * When above 5, an extra "more" tile is appended after the entries, and its text shows this
     * count.
     */
    private int moreCount;
    private String listId;
    /**
     * Index of this list within its parent screen; sent in click callbacks and as the event's
     * favorited value.
     */
    private int position;
    private int collectionSort;
    /**
     * Static, so every instance shares one listener and each call to the setter replaces it for
     * all of them.
     */
    private static setVideoItemClick videoItemClickListener;

    public DiscoveryDramaItemAdapter(List<DiscoveryDramaBean.ListBean.SeriesVosBean> series,Context context, String listId, int moreCount,int position,int collectionSort) {
        this.series = series;
        this.context = context;
        this.listId = listId;
        this.moreCount = moreCount;
        this.position = position;
        this.collectionSort = collectionSort;
    }

    public static void setVideoItemClickListener(setVideoItemClick setVideoItemClick) {
        videoItemClickListener = setVideoItemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_drama_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder1, final int i1) {
        // Indices below series.size() are entries; the single extra index equal to series.size()
        // exists only when moreCount > 5 and becomes the "more" tile.
        if (i1 < series.size()) {
            final DiscoveryDramaBean.ListBean.SeriesVosBean bean = series.get(i1);
            // With no image URL the cover is cleared and a default background is shown instead.
            if (StringUtil.isNotEmpty(bean.getImageUrl())) {
                GlideCacheUtil.getInstance().loadimage(context, bean.getImageUrl(), ((ItemViewHolder) holder1).cover);
            } else {
                ((ItemViewHolder) holder1).cover.setImageDrawable(null);
                ((ItemViewHolder) holder1).cover.setBackgroundResource(R.mipmap.bg_default);
            }
            ((ItemViewHolder) holder1).title.setText(bean.getVideoName());
            ((ItemViewHolder) holder1).describeText.setText("");
            // The description text is cleared for entries because only the "more" tile sets it,
            // and holders are recycled between the two kinds.
            ItemViewHolder itemViewHolder1 = (ItemViewHolder) holder1;
            itemViewHolder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs first, then navigation, then the analytics event, whose
                    // sort is the one-based index i1 + 1.
                    if (videoItemClickListener != null) {
                        videoItemClickListener.VideoItemClick(bean, position, i1);
                    }
                    IntentJump.goVideoDetailActivity(context, bean.getVideoId(), bean.getVideoName());
                    dramaEvent(position, bean.getVideoName(),bean.getVideoId(),collectionSort,i1+1);
                }
            });
        } else if (moreCount > 5) {
            ((ItemViewHolder) holder1).cover.setImageDrawable(null);
            ((ItemViewHolder) holder1).title.setText("");
            ((ItemViewHolder) holder1).cover.setBackgroundResource(R.mipmap.icon_drama_item_more);
            ((ItemViewHolder) holder1).describeText.setText(moreCount + "条内容");
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoItemClickListener != null) {
                        // Only the list id is reported; no navigation happens here.
                        videoItemClickListener.videoMore(listId);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Example: five entries with moreCount 12 give six items, and index 5 shows the "more"
        // tile with the count 12.
        if (moreCount > 5) {
            return series.size() + 1;
        }
        return series.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView cover;
        TextView title;
        TextView describeText;
        /**
         * Holds the same view as the inherited itemView field, which this one hides inside the
         * class.
         */
        View itemView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            cover = (RoundedImageView) itemView.findViewById(R.id.videoImageView);
            title = (TextView) itemView.findViewById(R.id.drama_title);
            describeText = (TextView) itemView.findViewById(R.id.tv_discribe);
            this.itemView = itemView;
        }
    }

    /**
     * 发现页 各剧单item点击事件
     * @param name  当前剧单名称
     * @param itemId    剧单ID
     * @param collectionSort    在列表页中的排序
     * @param sort  在剧单中影片在中的排序，(从1开始)
     */
    public void dramaEvent(int favorited, String name, String itemId, int collectionSort, int sort){
        // Each put runs inside the try; if one throws, the event is still sent with the fields put
        // before it.
        JSONObject object=null;
        try {
            object = new JSONObject();
            object.put("favorited",favorited);
            object.put("name",name);
            object.put("itemId",itemId);
            object.put("collectionSort",collectionSort);
            object.put("sort",sort);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The page, source and event names are fixed, so every list on this screen reports under
        // the same event and differs only in the payload.
        SendMessageService.sendEvent("首页","DiscoveryFragment","recommList","count","首页推荐清单",object);
    }
    /**
     * item 点击监听
     */
    public interface setVideoItemClick {
        /**
         * pos1 is the list position given to the adapter and pos2 is the tapped entry's index
         * within that list.
         */
        void VideoItemClick(DiscoveryDramaBean.ListBean.SeriesVosBean item, int pos1, int pos2);

        /**
         * Receives the id of the list whose "more" tile was tapped.
         */
        void videoMore(String listId);
    }
}
