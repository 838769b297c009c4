/*
 * Realm-persisted record of three strings, website, exp and rule, which ScriptBean keeps in a
 * list. Its getters and setters delegate to realmGet$ and realmSet$ methods that here only read or
 * write the fields. A Realm proxy subclass overriding them can serve managed values instead.
 */
package com.velvenia.neets.model.white;

import io.realm.RealmObject;
import io.realm.com_velvenia_neets_model_white_UrlReplaceBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class UrlReplaceBean extends RealmObject
    implements com_velvenia_neets_model_white_UrlReplaceBeanRealmProxyInterface, Serializable {

  /**
   * website : site.example
   * exp : \/\/cdn-a.[a-zA-Z0-9]+
   * rule : \/\/cdn-b.[a-zA-Z0-9-.]+.example
   */
  private String website;
  private String exp;
  private String rule;

  public UrlReplaceBean() {
    // Only a Realm proxy instance gets its object context injected. A plain new UrlReplaceBean
    // stays unmanaged.
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public String getWebsite() {
    return realmGet$website();
  }

  public void setWebsite(String website) {
    realmSet$website(website);
  }

  /**
   * Returned as stored. Nothing here checks or compiles the string, so any validation falls to the
   * code that reads it.
   */
  public String getExp() {
    return realmGet$exp();
  }

  public void setExp(String exp) {
    realmSet$exp(exp);
  }

  public String getRule() {
    return realmGet$rule();
  }

  public void setRule(String rule) {
    realmSet$rule(rule);
  }

  @Override
  public String realmGet$exp() {
    return exp;
  }

  @Override
  public String realmGet$rule() {
    return rule;
  }

  @Override
  public String realmGet$website() {
    return website;
  }

  @Override
  public void realmSet$exp(String exp) {
    this.exp = exp;
  }

  @Override
  public void realmSet$rule(String rule) {
    this.rule = rule;
  }

  @Override
  public void realmSet$website(String website) {
    this.website = website;
  }
}
