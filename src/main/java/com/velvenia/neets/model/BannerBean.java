/*
 * Plain mutable holder of five banner fields with matching getters and setters; nothing is
 * validated, so strings stay null and ints 0 until set.
 */
package com.velvenia.neets.model;

public class BannerBean {
    private String actionUrl;
    private String title;
    /**
     * Only stored; nothing here orders banners by it.
     */
    private int sort;
    private String imageUrl;
    /**
     * An int code; nothing here limits its values.
     */
    private int urlTarget;

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getUrlTarget() {
        return urlTarget;
    }

    public void setUrlTarget(int urlTarget) {
        this.urlTarget = urlTarget;
    }
}
