/*
 * Realm-persisted settings record with an int reviewStatus, a versionNo string and a boolean
 * sniffingFlag, which ScriptBean holds as a single nested object. Its getters and setters route
 * through realmGet$ and realmSet$ methods that here only read or write the fields. A Realm proxy
 * subclass overriding them can serve managed values through the same calls.
 */
package com.velvenia.neets.model.white;

import io.realm.RealmObject;
import io.realm.com_velvenia_neets_model_white_SniffingRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class Sniffing extends RealmObject implements com_velvenia_neets_model_white_SniffingRealmProxyInterface,
    Serializable {

  /**
   * reviewStatus : -1
   * versionNo : 单机使用
   * sniffingFlag : false
   */

  private int reviewStatus;
  private String versionNo;
  private boolean sniffingFlag;

  public Sniffing() {
    // Context injection runs only for a proxy instance. A plain new Sniffing() stays unmanaged.
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public void setReviewStatus(int reviewStatus) {
    realmSet$reviewStatus(reviewStatus);
  }

  public int getReviewStatus() {
    return realmGet$reviewStatus();
  }

  public String getVersionNo() {
    return realmGet$versionNo();
  }

  public void setVersionNo(String versionNo) {
    realmSet$versionNo(versionNo);
  }

  /**
   * On a fresh unmanaged instance this returns false and getReviewStatus returns 0, the Java
   * defaults.
   */
  public boolean isSniffingFlag() {
    return realmGet$sniffingFlag();
  }

  public void setSniffingFlag(boolean sniffingFlag) {
    realmSet$sniffingFlag(sniffingFlag);
  }

  @Override
  public int realmGet$reviewStatus() {
    return reviewStatus;
  }

  @Override
  public boolean realmGet$sniffingFlag() {
    return sniffingFlag;
  }

  @Override
  public String realmGet$versionNo() {
    return versionNo;
  }

  @Override
  public void realmSet$reviewStatus(int reviewStatus) {
    this.reviewStatus = reviewStatus;
  }

  @Override
  public void realmSet$sniffingFlag(boolean sniffingFlag) {
    this.sniffingFlag = sniffingFlag;
  }

  @Override
  public void realmSet$versionNo(String versionNo) {
    this.versionNo = versionNo;
  }
}
