/*
 * Models a list of entries, each with a series count, an int state, an id, a remark, a title and
 * its own list of SeriesVosBean items. Each SeriesVosBean holds an image url, a title and an id.
 * Fields are only read and written through getters and setters, with no validation or copying.
 */
package com.velvenia.neets.model;

import java.util.List;

public class OthersSriesRessult {
    /**
     * Null until setList is called; getList hands back the same list reference, so changes made
     * through it show in this object.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * seriesCount is stored on its own, and nothing here keeps it equal to seriesVos.size().
         */
        private int seriesCount;
        private int state;
        /**
         * Qualified as ListBean.SeriesVosBean, the class nested below inside this same ListBean.
         */
        private List<ListBean.SeriesVosBean> seriesVos;
        private String id;
        private String remark;
        private String title;

        public int getSeriesCount() {
            return seriesCount;
        }

        public void setSeriesCount(int seriesCount) {
            this.seriesCount = seriesCount;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Innermost level of the nesting: three string fields with no link back to the enclosing
         * ListBean.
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
