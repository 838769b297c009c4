/*
 * Lists playable resources as tappable name labels and reports the chosen ResourceListBean and its
 * position through the base adapter's item click listener.
 */
package com.velvenia.jdd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.activity.detail.model.PlayAbleSourcesBean;

public class JddSelectResourceAdapter extends BaseRvAdapter<BaseRvHolder, PlayAbleSourcesBean.ResourceListBean> {

    public JddSelectResourceAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = mInflater.inflate(R.layout.item_jdd_select_num, parent, false);
        return new BaseRvHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, final int position) {
        final PlayAbleSourcesBean.ResourceListBean resourceListBean = mList.get(position);
        final String name = resourceListBean.getResourceName();
        holder.setText(R.id.tv_num, name);
        TextView tvNum = holder.getTextViewById(R.id.tv_num);
        // Only the name label is clickable, not the whole row. Unlike the other adapters here, the
        // position passed on is zero-based, not shifted by one.
        tvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(resourceListBean, position);
                }
            }
        });
    }

}
