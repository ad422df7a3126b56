// Stand-in for Realm (io.realm), which no registry serves: the in-memory database behind one Realm file
// (one RealmConfiguration path), kept for the life of the process. Model fields are read and written by reflection.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

final class Store {
    /**
     * Data lives only in this map for the process's life; unlike Realm, nothing is written to or
     * read from the file at the configuration path.
     */
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
    final RealmSchema schema = new RealmSchema(this);
    private final ReentrantLock lock = new ReentrantLock();
    private final byte[] key;
    private long version;
    private Thread writer;
    private Map<Class<?>, List<RealmModel>> savedTables;
    private Map<RealmModel, Object[]> savedValues;
    private Map<RealmList<?>, List<?>> savedLists;

    private Store(RealmConfiguration config) {
        key = config.key;
        version = config.version;
        // With no modules the schema starts empty, so a migration sees no classes, whereas Realm's
        // default module puts every model class in the schema.
        if (config.classes != null) {
            for (Class<?> c : config.classes) {
                RealmObjectSchema s = schema.create(c.getSimpleName());
                for (Field f : fields(c)) s.addField(f.getName(), f.getType());
            }
        }
    }

    /** The database at the configuration's path, made on first use and migrated when its version goes up. */
    static Store open(RealmConfiguration config) {
        synchronized (STORES) {
            Store s = STORES.get(config.path);
            if (s == null) {
                STORES.put(config.path, s = new Store(config));
            } else if (!Arrays.equals(s.key, config.key)) {
                throw new IllegalArgumentException("Wrong key used to decrypt Realm: " + config.path);
            } else if (config.version < s.version) {
                throw new IllegalArgumentException("Provided schema version " + config.version
                        + " is less than last set version " + s.version);
            } else if (config.version > s.version) {
                if (config.migration != null) {
                    config.migration.migrate(new DynamicRealm(s.schema), s.version, config.version);
                } else if (config.deleteIfMigrationNeeded) {
                    // Only the objects go; the schema stays as the first configuration made it,
                    // while Realm deletes the file and rebuilds the schema from the new classes.
                    s.tables.clear();
                } else {
                    throw new IllegalStateException("Realm on disk need to migrate from v" + s.version + " to v"
                            + config.version + ": " + config.path);
                }
                // The schema is not checked after the migration; Realm throws when it still does
                // not match the model classes.
                s.version = config.version;
            }
            return s;
        }
    }

    static List<Field> fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, c -> {
            List<Field> out = new ArrayList<>();
            for (Class<?> t = c; t != RealmObject.class && t != Object.class; t = t.getSuperclass()) {
                for (Field f : t.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                        f.setAccessible(true);
                        out.add(f);
                    }
                }
            }
            return out;
        });
    }

    static Object get(Object o, String name) {
        for (Field f : fields(o.getClass())) {
            if (f.getName().equals(name)) return read(f, o);
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in " + o.getClass().getSimpleName());
    }

    private static Object read(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field f, Object o, Object v) {
        try {
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    <E extends RealmModel> List<E> all(Class<E> c) {
        lock.lock();
        try {
            List<RealmModel> t = tables.get(c);
            return t == null ? new ArrayList<>() : new ArrayList<>((List<E>) t);
        } finally {
            lock.unlock();
        }
    }

    void checkWrite() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    <E extends RealmModel> E create(Class<E> c) {
        checkWrite();
        E o = instance(c);
        checkPrimaryKey(o);
        return add(o);
    }

    private static <E> E instance(Class<E> c) {
        try {
            return c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an instance of " + c.getName(), e);
        }
    }

    private <E extends RealmModel> E add(E o) {
        for (Field f : fields(o.getClass())) {
            if (f.getType() == RealmList.class) write(f, o, new RealmList<>(this));
        }
        ((RealmObject) o).store = this;
        tables.computeIfAbsent(o.getClass(), k -> new ArrayList<>()).add(o);
        return o;
    }

    /** Copies an object made outside the Realm into it (with the objects it links to); a managed one is returned as is. */
    @SuppressWarnings("unchecked")
    <E extends RealmModel> E copy(E o, Map<RealmModel, RealmModel> done) {
        if (((RealmObject) o).store == this) return o;
        if (done.containsKey(o)) return (E) done.get(o);
        checkPrimaryKey(o);
        E m = add((E) instance(o.getClass()));
        done.put(o, m);
        for (Field f : fields(o.getClass())) {
            Object v = read(f, o);
            if (v instanceof RealmList) {
                RealmList<RealmModel> list = (RealmList<RealmModel>) read(f, m);
                for (Object e : (RealmList<?>) v) list.add(copy((RealmModel) e, done));
            } else if (v instanceof RealmModel) {
                write(f, m, copy((RealmModel) v, done));
            } else if (f.getType() != RealmList.class) {
                write(f, m, v);
            }
        }
        return m;
    }

    private void checkPrimaryKey(RealmModel o) {
        for (Field f : fields(o.getClass())) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                Object value = read(f, o);
                List<RealmModel> t = tables.get(o.getClass());
                if (t != null) for (RealmModel x : t) {
                    if (Objects.equals(read(f, x), value)) {
                        throw new IllegalArgumentException("Primary key value already exists: " + value);
                    }
                }
            }
        }
    }

    /** Removes the object, and every link to it from other objects' fields and lists. */
    void delete(RealmModel o) {
        checkWrite();
        List<RealmModel> t = tables.get(o.getClass());
        if (t != null) t.removeIf(x -> x == o);
        ((RealmObject) o).store = null;
        for (List<RealmModel> table : tables.values()) {
            for (RealmModel x : table) {
                for (Field f : fields(x.getClass())) {
                    Object v = read(f, x);
                    if (v instanceof RealmList) ((RealmList<?>) v).drop(o);
                    else if (v == o) write(f, x, null);
                }
            }
        }
    }

    /** Starts a write transaction; it waits for another thread's transaction to end, and keeps what to restore on cancel. */
    void begin() {
        lock.lock();
        if (writer != null) {
            lock.unlock();
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        writer = Thread.currentThread();
        savedTables = new HashMap<>();
        savedValues = new IdentityHashMap<>();
        savedLists = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<RealmModel>> e : tables.entrySet()) {
            savedTables.put(e.getKey(), new ArrayList<>(e.getValue()));
            for (RealmModel o : e.getValue()) {
                List<Field> fs = fields(o.getClass());
                Object[] values = new Object[fs.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = read(fs.get(i), o);
                    if (values[i] instanceof RealmList) savedLists.put((RealmList<?>) values[i], ((RealmList<?>) values[i]).items());
                }
                savedValues.put(o, values);
            }
        }
    }

    void commit() {
        checkWrite();
        end();
    }

    void cancel() {
        checkWrite();
        for (List<RealmModel> t : tables.values()) {
            for (RealmModel o : t) ((RealmObject) o).store = null;
        }
        tables.clear();
        tables.putAll(savedTables);
        for (Map.Entry<RealmModel, Object[]> e : savedValues.entrySet()) {
            List<Field> fs = fields(e.getKey().getClass());
            for (int i = 0; i < fs.size(); i++) write(fs.get(i), e.getKey(), e.getValue()[i]);
            ((RealmObject) e.getKey()).store = this;
        }
        for (Map.Entry<RealmList<?>, List<?>> e : savedLists.entrySet()) e.getKey().restore(e.getValue());
        end();
    }

    boolean inTransaction() {
        return writer == Thread.currentThread();
    }

    private void end() {
        writer = null;
        savedTables = null;
        savedValues = null;
        savedLists = null;
        lock.unlock();
    }
}
