/*
 * Lists the episodes of a series, each with its number text, a tag image and a radio-style watch
 * marker. The tag shows the latest-watched mark only for a logged-in user; otherwise it shows the
 * new mark for recently updated episodes, and otherwise nothing. Tapping the number reports a
 * selection and tapping the marker reports the current watch state, both through one optional
 * ItemClickListener. The adapter never changes watch state itself.
 */
package com.velvenia.neets.activity.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.detail.model.SeriesBean;
import com.velvenia.neets.util.CacheManagerUtil;

import java.util.ArrayList;

public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this with the list it receives, and that same list object is read
     * on every count and bind.
     */
    private ArrayList<SeriesBean.ListBean> items = new ArrayList<>();
    ItemClickListener itemClickListener;
    Context context;


    public MyItemRecyclerViewAdapter(Context context, ArrayList<SeriesBean.ListBean> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_more_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final SeriesBean.ListBean series = items.get(position);
        String seriesNum = String.valueOf(series.getSeriesNumTxt());
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.seriesNumView.setText(seriesNum);
        // The recently watched tag wins, but only when logged in. A logged-out user looking at an
        // episode that is both recently watched and recently updated sees the new tag.
        if (series.isRecentlyWatch() && CacheManagerUtil.getinstance().isLogin(context)) {
            viewHolder.tagView.setVisibility(View.VISIBLE);
            viewHolder.tagView.setImageResource(R.mipmap.icon_item_latest);
        } else if (series.isRecentlyUpdate()) {
            viewHolder.tagView.setVisibility(View.VISIBLE);
            viewHolder.tagView.setImageResource(R.mipmap.icon_item_new);
        } else {
            viewHolder.tagView.setVisibility(View.GONE);
        }

        // Watch state 0 shows the empty marker and 1 shows the selected one; any other value
        // leaves the image as it was.
        if (series.getWatchState() == 0) {
            viewHolder.radioView.setImageResource(R.mipmap.icon_item_series_normal);
        } else if (series.getWatchState() == 1) {
            viewHolder.radioView.setImageResource(R.mipmap.icon_item_series_select);
        }

        viewHolder.seriesNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.ItemClick(series, position);
                }
            }
        });

        viewHolder.radioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The state is read at tap time, so the listener gets the bean's value at that
                    // moment, for example 0 for an episode marked unwatched.
                    itemClickListener.itemChangeState(series.getWatchState(), series, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemCLickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface ItemClickListener {
        void ItemClick(SeriesBean.ListBean listBean, int position);

        void itemChangeState(int watchState, SeriesBean.ListBean listBean, int position);
    }

    /**
     * Looks up the three views once per holder, so binds don't search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView seriesNumView;
        ImageView radioView;
        ImageView tagView;

        public ViewHolder(View view) {
            super(view);
            seriesNumView = (TextView) view.findViewById(R.id.tv_series_num);
            radioView = (ImageView) view.findViewById(R.id.image_radio);
            tagView = (ImageView) view.findViewById(R.id.imagetag);
        }
    }
}
