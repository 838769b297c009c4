package com.velvenia.neets.activity.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. VH names the holder the rows use (BaseRvHolder); a
 * subclass binds either in onBindViewHolder(BaseRvHolder, int) or by taking over
 * onBindViewHolder(RecyclerView.ViewHolder, int). Clicks go to mOnItemClickListener.
 */
public abstract class BaseRvAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList;
    /**
     * Rows report their item, or whatever identifies it for the screen (some pass an id).
     */
    protected OnItemClickListener mOnItemClickListener;

    public BaseRvAdapter(Context context) {
        this(context, null);
    }

    public BaseRvAdapter(Context context, List<T> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list == null ? new ArrayList<T>() : list;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((BaseRvHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull BaseRvHolder holder, int position) {
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * Replaces the rows with list (null = no rows).
     */
    public void refresh(List<? extends T> list) {
        List<T> rows = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        mList.clear();
        mList.addAll(rows);
        notifyDataSetChanged();
    }

    /**
     * Appends list after the current rows.
     */
    public void add(List<? extends T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T data, int position);
    }
}
