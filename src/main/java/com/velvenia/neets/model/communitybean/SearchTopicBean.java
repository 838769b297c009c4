/*
 * Holds one page of topic search results as plain data: a list of ListBean entries plus an int
 * total, each filled and read through setters and getters with no checks or derived values.
 * Nothing ties total to the list's size, so the two can differ, for example when the list is one
 * page of a larger result.
 */
package com.velvenia.neets.model.communitybean;

import java.util.List;

public class SearchTopicBean {
    private List<ListBean> list;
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

    /**
     * One topic entry; its int fields read 0 and its String fields null until their setters run.
     */
    public static class ListBean {
        private String imageUrl;
        private int imageRes;
        private String joinCount;
        private int id;
        private String topicName;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getImageRes() {
            return imageRes;
        }

        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }

        public String getJoinCount() {
            return joinCount;
        }

        public void setJoinCount(String joinCount) {
            this.joinCount = joinCount;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }
    }
}
