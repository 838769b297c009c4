/*
 * One row for DownloadPositionAdapter. The type picks the row kind, and listBean holds the slot's
 * data.
 */
package com.velvenia.jdd.bean;

public class DownloadPositionBean {
    /**
     * Stays null unless set. The adapter shows an empty remaining line for a slot whose listBean
     * is null.
     */
    private DownloadPositionListBean listBean;
    private int type;

    /**
     * Only the type is fixed at construction, and the slot data is attached afterwards.
     */
    public DownloadPositionBean(int type) {
        this.type = type;
    }

    public DownloadPositionListBean getListBean() {
        return listBean;
    }

    public void setListBean(DownloadPositionListBean listBean) {
        this.listBean = listBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
