/*
 * Leaf row of the footprint tree, drawn with the tree_six layout and showing a title, a formatted
 * time and an optional separator line. It extends TreeItem rather than TreeItemGroup, so it has no
 * children. A tap on the row forwards the bean's link fields to CallBackUtils.setIntentCallBack
 * with a trailing 3.
 */
package com.velvenia.neets.activity.my;

import android.view.View;

import com.velvenia.neets.Interface.CallBackUtils;
import com.velvenia.neets.R;
import com.velvenia.neets.model.FootPrintBean;
import com.velvenia.neets.util.DateUtil;
import com.velvenia.neets.views.recyclerview.TreeItem;
import com.velvenia.neets.views.recyclerview.ViewHolder;

public class ItemThreeParent extends TreeItem<FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean.ItemsBeanSon> {


    @Override
    protected int initLayoutId() {
        return R.layout.tree_six;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
            viewHolder.setText(R.id.tv_tree_six,data.getTitle());
            // The long date time becomes a string before formatting.
            viewHolder.setText(R.id.tv_tree_six_time, DateUtil.getFormatTime5(String.valueOf(data.getDateTime())));
            viewHolder.setVisible(R.id.tree_six_line,data.getLineshow());
            viewHolder.setOnClickListener(R.id.constraintLayout_tree_six, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CallBackUtils.setIntentCallBack(data.getUrlFlag(),data.getId(),data.getTitle(),data.getUrl(),
                            data.getExtra(),3);
                }
            });
    }
}
