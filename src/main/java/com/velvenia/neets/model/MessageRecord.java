/*
 * Holds a three-level list of video entries. A total count sits beside ListBeanX groups, and each
 * group pairs a dateTime with a list of ListBean entries carrying image URL, video name, series
 * name and video id strings. All of it is getters and setters with no checks.
 */
package com.velvenia.neets.model;

import java.util.List;

public class MessageRecord {
    /**
     * Never compared with list.size() here, so the two may disagree.
     */
    private int total;
    private List<ListBeanX> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBeanX> getList() {
        return list;
    }

    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    public static class ListBeanX {
        private List<ListBeanX.ListBean> list;
        /**
         * A long that stays 0 until setDateTime is called.
         */
        private long dateTime;

        public List<ListBeanX.ListBean> getList() {
            return list;
        }

        public void setList(List<ListBeanX.ListBean> list) {
            this.list = list;
        }

        public long getDateTime() {
            return dateTime;
        }

        public void setDateTime(long dateTime) {
            this.dateTime = dateTime;
        }

        public static class ListBean {
            private String imageUrl;
            private String videoName;
            private String videoSeriesName;
            /**
             * A String, so ids compare as text, not as numbers.
             */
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

            public String getVideoSeriesName() {
                return videoSeriesName;
            }

            public void setVideoSeriesName(String videoSeriesName) {
                this.videoSeriesName = videoSeriesName;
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
