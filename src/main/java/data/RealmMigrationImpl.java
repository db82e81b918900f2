package data;

import util.LogUtil;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Migration for the local database (AppApplication.initRealm, schema version 11). Version 11 is
 * the only schema the code holds, so there is no older layout to convert; a migration only logs
 * which versions it bridged.
 */
public class RealmMigrationImpl implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        LogUtil.logDebug("[DB]", "Realm migration " + oldVersion + " -> " + newVersion);
    }
}
