/*
 * Groups three lists of link entries under one object: userLinks, colLinks and grabLinks, each of
 * its own nested type. ColLinksBean and UserLinksBean are flat link records with a link name, url,
 * series name and id, and UserLinksBean adds a label and seriesNum. GrabLinksBean instead holds a
 * name, a label and a further list of SeriesBean items. All levels are plain field holders, and
 * their lists are stored and returned by reference and start null.
 */
package com.velvenia.neets.model;

import java.util.List;

public class VideoSeriesChildBean {
    /**
     * The three lists are independent; nothing here merges them, removes duplicates across them or
     * keeps their sizes related.
     */
    private List<UserLinksBean> userLinks;
    private List<ColLinksBean> colLinks;
    /**
     * Unlike the other two lists, each grabLinks element is itself a group carrying a list of
     * series, so reading one link takes two levels: getGrabLinks().get(i).getSeries().get(j).
     */
    private List<GrabLinksBean> grabLinks;

    public List<UserLinksBean> getUserLinks() {
        return userLinks;
    }

    public void setUserLinks(List<UserLinksBean> userLinks) {
        this.userLinks = userLinks;
    }

    public List<ColLinksBean> getColLinks() {
        return colLinks;
    }

    public void setColLinks(List<ColLinksBean> colLinks) {
        this.colLinks = colLinks;
    }

    public List<GrabLinksBean> getGrabLinks() {
        return grabLinks;
    }

    public void setGrabLinks(List<GrabLinksBean> grabLinks) {
        this.grabLinks = grabLinks;
    }

    /**
     * Flat link record with four strings. It has no label or seriesNum, so code treating all three
     * link types alike cannot read those from it.
     */
    public static class ColLinksBean {
        private String linkName;
        private String url;
        private String seriesName;
        private String id;

        public String getLinkName() {
            return linkName;
        }

        public void setLinkName(String linkName) {
            this.linkName = linkName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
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
    }

    public static class GrabLinksBean {
        /**
         * Qualified as GrabLinksBean.SeriesBean, the class nested inside this one; null until
         * setSeries is called.
         */
        private List<GrabLinksBean.SeriesBean> series;
        private String name;
        private String label;

        public List<GrabLinksBean.SeriesBean> getSeries() {
            return series;
        }

        public void setSeries(List<GrabLinksBean.SeriesBean> series) {
            this.series = series;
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

        /**
         * Carries a videoUrl and a seriesUrl as separate strings; neither is derived from the
         * other.
         */
        public static class SeriesBean {
            private String videoName;
            private String auxiliaryInfo;
            private String videoUrl;
            private String seriesUrl;
            private String seriesName;
            private String id;
            /**
             * seriesNum is a String, so numeric sorting of series needs parsing; as text, "10"
             * comes before "2".
             */
            private String seriesNum;

            public String getVideoName() {
                return videoName;
            }

            public void setVideoName(String videoName) {
                this.videoName = videoName;
            }

            public String getAuxiliaryInfo() {
                return auxiliaryInfo;
            }

            public void setAuxiliaryInfo(String auxiliaryInfo) {
                this.auxiliaryInfo = auxiliaryInfo;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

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

            public String getSeriesNum() {
                return seriesNum;
            }

            public void setSeriesNum(String seriesNum) {
                this.seriesNum = seriesNum;
            }
        }
    }

    /**
     * Has the same link fields as ColLinksBean plus label and seriesNum, but is not a subclass of
     * it, so the two cannot share a list or a method parameter typed to one of them.
     */
    public static class UserLinksBean {
        private String linkName;
        private String label;
        private String url;
        private String seriesName;
        private String id;
        /**
         * Like SeriesBean.seriesNum, held as a String rather than a number.
         */
        private String seriesNum;

        public String getLinkName() {
            return linkName;
        }

        public void setLinkName(String linkName) {
            this.linkName = linkName;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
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

        public String getSeriesNum() {
            return seriesNum;
        }

        public void setSeriesNum(String seriesNum) {
            this.seriesNum = seriesNum;
        }
    }
}
