/*
 * Pairs a title with a list of HotListBean items from the result package; both start null and are
 * stored exactly as passed.
 */
package com.velvenia.neets.model;

import com.velvenia.neets.model.result.HotListBean;

import java.util.List;

public class RecommendDramBean {
    private String title;
    private List<HotListBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HotListBean> getList() {
        return list;
    }

    public void setList(List<HotListBean> list) {
        this.list = list;
    }
}
