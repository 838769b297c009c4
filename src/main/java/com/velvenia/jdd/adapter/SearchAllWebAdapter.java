/*
 * Shows web search results, one row per theme. The title has the search keyword highlighted, the
 * site line shows the video URL, and a "more" marker appears for multi-series themes. Callers pass
 * new results through refresh(data, keyword) so the highlighting keyword matches the data.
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
import com.velvenia.neets.activity.detail.model.WebSourceBean.ListBean.ThemesBean;
import com.velvenia.neets.model.NewWebSeachBean;

import java.util.ArrayList;
import java.util.List;

public class SearchAllWebAdapter
        extends BaseRvAdapter<BaseRvHolder, ThemesBean> {

    public SearchAllWebAdapter(Context context) {
        super(context);
    }

    private String keyword;
    private ArrayList<NewWebSeachBean.ListBean.ThemesBean> themes = new ArrayList<>();

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRvHolder(
                mInflater.inflate(R.layout.item_search_allweb_list, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, final int position) {
        final ThemesBean item = mList.get(position);
        // SpannedUtil.getTitle receives the theme name, the current keyword and the highlight
        // colour.
        holder.setText(R.id.title, SpannedUtil
                .getTitle(item.getThemeName(), keyword, "#D91515"));
        holder.setText(R.id.tv_site, item.getVideoUrl());
        // The marker is shown only when the theme has more than one series. It is set on both
        // branches because holders are reused.
        holder.getTextViewById(R.id.tv_more).setVisibility(
                item.getSeriesCount() > 1 ? View.VISIBLE : View.GONE
        );

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position passed here is 0-based.
                    mOnItemClickListener.onItemClick(item, position);
                }
            }
        });
    }

    public void refresh(List<ThemesBean> data, String keyword) {
        // The keyword is stored before the base refresh, so any bind that follows uses the new
        // keyword.
        this.keyword = keyword;
        super.refresh(data);
    }

}
