// Stand-in for Realm (io.realm), which no registry serves: base of the model classes. An object made by
// Realm.createObject (or added to a managed list) is the stored object itself and knows its database.
package io.realm;

public abstract class RealmObject implements RealmModel {

    transient Store store;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.delete(this);
    }
}
