/*
 * Holds one link entry of the kind SeriesAllPresenter receives from getUserLinks and passes to
 * allDataCallBack, and that its markprint overload turns into footprint data. It is a bean with no
 * behaviour: each private field has a public getter and setter and nothing checks ranges, nulls or
 * consistency between fields. Fields never set stay at Java defaults, 0 for numbers and null for
 * strings. Its fields mirror ColLinkModel one for one, except that insertTime is held as a String
 * here rather than a long.
 */
package com.velvenia.neets.activity.detail.series.model;

public class UserLinkModel {

    /**
     * Link identifier, stored as given with no format or null check.
     */
    private String id;
    private int linkType;
    private int hasCopyright;
    private int adapterType;
    /**
     * markprint sends this value twice, as the url of the entry flagged "0" and of the entry
     * flagged "2".
     */
    private String url;
    private long urlCc;
    /**
     * Forwarded by markprint as the third argument to MarkFootPrintMethod.getjson.
     */
    private String linkName;
    private String label;
    /**
     * Title of the second footprint entry that markprint builds.
     */
    private String seriesName;
    /**
     * markprint embeds this number in the first entry's subtitle text; for example 12 yields a
     * subtitle built around "12", and an unset field yields 0.
     */
    private int seriesNum;
    /**
     * Written three times by markprint: as videoId and id inside the extra object and as id of the
     * first entry.
     */
    private String itemId;
    /**
     * Title of the first footprint entry that markprint builds.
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
     * Kept as text here while ColLinkModel keeps the same field as a long, so code moving data
     * between the two models must convert it explicitly.
     */
    private String insertTime;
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

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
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
