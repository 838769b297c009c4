/*
 * Holds a paged, three-level tree of web video sources. The page keeps a total, a list of sources
 * and a more flag. Each source keeps a name, a label and its themes, and each theme keeps its own
 * series list plus watch and position flags. Every level is a plain getter/setter bean with no
 * logic, so nothing here keeps counts, flags or repeated fields consistent; whoever fills or reads
 * the tree must do that. Only the innermost series type implements Serializable.
 */
package com.velvenia.neets.activity.detail.model;

import java.io.Serializable;
import java.util.List;

public class WebSourceBean {
    /**
     * Kept as a String rather than a number, so a reader must parse it and handle null or
     * non-numeric text. Nothing ties it to the size of list.
     */
    private String total;
    /**
     * Null until set. The getter returns this same list object, so changes made through it alter
     * the bean.
     */
    private List<ListBean> list;
    /**
     * A boolean field defaults to false, so an unset page reads as false.
     */
    private boolean more;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    /**
     * One source entry. Its themes list is null until set, so a reader must check it before
     * iterating.
     */
    public static class ListBean {
        private List<ListBean.ThemesBean> themes;
        private String name;
        private String label;

        public List<ListBean.ThemesBean> getThemes() {
            return themes;
        }

        public void setThemes(List<ListBean.ThemesBean> themes) {
            this.themes = themes;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public static class ThemesBean {
            /**
             * Stored apart from series, and setting one never updates the other, so seriesCount
             * can differ from series.size().
             */
            private int seriesCount;
            private List<ListBean.ThemesBean.SeriesBean> series;
            private String themeId;
            private String themeName;
            private String videoUrl;
            /**
             * The class gives this int no meaning, and an unset theme reports 0.
             */
            private int watchState;
            private boolean recentlyWatch;
            /**
             * first and last are independent flags, so nothing here stops both or neither being
             * set.
             */
            private boolean first;
            private boolean last;
            /**
             * Separate from the domainName of each SeriesBean; no code copies one into the other.
             */
            private String domainName;

            public int getSeriesCount() {
                return seriesCount;
            }

            public void setSeriesCount(int seriesCount) {
                this.seriesCount = seriesCount;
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

            public int getWatchState() {
                return watchState;
            }

            public void setWatchState(int watchState) {
                this.watchState = watchState;
            }

            public boolean isRecentlyWatch() {
                return recentlyWatch;
            }

            public void setRecentlyWatch(boolean recentlyWatch) {
                this.recentlyWatch = recentlyWatch;
            }

            public boolean isFirst() {
                return first;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }

            public boolean isLast() {
                return last;
            }

            public void setLast(boolean last) {
                this.last = last;
            }

            public String getDomainName() {
                return domainName;
            }

            public void setDomainName(String domainName) {
                this.domainName = domainName;
            }

            /**
             * The only type in the tree that implements Serializable, so a single series can be
             * written on its own without its theme or source. It declares no serialVersionUID, so
             * the runtime derives one from the class structure, and adding or removing fields
             * changes that value.
             */
            public static class SeriesBean implements Serializable {
                private String seriesName;
                private String domainName;
                private String seriesUrl;
                private String id;
                private String auxiliaryInfo;
                private String videoName;
                /**
                 * The number is held as text, so comparing it as a String puts "10" before "9";
                 * parse it before any numeric ordering.
                 */
                private String seriesNum;
                /**
                 * Held separately from seriesUrl and from the enclosing theme's videoUrl; no
                 * method here derives one from another.
                 */
                private String videoUrl;

                public String getSeriesName() {
                    return seriesName;
                }

                public void setSeriesName(String seriesName) {
                    this.seriesName = seriesName;
                }

                public String getDomainName() {
                    return domainName;
                }

                public void setDomainName(String domainName) {
                    this.domainName = domainName;
                }

                public String getSeriesUrl() {
                    return seriesUrl;
                }

                public void setSeriesUrl(String seriesUrl) {
                    this.seriesUrl = seriesUrl;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getAuxiliaryInfo() {
                    return auxiliaryInfo;
                }

                public void setAuxiliaryInfo(String auxiliaryInfo) {
                    this.auxiliaryInfo = auxiliaryInfo;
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

                public String getVideoUrl() {
                    return videoUrl;
                }

                public void setVideoUrl(String videoUrl) {
                    this.videoUrl = videoUrl;
                }
            }
        }
    }
}
