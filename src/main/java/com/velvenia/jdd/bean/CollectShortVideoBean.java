/*
 * One page of collected short videos, stored as ShortVideoDetailBean.RelatedVideo items, plus a
 * more flag.
 */
package com.velvenia.jdd.bean;

import java.util.List;

public class CollectShortVideoBean {
    private List<ShortVideoDetailBean.RelatedVideo> list;
    /**
     * Defaults to false when never set.
     */
    private boolean more;

    public List<ShortVideoDetailBean.RelatedVideo> getList() {
        return list;
    }

    public void setList(List<ShortVideoDetailBean.RelatedVideo> list) {
        this.list = list;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
