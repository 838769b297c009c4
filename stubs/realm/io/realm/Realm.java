// Stand-in for Realm Java (io.realm): its native core cannot load in the JVM; only the members this app calls, storing objects in memory for the process.
package io.realm;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The default Realm, kept in memory for the life of the process. The stored ("managed") objects
 * are the model instances themselves; their list fields are never null. Writes happen inside a
 * transaction, one thread at a time; a transaction that throws is rolled back.
 */
public class Realm implements Closeable {

    private static final Object LOCK = new Object();
    private static final ReentrantLock WRITE = new ReentrantLock();
    /** Stored objects per model class, in insertion order. */
    private static final Map<Class<?>, List<RealmObject>> TABLES = new LinkedHashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    private static boolean initialized;
    /** The state before the open transaction, for rollback. */
    private static Snapshot snapshot;

    private boolean closed;

    private Realm() {
    }

    public static void init(Context context) {
        synchronized (LOCK) {
            initialized = true;
        }
    }

    public static Realm getDefaultInstance() {
        synchronized (LOCK) {
            if (!initialized) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
        }
        // Each call builds a new instance with its own closed flag, so closing one leaves the
        // others usable; Realm proper hands out one reference-counted instance per thread.
        return new Realm();
    }

    @Override
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public void beginTransaction() {
        checkOpen();
        // The lock is reentrant, so a second beginTransaction on the same thread succeeds and
        // replaces the snapshot, where Realm throws IllegalStateException for a nested write
        // transaction; another thread still waits here until commit, as in Realm.
        WRITE.lock();
        synchronized (LOCK) {
            snapshot = new Snapshot();
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        synchronized (LOCK) {
            snapshot = null;
        }
        WRITE.unlock();
    }

    /** Runs transaction inside a transaction; if it throws, its changes are undone and the error rethrown. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            synchronized (LOCK) {
                snapshot.restore();
                snapshot = null;
            }
            WRITE.unlock();
            throw e;
        }
        commitTransaction();
    }

    /** A new stored object of the class, its fields at their defaults and its lists empty. */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkOpen();
        checkInTransaction();
        E object;
        try {
            object = clazz.newInstance();
            for (Field field : fields(clazz)) {
                if (field.getType() == RealmList.class && field.get(object) == null) {
                    field.set(object, new RealmList<>());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + clazz.getName(), e);
        }
        synchronized (LOCK) {
            List<RealmObject> table = TABLES.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                TABLES.put(clazz, table);
            }
            table.add(object);
        }
        // The caller gets the stored instance itself, so its fields can be changed outside a
        // transaction and from any thread; Realm throws IllegalStateException for writes to a
        // managed object outside a transaction.
        return object;
    }

    /**
     * Stores an object built from a JSON object whose keys are the model's field names; linked
     * objects and lists of them are stored too. Keys the JSON lacks keep their defaults.
     */
    public <E extends RealmObject> E createObjectFromJson(Class<E> clazz, String json) {
        try {
            return fromJson(clazz, new JSONObject(json));
        } catch (JSONException | ClassCastException | NumberFormatException e) {
            // Realm proper throws RealmException with this message, so callers catching that type
            // will not see this one.
            throw new IllegalArgumentException("Could not create Json object from string", e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(clazz, null);
    }

    /** Detached deep copies: later changes to the stored objects do not reach them. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        // Copies objects that were never stored as well, and does not check that this instance is
        // open; Realm throws IllegalArgumentException for objects that are not valid managed ones.
        List<E> copies = new ArrayList<>();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (E object : objects) {
            @SuppressWarnings("unchecked")
            E copy = (E) detach(object, done);
            copies.add(copy);
        }
        return copies;
    }

    public interface Transaction {

        void execute(Realm realm);
    }

    private <E extends RealmObject> E fromJson(Class<E> clazz, JSONObject json) throws JSONException {
        E object = createObject(clazz);
        for (Field field : fields(clazz)) {
            String name = field.getName();
            if (!json.has(name)) {
                continue;
            }
            Object value = json.isNull(name) ? null : json.get(name);
            if (field.getType() == RealmList.class) {
                RealmList<Object> list = read(field, object);
                list.clear();
                if (value != null) {
                    Class<?> element = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                    JSONArray array = (JSONArray) value;
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.isNull(i) ? null : convert(element, array.get(i)));
                    }
                }
            } else if (value != null || !field.getType().isPrimitive()) {
                write(field, object, value == null ? null : convert(field.getType(), value));
            }
        }
        return object;
    }

    private Object convert(Class<?> type, Object value) throws JSONException {
        if (RealmObject.class.isAssignableFrom(type)) {
            return fromJson(type.asSubclass(RealmObject.class), (JSONObject) value);
        }
        if (type == String.class) {
            return value.toString();
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
        }
        double number = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
        if (type == int.class || type == Integer.class) {
            return (int) number;
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        }
        if (type == float.class || type == Float.class) {
            return (float) number;
        }
        return number;
    }

    private static Object detach(Object value, Map<Object, Object> done) {
        if (!(value instanceof RealmObject) && !(value instanceof RealmList)) {
            return value;
        }
        Object copy = done.get(value);
        if (copy != null) {
            return copy;
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            done.put(value, list);
            for (Object element : (RealmList<?>) value) {
                list.add(detach(element, done));
            }
            return list;
        }
        try {
            copy = value.getClass().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        done.put(value, copy);
        for (Field field : fields(value.getClass())) {
            write(field, copy, detach(read(field, value), done));
        }
        return copy;
    }

    static void delete(RealmObject object) {
        if (!WRITE.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        synchronized (LOCK) {
            List<RealmObject> table = TABLES.get(object.getClass());
            if (table == null || !removeSame(table, object)) {
                throw new IllegalStateException("This object is not stored in the Realm.");
            }
            // The deleted object keeps its own field values and stays readable, whereas in Realm
            // it becomes invalid and reading its fields throws IllegalStateException.
            for (List<RealmObject> others : TABLES.values()) {
                for (RealmObject other : others) {
                    for (Field field : fields(other.getClass())) {
                        Object value = read(field, other);
                        if (value == object) {
                            write(field, other, null);
                        } else if (value instanceof RealmList) {
                            while (removeSame((RealmList<?>) value, object)) {
                                // every occurrence
                            }
                        }
                    }
                }
            }
        }
    }

    private static boolean removeSame(List<?> list, Object object) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == object) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    /** The stored objects of a class, as a copy. */
    static <E extends RealmObject> List<E> objects(Class<E> clazz) {
        synchronized (LOCK) {
            List<E> result = new ArrayList<>();
            List<RealmObject> table = TABLES.get(clazz);
            if (table != null) {
                for (RealmObject object : table) {
                    result.add(clazz.cast(object));
                }
            }
            return result;
        }
    }

    /** The instance fields of a model class and its model superclasses. */
    static List<Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            List<Field> result = FIELDS.get(clazz);
            if (result == null) {
                result = new ArrayList<>();
                for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                            field.setAccessible(true);
                            result.add(field);
                        }
                    }
                }
                FIELDS.put(clazz, result);
            }
            return result;
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T read(Field field, Object object) {
        try {
            return (T) field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        if (!WRITE.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** The stored objects, their field values and their lists' contents at one moment. */
    private static final class Snapshot {

        private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
        private final Map<Object, Object[]> values = new IdentityHashMap<>();
        private final Map<RealmList<Object>, List<Object>> lists = new IdentityHashMap<>();

        Snapshot() {
            for (Map.Entry<Class<?>, List<RealmObject>> entry : TABLES.entrySet()) {
                tables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                for (RealmObject object : entry.getValue()) {
                    List<Field> fields = fields(object.getClass());
                    Object[] saved = new Object[fields.size()];
                    for (int i = 0; i < saved.length; i++) {
                        saved[i] = read(fields.get(i), object);
                        if (saved[i] instanceof RealmList) {
                            RealmList<Object> list = (RealmList<Object>) saved[i];
                            lists.put(list, new ArrayList<>(list));
                        }
                    }
                    values.put(object, saved);
                }
            }
        }

        void restore() {
            TABLES.clear();
            TABLES.putAll(tables);
            for (Map.Entry<Object, Object[]> entry : values.entrySet()) {
                List<Field> fields = fields(entry.getKey().getClass());
                for (int i = 0; i < fields.size(); i++) {
                    write(fields.get(i), entry.getKey(), entry.getValue()[i]);
                }
            }
            for (Map.Entry<RealmList<Object>, List<Object>> entry : lists.entrySet()) {
                entry.getKey().clear();
                entry.getKey().addAll(entry.getValue());
            }
        }
    }
}
