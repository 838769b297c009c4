/*
 * Middle level of the footprint tree: a group row drawn with the tree_five layout. Its children
 * are ItemThreeParent leaves built from the bean's getItems(). Binding sets the title, a formatted
 * time shown only when the bean's time flag is on, and the separator line. A tap forwards the link
 * fields to CallBackUtils.setIntentCallBack.
 */
package com.velvenia.neets.activity.my;

import android.view.View;

import com.velvenia.neets.Interface.CallBackUtils;
import com.velvenia.neets.R;
import com.velvenia.neets.model.FootPrintBean;
import com.velvenia.neets.util.DateUtil;
import com.velvenia.neets.views.recyclerview.ItemHelperFactory;
import com.velvenia.neets.views.recyclerview.TreeItem;
import com.velvenia.neets.views.recyclerview.TreeItemGroup;
import com.velvenia.neets.views.recyclerview.ViewHolder;

import java.util.List;

public class ItemTwoParent extends TreeItemGroup<FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean> {


    @Override
    protected List<TreeItem> initChildList(FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean itemsBean) {
        // Each child entry becomes an ItemThreeParent with this group as its parent.
        return ItemHelperFactory.createTreeItemList(itemsBean.getItems(), ItemThreeParent.class, this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.tree_five;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
            viewHolder.setText(R.id.tv_tree_five,data.getTitle());
            viewHolder.setText(R.id.tv_tree_five_time, DateUtil.getFormatTime5(String.valueOf(data.getDateTime())));
            viewHolder.setVisible(R.id.tv_tree_five_time,data.getTimevisible());
            viewHolder.setVisible(R.id.tree_five_line,data.getLineshow());
            viewHolder.setOnClickListener(R.id.constraintLayout_tree_five, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The trailing argument follows the time flag: with the time shown it is 2,
                    // otherwise 3, which is the same value a leaf row passes.
                    int je=3;
                        if(data.getTimevisible()){
                            je=2;
                        }
                    CallBackUtils.setIntentCallBack(data.getUrlFlag(),data.getId(),data.getTitle(),data.getUrl(),
                                    data.getExtra(),je);
                }
            });
    }


}
