/*
 * Serializable page of SeriesListBean entries with an int total that is set on its own and need
 * not match the list's size.
 */
package com.velvenia.neets.model.result;

import com.velvenia.neets.model.SeriesListBean;

import java.io.Serializable;
import java.util.List;

public class SeriesBean implements Serializable {
    private int total;
    private List<SeriesListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<SeriesListBean> getList() {
        return list;
    }

    public void setList(List<SeriesListBean> list) {
        this.list = list;
    }
}
