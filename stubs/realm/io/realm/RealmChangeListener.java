// Stand-in for Realm: listener for changes to live results.
package io.realm;

/** Called on the main looper when live results first load and whenever their content changes. */
public interface RealmChangeListener<T> {

    void onChange(T t);
}
