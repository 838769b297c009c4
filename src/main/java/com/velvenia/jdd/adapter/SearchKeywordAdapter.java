/*
 * Lists keyword suggestions and highlights the current keyword in each one. refresh(data, keyword)
 * sets the keyword and the list together. A click passes the suggestion and its 0-based position.
 */
package com.velvenia.jdd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.velvenia.jdd.utils.SpannedUtil;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;

import java.util.List;

/**
 * 联想关键字
 */

public class SearchKeywordAdapter extends BaseRvAdapter<BaseRvHolder, String> {

    public SearchKeywordAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRvHolder(
                mInflater.inflate(R.layout.item_search_video_keyword, parent, false)
        );
    }

    /**
     * Null until the first call to refresh(data, keyword).
     */
    private String keyword;

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, final int pos) {
        final String item = mList.get(pos);
        // The highlight colour is passed as a hex string to SpannedUtil.getTitle.
        holder.setText(R.id.tv_key, SpannedUtil.getTitle(item, keyword, "#FFA200"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item, pos);
                }
            }
        });
    }

    public void refresh(List<String> data, String keyword) {
        // Stored before the base refresh, so rows bound afterwards use it.
        this.keyword = keyword;
        super.refresh(data);
    }
}
