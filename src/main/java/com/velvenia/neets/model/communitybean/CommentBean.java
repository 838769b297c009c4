/*
 * Carries a text body and an optional list of images, each image held as a URL with its height and
 * width kept as Strings.
 */
package com.velvenia.neets.model.communitybean;

import java.util.List;

public class CommentBean {
    private String content;
    private List<ImageUrlsBean> imageUrls;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ImageUrlsBean> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<ImageUrlsBean> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public static class ImageUrlsBean {
        private String imageUrl;
        /**
         * Height and width are Strings, so a caller that sizes a view from them must parse them
         * and handle null or non-numeric text itself.
         */
        private String height;
        private String width;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }
}
