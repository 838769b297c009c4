/*
 * Wraps a list of SeriesChildBean entries; the list is null until set and is returned as the same
 * ArrayList instance.
 */
package com.velvenia.neets.activity.detail.series.model;

import com.velvenia.neets.model.SeriesChildBean;

import java.util.ArrayList;

public class SeriesRecommendResult {
    private ArrayList<SeriesChildBean> list;

    public ArrayList<SeriesChildBean> getList() {
        return list;
    }

    public void setList(ArrayList<SeriesChildBean> list) {
        this.list = list;
    }
}
