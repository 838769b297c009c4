/*
 * Holds profile data for one user: a login flag plus eight strings (alias id, nick name, avatar,
 * sign, sex, birthday, phone and unionid). It implements Serializable, and every field is a
 * boolean or a String, so the whole object can go through Java serialization.
 */
package com.velvenia.neets.model;

import java.io.Serializable;

public class UserBean implements Serializable {
    /**
     * Defaults to false, and nothing in this class sets it from the other fields, so a UserBean
     * with its data filled in can still report false.
     */
    private boolean login;
    private String aliasId;
    private String nickName;
    private String avatar;
    private String sign;
    private String sex;
    /**
     * birthday is kept as a plain String; no date parsing or format check happens here.
     */
    private String birthday;
    private String phone;
    private String unionid;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getAliasId() {
        return aliasId;
    }

    public void setAliasId(String aliasId) {
        this.aliasId = aliasId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
