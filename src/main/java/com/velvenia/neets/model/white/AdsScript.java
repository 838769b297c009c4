/*
 * Realm-persisted record of one script: a script string, an int scriptType and a website string.
 * Each public getter and setter goes through the matching realmGet$ or realmSet$ method, which in
 * this class only reads or writes the field. A Realm proxy subclass that overrides those methods
 * can therefore serve managed values through the same getters.
 */
package com.velvenia.neets.model.white;

import io.realm.RealmObject;
import io.realm.com_velvenia_neets_model_white_AdsScriptRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class AdsScript extends RealmObject implements com_velvenia_neets_model_white_AdsScriptRealmProxyInterface,
    Serializable {

  private String script;
  private int scriptType;
  private String website;

  public AdsScript() {
    // Only a Realm proxy instance gets its object context injected. A plain new AdsScript stays
    // unmanaged and skips this step.
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public int getScriptType() {
    return realmGet$scriptType();
  }

  public void setScriptType(int scriptType) {
    realmSet$scriptType(scriptType);
  }

  public String getWebsite() {
    return realmGet$website();
  }

  public void setWebsite(String website) {
    realmSet$website(website);
  }

  public String getScript() {
    return realmGet$script();
  }

  public void setScript(String script) {
    realmSet$script(script);
  }

  @Override
  public String realmGet$script() {
    return script;
  }

  @Override
  public int realmGet$scriptType() {
    return scriptType;
  }

  @Override
  public String realmGet$website() {
    return website;
  }

  @Override
  public void realmSet$script(String script) {
    this.script = script;
  }

  @Override
  public void realmSet$scriptType(int scriptType) {
    this.scriptType = scriptType;
  }

  @Override
  public void realmSet$website(String website) {
    this.website = website;
  }
}
