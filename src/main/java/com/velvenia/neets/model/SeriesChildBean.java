/*
 * Plain Serializable holder whose private fields are read and written only through matching
 * getters and setters. No checks or conversions happen between them, so values come back exactly
 * as stored. Unset int and long fields read as 0, and unset strings read as null.
 */
package com.velvenia.neets.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding, removing
 * or retyping a field stops older serialized copies from being read back.
 */
public class SeriesChildBean implements Serializable{
    private String id;
    /**
     * The int fields default to 0 rather than null, so a value never set cannot be told apart from
     * an explicit 0.
     */
    private int linkType;
    /**
     * Stored as an int, so values other than 0 and 1 pass through unchanged, and the same holds
     * for hasWxIntercept.
     */
    private int hasCopyright;
    private int adapterType;
    private String url;
    /**
     * Its accessors sit at the end of the class, after those of firstDomainName.
     */
    private String playScoreTxt;
    private String urlCc;
    private String linkName;
    private String label;
    private String seriesName;
    private String seriesNum;
    private String itemId;
    private String itemTitle;
    private int hasWxIntercept;
    private String auxiliaryInfo;
    private String urlScore;
    private String domainName;
    private int likeCount;
    private String insertUserId;
    private String insertUserName;
    private String insertUserAvatar;
    /**
     * Also 0 when never set, and nothing here fixes its unit.
     */
    private long insertTime;
    private String relNum;
    private int auditStatus;
    private String firstDomainName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int getHasCopyright() {
        return hasCopyright;
    }

    public void setHasCopyright(int hasCopyright) {
        this.hasCopyright = hasCopyright;
    }

    public int getAdapterType() {
        return adapterType;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlCc() {
        return urlCc;
    }

    public void setUrlCc(String urlCc) {
        this.urlCc = urlCc;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeriesNum() {
        return seriesNum;
    }

    public void setSeriesNum(String seriesNum) {
        this.seriesNum = seriesNum;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public int getHasWxIntercept() {
        return hasWxIntercept;
    }

    public void setHasWxIntercept(int hasWxIntercept) {
        this.hasWxIntercept = hasWxIntercept;
    }

    public String getAuxiliaryInfo() {
        return auxiliaryInfo;
    }

    public void setAuxiliaryInfo(String auxiliaryInfo) {
        this.auxiliaryInfo = auxiliaryInfo;
    }

    public String getUrlScore() {
        return urlScore;
    }

    public void setUrlScore(String urlScore) {
        this.urlScore = urlScore;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getInsertUserId() {
        return insertUserId;
    }

    public void setInsertUserId(String insertUserId) {
        this.insertUserId = insertUserId;
    }

    public String getInsertUserName() {
        return insertUserName;
    }

    public void setInsertUserName(String insertUserName) {
        this.insertUserName = insertUserName;
    }

    public String getInsertUserAvatar() {
        return insertUserAvatar;
    }

    public void setInsertUserAvatar(String insertUserAvatar) {
        this.insertUserAvatar = insertUserAvatar;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public String getRelNum() {
        return relNum;
    }

    public void setRelNum(String relNum) {
        this.relNum = relNum;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getFirstDomainName() {
        return firstDomainName;
    }

    public void setFirstDomainName(String firstDomainName) {
        this.firstDomainName = firstDomainName;
    }

    public String getPlayScoreTxt() {
        return playScoreTxt;
    }

    public void setPlayScoreTxt(String playScoreTxt) {
        this.playScoreTxt = playScoreTxt;
    }
}
