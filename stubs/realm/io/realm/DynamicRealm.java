// Stand-in for Realm: the untyped view of a Realm handed to a RealmMigration.
package io.realm;

/**
 * The Realm a migration runs against. The in-memory store keeps no schema to rewrite, so this view
 * carries nothing.
 */
public final class DynamicRealm {

    DynamicRealm() {
    }
}
