/*
 * Group row in a tree list for one web source. It binds the source's name and label and builds its
 * children from the source's themes as WebSourceChildTree items parented to this group. The "more"
 * tap is reported through one static listener shared by every instance, so the last
 * setMoreClickListener call applies to all rows, and a null listener makes the tap do nothing.
 */
package com.velvenia.neets.activity.detail;

import android.view.View;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.detail.model.WebSourceBean;
import com.velvenia.neets.views.recyclerview.ItemHelperFactory;
import com.velvenia.neets.views.recyclerview.TreeItem;
import com.velvenia.neets.views.recyclerview.TreeItemGroup;
import com.velvenia.neets.views.recyclerview.ViewHolder;

import java.util.List;

public class WebSourceTitleTree extends TreeItemGroup<WebSourceBean.ListBean> {
    private static moreClickListener clickListener;
    @Override
    protected int initLayoutId() {
        return R.layout.web_source_title_item;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.setText(R.id.tv_domain_name,data.getName());
        viewHolder.setText(R.id.tv_lable,data.getLabel());
        viewHolder.setOnClickListener(R.id.tv_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener!=null){
                    clickListener.moreClick(data.getName());
                }
            }
        });
    }

    @Override
    protected List<TreeItem> initChildList(WebSourceBean.ListBean listBean) {
        // Each theme in the bound ListBean becomes one WebSourceChildTree child whose parent is
        // this group.
        return ItemHelperFactory.createTreeItemList(listBean.getThemes(),
                WebSourceChildTree.class,WebSourceTitleTree.this);
    }

    public static void setMoreClickListener(moreClickListener listener){
        clickListener=listener;
    }
    public interface moreClickListener{
        void moreClick(String sourceName);
    }
}
