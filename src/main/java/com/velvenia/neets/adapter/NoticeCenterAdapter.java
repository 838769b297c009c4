/*
 * Lists a fixed pair of tiles named from NAMES and reports each tap to one AdapterClickListener
 * with the tapped position and view. The item count is NAMES.length, so adding a name adds a tile.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvenia.neets.Interface.AdapterClickListener;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvHolder;

/**
 * The two tiles of the message center: position 0 likes and notices, position 1 replies.
 * NoticeCenterActivity opens the matching list from the position it is given.
 */
public class NoticeCenterAdapter extends RecyclerView.Adapter<BaseRvHolder> {

    /**
     * The index is the position handed to the listener, so reordering the names changes which list
     * each tile leads to.
     */
    private static final String[] NAMES = {"赞和通知", "回复我的"};

    private Context context;
    private AdapterClickListener clickListener;

    public NoticeCenterAdapter(Context context) {
        this.context = context;
    }

    /**
     * May be set after binding, because the click handler reads the field at tap time; while it is
     * null, taps do nothing.
     */
    public void setAdapterClickListener(AdapterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRvHolder(LayoutInflater.from(context).inflate(R.layout.item_notice_center, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseRvHolder holder, int position) {
        holder.setText(R.id.tv_name, NAMES[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is read when the tap happens, not taken from bind time, so it
                    // matches where the row is laid out at that moment; this is why holder is
                    // final.
                    clickListener.ItemClickListener(holder.getLayoutPosition(), v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return NAMES.length;
    }
}
