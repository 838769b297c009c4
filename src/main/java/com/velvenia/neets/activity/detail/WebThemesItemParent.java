/*
 * Leaf row for one theme in a web search result. It shows the theme name and auxiliary info after
 * a "【合集】" prefix, and shows the number of series the theme carries.
 */
package com.velvenia.neets.activity.detail;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.velvenia.neets.R;
import com.velvenia.neets.model.NewWebSeachBean;
import com.velvenia.neets.views.recyclerview.TreeItem;
import com.velvenia.neets.views.recyclerview.ViewHolder;

import java.util.List;

public class WebThemesItemParent extends TreeItem<NewWebSeachBean.ListBean.ThemesBean> {

    @Override
    protected int initLayoutId() {
        return R.layout.video_themes_item;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        viewHolder.setText(R.id.tv_website_name, "【合集】" + data.getThemeName() + data.getAuxiliaryInfo());
        final List<NewWebSeachBean.ListBean.ThemesBean.SeriesBean> series = data.getSeries();
        // With no series list the count text is not set, so the row keeps whatever tv_site_num
        // already showed.
        if (series != null) {
            int siteNum = series.size();
            viewHolder.setText(R.id.tv_site_num,String.valueOf(siteNum));
        }
        ConstraintLayout constraintLayout_parent = (ConstraintLayout) viewHolder.getView(R.id.constraintLayout_parent);
        constraintLayout_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (series != null) {
                    series.size();
                }
            }
        });
    }
}
