/*
 * Groups a named set of SeriesModel entries as a plain bean with no logic; SeriesAllPresenter
 * receives a list of these from getGrabLinks and passes it as is to allDataCallBack.
 */
package com.velvenia.neets.activity.detail.series.model;

import java.util.ArrayList;

public class GrabLinkModel {

    private String name;
    private int weight;
    private String label;
    private int hasWxIntercept;
    /**
     * Stored on its own; nothing here keeps it equal to the size of series.
     */
    private int seriesCount;
    /**
     * The setter keeps the given list reference and the getter returns that same list, so changes
     * made through either are shared; null until set.
     */
    private ArrayList<SeriesModel> series;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getHasWxIntercept() {
        return hasWxIntercept;
    }

    public void setHasWxIntercept(int hasWxIntercept) {
        this.hasWxIntercept = hasWxIntercept;
    }

    public int getSeriesCount() {
        return seriesCount;
    }

    public void setSeriesCount(int seriesCount) {
        this.seriesCount = seriesCount;
    }

    public ArrayList<SeriesModel> getSeries() {
        return series;
    }

    public void setSeries(ArrayList<SeriesModel> series) {
        this.series = series;
    }


}
