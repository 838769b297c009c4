/*
 * Holds the storage domain and upload token that the community service returns for uploads.
 */
package com.velvenia.neets.activity.community.model;

public class QiniuToken {
    public String ossDomain;
    public String uploadToken;
}
