/*
 * Wraps a list of HotListBean entries; the setter keeps the caller's list reference rather than a
 * copy.
 */
package com.velvenia.neets.model.result;

import java.util.List;

public class HotListResut {
    private List<HotListBean> list;

    public List<HotListBean> getList() {
        return list;
    }

    public void setList(List<HotListBean> list) {
        this.list = list;
    }
}
