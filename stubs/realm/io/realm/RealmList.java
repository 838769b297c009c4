// Stand-in for Realm Java (io.realm): its native core cannot load in the JVM; only the members this app calls, storing objects in memory for the process.
package io.realm;

import java.util.ArrayList;

/** A list field of a model: in Realm, its to-many link. */
public class RealmList<E> extends ArrayList<E> {

    /** A query over this list's objects only. */
    public RealmQuery<E> where() {
        return new RealmQuery<>(isEmpty() ? null : (Class<E>) get(0).getClass(), this);
    }
}
