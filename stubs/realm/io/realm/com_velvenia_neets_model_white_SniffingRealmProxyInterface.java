// Stand-in for the interface that realm-annotations-processor generates for com.velvenia.neets.model.white.Sniffing (io.realm): the accessors the model implements.
package io.realm;

public interface com_velvenia_neets_model_white_SniffingRealmProxyInterface {

    int realmGet$reviewStatus();

    boolean realmGet$sniffingFlag();

    String realmGet$versionNo();

    void realmSet$reviewStatus(int reviewStatus);

    void realmSet$sniffingFlag(boolean sniffingFlag);

    void realmSet$versionNo(String versionNo);
}
