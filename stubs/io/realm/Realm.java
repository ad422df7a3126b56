// Stand-in for Realm (io.realm), which no registry serves: an instance open on the in-memory database of one
// RealmConfiguration, with queries and write transactions.
package io.realm;

public class Realm {

    private final Store store;
    private final RealmConfiguration config;
    private boolean closed;

    private Realm(Store store, RealmConfiguration config) {
        this.store = store;
        this.config = config;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(Store.open(configuration), configuration);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        check(clazz);
        return new RealmQuery<>(store.all(clazz));
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        check(clazz);
        return store.create(clazz);
    }

    /** Runs the transaction and commits it; when it throws, every change it made is undone. */
    public void executeTransaction(Transaction transaction) {
        check(null);
        store.begin();
        try {
            transaction.execute(this);
            store.commit();
        } catch (Throwable e) {
            if (store.inTransaction()) store.cancel();
            throw e;
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        if (store.inTransaction()) store.cancel();
        closed = true;
    }

    private void check(Class<?> clazz) {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        if (clazz != null && config.classes != null && !config.classes.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
