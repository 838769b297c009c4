/*
 * Fills a list of series episodes for a web source, one row per SeriesBean, labelling each row
 * with its episode number and auxiliary info. Row views are recycled through a ChildViewHolder
 * stored as the view tag, so the three child views are looked up only when a row is first
 * inflated.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.detail.model.WebSourceBean;

import java.util.ArrayList;

/**
 * 网播源列表
 */
public class WebSourceChildAdapter extends BaseAdapter {

    private ArrayList<WebSourceBean.ListBean.ThemesBean.SeriesBean> series = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call, so it only holds the holder of the row bound last.
     */
    private ChildViewHolder holder;

    /**
     * The context must be an Activity, since its layout inflater is taken through a cast; any
     * other Context throws ClassCastException.
     */
    public WebSourceChildAdapter(Context context, ArrayList<WebSourceBean.ListBean.ThemesBean.SeriesBean> series){
        this.inflater = ((Activity)context).getLayoutInflater();
        this.series = series;
    }

    @Override
    public int getCount() {
        return series.size();
    }

    @Override
    public Object getItem(int position) {
        return series.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = new ChildViewHolder();
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder attached; otherwise the holder saved in the tag is reused.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.video_series_list_item, null);
            holder.seriesName = (TextView) convertView.findViewById(R.id.tv_video_series_name);
            holder.watchIcon = (ImageView) convertView.findViewById(R.id.image_is_watch);
            holder.watchText = (TextView) convertView.findViewById(R.id.tv_is_watch);
            convertView.setTag(holder);
        }else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        WebSourceBean.ListBean.ThemesBean.SeriesBean s = series.get(position);
        // Both watch indicators are hidden on every bind, so a recycled row never shows them.
        holder.watchText.setVisibility(View.GONE);
        holder.watchIcon.setVisibility(View.GONE);

        // For example, series number 3 with auxiliary info "Finale" produces the label "第3集
        // Finale".
        String seriesCounts = "第" + s.getSeriesNum() + "集  ";
        holder.seriesName.setText(seriesCounts + s.getAuxiliaryInfo());

        return convertView;
    }

    class ChildViewHolder {
        TextView seriesName;
        ImageView watchIcon;
        TextView watchText;
    }
}
