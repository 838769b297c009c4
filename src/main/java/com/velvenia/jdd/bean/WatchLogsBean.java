/*
 * Holds a list of rows together with a boolean more. Each row is a ListBean carrying an item's
 * type, id, title, photo and three resource fields. No method here checks or derives anything, so
 * every value is exactly what its setter last stored. list stays null until setList is called.
 */
package com.velvenia.jdd.bean;

import java.util.List;

public class WatchLogsBean {
    private List<ListBean> list;
    /**
     * Defaults to false until setMore is called.
     */
    private boolean more;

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
     * Static nested, so rows can be created without an enclosing WatchLogsBean; every field is 0
     * or null until its setter runs.
     */
    public static class ListBean {
        private int itemType;
        private String itemId;
        private String title;
        private String photo;
        private int resourceType;
        private String resourceName;
        /**
         * Unlike the int resourceType, this is kept as a String, so it is returned exactly as
         * stored and never parsed here.
         */
        private String resourceNum;

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public String getResourceNum() {
            return resourceNum;
        }

        public void setResourceNum(String resourceNum) {
            this.resourceNum = resourceNum;
        }
    }
}
