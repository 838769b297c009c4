/*
 * Shows feed entries as cover cards with a title and an optional rating badge. Taps are reported
 * to the base adapter's item click listener with the bean and position + 1.
 */
package com.velvenia.jdd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenia.jdd.bean.MainFeedBean;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;

public class MainFeedAdapter extends BaseRvAdapter<BaseRvHolder, MainFeedBean.ListBean> {

    public MainFeedAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View inflate = mInflater.inflate(R.layout.item_main_feed, parent, false);
        return new BaseRvHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseRvHolder holder, final int position) {
        final MainFeedBean.ListBean listBean = mList.get(position);
        holder.setText(R.id.name, listBean.getTitle());
        TextView lable = holder.getTextViewById(R.id.lable);

        float rating = listBean.getRating();
        // A rating of exactly 0 hides the badge. Any other value, negatives included, is shown as
        // float text; for example 8.5f shows "8.5" and 8f shows "8.0".
        if (rating == 0) {
            lable.setVisibility(View.GONE);
        } else {
            lable.setVisibility(View.VISIBLE);
            lable.setText(rating + "");
        }

        holder.setImage(R.id.pic, listBean.getPhoto(), R.mipmap.bg_default);
        // Unlike JddSelectResourceAdapter, the whole card is clickable and the position is shifted
        // by one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(listBean, position + 1);
                }
            }
        });
    }
}
