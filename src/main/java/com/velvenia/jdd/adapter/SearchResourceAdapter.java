/*
 * Lists resource search results, each showing the video name, source site and episode count. A row
 * click passes the entry and its 0-based position to the inherited item listener.
 */
package com.velvenia.jdd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.model.ResourceItemListBean;
import com.velvenia.neets.model.Video;

import java.util.ArrayList;

public class SearchResourceAdapter
        extends BaseRvAdapter<BaseRvHolder, ResourceItemListBean.ListBean> {

    public SearchResourceAdapter(Context context) {
        super(context);
    }

    private ArrayList<Video> videos = new ArrayList<>();

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRvHolder(
                mInflater.inflate(R.layout.item_resource_item_list, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, final int position) {
        final ResourceItemListBean.ListBean item = mList.get(position);
        // The video name fills both the name view and the title view.
        holder.setText(R.id.name, item.getVideoName());

        holder.setText(R.id.title, item.getVideoName());
        holder.setText(R.id.site, item.getSourceName());

        // Example: a resource count of 12 shows "共12集".
        holder.setText(R.id.count, "共" + item.getResourceCount() + "集");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item, position);
                }
            }
        });
    }
}
