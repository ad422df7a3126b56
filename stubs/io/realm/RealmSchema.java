// Stand-in for Realm (io.realm), which no registry serves: the classes of a Realm by name; removing one
// drops its objects.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {

    private final Store store;
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    RealmSchema(Store store) {
        this.store = store;
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    /**
     * This stub allows create and remove on any schema, while Realm throws when a non-dynamic
     * Realm's schema is changed.
     */
    public RealmObjectSchema create(String className) {
        if (contains(className)) throw new IllegalArgumentException("Class already exists: " + className);
        RealmObjectSchema schema = new RealmObjectSchema(className);
        classes.put(className, schema);
        return schema;
    }

    public void remove(String className) {
        if (classes.remove(className) == null) {
            throw new IllegalArgumentException("Cannot remove class because it is not in this Realm: " + className);
        }
        store.tables.keySet().removeIf(c -> c.getSimpleName().equals(className));
    }
}
