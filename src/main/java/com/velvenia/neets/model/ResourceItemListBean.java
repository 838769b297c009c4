/*
 * Holds a list of ListBean entries, each with a video name, a source name, a resource count and an
 * id. The list comes with an int total and a more flag that apply to the whole list.
 */
package com.velvenia.neets.model;

import java.util.List;

public class ResourceItemListBean {
    private List<ListBean> list;
    /**
     * An int, so it reads 0 until set; nothing checks it against list.size().
     */
    private int total;
    private boolean more;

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

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public static class ListBean {
        private String videoName;
        private String sourceName;
        /**
         * resourceCount is a String here, while total above is an int, so the two cannot be
         * compared without parsing.
         */
        private String resourceCount;
        private String id;

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public String getResourceCount() {
            return resourceCount;
        }

        public void setResourceCount(String resourceCount) {
            this.resourceCount = resourceCount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
