/*
 * Realm-persisted root that groups script configuration: lists of UrlReplaceBean rules, whiteUrl
 * strings, AdsScript and PlayScript entries, plus one nested Sniffing record. Each typed getter
 * and setter routes through a realmGet$ or realmSet$ method that here only touches the field, so a
 * Realm proxy subclass overriding those methods can serve managed data. A fresh unmanaged instance
 * holds null in every field until its setters run.
 */
package com.velvenia.neets.model.white;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_velvenia_neets_model_white_ScriptBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ScriptBean  extends RealmObject implements com_velvenia_neets_model_white_ScriptBeanRealmProxyInterface {

   private RealmList<UrlReplaceBean> urlReplaces;
  /**
   * whiteUrl : white.example
   */

  private RealmList<String> whiteUrl;
  /**
   * reviewStatus : -1
   * versionNo : 单机使用
   * sniffingFlag : false
   */

  private Sniffing sniffing;
  /**
   * scriptType : 2
   * website : site.example
   */

  private RealmList<AdsScript> adsScripts;
  private RealmList<PlayScript> playerScripts;

  public ScriptBean() {
    // Only a Realm proxy instance gets an object context injected. A plain new ScriptBean stays
    // unmanaged.
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public RealmList<UrlReplaceBean> getUrlReplaces() {
    return realmGet$urlReplaces();
  }

  public void setUrlReplaces(RealmList<UrlReplaceBean> urlReplaces) {
    realmSet$urlReplaces(urlReplaces);
  }

  public RealmList<String> getWhiteUrl() {
    return realmGet$whiteUrl();
  }

  public void setWhiteUrl(RealmList<String> whiteUrl) {
    realmSet$whiteUrl(whiteUrl);
  }

  /**
   * Returns a single nested object, not a list, and on an unmanaged instance it is null until
   * setSniffing runs.
   */
  public Sniffing getSniffing() {
    return realmGet$sniffing();
  }

  public void setSniffing(Sniffing sniffing) {
    realmSet$sniffing(sniffing);
  }

  public RealmList<AdsScript> getAdsScripts() {
    return realmGet$adsScripts();
  }

  public void setAdsScripts(RealmList<AdsScript> adsScripts) {
    realmSet$adsScripts(adsScripts);
  }

  public RealmList<PlayScript> getPlayerScripts() {
    return realmGet$playerScripts();
  }

  public void setPlayerScripts(RealmList<PlayScript> playerScripts) {
    realmSet$playerScripts(playerScripts);
  }

  /**
   * Returns the raw RealmList type, which the typed getters convert unchecked, so element types
   * are only as right as what was stored.
   */
  @Override
  public RealmList realmGet$adsScripts() {
    return adsScripts;
  }

  @Override
  public RealmList realmGet$playerScripts() {
    return playerScripts;
  }

  @Override
  public Sniffing realmGet$sniffing() {
    return sniffing;
  }

  @Override
  public RealmList realmGet$urlReplaces() {
    return urlReplaces;
  }

  @Override
  public RealmList realmGet$whiteUrl() {
    return whiteUrl;
  }

  /**
   * Accepts any RealmList, so callers must pass AdsScript elements, or getAdsScripts will hand out
   * a list whose elements fail to cast.
   */
  @Override
  public void realmSet$adsScripts(RealmList adsScripts) {
    this.adsScripts = adsScripts;
  }

  @Override
  public void realmSet$playerScripts(RealmList playerScripts) {
    this.playerScripts = playerScripts;
  }

  @Override
  public void realmSet$sniffing(Sniffing sniffing) {
    this.sniffing = sniffing;
  }

  @Override
  public void realmSet$urlReplaces(RealmList urlReplaces) {
    this.urlReplaces = urlReplaces;
  }

  @Override
  public void realmSet$whiteUrl(RealmList whiteUrl) {
    this.whiteUrl = whiteUrl;
  }
}
