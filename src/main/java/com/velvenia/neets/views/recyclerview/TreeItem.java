package com.velvenia.neets.views.recyclerview;

import android.content.Context;

/**
 * One row of the tree list: its data, the layout it binds and the group it hangs under.
 */
public abstract class TreeItem<D> {
    protected D data;
    private TreeItemGroup parentItem;
    private Context context;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public TreeItemGroup getParentItem() {
        return parentItem;
    }

    public void setParentItem(TreeItemGroup parentItem) {
        this.parentItem = parentItem;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getLayoutId() {
        return initLayoutId();
    }

    /**
     * Columns the row takes in a grid; 0 means the whole row.
     */
    public int getSpanSize() {
        return 0;
    }

    protected abstract int initLayoutId();

    public abstract void onBindViewHolder(ViewHolder viewHolder, int position);
}
