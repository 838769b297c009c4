/*
 * Shows one row per IInvolvedBean. addData copies the given list. Each bind writes the topic name
 * with a leading "#" and fills a nested vertical list through a new IInvolvedTextAdapter.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.model.communitybean.IInvolvedBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Topics the user took part in: the topic name, then the user's notes in it (IInvolvedTextAdapter,
 * which opens each note).
 */
public class IInvolvedAdapter extends RecyclerView.Adapter<BaseRvHolder> {

    private Activity activity;
    private List<IInvolvedBean> beans = new ArrayList<>();

    public IInvolvedAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the rows with beans.
     */
    public void addData(List<IInvolvedBean> beans) {
        // The copy means later changes to the caller's list reach the rows only through another
        // addData call. A null argument throws NullPointerException.
        this.beans = new ArrayList<>(beans);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRvHolder(activity.getLayoutInflater().inflate(R.layout.item_iinvolved, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, int position) {
        IInvolvedBean bean = beans.get(position);
        // A topic named "Drama" shows as "#Drama", and a null name shows as "#null".
        holder.setText(R.id.tv_topic, "#" + bean.getTopicName());
        RecyclerView notesView = (RecyclerView) holder.getViewById(R.id.recyclerView);
        notesView.setLayoutManager(new LinearLayoutManager(activity));
        // A new nested adapter is built on every bind, so a recycled row never keeps the notes of
        // a previous topic.
        IInvolvedTextAdapter textAdapter = new IInvolvedTextAdapter(activity);
        notesView.setAdapter(textAdapter);
        textAdapter.addData(bean.getNotes());
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }
}
