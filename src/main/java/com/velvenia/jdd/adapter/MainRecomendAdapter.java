/*
 * Shows home-page recommendation modules; each row has a title, a nested list of items and a
 * change button. Each bind creates a fresh MainRecommendItemAdapter for the module's items. Its
 * clicks are passed, with the module id, name, page number and 1-based module position, to the
 * listener set through setMainRecommendClickListener. The change button calls onChange on that
 * same listener. When new data for a module arrives, refreshItem swaps it into the list by id and
 * redraws only that row.
 */
package com.velvenia.jdd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velvenia.jdd.bean.MainRecommendBean;
import com.velvenia.jdd.bean.MainRecommendBean.ModulesBean.ListBean;
import com.velvenia.jdd.bean.MainRecommendBean.ModulesBean.ListBean.ItemsBean;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.util.ClickUtil;

import java.util.List;

/**
 * 用于首页推荐Adapter
 */

public class MainRecomendAdapter
        extends BaseRvAdapter<BaseRvHolder, ListBean> {

    public MainRecomendAdapter(Context context) {
        super(context);
    }

    /**
     * Optional; while it is null, item clicks and change presses are dropped.
     */
    private MainRecommendClickListener clickListener;

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRvHolder(
                mInflater.inflate(R.layout.item_main_recommend_list, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, final int position) {
        final ListBean module = mList.get(position);
        holder.setText(R.id.title, module.getName());

        List<MainRecommendBean.ModulesBean.ListBean.ItemsBean> items = module.getItems();

        //RecyclerView
        RecyclerView viewById = (RecyclerView) holder.getViewById(R.id.list);
        // A new inner adapter is made on every bind, so a recycled row never keeps the previous
        // module's items.
        MainRecommendItemAdapter adapter = new MainRecommendItemAdapter(mContext, items);
        viewById.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(Object item, int pos) {
                forwardItemClick((ItemsBean) item, pos);
            }

            void forwardItemClick(ItemsBean item, int pos) {
                if (clickListener != null) {

                    // The row position is made 1-based here; pos already arrives 1-based from
                    // MainRecommendItemAdapter.
                    clickListener.clickItem(module.getId(), module.getName(), position + 1, item,
                            module.getModulePageNo(), pos);
                }
            }
        });

        holder.getViewById(R.id.change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when ClickUtil.clickEable() returns true. The null check on the
                // listener must stay, because notifyChange dereferences it.
                if (ClickUtil.clickEable()) {
                    if (clickListener != null) {
                        notifyChange(module, position);
                    }
                }
            }
        });

    }

    /**
     * Precondition: clickListener is non-null.
     */
    private void notifyChange(ListBean module, int position) {
        clickListener.onChange(module.getId(), module.getModulePageNo(), position + 1);
    }

    /**
     * Set by refreshItem and read by replaceItem, so it must be assigned before replaceItem runs.
     */
    private ListBean refreshBean;


    /**
     * bean must be non-null whenever the list is not empty, because its id is read on each
     * comparison.
     */
    public void refreshItem(ListBean bean) {
        this.refreshBean = bean;
        replaceItem();
    }

    private void replaceItem() {
        // Replaces only the first module whose id matches and notifies that one position;
        // TextUtils.equals also treats two null ids as equal. If nothing matches, the list is
        // unchanged.
        for (int i = 0; i < mList.size(); i++) {
            ListBean itemBean = mList.get(i);
            if (TextUtils.equals(refreshBean.getId(), itemBean.getId())) {
                mList.set(i, refreshBean);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void setMainRecommendClickListener(MainRecommendClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * position is the 1-based module row. itemPosition in clickItem is the 1-based index inside
     * that module.
     */
    public interface MainRecommendClickListener {

        void onChange(String moduleId, int modulePageNo, int position);

        void clickItem(String moduleId, String moduleName, int position, ItemsBean item,
                       int modulePageNo, int itemPosition);
    }


}
