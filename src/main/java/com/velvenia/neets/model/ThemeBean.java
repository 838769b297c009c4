/*
 * Holds a label and a list of ThemesBean entries. Each entry has a theme name, auxiliary info, an
 * id, a series count, a domain name and a list of series items whose type comes from
 * WebSourceBean. Getters return the stored references as they are, so a list obtained from
 * getThemes or getSeries is shared with this object.
 */
package com.velvenia.neets.model;

import com.velvenia.neets.activity.detail.model.WebSourceBean;

import java.util.List;

public class ThemeBean {
    private List<ThemesBean> themes;
    private String label;

    public List<ThemesBean> getThemes() {
        return themes;
    }

    public void setThemes(List<ThemesBean> themes) {
        this.themes = themes;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public static class ThemesBean {
        private String themeName;
        private String auxiliaryInfo;
        /**
         * Reuses the nested WebSourceBean.ListBean.ThemesBean.SeriesBean type, so a series list
         * from that model can be set here without conversion.
         */
        private List<WebSourceBean.ListBean.ThemesBean.SeriesBean> series;
        private String themeId;
        /**
         * seriesCount is a String and is not derived from series.size(), so the two can disagree.
         */
        private String seriesCount;
        private String domainName;

        public String getThemeName() {
            return themeName;
        }

        public void setThemeName(String themeName) {
            this.themeName = themeName;
        }

        public String getAuxiliaryInfo() {
            return auxiliaryInfo;
        }

        public void setAuxiliaryInfo(String auxiliaryInfo) {
            this.auxiliaryInfo = auxiliaryInfo;
        }

        public List<WebSourceBean.ListBean.ThemesBean.SeriesBean> getSeries() {
            return series;
        }

        public void setSeries(List<WebSourceBean.ListBean.ThemesBean.SeriesBean> series) {
            this.series = series;
        }

        public String getThemeId() {
            return themeId;
        }

        public void setThemeId(String themeId) {
            this.themeId = themeId;
        }

        public String getSeriesCount() {
            return seriesCount;
        }

        public void setSeriesCount(String seriesCount) {
            this.seriesCount = seriesCount;
        }

        public String getDomainName() {
            return domainName;
        }

        public void setDomainName(String domainName) {
            this.domainName = domainName;
        }
    }
}
