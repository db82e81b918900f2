// Stand-in for Realm: which Realm to open (file name, schema version, migration).
package io.realm;

import java.io.File;

/**
 * Names one Realm. Instances opened with configurations of the same path share one in-memory
 * store for the life of the process.
 */
public class RealmConfiguration {

    private final String path;
    final long schemaVersion;
    final RealmMigration migration;

    RealmConfiguration(Builder builder) {
        this.path = new File(builder.directory, builder.name).getAbsolutePath();
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
    }

    /** Where Realm would keep this file: the app's files directory plus the name. */
    public String getPath() {
        return path;
    }

    /** Builds a configuration; needs {@link Realm#init} first, like Realm. */
    public static class Builder {

        private final File directory;
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;

        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            this.directory = Realm.applicationContext.getFilesDir();
        }

        public Builder name(String filename) {
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
