// Stand-in for Realm (io.realm), which no registry serves: a query over the objects of one class (or of one
// list), narrowed by each condition.
package io.realm;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {

    private final List<E> rows;

    RealmQuery(List<E> rows) {
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return filter(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return filter(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return filter(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return filter(fieldName, Objects::isNull);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return filter(fieldName, v -> v != null && ((Date) v).compareTo(value) <= 0);
    }

    /**
     * A fixed snapshot; Realm's results stay live.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(rows);
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAll().sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAll().sort(fieldName, sortOrder);
    }

    /**
     * Field names are checked only against the remaining rows, so with none an unknown name
     * passes; Realm rejects it at once.
     */
    private RealmQuery<E> filter(String fieldName, Predicate<Object> test) {
        rows.removeIf(o -> !test.test(Store.get(o, fieldName)));
        return this;
    }
}
