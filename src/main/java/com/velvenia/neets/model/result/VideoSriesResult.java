/*
 * Same page shape as VideoResult but generic: the list holds any T, with total as a String and
 * hasNextPage false unless set.
 */
package com.velvenia.neets.model.result;

import java.util.ArrayList;

public class VideoSriesResult<T> {
    /**
     * The setter keeps the caller's ArrayList itself.
     */
    private ArrayList<T> list;
    private String total;
    private boolean hasNextPage;

    public ArrayList<T> getList() {
        return list;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
