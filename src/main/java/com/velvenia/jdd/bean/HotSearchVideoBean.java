/*
 * Hot search terms as a plain list of strings, which is null until set.
 */
package com.velvenia.jdd.bean;

import java.util.List;

public class HotSearchVideoBean {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
