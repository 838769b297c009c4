// Stand-in for the interface that realm-annotations-processor generates for com.velvenia.neets.model.white.ScriptBean (io.realm): the accessors the model implements.
package io.realm;

import com.velvenia.neets.model.white.Sniffing;

public interface com_velvenia_neets_model_white_ScriptBeanRealmProxyInterface {

    RealmList realmGet$adsScripts();

    RealmList realmGet$playerScripts();

    Sniffing realmGet$sniffing();

    RealmList realmGet$urlReplaces();

    RealmList realmGet$whiteUrl();

    void realmSet$adsScripts(RealmList adsScripts);

    void realmSet$playerScripts(RealmList playerScripts);

    void realmSet$sniffing(Sniffing sniffing);

    void realmSet$urlReplaces(RealmList urlReplaces);

    void realmSet$whiteUrl(RealmList whiteUrl);
}
