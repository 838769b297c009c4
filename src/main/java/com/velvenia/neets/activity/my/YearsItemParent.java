/*
 * Builds a year row of a tree list of footprint data. Its children are made from the year's
 * entries as DayItemParent items, and the row shows the year and, depending on lineshow, a divider
 * line.
 */
package com.velvenia.neets.activity.my;

import com.velvenia.neets.R;
import com.velvenia.neets.model.FootPrintBean;
import com.velvenia.neets.views.recyclerview.ItemHelperFactory;
import com.velvenia.neets.views.recyclerview.TreeItem;
import com.velvenia.neets.views.recyclerview.TreeItemGroup;
import com.velvenia.neets.views.recyclerview.ViewHolder;

import java.util.List;

public class YearsItemParent extends TreeItemGroup<FootPrintBean.DataBean> {


    /**
     * ItemHelperFactory builds the children from dataBean.getList(), using DayItemParent as the
     * item class and passing this group as their parent.
     */
    @Override
    public List<TreeItem> initChildList(FootPrintBean.DataBean dataBean) {


        // 自定义item布局和Item类
        List<TreeItem> itList = ItemHelperFactory.createTreeItemList(dataBean.getList(), DayItemParent.class, this);



        return itList;

    }

    @Override
    public int initLayoutId() {
        return R.layout.tree_one;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        viewHolder.setText(R.id.tv_tree_one, data.getYear());
        // Whether the divider shows comes from the data's lineshow value.
        viewHolder.setVisible(R.id.tree_one_line,data.getLineshow());

    }
}
