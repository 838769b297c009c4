/*
 * Mutable holder for a string lineId, an int lineType, a lineSite and a lineName, read and written
 * only through unchecked getters and setters; unset fields read as null or 0.
 * PlayResourcesBean.ResourceListBean carries lineId, lineSite and lineType with the same names and
 * types.
 */
package com.velvenia.neets.activity.detail.model;

public class AllSourceBean {
    private String lineId;
    private int lineType;
    private String lineSite;
    private String lineName;

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public String getLineSite() {
        return lineSite;
    }

    public void setLineSite(String lineSite) {
        this.lineSite = lineSite;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }
}
