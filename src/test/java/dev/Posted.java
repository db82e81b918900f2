/*
 * Posted.watch registers a fresh instance with the default EventBus; each event posted afterwards
 * is filtered by type and kept in posting order until close unregisters it, so it fits
 * try-with-resources.
 */
package dev;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/** Catches the app's EventBus events of one type while a test runs; close() stops listening. */
public final class Posted<T> implements AutoCloseable {

    private final Class<T> type;
    private final List<T> events = new ArrayList<>();

    private Posted(Class<T> type) {
        this.type = type;
    }

    public static <T> Posted<T> watch(Class<T> type) {
        Posted<T> posted = new Posted<>(type);
        EventBus.getDefault().register(posted);
        return posted;
    }

    /**
     * EventBus picks events by the parameter type, so Object receives every post and the watched
     * type is checked here.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (type.isInstance(event)) {
            synchronized (events) {
                events.add(type.cast(event));
            }
        }
    }

    public List<T> all() {
        synchronized (events) {
            // A copy, so callers can read it while adds continue.
            return new ArrayList<>(events);
        }
    }

    /** The newest event, or null. */
    public T last() {
        List<T> list = all();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    @Override
    public void close() {
        EventBus.getDefault().unregister(this);
    }
}
