// Stand-in for Realm (io.realm), which no registry serves: a list field of a stored object. An object added
// to it that the Realm doesn't hold yet is copied into the Realm first, as the library does.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class RealmList<E extends RealmModel> extends AbstractList<E> {

    private final Store store;
    private final List<E> items = new ArrayList<>();

    RealmList(Store store) {
        this.store = store;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int location, E object) {
        store.checkWrite();
        items.add(location, store.copy(object, new IdentityHashMap<>()));
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(new ArrayList<>(items));
    }

    public boolean deleteAllFromRealm() {
        if (items.isEmpty()) return false;
        for (E o : new ArrayList<>(items)) ((RealmObject) o).deleteFromRealm();
        return true;
    }

    List<E> items() {
        return new ArrayList<>(items);
    }

    void drop(Object o) {
        items.removeIf(x -> x == o);
    }

    @SuppressWarnings("unchecked")
    void restore(List<?> saved) {
        items.clear();
        items.addAll((List<E>) saved);
    }
}
