// Stand-in for Realm Java (io.realm): its native core cannot load in the JVM; only the members this app calls, storing objects in memory for the process.
package io.realm.internal;

/**
 * Implemented by the proxy subclasses Realm generates for managed objects. This stand-in keeps the
 * model objects themselves, so no class implements it and the models' instanceof checks are false.
 */
public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
