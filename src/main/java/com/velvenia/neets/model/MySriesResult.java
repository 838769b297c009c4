/*
 * Holds a list of ListBean groups, each with a title, a remark, an id, a seriesCount int and a
 * seriesVos list of SeriesVosBean entries carrying title, imageUrl and id strings. Only getters
 * and setters, with no checks.
 */
package com.velvenia.neets.model;

import java.util.List;

public class MySriesResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String title;
        private String remark;
        /**
         * Stored on its own and not taken from seriesVos.size(), so a count of 12 alongside 3
         * entries in seriesVos is kept as given.
         */
        private int seriesCount;
        private List<ListBean.SeriesVosBean> seriesVos;
        /**
         * A String, so == on two ids tests object identity, not content.
         */
        private String id;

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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Shares its name with the class in MyVideoSriesResult but is a distinct type, so one
         * cannot be assigned to the other without copying fields.
         */
        public static class SeriesVosBean {
            private String title;
            private String imageUrl;
            private String id;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
