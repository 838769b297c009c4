/*
 * Fills one row's horizontal strip with series covers and, for lists longer than ten entries, a
 * final "view all" cell. addVideoList stores the entries and appends a marker entry whose title is
 * the class name; getItemViewType maps that title to type 1 and every other title to type 0.
 * onCreateViewHolder turns those types into cover or "more" holders, and onBindViewHolder wires
 * covers to the video detail page and the "more" cell to the list's sheet page.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.inventory.DramaSheetActivity;
import com.velvenia.neets.model.OthersSriesRessult;

import java.util.List;

public class OthersSubscribeInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    private Activity activity;
    /**
     * Shown entries, including the marker when one was appended; null until addVideoList runs.
     */
    private List<OthersSriesRessult.ListBean.SeriesVosBean> seriesVos;
    /**
     * Total entry count of the list, shown on the "view all" cell and used to decide if that cell
     * exists.
     */
    private int seriesCount;
    /**
     * List ID used by the "view all" cell to open that list's sheet.
     */
    private String videoListId;


    public OthersSubscribeInfoAdapter(Activity activity) {
        this.activity = activity;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Types come from getItemViewType: 0 is a cover cell and 1 is the "view all" marker cell.
        switch (viewType) {
            case 0:
                View inflate_nor = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribe_item_activty, null, false);
                // Holder classes are borrowed from SubscribeAdapter, so these layouts must contain
                // the views those holders look up.
                viewHolder = new SubscribeAdapter.VideoViewHolder(inflate_nor);
                break;
            case 1:
                View inflate_more = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribe_item2_activty, null, false);
                viewHolder = new SubscribeAdapter.MoreViewHolder(inflate_more);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof SubscribeAdapter.VideoViewHolder) {
            OthersSriesRessult.ListBean.SeriesVosBean seriesVo = seriesVos.get(i);
            String imageUrl = seriesVo.getImageUrl();
            // Glide ties the load to the activity's lifecycle and puts the cover into the recycled
            // image view.
            Glide.with(activity).load(imageUrl).into(((SubscribeAdapter.VideoViewHolder) viewHolder).coverImage);
            String title = seriesVo.getTitle();
            ((SubscribeAdapter.VideoViewHolder) viewHolder).nameText.setText(title);
            ((SubscribeAdapter.VideoViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = viewHolder.getLayoutPosition();
                    OthersSriesRessult.ListBean.SeriesVosBean seriesVosBean = seriesVos.get(layoutPosition);
                    // Opens the detail page with the id and title of the entry captured at bind
                    // time.
                    IntentJump.goVideoDetailActivity(activity, seriesVo.getId(),seriesVo.getTitle());
                }
            });
        } else if (viewHolder instanceof SubscribeAdapter.MoreViewHolder) {
            ((SubscribeAdapter.MoreViewHolder) viewHolder).moreImage.setImageResource(R.mipmap.chakanall);
            ((SubscribeAdapter.MoreViewHolder) viewHolder).moreText.setText("");
            ((SubscribeAdapter.MoreViewHolder) viewHolder).countText.setText(seriesCount + "条内容");
            // The "view all" cell opens the whole list's sheet page with the stored list ID and
            // the flag "1".
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("ID", videoListId);
                    intent.putExtra("FLG", "1");
                    intent.setClass(activity, DramaSheetActivity.class);
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return seriesVos == null ? 0 : seriesVos.size();
    }

    /**
     * Example: seriesCount 15 with 10 entries appends the marker, giving 11 items with the last as
     * type 1; seriesCount 10 or less never adds one. The passed list itself is changed.
     */
    public void addVideoList(List<OthersSriesRessult.ListBean.SeriesVosBean> list, int seriesCount,String videoListId) {
        this.videoListId = videoListId;
        // more than 10 entries: append a marker item that shows the "view all" cell
        if (seriesCount > 10 && (list.isEmpty()
                || !"OthersSubscribeInfoAdapter".equals(list.get(list.size() - 1).getTitle()))) {
            OthersSriesRessult.ListBean.SeriesVosBean seriesVosBean = new OthersSriesRessult.ListBean.SeriesVosBean();
            seriesVosBean.setTitle("OthersSubscribeInfoAdapter");
            list.add(seriesVosBean);
        }
        this.seriesVos = list;
        this.seriesCount = seriesCount;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // The type depends only on the entry's title, so a real entry with that exact title would
        // also show as the "view all" cell.
        OthersSriesRessult.ListBean.SeriesVosBean seriesVosBean = seriesVos.get(position);
        String name = seriesVosBean.getTitle();
        if (name.equals("OthersSubscribeInfoAdapter")) {
            type = 1;
        }
        return type;
    }
}
