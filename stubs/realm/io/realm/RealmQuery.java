// Stand-in for Realm Java (io.realm): its native core cannot load in the JVM; only the members this app calls, storing objects in memory for the process.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Objects of one class, or of one list, whose fields (by declared name) equal the given values. */
public class RealmQuery<E> {

    private final Class<E> clazz;
    private final List<E> source;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> clazz, List<E> source) {
        this.clazz = clazz;
        this.source = source;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = null;
        for (Field f : clazz == null ? new ArrayList<Field>() : Realm.fields(clazz)) {
            if (f.getName().equals(fieldName)) {
                field = f;
            }
        }
        if (field == null && clazz != null) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
        }
        fields.add(field);
        values.add(value);
        return this;
    }

    /** The first match in insertion order, or null. */
    public E findFirst() {
        List<E> matches = matches();
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    List<E> matches() {
        List<E> result = new ArrayList<>();
        for (E object : source != null ? source : (List<E>) Realm.objects((Class) clazz)) {
            boolean match = true;
            for (int i = 0; i < fields.size() && match; i++) {
                Object actual = Realm.read(fields.get(i), object);
                Object wanted = values.get(i);
                match = wanted == null ? actual == null : wanted.equals(actual);
            }
            if (match) {
                result.add(object);
            }
        }
        return result;
    }
}
