/*
 * Fills a plain ListView with one row per SeriesListBean, showing each episode number and hiding
 * the watched icon and text on every row.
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
import com.velvenia.neets.model.SeriesListBean;

import java.util.ArrayList;

public class AllSeriesChildListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<SeriesListBean> seriesList;
    private ChildViewHolder holder;

    public AllSeriesChildListAdapter(Context context, ArrayList<SeriesListBean> seriesList) {
        // The context must be an Activity, because it is cast to one to get the inflater.
        inflater = ((Activity) context).getLayoutInflater();
        this.seriesList = seriesList;
    }

    @Override
    public int getCount() {
        return seriesList.size();
    }

    @Override
    public Object getItem(int i) {
        return seriesList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are positions, so they change when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // A recycled view reuses the holder stored in its tag; a new view is inflated and its
        // holder is tagged. The holder field is overwritten on each call.
        holder = new ChildViewHolder();
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.video_series_list_item, null);
            holder.nameView = contentView.findViewById(R.id.tv_video_series_name);
            holder.watchIcon = contentView.findViewById(R.id.image_is_watch);
            holder.watchText = contentView.findViewById(R.id.tv_is_watch);
            contentView.setTag(holder);
        } else {
            holder = (ChildViewHolder) contentView.getTag();
        }
        SeriesListBean bean = seriesList.get(position);
        // Both watch indicators are hidden on every bind, whatever the layout's defaults.
        holder.watchText.setVisibility(View.GONE);
        holder.watchIcon.setVisibility(View.GONE);
        // The label puts getNum() between fixed characters.
        holder.nameView.setText("第" + bean.getNum() + "集");
        return contentView;
    }

    class ChildViewHolder {
        TextView nameView, watchText;
        ImageView watchIcon;
    }
}
