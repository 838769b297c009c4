package com.velvenia.neets.views.recyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * A row with children. Its children are built from its data when the data is set; while the group
 * is expanded they are shown below it.
 */
public abstract class TreeItemGroup<D> extends TreeItem<D> {
    private List<TreeItem> childs = new ArrayList<>();
    private boolean isExpand;

    @Override
    public void setData(D data) {
        super.setData(data);
        List<TreeItem> list = initChildList(data);
        childs = list != null ? list : new ArrayList<TreeItem>();
    }

    protected abstract List<TreeItem> initChildList(D data);

    public List<TreeItem> getChilds() {
        return childs;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * Expands this group and every group below it.
     */
    public void expandAll() {
        isExpand = true;
        for (TreeItem child : childs) {
            if (child instanceof TreeItemGroup) {
                ((TreeItemGroup) child).expandAll();
            }
        }
    }

    /**
     * The rows shown under this group: none when collapsed, else each child followed by its own
     * shown rows.
     */
    public List<TreeItem> getExpandChilds() {
        List<TreeItem> shown = new ArrayList<>();
        if (!isExpand) {
            return shown;
        }
        for (TreeItem child : childs) {
            shown.add(child);
            if (child instanceof TreeItemGroup) {
                shown.addAll(((TreeItemGroup) child).getExpandChilds());
            }
        }
        return shown;
    }
}
