/*
 * Holds a page of items, each with a title, an author name, a list of thumbnail picture strings
 * and a url, plus a more flag for the page. Every member is a plain field with a getter and
 * setter, with no checks or copying.
 */
package com.velvenia.neets.model;

import java.util.List;

public class NewsBean {
    private List<ListBean> list;
    /**
     * Defaults to false until setMore is called; nothing in this class ties it to the size of
     * list.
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

    public static class ListBean {
        private String title;
        private String authorName;
        private List<String> thumbnailPics;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public List<String> getThumbnailPics() {
            return thumbnailPics;
        }

        public void setThumbnailPics(List<String> thumbnailPics) {
            this.thumbnailPics = thumbnailPics;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
