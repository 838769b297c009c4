// Stand-in for Realm Java (io.realm): its native core cannot load in the JVM; only the members this app calls, storing objects in memory for the process.
package io.realm;

/** Base of the stored model classes. */
public abstract class RealmObject {

    /**
     * Removes this object from its Realm (inside a transaction); lists that held it lose it and
     * links to it become null.
     */
    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
