/*
 * Renders the items of one recommendation module: title, description, optional label and picture,
 * from the list passed to the constructor. MainRecomendAdapter creates one per module row and
 * listens for its item clicks, which report the item and its 1-based position.
 */
package com.velvenia.jdd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenia.jdd.bean.MainRecommendBean.ModulesBean.ListBean.ItemsBean;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;

import java.util.List;

public class MainRecommendItemAdapter
        extends BaseRvAdapter<BaseRvHolder, ItemsBean> {

    public MainRecommendItemAdapter(Context context,
                                    List<ItemsBean> items) {
        super(context, items);
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRvHolder(
                mInflater.inflate(R.layout.item_main_recommend_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, final int position) {
        final ItemsBean item = mList.get(position);
        holder.setText(R.id.name, item.getTitle());
        holder.setText(R.id.desc, item.getDesc());
        TextView tv_lable = holder.getTextViewById(R.id.lable);
        String lable = item.getLable();
        // Visibility is set on both branches because holders are reused. A null or empty label
        // hides the view; otherwise the view is shown with the text.
        if (TextUtils.isEmpty(lable)) {
            tv_lable.setVisibility(View.GONE);
        } else {
            tv_lable.setVisibility(View.VISIBLE);
            tv_lable.setText(lable);
        }
        holder.setImage(R.id.pic, item.getImgUrl(), R.mipmap.bg_default);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // 1-based position, which MainRecomendAdapter passes on unchanged as
                    // itemPosition.
                    mOnItemClickListener.onItemClick(item, position + 1);
                }
            }
        });
    }
}
