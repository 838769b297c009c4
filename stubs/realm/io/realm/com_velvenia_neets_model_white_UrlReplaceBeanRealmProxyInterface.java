// Stand-in for the interface that realm-annotations-processor generates for com.velvenia.neets.model.white.UrlReplaceBean (io.realm): the accessors the model implements.
package io.realm;

public interface com_velvenia_neets_model_white_UrlReplaceBeanRealmProxyInterface {

    String realmGet$exp();

    String realmGet$rule();

    String realmGet$website();

    void realmSet$exp(String exp);

    void realmSet$rule(String rule);

    void realmSet$website(String website);
}
