/*
 * Holds a three-level search result. A total sits beside a list of ListBean entries, each with a
 * label, a name and a list of ThemesBean themes. Each theme has its own SeriesBean list. Every
 * class is private fields behind getters and setters with no validation, so the tree holds
 * whatever values are set.
 */
package com.velvenia.neets.model;

import java.util.List;

public class NewWebSeachBean {
    private List<ListBean> list;
    /**
     * Not counted from list: a total of 50 beside a list of 10 entries is stored as given.
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class ListBean {
        /**
         * label and name are independent strings; neither is checked for null or empty.
         */
        private String label;
        private String name;
        private List<ListBean.ThemesBean> themes;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ListBean.ThemesBean> getThemes() {
            return themes;
        }

        public void setThemes(List<ListBean.ThemesBean> themes) {
            this.themes = themes;
        }

        public static class ThemesBean {
            private String themeName;
            private String auxiliaryInfo;
            /**
             * An int stored apart from series; the list's own size can differ from it.
             */
            private int seriesCount;
            /**
             * videoUrl and domainName also appear on SeriesBean; the theme keeps its own copies,
             * and setting one level leaves the other unchanged.
             */
            private String videoUrl;
            private String domainName;
            private List<ListBean.ThemesBean.SeriesBean> series;
            /**
             * A String with no link kept to any SeriesBean id, so matching a series back to its
             * theme needs the enclosing ThemesBean.
             */
            private String themeId;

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

            public int getSeriesCount() {
                return seriesCount;
            }

            public void setSeriesCount(int seriesCount) {
                this.seriesCount = seriesCount;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public String getDomainName() {
                return domainName;
            }

            public void setDomainName(String domainName) {
                this.domainName = domainName;
            }

            public List<ListBean.ThemesBean.SeriesBean> getSeries() {
                return series;
            }

            public void setSeries(List<ListBean.ThemesBean.SeriesBean> series) {
                this.series = series;
            }

            public String getThemeId() {
                return themeId;
            }

            public void setThemeId(String themeId) {
                this.themeId = themeId;
            }

            /**
             * Third level: one series entry with URL, name, id, domain, video fields and
             * seriesNum, all Strings.
             */
            public static class SeriesBean {
                private String seriesUrl;
                private String seriesName;
                private String id;
                private String domainName;
                private String videoUrl;
                private String videoName;
                /**
                 * A String, so sorting by it follows text order: "10" sorts before "9" because the
                 * character 1 precedes 9.
                 */
                private String seriesNum;

                public String getSeriesUrl() {
                    return seriesUrl;
                }

                public void setSeriesUrl(String seriesUrl) {
                    this.seriesUrl = seriesUrl;
                }

                public String getSeriesName() {
                    return seriesName;
                }

                public void setSeriesName(String seriesName) {
                    this.seriesName = seriesName;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getDomainName() {
                    return domainName;
                }

                public void setDomainName(String domainName) {
                    this.domainName = domainName;
                }

                public String getVideoUrl() {
                    return videoUrl;
                }

                public void setVideoUrl(String videoUrl) {
                    this.videoUrl = videoUrl;
                }

                public String getVideoName() {
                    return videoName;
                }

                public void setVideoName(String videoName) {
                    this.videoName = videoName;
                }

                public String getSeriesNum() {
                    return seriesNum;
                }

                public void setSeriesNum(String seriesNum) {
                    this.seriesNum = seriesNum;
                }
            }
        }
    }
}
