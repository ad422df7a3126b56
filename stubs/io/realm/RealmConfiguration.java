// Stand-in for Realm (io.realm), which no registry serves: which Realm to open (a name in the app's files
// folder), its schema version, migration, encryption key and model classes.
package io.realm;

import android.content.Context;

import io.realm.annotations.RealmModule;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class RealmConfiguration {

    final String path;
    final long version;
    final RealmMigration migration;
    final boolean deleteIfMigrationNeeded;
    final byte[] key;
    /** The model classes of the modules given, or null (every class) when none were. */
    final Set<Class<?>> classes;

    private RealmConfiguration(Builder b) {
        path = new File(b.dir, b.name).getAbsolutePath();
        version = b.version;
        migration = b.migration;
        deleteIfMigrationNeeded = b.deleteIfMigrationNeeded;
        key = b.key;
        classes = b.classes;
    }

    public static class Builder {
        private final File dir;
        private String name = "default.realm";
        private long version;
        private RealmMigration migration;
        private boolean deleteIfMigrationNeeded;
        private byte[] key;
        private Set<Class<?>> classes;

        public Builder(Context context) {
            dir = context.getFilesDir();
        }

        /**
         * Takes a null or empty name as is; Realm's builder rejects either with an
         * IllegalArgumentException.
         */
        public Builder name(String filename) {
            name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher.");
            version = schemaVersion;
            return this;
        }

        /**
         * Keeps a null migration; Realm's builder rejects a null one with an
         * IllegalArgumentException.
         */
        public Builder migration(RealmMigration realmMigration) {
            migration = realmMigration;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteIfMigrationNeeded = true;
            return this;
        }

        public Builder encryptionKey(byte[] encryptionKey) {
            if (encryptionKey == null || encryptionKey.length != 64) {
                throw new IllegalArgumentException("The provided key must be 64 bytes.");
            }
            key = encryptionKey.clone();
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            classes = new HashSet<>();
            addModule(baseModule);
            for (Object module : additionalModules) addModule(module);
            return this;
        }

        private void addModule(Object module) {
            RealmModule annotation = module.getClass().getAnnotation(RealmModule.class);
            if (annotation == null) {
                throw new IllegalArgumentException(module.getClass().getCanonicalName() + " is not a RealmModule.");
            }
            classes.addAll(Arrays.asList(annotation.classes()));
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
