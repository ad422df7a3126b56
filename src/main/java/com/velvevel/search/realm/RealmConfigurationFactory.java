/*
 * Builds the single Realm configuration for the search database and upgrades older stored schemas
 * to the current version. getSearchRealmConfiguration combines the fixed file name, the
 * SearchRealmModule model set, the schema version and the migration. Realm calls migrate with the
 * stored version when that version is older. The migration applies each version step in order and
 * bumps its local version after each one, so a single call can climb several steps.
 */
package com.velvevel.search.realm;

import android.content.Context;

import com.velvevel.search.app.results.data.SearchRealmModule;

import io.realm.DynamicRealm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

/**
 * Factory to get realm configurations based on module/needs.
 */
public class RealmConfigurationFactory {

    /**
     * Increment this if any model migrations needed
     */
    private static final int SCHEMA_VERSION = 5;
    /**
     * File name the configuration opens. Changing it points the configuration at a different file
     * and leaves the existing data unread.
     */
    private static final String SEARCH_REALM = "search.realm";

    public static RealmConfiguration getSearchRealmConfiguration(Context context) {
        return new RealmConfiguration.Builder(context)
                .schemaVersion(SCHEMA_VERSION)
                .name(SEARCH_REALM)
                .modules(new SearchRealmModule())
                .migration(new SearchRealmMigration())
                .build();
    }

    /**
     * Steps are keyed on the running value of oldVersion, not on newVersion. For example, a store
     * at version 2 runs the 2-to-3, 3-to-4 and 4-to-5 blocks in one call, because each earlier
     * block increments oldVersion.
     */
    private static class SearchRealmMigration implements io.realm.RealmMigration {

        /////////// Version History //////////
        /**
         *     1. Added RealmPosting:city and RealmPosting:state
         *        Removed RealmJobSearchResult
         *        Added RealmStoredSearch and contained results
         *     2. Added RealmStoredMapSearch
         *     3. Removed RealmStoredMapSearch, RealmStoredSearchHistoryItem, and RealmStoredSearch
         *        Added RealmStoredSearchHistoryItem/Parameters and RealmStoredSearchHistoryItem/storedSearches
         *        Added RealmStoredSearch/Results, /date, /searchType
         */
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            RealmSchema schema = realm.getSchema();
            // NOTE: upgrading will fall through all the prior changesets in order
            // Migrate from version 0 to version 1
            if (oldVersion == 0) {
                // The contains checks let this step run against a schema that already has, or
                // lacks, these classes without throwing.
                if (schema.contains("RealmPosting")) {
                    schema.get("RealmPosting")
                            .addField("city", String.class)
                            .addField("state", String.class);
                }
                if (schema.contains("RealmJobSearchResult")) {
                    schema.remove("RealmJobSearchResult");
                }

                if (!schema.contains("RealmStoredSearch")) {
                    schema.create("RealmStoredSearch")
                            .addField("parameters", String.class)
                            .addField("results", String.class);
                }
                oldVersion++;
            }

            // Migrate from version 1 to version 2
            if (oldVersion == 1) {
                if (!schema.contains("RealmStoredMapSearch")) {
                    schema.create("RealmStoredMapSearch")
                            .addField("parameters", String.class)
                            .addField("results", String.class);
                }
                oldVersion++;
            }

            // Migrate from version 2 to version 3
            if (oldVersion == 2) {
                if (schema.contains("RealmStoredMapSearch")) {
                    schema.remove("RealmStoredMapSearch");
                }

                if (schema.contains("RealmStoredSearchHistoryItem")) {
                    schema.remove("RealmStoredSearchHistoryItem");
                }

                if (schema.contains("RealmStoredSearch")) {
                    schema.remove("RealmStoredSearch");
                }

                // Unlike the earlier steps, these creates are unguarded, because the removals just
                // above ensure that neither class exists at this point.
                schema.create("RealmStoredSearch")
                        .addField("date", Date.class)
                        .addField("searchType", int.class)
                        .addField("results", String.class);

                // RealmStoredSearch must be created first, because the list field here links to
                // its schema object.
                schema.create("RealmStoredSearchHistoryItem")
                        .addField("date", Date.class)
                        .addField("parameters", String.class)
                        .addRealmListField("storedSearches", schema.get("RealmStoredSearch"));
                oldVersion++;
            }

            // Version 4, added map bounds list for saved searches.
            if (oldVersion == 3) {
                if (!schema.contains("RealmMapBounds")) {
                    schema.create("RealmMapBounds")
                            .addField("mapTopLat", Double.class)
                            .addField("mapBottomLat", Double.class)
                            .addField("mapLeftLng", Double.class)
                            .addField("mapRightLng", Double.class);
                }

                // The list field is added only when the saved-search class exists and lacks it.
                // The null check covers get returning null for an absent class.
                RealmObjectSchema savedSearch = schema.get("RealmSavedSearch");
                if (savedSearch != null && !savedSearch.hasField("mapBoundsList")) {
                    savedSearch.addRealmListField("mapBoundsList", schema.get("RealmMapBounds"));
                }
                oldVersion++;
            }

            // Version 5, added 'use currently location' boolean for saved searches.
            if (oldVersion == 4) {
                // This is the last step, so oldVersion is not incremented here. A new version
                // needs a new block after this one and a raised SCHEMA_VERSION.
                if (schema.contains("RealmSavedSearch")) {
                    schema.get("RealmSavedSearch")
                            .addField("currentLocation", boolean.class);
                }
            }
        }

        @Override
        public boolean equals(Object object) {
            // Any two instances are equal, so configurations built by separate calls are not told
            // apart by their migration object.
            return object instanceof SearchRealmMigration;
        }

        @Override
        public int hashCode() {
            // Constant value, since all instances of this migration are equal.
            return 37;
        }
    }
}
