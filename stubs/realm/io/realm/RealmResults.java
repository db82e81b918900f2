// Stand-in for Realm: the results of a RealmQuery.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Managed objects matching a query. Once a change listener is added the results stay live: after
 * each commit they are run again on the main looper, and listeners fire when the rows or any of
 * their field values changed.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private volatile List<E> rows = Collections.emptyList();
    /** Field values of the rows when last loaded; null until the first load. */
    private List<List<Object>> contents;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    void load() {
        query.realm.store.lock.lock();
        try {
            List<E> fresh = query.evaluate();
            contents = contentsOf(fresh);
            rows = fresh;
        } finally {
            query.realm.store.lock.unlock();
        }
    }

    /** Runs the query again (main looper) and tells the listeners if the first load or a change happened. */
    void refresh() {
        if (query.realm.isClosed()) {
            return;
        }
        List<List<Object>> before = contents;
        load();
        if (before == null || !before.equals(contents)) {
            for (RealmChangeListener<RealmResults<E>> listener : listeners) {
                listener.onChange(this);
            }
        }
    }

    private static List<List<Object>> contentsOf(List<?> rows) {
        List<List<Object>> contents = new ArrayList<>();
        for (Object row : rows) {
            contents.add(MemoryStore.values(row));
        }
        return contents;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** Deletes these objects from the store (inside a write transaction); false if there were none. */
    public boolean deleteAllFromRealm() {
        query.realm.checkInTransaction();
        if (rows.isEmpty()) {
            return false;
        }
        query.realm.store.delete(query.clazz, rows);
        rows = Collections.emptyList();
        return true;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
        if (listeners.size() == 1) {
            query.realm.liveResults.add(this);
        }
    }
}
