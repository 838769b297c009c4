/*
 * Holds an item's detail data as two nested parts, version and item, each reached through plain
 * getters and setters with no checks. The outer class and both nested classes implement
 * Serializable, and the only collection field is an ArrayList of strings, so Java serialization
 * can write the whole object graph. Unset object fields read as null and numbers as 0, so callers
 * cannot tell a missing value from a real zero.
 */
package com.velvenia.neets.activity.detail.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping fields changes it, and data serialized by the older shape then fails to read back.
 */
public class ItemDetailBean implements Serializable {
    /**
     * Either part may be null when it was never set, so callers need to check before reading
     * through it.
     */
    private VersionBean version;
    private ItemBean item;

    public VersionBean getVersion() {
        return version;
    }

    public void setVersion(VersionBean version) {
        this.version = version;
    }

    public ItemBean getItem() {
        return item;
    }

    public void setItem(ItemBean item) {
        this.item = item;
    }

    /**
     * Must stay Serializable: a non-serializable, non-transient field anywhere in this graph makes
     * writing the outer object throw NotSerializableException.
     */
    public static class ItemBean implements Serializable {
        private String title;
        private String rgb;
        private String photo;
        private String directors;
        private String casts;
        private String itemCategory;
        private String stateTxt;
        private String pubYear;
        private String tagsTxt;
        /**
         * An int, unlike stateTxt and opState, which are strings; an unset value reads as 0.
         */
        private int state;
        private String opState;
        private String summary;
        /**
         * The getter returns this same list rather than a copy, so a caller's changes show up in
         * the bean.
         */
        private ArrayList<String> thumbs;
        private int highQuantity;
        private int hideResource;
        private int currentSeries;
        private String subtype;
        /**
         * Stored as a double, so a value such as 7.5 keeps its fraction, unlike the int fields.
         */
        private double rating;
        /**
         * The id is a String here, while the topic beans use int ids.
         */
        private String id;
        private String refreshTagTxt;
        private String genres;
        private String subtypeTxt;
        private String countries;
        private int hot;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRgb() {
            return rgb;
        }

        public void setRgb(String rgb) {
            this.rgb = rgb;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getDirectors() {
            return directors;
        }

        public void setDirectors(String directors) {
            this.directors = directors;
        }

        public String getCasts() {
            return casts;
        }

        public void setCasts(String casts) {
            this.casts = casts;
        }

        public String getItemCategory() {
            return itemCategory;
        }

        public void setItemCategory(String itemCategory) {
            this.itemCategory = itemCategory;
        }

        public String getStateTxt() {
            return stateTxt;
        }

        public void setStateTxt(String stateTxt) {
            this.stateTxt = stateTxt;
        }

        public String getPubYear() {
            return pubYear;
        }

        public void setPubYear(String pubYear) {
            this.pubYear = pubYear;
        }

        public String getTagsTxt() {
            return tagsTxt;
        }

        public void setTagsTxt(String tagsTxt) {
            this.tagsTxt = tagsTxt;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getOpState() {
            return opState;
        }

        public void setOpState(String opState) {
            this.opState = opState;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public ArrayList<String> getThumbs() {
            return thumbs;
        }

        public void setThumbs(ArrayList<String> thumbs) {
            this.thumbs = thumbs;
        }

        public int getHighQuantity() {
            return highQuantity;
        }

        public void setHighQuantity(int highQuantity) {
            this.highQuantity = highQuantity;
        }

        public int getHideResource() {
            return hideResource;
        }

        public void setHideResource(int hideResource) {
            this.hideResource = hideResource;
        }

        public int getCurrentSeries() {
            return currentSeries;
        }

        public void setCurrentSeries(int currentSeries) {
            this.currentSeries = currentSeries;
        }

        public String getSubtype() {
            return subtype;
        }

        public void setSubtype(String subtype) {
            this.subtype = subtype;
        }

        public double getRating() {
            return rating;
        }

        public void setRating(double rating) {
            this.rating = rating;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRefreshTagTxt() {
            return refreshTagTxt;
        }

        public void setRefreshTagTxt(String refreshTagTxt) {
            this.refreshTagTxt = refreshTagTxt;
        }

        public String getGenres() {
            return genres;
        }

        public void setGenres(String genres) {
            this.genres = genres;
        }

        public String getSubtypeTxt() {
            return subtypeTxt;
        }

        public void setSubtypeTxt(String subtypeTxt) {
            this.subtypeTxt = subtypeTxt;
        }

        public String getCountries() {
            return countries;
        }

        public void setCountries(String countries) {
            this.countries = countries;
        }

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }
    }

    /**
     * Carries only reviewStatus, which reads as 0 when unset; it is also Serializable so the outer
     * object can be written.
     */
    public static class VersionBean implements Serializable {
        private int reviewStatus;

        public int getReviewStatus() {
            return reviewStatus;
        }

        public void setReviewStatus(int reviewStatus) {
            this.reviewStatus = reviewStatus;
        }
    }
}
