// Stand-in for Realm: the in-memory tables shared by all Realm instances of one path.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One table (a list of stored model objects) per model class. A write transaction holds the lock
 * from begin to commit, and reads take it too, so no reader sees half a transaction. Stored
 * objects are the "managed" ones: queries hand them out and setters on them change the store.
 */
final class MemoryStore {

    private static final Map<String, MemoryStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    final ReentrantLock lock = new ReentrantLock();
    final List<Realm> openInstances = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, List<Object>> tables = new HashMap<>();
    private long schemaVersion;

    private MemoryStore(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    /**
     * The store for the configuration's path, created empty on first use. A configuration with a
     * higher schema version than the store's runs its migration first.
     */
    static synchronized MemoryStore forConfiguration(RealmConfiguration configuration) {
        MemoryStore store = STORES.get(configuration.getPath());
        if (store == null) {
            store = new MemoryStore(configuration.schemaVersion);
            STORES.put(configuration.getPath(), store);
        } else if (configuration.schemaVersion > store.schemaVersion) {
            if (configuration.migration != null) {
                configuration.migration.migrate(new DynamicRealm(), store.schemaVersion, configuration.schemaVersion);
            }
            store.schemaVersion = configuration.schemaVersion;
        }
        return store;
    }

    /** Rows of one class, in insertion order (caller holds the lock). */
    @SuppressWarnings("unchecked")
    <E> List<E> rows(Class<E> clazz) {
        List<Object> table = tables.get(clazz);
        return table == null ? Collections.<E>emptyList() : (List<E>) table;
    }

    void insert(Object object) {
        List<Object> table = tables.get(object.getClass());
        if (table == null) {
            table = new ArrayList<>();
            tables.put(object.getClass(), table);
        }
        table.add(object);
    }

    /**
     * Stores the object, unless its class has a @PrimaryKey field and a stored row holds the same
     * key: then that row takes the object's field values.
     */
    void insertOrUpdate(Object object) {
        for (Field key : fields(object.getClass()).values()) {
            if (key.isAnnotationPresent(PrimaryKey.class)) {
                for (Object row : rows(object.getClass())) {
                    if (Objects.equals(get(key, row), get(key, object))) {
                        for (Field field : fields(object.getClass()).values()) {
                            set(field, row, get(field, object));
                        }
                        return;
                    }
                }
            }
        }
        insert(object);
    }

    /** Removes exactly these stored objects (by identity, not equals). */
    void delete(Class<?> clazz, Collection<?> objects) {
        List<Object> table = tables.get(clazz);
        if (table == null) {
            return;
        }
        Set<Object> doomed = Collections.newSetFromMap(new IdentityHashMap<>());
        doomed.addAll(objects);
        table.removeIf(doomed::contains);
    }

    void clear(Class<?> clazz) {
        tables.remove(clazz);
    }

    /** Membership and field values of every table, taken when a transaction begins. */
    Snapshot snapshot() {
        Snapshot snapshot = new Snapshot();
        for (Map.Entry<Class<?>, List<Object>> entry : tables.entrySet()) {
            snapshot.members.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            for (Object object : entry.getValue()) {
                snapshot.values.put(object, values(object));
            }
        }
        return snapshot;
    }

    /** Rolls the tables back to the snapshot: added rows go, deleted rows return, fields revert. */
    void restore(Snapshot snapshot) {
        tables.clear();
        for (Map.Entry<Class<?>, List<Object>> entry : snapshot.members.entrySet()) {
            tables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        for (Map.Entry<Object, List<Object>> entry : snapshot.values.entrySet()) {
            int i = 0;
            for (Field field : fields(entry.getKey().getClass()).values()) {
                set(field, entry.getKey(), entry.getValue().get(i++));
            }
        }
    }

    static final class Snapshot {
        final Map<Class<?>, List<Object>> members = new HashMap<>();
        final Map<Object, List<Object>> values = new IdentityHashMap<>();
    }

    // ---- reflection on the model classes' fields ----

    /** Instance fields of a model class and its superclasses below RealmObject, by name. */
    static Map<String, Field> fields(Class<?> clazz) {
        Map<String, Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new LinkedHashMap<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !fields.containsKey(field.getName())) {
                        field.setAccessible(true);
                        fields.put(field.getName(), field);
                    }
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        Field field = fields(clazz).get(name);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
        }
        return field;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** All field values of an object, in field order. */
    static List<Object> values(Object object) {
        List<Object> values = new ArrayList<>();
        for (Field field : fields(object.getClass()).values()) {
            values.add(get(field, object));
        }
        return values;
    }

    /** A new instance of the object's class (public no-arg constructor) with the same field values. */
    @SuppressWarnings("unchecked")
    static <E> E copy(E source) {
        try {
            E copy = (E) source.getClass().getDeclaredConstructor().newInstance();
            for (Field field : fields(source.getClass()).values()) {
                set(field, copy, get(field, source));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + source.getClass().getName(), e);
        }
    }
}
