/*
 * Represents one operation group in a tree-shaped footprint list. Its children are built from the
 * bean's items, each wrapped as an ItemOneParent linked back to this group. The row shows the
 * operation text and a divider whose visibility comes from the bean.
 */
package com.velvenia.neets.activity.my;

import com.velvenia.neets.R;
import com.velvenia.neets.model.FootPrintBean;
import com.velvenia.neets.views.recyclerview.ItemHelperFactory;
import com.velvenia.neets.views.recyclerview.TreeItem;
import com.velvenia.neets.views.recyclerview.TreeItemGroup;
import com.velvenia.neets.views.recyclerview.ViewHolder;

import java.util.List;

public class OperationItemPatent extends TreeItemGroup<FootPrintBean.DataBean.ListBeanX.ListBean> {

    @Override
    protected List<TreeItem> initChildList(FootPrintBean.DataBean.ListBeanX.ListBean listBean) {
        // Passing this as the parent ties each created child to this group inside the tree.
        List<TreeItem> list = ItemHelperFactory.createTreeItemList(listBean.getItems(), ItemOneParent.class, this);
        return list;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.tree_three;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setText(R.id.tv_tree_three,data.getOperateTxt());
        holder.setVisible(R.id.tree_three_line,data.getLineshow());
    }
}
