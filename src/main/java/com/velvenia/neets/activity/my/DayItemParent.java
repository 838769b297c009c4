/*
 * Shows one day of the footprint tree as an expandable group. Its children are built from the
 * day's own list as OperationItemPatent items, with this group passed as their parent. The group's
 * row shows the formatted date and two divider lines.
 */
package com.velvenia.neets.activity.my;

import com.velvenia.neets.R;
import com.velvenia.neets.model.FootPrintBean;
import com.velvenia.neets.util.DateUtil;
import com.velvenia.neets.views.recyclerview.ItemHelperFactory;
import com.velvenia.neets.views.recyclerview.TreeItem;
import com.velvenia.neets.views.recyclerview.TreeItemGroup;
import com.velvenia.neets.views.recyclerview.ViewHolder;

import java.util.List;

//重写初始化下级，及绑定view的方法
public class DayItemParent extends TreeItemGroup<FootPrintBean.DataBean.ListBeanX>{
    //实现父类方法，构建直接下级，也就是children
    @Override
    protected List<TreeItem> initChildList(FootPrintBean.DataBean.ListBeanX data) {
        return ItemHelperFactory.createTreeItemList(data.getList(),OperationItemPatent.class,this);
    }
    //跟其他item一样，为自身view绑定数据
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The date text comes from getDateTime passed through DateUtil.getFormatTime3 as a string.
        holder.setText(R.id.tv_tree_two,DateUtil.getFormatTime3(String.valueOf(data.getDateTime())));
        // The same lineshow flag sets the visibility of both divider lines, so they always appear
        // or hide together.
        holder.setVisible(R.id.tree_two_line_one,data.getLineshow());
        holder.setVisible(R.id.tree_two_line_two,data.getLineshow());
    }
    //实现父类方法，绑定自身布局文件
    @Override
    protected int initLayoutId() {
        return R.layout.tree_two;
    }
}
