// Stand-in for the interface that realm-annotations-processor generates for com.velvenia.neets.model.white.PlayScript (io.realm): the accessors the model implements.
package io.realm;

public interface com_velvenia_neets_model_white_PlayScriptRealmProxyInterface {

    String realmGet$script();

    int realmGet$scriptType();

    String realmGet$website();

    void realmSet$script(String script);

    void realmSet$scriptType(int scriptType);

    void realmSet$website(String website);
}
