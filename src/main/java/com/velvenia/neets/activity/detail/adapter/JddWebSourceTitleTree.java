/*
 * Group row of the web source tree, one for each source domain, showing the domain name and a More
 * link. Its children are built from the domain's themes as JddWebSourceChildTree items, with this
 * group as their parent. The More listener is static, as in the child rows, so every group
 * instance shares it.
 */
package com.velvenia.neets.activity.detail.adapter;

import android.view.View;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.detail.model.WebSourceBean;
import com.velvenia.neets.views.recyclerview.ItemHelperFactory;
import com.velvenia.neets.views.recyclerview.TreeItem;
import com.velvenia.neets.views.recyclerview.TreeItemGroup;
import com.velvenia.neets.views.recyclerview.ViewHolder;

import java.util.List;

public class JddWebSourceTitleTree extends TreeItemGroup<WebSourceBean.ListBean> {
    private static moreClickListener moreClickListener;

    @Override
    protected List<TreeItem> initChildList(WebSourceBean.ListBean listBean) {
        // Called with the group's own data, and each theme from getThemes becomes one child row.
        return ItemHelperFactory.createTreeItemList(listBean.getThemes(), JddWebSourceChildTree.class, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        holder.setText(R.id.tv_domain_name, data.getName());
        holder.setOnClickListener(R.id.tv_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreClickListener != null) {
                    // Passes only the domain name, not the group item itself.
                    moreClickListener.moreClick(data.getName());
                }
            }
        });
    }

    public static void setMoreClickListener(moreClickListener listener) {
        moreClickListener = listener;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.item_jdd_video_allsource;
    }

    public interface moreClickListener {
        void moreClick(String name);
    }
}
