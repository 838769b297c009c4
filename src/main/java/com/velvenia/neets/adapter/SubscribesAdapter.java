/*
 * Binds subscription entries to rows showing title, date, series name and cover, and opens video
 * detail for the entry's resourceId on tap. addData replaces the list and redraws every row.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.model.communitybean.SubscribesBean;
import com.velvenia.neets.util.DateUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SubscribesAdapter extends RecyclerView.Adapter<SubscribesAdapter.ItemViewHolder> {

    private Activity activity;
    private List<SubscribesBean.ListBean> items;

    public SubscribesAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list itself rather than appending to the current one.
     */
    public void addData(List<SubscribesBean.ListBean> subscribes) {
        this.items = subscribes;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscrines_item, null, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Captured as final so the click listener opens the item bound here.
        final SubscribesBean.ListBean item = items.get(position);
        final String title = item.getTitle();
        long time = item.getTime();
        holder.titleText.setText(title);
        // The numeric timestamp is passed as a string and formatted as year-month-day.
        String timeStr = DateUtil.timeStamp2Date(time+"", "yyyy-MM-dd");
        holder.dateText.setText(timeStr);
        holder.seriesText.setText(item.getSeriesName());
        Glide.with(activity).load(item.getImageUrl()).into(holder.coverImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates by resourceId and the displayed title, not by list position.
                IntentJump.goVideoDetailActivity(activity, item.getResourceId(), title);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before addData is called, shows no rows.
        return items == null ? 0 : items.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;
        private RoundedImageView coverImage;
        private TextView titleText;
        private TextView seriesText;
        private RelativeLayout layout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_time);
            coverImage = itemView.findViewById(R.id.my_imgview);
            titleText = itemView.findViewById(R.id.tv_name);
            seriesText = itemView.findViewById(R.id.tv_few);
            layout = itemView.findViewById(R.id.relative_layout);
        }
    }
}
