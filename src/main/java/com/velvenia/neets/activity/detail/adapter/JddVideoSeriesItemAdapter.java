/*
 * Shows the episode numbers of a series as RecyclerView cells and marks recently updated ones with
 * a new tag. A cell is drawn as selected when its episode number text is a key in the
 * selectedSeries map handed in by the caller, and the adapter only reads that map. Taps go to the
 * base class item listener unless clicks were disabled at construction.
 */
package com.velvenia.neets.activity.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.activity.detail.model.SeriesBean;

import java.util.HashMap;

public class JddVideoSeriesItemAdapter extends BaseRvAdapter<BaseRvHolder, SeriesBean.ListBean> {
    /**
     * Holds the text of the item bound last. It is overwritten on every bind and used only within
     * that bind.
     */
    private String seriesNumText;
    /**
     * Only the keys are checked; the values are never read here.
     */
    private HashMap<String, Object> selectedSeries;
    private boolean clickDisabled;

    public JddVideoSeriesItemAdapter(Context mContext, HashMap<String, Object> selectedSeries,boolean clickDisabled) {
        super(mContext);
        this.selectedSeries = selectedSeries;
        this.clickDisabled = clickDisabled;
    }

    @Override
    @NonNull
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRvHolder(mInflater.inflate(R.layout.item_jdd_video_series, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, final int position) {
        final SeriesBean.ListBean series = mList.get(position);
        this.seriesNumText = series.getSeriesNumTxt();
        final TextView seriesNumView = holder.getTextViewById(R.id.tv_series_num);
        // String.valueOf turns a null number text into the word null instead of failing.
        seriesNumView.setText(String.valueOf(seriesNumText));
        ImageView imagetag = holder.getImageViewById(R.id.imagetag);
        if (series.isRecentlyUpdate()) {
            imagetag.setVisibility(View.VISIBLE);
            imagetag.setImageResource(R.mipmap.icon_item_new);
        } else {
            imagetag.setVisibility(View.GONE);
        }

        if (selectedSeries.containsKey(seriesNumText)) {
            seriesNumView.setBackgroundResource(R.drawable.shape_bg_f1f1f1f1_2dp);
            seriesNumView.setTextColor(ContextCompat.getColor(mContext, R.color.common_context_text_color));
        } else {
            seriesNumView.setBackgroundResource(R.drawable.shape_bg_e1e1e1_2dp_s);
            seriesNumView.setTextColor(ContextCompat.getColor(mContext, R.color.common_title_text_color));
        }

        // On a tap the listener is called first, and then the cell is styled as selected directly.
        // selectedSeries is not touched here, so after a rebind the style follows the map again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null&&!clickDisabled) {
                    mOnItemClickListener.onItemClick(series, position);
                    seriesNumView.setBackgroundResource(R.drawable.shape_bg_f1f1f1f1_2dp);
                    seriesNumView.setTextColor(ContextCompat.getColor(mContext, R.color.common_context_text_color));
                }
            }
        });
    }
}
