/*
 * Ranks hot search topics, showing each topic name with a badge for its 1-based rank. The first
 * three ranks get their own badge backgrounds. A tap passes the item and its position to the base
 * adapter's item-click listener, if one is set. The list, the inflater and the listener all come
 * from BaseRvAdapter.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.model.communitybean.SearchHotTopicBean;

public class SearchHotTopicAdapter extends BaseRvAdapter<BaseRvHolder, SearchHotTopicBean> {

    public SearchHotTopicAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRvHolder(mInflater.inflate(R.layout.search_hot_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, final int position) {

        final SearchHotTopicBean item = mList.get(position);
        holder.setText(R.id.titleTextView, item.getTopicName());
        TextView textView = holder.getTextViewById(R.id.numberLogoTextView);
        // Evaluated left to right, so position + 1 is added as numbers before it becomes text:
        // position 0 gives "1", not "01".
        textView.setText(position + 1 + "");
        // Positions 0, 1 and 2 get the first, second and third badges, and every later position
        // shares the other badge.
        if (position == 0) {
            textView.setBackgroundResource(R.mipmap.search_hot_first);
        } else if (position == 1) {
            textView.setBackgroundResource(R.mipmap.search_hot_second);
        } else if (position == 2) {
            textView.setBackgroundResource(R.mipmap.search_hot_third);
        } else {
            textView.setBackgroundResource(R.mipmap.search_hot_other);
        }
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
