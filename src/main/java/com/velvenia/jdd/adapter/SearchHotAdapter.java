/*
 * Lists trending search keywords with a rank badge. The rank is position + 1. Ranks 1, 2 and 3
 * each get their own colour, and every later rank shares a fourth. That colour is applied to both
 * the badge text and its 1 dp outline.
 */
package com.velvenia.jdd.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;

/**
 * 热搜Adapter
 */

public class SearchHotAdapter
        extends BaseRvAdapter<BaseRvHolder, String> {

    public SearchHotAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRvHolder(
                mInflater.inflate(R.layout.item_search_video_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, final int position) {

        final String item = mList.get(position);
        holder.setText(R.id.title, item);

        TextView indexTv = holder.getTextViewById(R.id.index);
        // mutate() keeps the stroke change on this view's drawable rather than on every view
        // sharing the same background. The cast requires the index view's background to be a
        // GradientDrawable.
        GradientDrawable background = (GradientDrawable) indexTv.getBackground().mutate();

        int color;
        int index = position + 1;
        // Example: position 0 shows "1" in hot_search_color1; position 5 shows "6" in
        // hot_search_color4.
        if (index == 1) {
            color = ContextCompat.getColor(mContext, R.color.hot_search_color1);
        } else if (index == 2) {
            color = ContextCompat.getColor(mContext, R.color.hot_search_color2);
        } else if (index == 3) {
            color = ContextCompat.getColor(mContext, R.color.hot_search_color3);
        } else {
            color = ContextCompat.getColor(mContext, R.color.hot_search_color4);
        }
        indexTv.setTextColor(color);
        indexTv.setText(String.valueOf(index));
        background.setStroke(SizeUtils.dp2px(1), color);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The click reports the 0-based position, not the rank shown on screen.
                    mOnItemClickListener.onItemClick(item, position);
                }
            }
        });
    }
}
