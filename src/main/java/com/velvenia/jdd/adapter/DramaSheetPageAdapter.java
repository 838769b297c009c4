/*
 * Adapter over a caller-owned list of drama sheet series entries. Each bind sets the title and the
 * cover through GlideCacheUtil, then attaches a click that passes the bound entry to the
 * registered OnItemClickListener. The listener field is read when the click happens, so the
 * listener can be set before or after rows are bound.
 */
package com.velvenia.jdd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvenia.jdd.bean.DramaSheetBean;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.util.GlideCacheUtil;

import java.util.List;

/**
 * The series of one drama sheet: cover and title per row. The list is the activity's own.
 */
public class DramaSheetPageAdapter extends RecyclerView.Adapter<BaseRvHolder> {

    private Context context;
    private List<DramaSheetBean.SeriesBean.ListBean> list;
    /**
     * Stays null until setOnItemClickListener is called, and can be set back to null.
     */
    private OnItemClickListener onItemClickListener;

    public DramaSheetPageAdapter(Context context, List<DramaSheetBean.SeriesBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRvHolder(LayoutInflater.from(context).inflate(R.layout.item_cover_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, int position) {
        // Declared final so the click handler captures this row's entry rather than looking up a
        // position that may have moved since the bind.
        final DramaSheetBean.SeriesBean.ListBean bean = list.get(position);
        holder.setText(R.id.tv_title, bean.getTitle());
        GlideCacheUtil.getInstance().loadImgview(context, bean.getPhoto(), holder.getImageViewById(R.id.iv_cover));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive while no listener is set are ignored instead of throwing.
                if (onItemClickListener != null) {
                    onItemClickListener.itemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so whoever changes that list must notify this adapter
        // before the next layout pass.
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback for row taps. It receives the entry object itself, not its position.
     */
    public interface OnItemClickListener {
        void itemClick(DramaSheetBean.SeriesBean.ListBean bean);
    }
}
