package com.velvenia.neets.views.recyclerview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a list of beans into tree rows of one TreeItem class.
 */
public class ItemHelperFactory {

    public static List<TreeItem> createTreeItemList(List<?> list, Class<? extends TreeItem> itemClass, TreeItemGroup parent) {
        return createContextTreeItemList(parent != null ? parent.getContext() : null, list, itemClass, parent);
    }

    /**
     * The context and parent are set before the data, so a group can build its children with them.
     */
    @SuppressWarnings("unchecked")
    public static List<TreeItem> createContextTreeItemList(Context context, List<?> list, Class<? extends TreeItem> itemClass, TreeItemGroup parent) {
        List<TreeItem> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (Object bean : list) {
            try {
                TreeItem item = itemClass.newInstance();
                item.setContext(context);
                item.setParentItem(parent);
                item.setData(bean);
                items.add(item);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException("cannot create " + itemClass.getName(), e);
            }
        }
        return items;
    }
}
