/*
 * Groups RxJava Disposables so they can be cancelled together. The list and the disposed flag are
 * shared by add, delete, remove and dispose, and each method reads the volatile flag once without
 * the lock and again inside it. After dispose runs, the list is detached and set to null. From
 * then on, add disposes its argument at once and returns false, and delete and remove return
 * false.
 */
package app.disposable;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.functions.ObjectHelper;

/**
 * disposable 容器类
 * CompositeDisposable
 */

public final class CompositeDisposable
        implements io.reactivex.disposables.Disposable, DisposableContainer {

    /**
     * Created on the first successful add and set back to null by dispose; it is read or changed
     * only while holding the lock. Duplicates are kept, so adding one item twice stores it twice.
     */
    List<io.reactivex.disposables.Disposable> disposables;

    /**
     * Volatile so that the unlocked early checks see a true value written under the lock by
     * another thread.
     */
    volatile boolean disposed;

    @Override
    public boolean remove(io.reactivex.disposables.Disposable disposable) {
        // Unlike delete, this also disposes the item, but only if it was still held.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(io.reactivex.disposables.Disposable disposable) {
        // The null check comes before the disposed check, so a null argument throws even after
        // dispose.
        ObjectHelper.requireNonNull(disposable, "d is null");
        if (!disposed) {
            synchronized (this) {
                // Checked again because another thread may have disposed between the first check
                // and taking the lock.
                if (!disposed) {
                    List<io.reactivex.disposables.Disposable> set = disposables;
                    if (set == null) {
                        set = new LinkedList<>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // Only reached once the container is disposed; disposing the item here keeps a late add
        // from leaving it running.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean delete(io.reactivex.disposables.Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            List<io.reactivex.disposables.Disposable> set = disposables;
            // Deleting an item does not dispose it; the caller still owns it.
            if (set == null || !set.remove(disposable)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Disposes every item even when some throw, collecting the failures; throwIfFatal rethrows
     * fatal errors at once. A single failure goes through wrapOrThrow, and two or more are thrown
     * together in a CompositeException.
     */
    void disposeAll(List<io.reactivex.disposables.Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;

        for (io.reactivex.disposables.Disposable o : set) {
            try {
                o.dispose();
            } catch (Throwable ex) {
                io.reactivex.exceptions.Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<Throwable>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List<io.reactivex.disposables.Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // The flag is set and the list detached inside the lock, so a concurrent add sees
            // disposed and cannot slip an item into a list that is about to be dropped.
            disposed = true;
            set = disposables;
            disposables = null;
        }

        // Runs outside the lock, so an item whose dispose calls back into this container finds it
        // already disposed instead of contending for the lock.
        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
