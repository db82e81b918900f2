// Stand-in for Realm: the interface Realm's generated proxy subclasses implement.
package io.realm.internal;

/**
 * Marks a Realm-managed proxy subclass of a model class. The in-memory stand-in keeps plain model
 * instances and makes no proxies, so no object in this build implements it.
 */
public interface RealmObjectProxy {

    /** Binds the proxy to the Realm that is creating it, before any field is touched. */
    void realm$injectObjectContext();
}
