// Stand-in for Realm: a query over one model class of the in-memory store.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Conditions on field values (all must hold), an optional sort and an optional limit. Fields are
 * read by reflection; a field name the class does not have fails at once, as in Realm.
 */
public class RealmQuery<E extends RealmObject> {

    final Realm realm;
    final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();
    private Field sortField;
    private Sort sortOrder;
    private long limit = -1;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new Condition(MemoryStore.field(clazz, fieldName), value, true));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        conditions.add(new Condition(MemoryStore.field(clazz, fieldName), value, true));
        return this;
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        conditions.add(new Condition(MemoryStore.field(clazz, fieldName), value, false));
        return this;
    }

    /** Sorts by the field; null values come first in ascending order. */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = MemoryStore.field(clazz, fieldName);
        this.sortOrder = sortOrder;
        return this;
    }

    /** Keeps at most this many rows, taken after sorting. */
    public RealmQuery<E> limit(long limit) {
        this.limit = limit;
        return this;
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(this);
        results.load();
        return results;
    }

    /** Empty results that load on the main looper; their change listeners fire once loaded. */
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = new RealmResults<>(this);
        Realm.postToMainLooper(results::refresh);
        return results;
    }

    /** The first matching managed object, or null. */
    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Matching managed objects, sorted and limited (takes the store's lock). */
    List<E> evaluate() {
        List<E> rows = new ArrayList<>();
        realm.store.lock.lock();
        try {
            for (E object : realm.store.rows(clazz)) {
                if (matches(object)) {
                    rows.add(object);
                }
            }
            if (sortField != null) {
                Comparator<E> comparator = (a, b) -> compareValues(MemoryStore.get(sortField, a), MemoryStore.get(sortField, b));
                rows.sort(sortOrder == Sort.DESCENDING ? comparator.reversed() : comparator);
            }
        } finally {
            realm.store.lock.unlock();
        }
        if (limit >= 0 && rows.size() > limit) {
            rows = new ArrayList<>(rows.subList(0, (int) limit));
        }
        return rows;
    }

    private boolean matches(Object object) {
        for (Condition condition : conditions) {
            if (sameValue(MemoryStore.get(condition.field, object), condition.value) != condition.equal) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameValue(Object stored, Object wanted) {
        if (stored instanceof Number && wanted instanceof Number) {
            return ((Number) stored).longValue() == ((Number) wanted).longValue();
        }
        return Objects.equals(stored, wanted);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        return ((Comparable) a).compareTo(b);
    }

    private static final class Condition {
        final Field field;
        final Object value;
        final boolean equal;

        Condition(Field field, Object value, boolean equal) {
            this.field = field;
            this.value = value;
            this.equal = equal;
        }
    }
}
