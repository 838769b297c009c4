/*
 * Plain Serializable holder for one hot-list entry. Every field is a String or an int, both
 * serializable, so an instance serializes with no extra types. No serialVersionUID is declared, so
 * adding or removing a field changes the computed version and earlier serialized copies no longer
 * read back.
 */
package com.velvenia.neets.model.result;

import java.io.Serializable;

public class HotListBean implements Serializable {
    /**
     * The id is a String here, so compare it with equals, not ==.
     */
    private String id;
    private String opState;
    private String title;
    /**
     * A count kept as text, while seriesCount and state are ints; parse it before doing
     * arithmetic.
     */
    private String favoriteCount;
    private String imageUrl;
    private int seriesCount;
    private int state;
    private String createName;
    private String blongto;
    private String remark;
    /**
     * avatarUrl and imageUrl are separate fields, and neither is ever filled from the other.
     */
    private String avatarUrl;
    /**
     * An int defaulting to 0; this class gives its values no meaning.
     */
    private int flg;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(String favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getSeriesCount() {
        return seriesCount;
    }

    public void setSeriesCount(int seriesCount) {
        this.seriesCount = seriesCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getBlongto() {
        return blongto;
    }

    public void setBlongto(String blongto) {
        this.blongto = blongto;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getFlg() {
        return flg;
    }

    public void setFlg(int flg) {
        this.flg = flg;
    }
}
