// Stand-in for Realm Java (io.realm): its native core cannot load in the JVM; only the members this app calls, storing objects in memory for the process.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/** The answer of a query, live: each read sees the objects that match now. */
public class RealmResults<E> extends AbstractList<E> {

    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int index) {
        return query.matches().get(index);
    }

    @Override
    public int size() {
        return query.matches().size();
    }
}
