/*
 * Groups a list of PlayAbleSourcesBean.ResourceListBean entries with a title, an item type, a
 * total, a source name and a more flag. Each is held as a plain field with a getter and setter.
 */
package com.velvenia.neets.model;

import com.velvenia.neets.activity.detail.model.PlayAbleSourcesBean;

import java.util.List;

public class ResourceItemBean {
    private List<PlayAbleSourcesBean.ResourceListBean> list;
    private String title;
    private String itemType;
    /**
     * total is kept as a String, unlike the int total in ResourceItemListBean, so callers must
     * parse it before doing arithmetic.
     */
    private String total;
    private String sourceName;
    /**
     * False by default; the class does not derive it from list or total.
     */
    private boolean more;

    public List<PlayAbleSourcesBean.ResourceListBean> getList() {
        return list;
    }

    public void setList(List<PlayAbleSourcesBean.ResourceListBean> list) {
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
