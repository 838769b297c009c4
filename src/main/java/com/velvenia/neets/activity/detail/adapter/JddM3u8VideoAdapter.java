/*
 * Lists the playable sources of a video, each row showing the source name above a five-column grid
 * of its episodes. A nested JddSelectNumAdapter, built in its row-limited mode, fills that grid.
 * When a source has more than ten episodes an "all" link appears, and tapping it passes the source
 * id and the row position to the click listener.
 */
package com.velvenia.neets.activity.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.activity.detail.model.PlayAbleSourcesBean;

import java.util.List;

public class JddM3u8VideoAdapter extends BaseRvAdapter<BaseRvHolder,PlayAbleSourcesBean> {

    /**
     * Play tab handed to every nested episode adapter; refresh sets it, and each bind reads it.
     */
    private String sourceTab;

    public JddM3u8VideoAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_jdd_m3u8_video,parent,false);
        return new BaseRvHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, final int position) {
        final PlayAbleSourcesBean sourceBean = mList.get(position);
        holder.setText(R.id.title,sourceBean.getSourceName());
        TextView tv_all = holder.getTextViewById(R.id.tv_all);

        List<PlayAbleSourcesBean.ResourceListBean> resourceList = sourceBean.getResourceList();
        // Ten matches the nested adapter's cap outside the full view, so the link shows exactly
        // when episodes are hidden: 12 episodes fill two grid rows of five and leave 2 unseen. A
        // null list hides the link.
        if (resourceList != null && resourceList.size() > 10){
            tv_all.setVisibility(View.VISIBLE);
        }else {
            tv_all.setVisibility(View.GONE);
        }
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(sourceBean.getSourceId(),position);
                }
            }
        });

        RecyclerView recyclerView = (RecyclerView) holder.getViewById(R.id.item_recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        final GridLayoutManager manager = new GridLayoutManager(mContext,5);
        recyclerView.setLayoutManager(manager);
        // A new episode adapter is made on each bind, so a recycled row never shows another
        // source's episodes.
        JddSelectNumAdapter adapter = new JddSelectNumAdapter(mContext,sourceBean,sourceTab,JddSelectNumAdapter.fromItem);//列表数据适配
        recyclerView.setAdapter(adapter);
    }

    public void refresh(List<? extends PlayAbleSourcesBean> list,String sourceTab) {
        super.refresh(list);
        this.sourceTab = sourceTab;
    }
}
