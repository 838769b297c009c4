/*
 * Serializable holder of a group's label, domain and theme strings, a video URL, a count and a
 * list of SeriesBean entries nested in WebSourceBean, with plain getters and setters only.
 */
package com.velvenia.neets.model;

import com.velvenia.neets.activity.detail.model.WebSourceBean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this also serializes the series list, so each element's runtime class must be
 * Serializable or writing fails with NotSerializableException.
 */
public class WebSeriesBean implements Serializable {
    private String auxiliaryInfo;
    private String domainName;
    private int hasWxIntercept;
    private String label;
    private String themeId;
    private String themeName;
    private String videoUrl;
    /**
     * Stored on its own, and nothing in this class keeps it equal to series.size().
     */
    private int seriesCount;

    /**
     * Null until setSeries is called.
     */
    private List<WebSourceBean.ListBean.ThemesBean.SeriesBean> series;

    public String getAuxiliaryInfo() {
        return auxiliaryInfo;
    }

    public void setAuxiliaryInfo(String auxiliaryInfo) {
        this.auxiliaryInfo = auxiliaryInfo;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public int getHasWxIntercept() {
        return hasWxIntercept;
    }

    public void setHasWxIntercept(int hasWxIntercept) {
        this.hasWxIntercept = hasWxIntercept;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getSeriesCount() {
        return seriesCount;
    }

    public void setSeriesCount(int seriesCount) {
        this.seriesCount = seriesCount;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<WebSourceBean.ListBean.ThemesBean.SeriesBean> getSeries() {
        return series;
    }

    /**
     * Keeps the caller's list itself, and getSeries hands out that same list, so changes through
     * either reference show up in the bean.
     */
    public void setSeries(List<WebSourceBean.ListBean.ThemesBean.SeriesBean> series) {
        this.series = series;
    }
}
