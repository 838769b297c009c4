/*
 * Lists the episodes of one web source as plain text rows, one row per entry of the list it was
 * given, with adapter position used directly as the list index. Each row reads "第N集" followed by
 * the episode's extra info, and the watched indicators are always hidden.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.detail.model.WebSourceBean;

import java.util.ArrayList;

public class NewWebSourceChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<WebSourceBean.ListBean.ThemesBean.SeriesBean> seriesList = new ArrayList<>();
    /**
     * Keeps the caller's list object rather than a copy, so changes to it appear after a notify;
     * it must be non-null for getItemCount.
     */
    public NewWebSourceChildAdapter(Context context,ArrayList<WebSourceBean.ListBean.ThemesBean.SeriesBean> seriesList){
        this.context = context;
        this.seriesList = seriesList;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one view type, so every row uses the same layout.
        return new WebSourceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_series_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WebSourceBean.ListBean.ThemesBean.SeriesBean seriesBean = seriesList.get(position);
        ((WebSourceViewHolder)holder).watchStatusView.setVisibility(View.GONE);
        ((WebSourceViewHolder)holder).watchIconView.setVisibility(View.GONE);
        ((WebSourceViewHolder)holder).seriesNameView.setText("第"+seriesBean.getSeriesNum()+"集  "+seriesBean.getAuxiliaryInfo());
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    public static class WebSourceViewHolder extends RecyclerView.ViewHolder{
        TextView seriesNameView;
        ImageView watchIconView;
        TextView watchStatusView;
        public WebSourceViewHolder(View itemView) {
            super(itemView);
            seriesNameView = itemView.findViewById(R.id.tv_video_series_name);
            watchIconView = itemView.findViewById(R.id.image_is_watch);
            watchStatusView = itemView.findViewById(R.id.tv_is_watch);

        }
    }
}
