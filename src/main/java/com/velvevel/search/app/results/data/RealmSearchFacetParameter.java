/*
 * Realm model pairing a facet name with a RealmList of RealmFacetValue objects, one object per
 * selected value. Its accessors delegate to realmGet$/realmSet$.
 */
package com.velvevel.search.app.results.data;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmSearchFacetParameterRealmProxyInterface;

/**
 * One facet of a saved search (for example "category") and the values selected in it.
 */
public class RealmSearchFacetParameter extends RealmObject implements RealmSearchFacetParameterRealmProxyInterface {

    private String facetName;
    private RealmList<RealmFacetValue> selectedFacetItems;

    public String getFacetName() {
        return realmGet$facetName();
    }

    public void setFacetName(String facetName) {
        realmSet$facetName(facetName);
    }

    /**
     * There is no public setter, so values are added to the returned list. On an instance made
     * with new, the field starts null until realmSet$selectedFacetItems gives it a list.
     */
    public RealmList<RealmFacetValue> getSelectedFacetItems() {
        return realmGet$selectedFacetItems();
    }

    @Override
    public String realmGet$facetName() {
        return facetName;
    }

    @Override
    public RealmList realmGet$selectedFacetItems() {
        return selectedFacetItems;
    }

    @Override
    public void realmSet$facetName(String facetName) {
        this.facetName = facetName;
    }

    @Override
    public void realmSet$selectedFacetItems(RealmList selectedFacetItems) {
        this.selectedFacetItems = selectedFacetItems;
    }
}
