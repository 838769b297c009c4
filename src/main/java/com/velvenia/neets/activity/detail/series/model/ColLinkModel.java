/*
 * Holds one link entry of the kind SeriesAllPresenter receives from getColLinks and hands,
 * unchanged, to allDataCallBack. It is a plain bean: a private field plus a public getter and
 * setter for each value, with no logic or validation, so a JSON binder or caller can fill it field
 * by field. Unset int and long fields read as 0 and unset strings as null. The field set matches
 * UserLinkModel except that insertTime is a long here, so copying between the two types needs a
 * conversion for that one field.
 */
package com.velvenia.neets.activity.detail.series.model;

public class ColLinkModel {

    /**
     * Identifier of the link; nothing in this class checks it for null or uniqueness.
     */
    private String id;
    private int linkType;
    private int hasCopyright;
    private int adapterType;
    /**
     * SeriesAllPresenter.markprint writes this same value into the url of both footprint entries
     * it builds.
     */
    private String url;
    private long urlCc;
    /**
     * markprint passes this as the third argument of MarkFootPrintMethod.getjson, alongside the
     * fixed values "1" and "2".
     */
    private String linkName;
    private String label;
    /**
     * Used by markprint as the title of the second footprint entry, the one flagged with urlFlag
     * "2".
     */
    private String seriesName;
    /**
     * markprint places this number inside the subtitle text of the first footprint entry, so a
     * never-set value shows there as 0.
     */
    private int seriesNum;
    /**
     * markprint copies this into videoId and id of the nested extra object and into the id of the
     * first footprint entry.
     */
    private String itemId;
    /**
     * Becomes the title of the first footprint entry, the one flagged with urlFlag "0".
     */
    private String itemTitle;
    private int hasWxIntercept;
    private String auxiliaryInfo;
    private int urlScore;
    private String domainName;
    private int likeCount;
    private String insertUserId;
    private String insertUserName;
    private String insertUserAvatar;
    /**
     * Numeric here but a String in UserLinkModel, so this field cannot be assigned directly from
     * one model to the other.
     */
    private long insertTime;
    private int relNum;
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

    public long getUrlCc() {
        return urlCc;
    }

    public void setUrlCc(long urlCc) {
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

    public int getSeriesNum() {
        return seriesNum;
    }

    public void setSeriesNum(int seriesNum) {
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

    public int getUrlScore() {
        return urlScore;
    }

    public void setUrlScore(int urlScore) {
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

    public int getRelNum() {
        return relNum;
    }

    public void setRelNum(int relNum) {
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
}
