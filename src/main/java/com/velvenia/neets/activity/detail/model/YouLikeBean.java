/*
 * Wraps one list of ItemDetailBean.ItemBean items; the getter hands back the stored list, which is
 * null until set.
 */
package com.velvenia.neets.activity.detail.model;

import java.util.List;

public class YouLikeBean {
    private List<ItemDetailBean.ItemBean> list;

    public List<ItemDetailBean.ItemBean> getList() {
        return list;
    }

    public void setList(List<ItemDetailBean.ItemBean> list) {
        this.list = list;
    }
}
