// Stand-in for Realm: an in-memory Realm instance (queries, transactions, copies, listeners).
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A handle on the in-memory store of one configuration. As in Realm, each thread gets one instance
 * per path, counted by getDefaultInstance and released by close. Async work (transactions, async
 * queries, change listeners) reports back on the main looper.
 */
public class Realm implements Closeable {

    static volatile Context applicationContext;
    private static volatile RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<String, Realm>> THREAD_INSTANCES = ThreadLocal.withInitial(HashMap::new);
    /** Async transactions run one after another, in the order they were queued. */
    private static final ExecutorService ASYNC_TRANSACTIONS = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "realm-async-transaction");
        thread.setDaemon(true);
        return thread;
    });

    final RealmConfiguration configuration;
    final MemoryStore store;
    /** Results with change listeners, refreshed after every commit to the store. */
    final List<RealmResults<?>> liveResults = new CopyOnWriteArrayList<>();
    private int referenceCount;
    private volatile boolean closed;
    /** Non-null while this instance is in a write transaction. */
    private MemoryStore.Snapshot transactionSnapshot;

    private Realm(RealmConfiguration configuration, MemoryStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    /** Keeps the application context and makes "default.realm" the default configuration. */
    public static synchronized void init(Context context) {
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    private static Realm getInstance(RealmConfiguration configuration) {
        Map<String, Realm> instances = THREAD_INSTANCES.get();
        Realm realm = instances.get(configuration.getPath());
        if (realm == null) {
            realm = new Realm(configuration, MemoryStore.forConfiguration(configuration));
            instances.put(configuration.getPath(), realm);
            realm.store.openInstances.add(realm);
        }
        realm.referenceCount++;
        return realm;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Runs the transaction under the store's write lock and commits it. If it throws, every
     * change it made is rolled back and the exception goes on to the caller.
     */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        if (transactionSnapshot != null) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        }
        store.lock.lock();
        transactionSnapshot = store.snapshot();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            store.restore(transactionSnapshot);
            transactionSnapshot = null;
            store.lock.unlock();
            throw e;
        }
        transactionSnapshot = null;
        store.lock.unlock();
        notifyListeners(store);
    }

    /**
     * Runs the transaction on a background thread with its own instance, then calls onSuccess, or
     * onError with what the transaction threw, on the main looper. Either callback may be null.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        checkOpen();
        final RealmConfiguration config = configuration;
        ASYNC_TRANSACTIONS.execute(() -> {
            Throwable failure = null;
            Realm backgroundRealm = getInstance(config);
            try {
                backgroundRealm.executeTransaction(transaction);
            } catch (Throwable e) {
                failure = e;
            } finally {
                backgroundRealm.close();
            }
            final Throwable error = failure;
            postToMainLooper(() -> {
                if (error == null) {
                    if (onSuccess != null) onSuccess.onSuccess();
                } else if (onError != null) {
                    onError.onError(error);
                }
            });
        });
    }

    /** Stores a copy of the object and returns that managed copy; the argument stays unmanaged. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        E managed = MemoryStore.copy(object);
        store.insert(managed);
        return managed;
    }

    /**
     * Stores a copy of each object. As in Realm, an object whose primary key is already stored
     * replaces that row's values; objects of a class without a primary key are new rows.
     */
    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        checkInTransaction();
        for (RealmObject object : objects) {
            store.insertOrUpdate(MemoryStore.copy(object));
        }
    }

    /** Deletes every stored object of the class. */
    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        store.clear(clazz);
    }

    /** Detached copies: changing them leaves the store alone. The list may be changed freely. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        store.lock.lock();
        try {
            for (E object : realmObjects) {
                copies.add(MemoryStore.copy(object));
            }
        } finally {
            store.lock.unlock();
        }
        return copies;
    }

    /** Releases one reference; the last one closes the instance and drops its listeners. */
    @Override
    public void close() {
        if (closed || --referenceCount > 0) {
            return;
        }
        closed = true;
        THREAD_INSTANCES.get().remove(getPath(), this);
        store.openInstances.remove(this);
        liveResults.clear();
    }

    boolean isClosed() {
        return closed;
    }

    void checkInTransaction() {
        if (transactionSnapshot == null) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** After a commit: every open instance of the store refreshes its listened results. */
    private static void notifyListeners(MemoryStore store) {
        postToMainLooper(() -> {
            for (Realm realm : store.openInstances) {
                for (RealmResults<?> results : realm.liveResults) {
                    results.refresh();
                }
            }
        });
    }

    static void postToMainLooper(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Work done inside a write transaction. */
    public interface Transaction {

        void execute(Realm realm);

        /** Called on the main looper after an async transaction committed. */
        interface OnSuccess {
            void onSuccess();
        }

        /** Called on the main looper with what an async transaction threw; nothing was kept. */
        interface OnError {
            void onError(Throwable error);
        }
    }
}
