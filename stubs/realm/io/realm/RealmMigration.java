// Stand-in for Realm: schema migration hook of a RealmConfiguration.
package io.realm;

/** Moves stored data from an older schema version to the configuration's version. */
public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
