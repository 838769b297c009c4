/*
 * Holder for a list of HotListBean items together with a total that is kept as text.
 */
package com.velvenia.jdd.bean;

import com.velvenia.neets.model.result.HotListBean;

import java.util.List;

public class BaseListBean<T> {
    private List<HotListBean> list;
    /**
     * A String, so callers must parse it before comparing it with the list size.
     */
    private String total;

    public List<HotListBean> getList() {
        return list;
    }

    public void setList(List<HotListBean> list) {
        this.list = list;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
