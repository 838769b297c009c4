/*
 * A group row in the recommendation tree: it shows a RecommendDramBean's title, spans 3 grid
 * columns and turns the bean's list into HotDramaItem children. The divider is hidden only for the
 * title "热门HOT".
 */
package com.velvenia.neets.activity.inventory;

import com.velvenia.neets.R;
import com.velvenia.neets.model.RecommendDramBean;
import com.velvenia.neets.views.recyclerview.ItemHelperFactory;
import com.velvenia.neets.views.recyclerview.TreeItem;
import com.velvenia.neets.views.recyclerview.TreeItemGroup;
import com.velvenia.neets.views.recyclerview.ViewHolder;

import java.util.List;

public class DramaTitleItem extends TreeItemGroup<RecommendDramBean> {
    @Override
    protected int initLayoutId() {
        return R.layout.drama_tree_item_title;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setText(R.id.new_drama_title, data.getTitle());
        // Matching is exact and case-sensitive, so any other title keeps the divider visible.
        if(data.getTitle().equals("热门HOT")){
            holder.setVisible(R.id.drama_deliver, false);
        } else {
            holder.setVisible(R.id.drama_deliver, true);
        }
    }

    @Override
    public int getSpanSize() {
        return 3;
    }

    @Override
    protected List<TreeItem> initChildList(RecommendDramBean recommendDramBean) {
        // ItemHelperFactory builds the children from getList() as HotDramaItem rows, with this
        // group passed in as their parent.
        List<TreeItem> list = ItemHelperFactory.createContextTreeItemList(getContext(),recommendDramBean.getList(),HotDramaItem.class,this);
        return list;
    }
}
