/*
 * Group row for one site in a web search result. It binds the site name, turns its space-separated
 * label into small tag views, and builds its children from the site's themes as
 * WebThemesItemParent items parented to this group. Tags are rebuilt from the bound data on every
 * bind, so a row shows only the current item's labels.
 */
package com.velvenia.neets.activity.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseApplication;
import com.velvenia.neets.model.NewWebSeachBean;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.recyclerview.ItemHelperFactory;
import com.velvenia.neets.views.recyclerview.TreeItem;
import com.velvenia.neets.views.recyclerview.TreeItemGroup;
import com.velvenia.neets.views.recyclerview.ViewHolder;

import java.util.List;

public class WebThemeItemParent extends TreeItemGroup<NewWebSeachBean.ListBean> {
    @Override
    protected int initLayoutId() {
        return R.layout.web_theme_item;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.setText(R.id.website_name, data.getName());
        LinearLayout video_play_type = (LinearLayout) viewHolder.getView(R.id.video_play_type);
        // A recycled row view still holds the previous item's tags, so it is emptied before new
        // ones are added.
        video_play_type.removeAllViews();
        //添加标签数据
        if (StringUtil.isNotEmpty(data.getLabel())) {
            // Splitting on single spaces can produce empty pieces. For example, "HD  1080P" gives
            // ["HD", "", "1080P"], and the check below keeps two tags.
            String lable[] = data.getLabel().split(" ");
            for (int i = 0; i < lable.length; i++)
                if (StringUtil.isNotEmpty(lable[i].toString())) {
                    // Tags are created with the application context. Each gets 10sp text, the
                    // theme text color, the tag drawable as background, and a 24-pixel left
                    // margin, so tags sit spaced in the row.
                    TextView textView = new TextView(BaseApplication.getContext());
                    textView.setText(lable[i].toString());
                    textView.setTextSize(10);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(24, 0, 0, 0);
                    textView.setLayoutParams(layoutParams);
                    textView.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.theme_textcolor));
                    textView.setBackground(BaseApplication.getContext().getResources().getDrawable(R.drawable.video_targ_shap));
                    // Tags are appended on every bind, after the row's previous tags were cleared.
                    video_play_type.addView(textView);
                }
        }

        viewHolder.setOnClickListener(R.id.btn_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    protected List<TreeItem> initChildList(NewWebSeachBean.ListBean listBean) {

        // Each theme of the site becomes one WebThemesItemParent leaf under this group.
        return ItemHelperFactory.createTreeItemList(listBean.getThemes(),
                WebThemesItemParent.class, WebThemeItemParent.this);
    }
}
