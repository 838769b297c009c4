/*
 * Flat mutable holder of eight string fields with getters and setters and no logic.
 */
package com.velvenia.neets.model;

public class DramaSheetItemBean {
    private String id;
    private String title;
    /**
     * opState and state are strings here, unlike the int state of DiscoveryDramaBean.ListBean, so
     * comparisons must be made on text.
     */
    private String opState;
    private String imageUrl;
    private String subtype;
    /**
     * Also a string, so any numeric use needs parsing by the caller.
     */
    private String currentSeries;
    private String state;
    private String recommendReason;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOpState() {
        return opState;
    }

    public void setOpState(String opState) {
        this.opState = opState;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getCurrentSeries() {
        return currentSeries;
    }

    public void setCurrentSeries(String currentSeries) {
        this.currentSeries = currentSeries;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }
}
