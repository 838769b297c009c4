/*
 * Declares a RecyclerView adapter over NewWebSeachBean.ListBean entries, whose item count is the
 * size of the list handed to the constructor; because the constructor replaces the default empty
 * list, passing null makes getItemCount throw.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velvenia.neets.model.NewWebSeachBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 网播源列表
 */
public class WebSourceAdapter extends RecyclerView.Adapter<WebSourceAdapter.ViewHolder> {

    private List<NewWebSeachBean.ListBean> beans = new ArrayList<>();
    private Context context;

    public WebSourceAdapter(Context context, List<NewWebSeachBean.ListBean> beans){
        this.beans = beans;
        this.context = context;
    }

    @Override
    public WebSourceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(WebSourceAdapter.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
