/*
 * Realm-persisted record of one player script: an int scriptType, a website string and a script
 * string. Every public getter and setter delegates to the matching realmGet$ or realmSet$ method,
 * which here only touches the field. A Realm proxy subclass that overrides those accessors can
 * then answer from the database without any change to callers.
 */
package com.velvenia.neets.model.white;

import io.realm.RealmObject;
import io.realm.com_velvenia_neets_model_white_PlayScriptRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class PlayScript extends RealmObject implements com_velvenia_neets_model_white_PlayScriptRealmProxyInterface,
    Serializable {

  /**
   * scriptType : 1
   * website : site.example
   * script : 脚本
   */

  private int scriptType;
  private String website;
  private String script;

  public PlayScript() {
    // Context injection runs only when this object is a Realm proxy. A plain new PlayScript stays
    // an unmanaged holder whose fields start null and 0.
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
