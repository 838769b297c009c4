/*
 * One child row of the web source tree: it shows a theme's name and its series count, and reports
 * taps on the row to a listener. The listener is static, so one registration serves every child
 * row in every tree, and each later call replaces it.
 */
package com.velvenia.neets.activity.detail.adapter;

import android.view.View;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.detail.model.WebSourceBean;
import com.velvenia.neets.views.recyclerview.TreeItem;
import com.velvenia.neets.views.recyclerview.ViewHolder;

public class JddWebSourceChildTree extends TreeItem<WebSourceBean.ListBean.ThemesBean> {
    /**
     * Null until set; taps are ignored while it is null.
     */
    private static contentCLickListener contentClickListener;

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.setText(R.id.tv_source_name, data.getThemeName());
        holder.setText(R.id.tv_num, String.valueOf(data.getSeriesCount()));
        // Passes on the position that was given to this bind.
        holder.setOnClickListener(R.id.relative_layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contentClickListener != null)
                    contentClickListener.contentClick(data, position);
            }
        });
    }

    public static void setContentClickListener(contentCLickListener listener) {
        contentClickListener = listener;
    }

    public interface contentCLickListener {
        void contentClick(WebSourceBean.ListBean.ThemesBean themesBean, int position);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.item_jdd_video_allsource_content;
    }
}
