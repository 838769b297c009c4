/*
 * Nested mutable holders. The root has a list of ListBean entries, and each ListBean carries an
 * id, title, remark, an int state, a series count and a list of SeriesVosBean with an image URL, a
 * name and an id.
 */
package com.velvenia.neets.model;

import java.util.List;

public class DiscoveryDramaBean {
    /**
     * Null until setList, so callers must check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int state;
        private String id;
        private String title;
        private String remark;
        /**
         * Stored apart from seriesVos; nothing keeps it equal to seriesVos.size().
         */
        private int seriesCount;
        /**
         * Written as ListBean.SeriesVosBean, which names the same nested class as SeriesVosBean.
         */
        private List<ListBean.SeriesVosBean> seriesVos;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getSeriesCount() {
            return seriesCount;
        }

        public void setSeriesCount(int seriesCount) {
            this.seriesCount = seriesCount;
        }

        public List<ListBean.SeriesVosBean> getSeriesVos() {
            return seriesVos;
        }

        public void setSeriesVos(List<ListBean.SeriesVosBean> seriesVos) {
            this.seriesVos = seriesVos;
        }

        /**
         * Static nested, so instances need no enclosing ListBean.
         */
        public static class SeriesVosBean {
            private String imageUrl;
            private String videoName;
            private String videoId;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getVideoName() {
                return videoName;
            }

            public void setVideoName(String videoName) {
                this.videoName = videoName;
            }

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }
        }
    }
}
