/*
 * Shows up to six topic rows at the top of search results: the first five hold topics, and a sixth
 * row, when present, is a fixed entry for more topics. Every tap goes to the base adapter's item
 * click listener.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.model.communitybean.SearchTopicBean;

public class SearchNoteHeadAdapter extends BaseRvAdapter<BaseRvHolder,SearchTopicBean.ListBean> {

    public SearchNoteHeadAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Caps the rows at six; 8 topics give 6 rows, while 4 topics give 4 rows and no "more"
        // entry.
        return mList.size() < 6 ? mList.size() : 6;
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseRvHolder holder = new BaseRvHolder(mInflater.inflate(R.layout.item_search_topic, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, final int position) {
        // Position 5 only exists when the list has six or more topics, and then the sixth topic is
        // replaced by the "more" entry.
        if (position < 5) {
            final SearchTopicBean.ListBean topic = mList.get(position);
            holder.setText(R.id.tv_topic,"#" + topic.getTopicName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(topic,position);
                    }
                }
            });
        }else {
            holder.setText(R.id.tv_topic,"更多相关话题");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The "more" entry reports a null item at position 5 so the listener can
                        // tell it apart from a topic.
                        mOnItemClickListener.onItemClick(null,5);
                    }
                }
            });
        }






    }

}
