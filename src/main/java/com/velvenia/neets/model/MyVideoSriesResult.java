/*
 * Holds a list of ListBean groups, each with seriesVos entries, a title, a seriesCount int, a
 * remark and an id; every SeriesVosBean carries imageUrl, title and id strings. It matches
 * MySriesResult field for field but declares its own separate types, with only getters and setters
 * and no checks.
 */
package com.velvenia.neets.model;

import java.util.List;

public class MyVideoSriesResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * Null until setSeriesVos; the getter returns this same list, so edits made through it
         * change the group.
         */
        private List<SeriesVosBean> seriesVos;
        private String title;
        /**
         * Not derived from seriesVos; nothing here keeps the two equal.
         */
        private int seriesCount;
        private String remark;
        private String id;

        public List<SeriesVosBean> getSeriesVos() {
            return seriesVos;
        }

        public void setSeriesVos(List<SeriesVosBean> seriesVos) {
            this.seriesVos = seriesVos;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getSeriesCount() {
            return seriesCount;
        }

        public void setSeriesCount(int seriesCount) {
            this.seriesCount = seriesCount;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Declared directly inside ListBean, so ListBean's generics can name it plainly as
         * SeriesVosBean.
         */
        public static class SeriesVosBean {
            private String imageUrl;
            private String title;
            private String id;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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
