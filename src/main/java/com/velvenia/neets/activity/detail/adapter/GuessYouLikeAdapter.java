/*
 * Shows at most the first two recommended items from the base adapter's list, each as a photo
 * loaded through Glide with its title underneath. A tap on a row hands that item and its position
 * to the base adapter's click listener, if one is set.
 */
package com.velvenia.neets.activity.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.activity.detail.model.ItemDetailBean;

public class GuessYouLikeAdapter extends BaseRvAdapter<BaseRvHolder,ItemDetailBean.ItemBean> {

    public GuessYouLikeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        if (mList == null){
            return 0;
        }
        // Caps the row count at two whatever the list length: five items give 2, one item gives 1,
        // and an empty list gives 0.
        return mList.size() > 2 ? 2:mList.size();
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_jdd_youlike,parent,false);
        return new BaseRvHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, final int position) {
        final ItemDetailBean.ItemBean item = mList.get(position);
        Glide.with(mContext).load(item.getPhoto()).into(holder.getImageViewById(R.id.pic));

        holder.setText(R.id.name,item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item,position);
                }
            }
        });
    }
}
