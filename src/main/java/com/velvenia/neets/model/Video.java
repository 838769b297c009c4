/*
 * Carries twenty-four descriptive fields for one video entry, from title and rating to casts,
 * summary and subscription count, each with a getter and setter. Every field is a String,
 * including counts, dates, flags and ratings. Nothing is parsed, range-checked or defaulted here,
 * and an unset field reads as null. Callers that compare, sort or add these values must convert
 * them first.
 */
package com.velvenia.neets.model;

public class Video {
    private String title;
    /**
     * rating is a String, so "10" and "9.5" compare wrongly as text ("10" sorts before "9.5");
     * parse before ordering.
     */
    private String rating;
    private String hot;
    /**
     * Kept as raw text; this class enforces no date type or format.
     */
    private String mainlandPubdate;
    /**
     * episodesCount and currentSeries are separate Strings, and nothing here keeps currentSeries
     * at or below episodesCount.
     */
    private String episodesCount;
    /**
     * photo and photos are two independent String fields. photos is not a list, so any multiple
     * values must be packed into one string by the caller.
     */
    private String photo;
    private String id;
    private String opState;
    private String photos;
    private String countries;
    /**
     * subtype and subTypeTxt are separate fields and are not derived from each other.
     */
    private String subtype;
    private String state;
    private String refreshDesc;
    private String currentSeries;
    private String genres;
    private String subTypeTxt;
    private String casts;
    private String summary;
    private String seriesText;
    private String watchMessage;
    /**
     * topFlag and enable are Strings rather than booleans, so checking them means comparing text,
     * and either can be null.
     */
    private String topFlag;
    private String enable;
    /**
     * watchSeriesNum is not tied to episodesCount or currentSeries by any code here.
     */
    private String watchSeriesNum;
    /**
     * As a String, subscribeNum cannot be incremented directly; a caller must parse it, add to it
     * and store it back through setSubscribeNum.
     */
    private String subscribeNum;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getMainlandPubdate() {
        return mainlandPubdate;
    }

    public void setMainlandPubdate(String mainlandPubdate) {
        this.mainlandPubdate = mainlandPubdate;
    }

    public String getEpisodesCount() {
        return episodesCount;
    }

    public void setEpisodesCount(String episodesCount) {
        this.episodesCount = episodesCount;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOpState() {
        return opState;
    }

    public void setOpState(String opState) {
        this.opState = opState;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getCountries() {
        return countries;
    }

    public void setCountries(String countries) {
        this.countries = countries;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRefreshDesc() {
        return refreshDesc;
    }

    public void setRefreshDesc(String refreshDesc) {
        this.refreshDesc = refreshDesc;
    }

    public String getCurrentSeries() {
        return currentSeries;
    }

    public void setCurrentSeries(String currentSeries) {
        this.currentSeries = currentSeries;
    }

    public String getGenres() {
        return genres;
    }

    public void setGenres(String genres) {
        this.genres = genres;
    }

    public String getSubTypeTxt() {
        return subTypeTxt;
    }

    public void setSubTypeTxt(String subTypeTxt) {
        this.subTypeTxt = subTypeTxt;
    }

    public String getCasts() {
        return casts;
    }

    public void setCasts(String casts) {
        this.casts = casts;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSeriesText() {
        return seriesText;
    }

    public void setSeriesText(String seriesText) {
        this.seriesText = seriesText;
    }

    public String getWatchMessage() {
        return watchMessage;
    }

    public void setWatchMessage(String watchMessage) {
        this.watchMessage = watchMessage;
    }

    public String getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(String topFlag) {
        this.topFlag = topFlag;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getWatchSeriesNum() {
        return watchSeriesNum;
    }

    public void setWatchSeriesNum(String watchSeriesNum) {
        this.watchSeriesNum = watchSeriesNum;
    }

    public String getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(String subscribeNum) {
        this.subscribeNum = subscribeNum;
    }
}
