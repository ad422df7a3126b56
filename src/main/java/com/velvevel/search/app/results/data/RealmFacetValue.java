/*
 * Realm model wrapping a single facet string. getValue and setValue go through the
 * realmGet$/realmSet$ accessors, which Realm's generated proxy overrides on managed objects so
 * that access reaches the database.
 */
package com.velvevel.search.app.results.data;

import io.realm.RealmFacetValueRealmProxyInterface;
import io.realm.RealmObject;

/**
 * One selected value of a saved search facet.
 */
public class RealmFacetValue extends RealmObject implements RealmFacetValueRealmProxyInterface {

    private String value;

    public String getValue() {
        return realmGet$value();
    }

    public void setValue(String value) {
        realmSet$value(value);
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
