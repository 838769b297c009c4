/*
 * Wraps the same shape of series entries one level deeper, under data, so a single entry's items
 * are reached as getData().getList().get(i).getSeriesVos(). Each level is a plain holder of fields
 * with getters and setters. No level validates, copies or fills defaults, so any level can be
 * null.
 */
package com.velvenia.neets.model;

import java.util.List;

public class OthersVideoSriesResult {
    /**
     * Null until setData is called; callers reaching getData().getList() must handle a null data
     * or list themselves.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The only field of DataBean, which exists just to hold this list one level below data.
         */
        private List<DataBean.ListBean> list;

        public List<DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<DataBean.ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String title;
            private String remark;
            /**
             * state and seriesCount are ints, so an unset value reads as 0 rather than null,
             * unlike the String fields beside them.
             */
            private int state;
            private int seriesCount;
            /**
             * Qualified as DataBean.ListBean.SeriesVosBean, the class nested below, not
             * OthersSriesRessult.ListBean.SeriesVosBean.
             */
            private List<DataBean.ListBean.SeriesVosBean> seriesVos;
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

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getSeriesCount() {
                return seriesCount;
            }

            public void setSeriesCount(int seriesCount) {
                this.seriesCount = seriesCount;
            }

            public List<DataBean.ListBean.SeriesVosBean> getSeriesVos() {
                return seriesVos;
            }

            public void setSeriesVos(List<DataBean.ListBean.SeriesVosBean> seriesVos) {
                this.seriesVos = seriesVos;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Has the same three string fields as OthersSriesRessult's SeriesVosBean but is a
             * separate type, so instances of the two are not interchangeable.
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
}
