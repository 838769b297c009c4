/*
 * Collects the fields of a note to be published: topicId, title, content, itemId, topicName,
 * platForm and a list of ImageUrlsBean, each with a URL, width and height. Every value, including
 * topicId, is held as a String, and none of the types validate what they store.
 */
package com.velvenia.neets.model.communitybean;

import java.util.ArrayList;

public class PublishNoteBean {
    private String topicId;
    private String content;
    private String title;
    private String itemId;
    private String topicName;
    private String platForm;
    /**
     * Declared as ArrayList rather than List, so setImageUrls accepts only ArrayList instances.
     * The getter returns this same list, not a copy.
     */
    private ArrayList<ImageUrlsBean> imageUrls;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getPlatForm() {
        return platForm;
    }

    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }

    public ArrayList<ImageUrlsBean> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(ArrayList<ImageUrlsBean> imageUrls) {
        this.imageUrls = imageUrls;
    }

    /**
     * Neither Serializable nor Parcelable, unlike the image types in PostBean and OthersNoteBean.
     * height and width are Strings and need parsing before use as numbers.
     */
    public static class ImageUrlsBean {
        private String imageUrl;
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
