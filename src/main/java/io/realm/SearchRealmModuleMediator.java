/*
 * Maps twelve model classes to their matching proxy classes, so each table, schema, instance,
 * copy, insert, JSON and detach request for a RealmModel class reaches that class's own static
 * proxy code. Every dispatch method walks the same chain of equals comparisons in the same fixed
 * order and forwards its arguments unchanged to the static method on the matching proxy. When no
 * branch matches, it throws the exception built by getMissingProxyClassException. Methods that
 * receive a Class pass it to checkClass before dispatching, while methods that receive an object
 * take the class from the object itself. The only shared state is the read-only MODEL_CLASSES set,
 * filled once when the class is loaded.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class holds no instance fields, so one instance can serve any number of calls without setup
 * order. Every override repeats the same twelve-branch chain. Adding a model class therefore means
 * adding it to MODEL_CLASSES and to each chain below in the same way. If a chain is missed, calls
 * for that class reach its final else and throw instead of dispatching.
 */
@RealmModule
class SearchRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the twelve model classes this mediator can dispatch. It is assigned once in the static
     * block below and never reassigned. getModelClasses returns this same instance to every
     * caller.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A HashSet keeps no insertion order, so the order of the add calls below has no effect on
        // iteration. The twelve classes are distinct, so the set ends with twelve members.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        modelClasses.add(com.velvevel.search.app.results.data.RealmCategory.class);
        modelClasses.add(com.velvevel.search.app.results.data.RealmStoredSearchHistoryItem.class);
        modelClasses.add(com.velvevel.search.app.results.data.RealmFacetValue.class);
        modelClasses.add(com.velvevel.search.app.saved.data.RealmSession.class);
        modelClasses.add(com.velvevel.search.app.results.data.RealmFacet.class);
        modelClasses.add(com.velvevel.search.app.results.data.RealmPosting.class);
        modelClasses.add(com.velvevel.search.app.results.data.RealmFacetItem.class);
        modelClasses.add(com.velvevel.search.app.saved.data.RealmSavedSearch.class);
        modelClasses.add(com.velvevel.search.app.results.data.RealmStoredSearch.class);
        modelClasses.add(com.velvevel.search.app.results.data.RealmMapBounds.class);
        modelClasses.add(com.velvevel.search.app.results.data.RealmSearchFacetParameter.class);
        modelClasses.add(com.velvevel.search.app.suggestions.data.RealmSearchHistoryItem.class);
        // Only the unmodifiable view is stored, and the local mutable set is not kept anywhere
        // else. An add or remove through MODEL_CLASSES or through getModelClasses throws
        // UnsupportedOperationException instead of changing the schema list.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Creates the table for one model class by handing the transaction to the proxy's static
     * initTable and returning the Table it builds. checkClass runs before the chain, so its check
     * applies before any proxy code runs.
     */
    @Override
    public Table createTable(Class<? extends RealmModel> clazz, ImplicitTransaction transaction) {
        checkClass(clazz);

        // Comparison uses equals on Class objects, and each model appears in exactly one branch,
        // so at most one branch matches. The branch order follows MODEL_CLASSES but does not
        // affect the result.
        if (clazz.equals(com.velvevel.search.app.results.data.RealmCategory.class)) {
            // The transaction passes through untouched, so whatever state it carries is what
            // initTable sees.
            return RealmCategoryRealmProxy.initTable(transaction);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearchHistoryItem.class)) {
            return RealmStoredSearchHistoryItemRealmProxy.initTable(transaction);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetValue.class)) {
            return RealmFacetValueRealmProxy.initTable(transaction);
        } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSession.class)) {
            return RealmSessionRealmProxy.initTable(transaction);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacet.class)) {
            return RealmFacetRealmProxy.initTable(transaction);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmPosting.class)) {
            return RealmPostingRealmProxy.initTable(transaction);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetItem.class)) {
            return RealmFacetItemRealmProxy.initTable(transaction);
        } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSavedSearch.class)) {
            return RealmSavedSearchRealmProxy.initTable(transaction);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearch.class)) {
            return RealmStoredSearchRealmProxy.initTable(transaction);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmMapBounds.class)) {
            return RealmMapBoundsRealmProxy.initTable(transaction);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmSearchFacetParameter.class)) {
            return RealmSearchFacetParameterRealmProxy.initTable(transaction);
        } else if (clazz.equals(com.velvevel.search.app.suggestions.data.RealmSearchHistoryItem.class)) {
            return RealmSearchHistoryItemRealmProxy.initTable(transaction);
        } else {
            // getMissingProxyClassException returns the exception rather than throwing it, which
            // is why the throw is written here. Because of this, the method never falls through
            // and never returns null for an unmatched class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Asks the matching proxy to validate its table inside the given transaction and returns the
     * ColumnInfo it produces. This is the same ColumnInfo type that newInstance later passes to
     * proxy constructors. Any exception from a proxy's validateTable reaches the caller unchanged.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, ImplicitTransaction transaction) {
        checkClass(clazz);

        // Same dispatch as createTable, with the same class order and the same fallback exception
        // for a class that matches no branch.
        if (clazz.equals(com.velvevel.search.app.results.data.RealmCategory.class)) {
            return RealmCategoryRealmProxy.validateTable(transaction);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearchHistoryItem.class)) {
            return RealmStoredSearchHistoryItemRealmProxy.validateTable(transaction);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetValue.class)) {
            return RealmFacetValueRealmProxy.validateTable(transaction);
        } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSession.class)) {
            return RealmSessionRealmProxy.validateTable(transaction);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacet.class)) {
            return RealmFacetRealmProxy.validateTable(transaction);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmPosting.class)) {
            return RealmPostingRealmProxy.validateTable(transaction);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetItem.class)) {
            return RealmFacetItemRealmProxy.validateTable(transaction);
        } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSavedSearch.class)) {
            return RealmSavedSearchRealmProxy.validateTable(transaction);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearch.class)) {
            return RealmStoredSearchRealmProxy.validateTable(transaction);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmMapBounds.class)) {
            return RealmMapBoundsRealmProxy.validateTable(transaction);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmSearchFacetParameter.class)) {
            return RealmSearchFacetParameterRealmProxy.validateTable(transaction);
        } else if (clazz.equals(com.velvevel.search.app.suggestions.data.RealmSearchHistoryItem.class)) {
            return RealmSearchHistoryItemRealmProxy.validateTable(transaction);
        } else {
            // Only reached when clazz matches none of the twelve model classes.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the list each proxy's static getFieldNames provides. This method adds no copying or
     * wrapping of its own, so the caller receives that list as the proxy returns it.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // RealmCategory is the first comparison, so a request for it does one equals check; the
        // last class, RealmSearchHistoryItem, needs twelve.
        if (clazz.equals(com.velvevel.search.app.results.data.RealmCategory.class)) {
            return RealmCategoryRealmProxy.getFieldNames();
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearchHistoryItem.class)) {
            return RealmStoredSearchHistoryItemRealmProxy.getFieldNames();
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetValue.class)) {
            return RealmFacetValueRealmProxy.getFieldNames();
        } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSession.class)) {
            return RealmSessionRealmProxy.getFieldNames();
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacet.class)) {
            return RealmFacetRealmProxy.getFieldNames();
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmPosting.class)) {
            return RealmPostingRealmProxy.getFieldNames();
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetItem.class)) {
            return RealmFacetItemRealmProxy.getFieldNames();
        } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSavedSearch.class)) {
            return RealmSavedSearchRealmProxy.getFieldNames();
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearch.class)) {
            return RealmStoredSearchRealmProxy.getFieldNames();
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmMapBounds.class)) {
            return RealmMapBoundsRealmProxy.getFieldNames();
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmSearchFacetParameter.class)) {
            return RealmSearchFacetParameterRealmProxy.getFieldNames();
        } else if (clazz.equals(com.velvevel.search.app.suggestions.data.RealmSearchHistoryItem.class)) {
            return RealmSearchHistoryItemRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the table name reported by the matching proxy's static getTableName. Nothing here
     * derives or changes the name.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.velvevel.search.app.results.data.RealmCategory.class)) {
            return RealmCategoryRealmProxy.getTableName();
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearchHistoryItem.class)) {
            return RealmStoredSearchHistoryItemRealmProxy.getTableName();
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetValue.class)) {
            return RealmFacetValueRealmProxy.getTableName();
        } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSession.class)) {
            return RealmSessionRealmProxy.getTableName();
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacet.class)) {
            return RealmFacetRealmProxy.getTableName();
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmPosting.class)) {
            return RealmPostingRealmProxy.getTableName();
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetItem.class)) {
            return RealmFacetItemRealmProxy.getTableName();
        } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSavedSearch.class)) {
            return RealmSavedSearchRealmProxy.getTableName();
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearch.class)) {
            return RealmStoredSearchRealmProxy.getTableName();
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmMapBounds.class)) {
            return RealmMapBoundsRealmProxy.getTableName();
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmSearchFacetParameter.class)) {
            return RealmSearchFacetParameterRealmProxy.getTableName();
        } else if (clazz.equals(com.velvevel.search.app.suggestions.data.RealmSearchHistoryItem.class)) {
            return RealmSearchHistoryItemRealmProxy.getTableName();
        } else {
            // An unlisted class throws here instead of returning a name, so callers never receive
            // null for it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a new proxy object for the requested class by passing columnInfo to the proxy's
     * constructor. clazz.cast then checks at run time that the proxy is an instance of E.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, ColumnInfo columnInfo) {
        checkClass(clazz);

        if (clazz.equals(com.velvevel.search.app.results.data.RealmCategory.class)) {
            // The cast succeeds only because each proxy type is an instance of its model class;
            // otherwise clazz.cast would throw ClassCastException. For example, a new
            // RealmCategoryRealmProxy is returned typed as RealmCategory.
            return clazz.cast(new RealmCategoryRealmProxy(columnInfo));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearchHistoryItem.class)) {
            return clazz.cast(new RealmStoredSearchHistoryItemRealmProxy(columnInfo));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetValue.class)) {
            return clazz.cast(new RealmFacetValueRealmProxy(columnInfo));
        } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSession.class)) {
            return clazz.cast(new RealmSessionRealmProxy(columnInfo));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacet.class)) {
            return clazz.cast(new RealmFacetRealmProxy(columnInfo));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmPosting.class)) {
            return clazz.cast(new RealmPostingRealmProxy(columnInfo));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetItem.class)) {
            return clazz.cast(new RealmFacetItemRealmProxy(columnInfo));
        } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSavedSearch.class)) {
            return clazz.cast(new RealmSavedSearchRealmProxy(columnInfo));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearch.class)) {
            return clazz.cast(new RealmStoredSearchRealmProxy(columnInfo));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmMapBounds.class)) {
            return clazz.cast(new RealmMapBoundsRealmProxy(columnInfo));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmSearchFacetParameter.class)) {
            return clazz.cast(new RealmSearchFacetParameterRealmProxy(columnInfo));
        } else if (clazz.equals(com.velvevel.search.app.suggestions.data.RealmSearchHistoryItem.class)) {
            return clazz.cast(new RealmSearchHistoryItemRealmProxy(columnInfo));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the shared unmodifiable set without copying it, so every call yields the same object
     * and the same twelve members.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Picks the proxy from the runtime type of obj rather than from a Class argument, so
     * checkClass is not called here. Then it forwards realm, the object, the update flag and the
     * caller's cache to the proxy's copyOrUpdate. The proxy's result is the value returned.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A RealmObjectProxy's runtime class is its proxy type, so its superclass is taken
        // instead. For example, a proxy for a RealmCategory yields RealmCategory, the same as a
        // plain RealmCategory object, and both reach the first branch. A null obj fails the
        // instanceof test and then throws NullPointerException at getClass.
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(com.velvevel.search.app.results.data.RealmCategory.class)) {
            // clazz is a raw Class, so clazz.cast returns Object and the unchecked (E) cast is
            // needed to give back the caller's type. The explicit model cast on obj lets the
            // proxy's typed copyOrUpdate accept it.
            return (E) clazz.cast(RealmCategoryRealmProxy.copyOrUpdate(realm, (com.velvevel.search.app.results.data.RealmCategory) obj, update, cache));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearchHistoryItem.class)) {
            return (E) clazz.cast(RealmStoredSearchHistoryItemRealmProxy.copyOrUpdate(realm, (com.velvevel.search.app.results.data.RealmStoredSearchHistoryItem) obj, update, cache));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetValue.class)) {
            return (E) clazz.cast(RealmFacetValueRealmProxy.copyOrUpdate(realm, (com.velvevel.search.app.results.data.RealmFacetValue) obj, update, cache));
        } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSession.class)) {
            return (E) clazz.cast(RealmSessionRealmProxy.copyOrUpdate(realm, (com.velvevel.search.app.saved.data.RealmSession) obj, update, cache));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacet.class)) {
            return (E) clazz.cast(RealmFacetRealmProxy.copyOrUpdate(realm, (com.velvevel.search.app.results.data.RealmFacet) obj, update, cache));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmPosting.class)) {
            return (E) clazz.cast(RealmPostingRealmProxy.copyOrUpdate(realm, (com.velvevel.search.app.results.data.RealmPosting) obj, update, cache));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetItem.class)) {
            return (E) clazz.cast(RealmFacetItemRealmProxy.copyOrUpdate(realm, (com.velvevel.search.app.results.data.RealmFacetItem) obj, update, cache));
        } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSavedSearch.class)) {
            return (E) clazz.cast(RealmSavedSearchRealmProxy.copyOrUpdate(realm, (com.velvevel.search.app.saved.data.RealmSavedSearch) obj, update, cache));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearch.class)) {
            return (E) clazz.cast(RealmStoredSearchRealmProxy.copyOrUpdate(realm, (com.velvevel.search.app.results.data.RealmStoredSearch) obj, update, cache));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmMapBounds.class)) {
            return (E) clazz.cast(RealmMapBoundsRealmProxy.copyOrUpdate(realm, (com.velvevel.search.app.results.data.RealmMapBounds) obj, update, cache));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmSearchFacetParameter.class)) {
            return (E) clazz.cast(RealmSearchFacetParameterRealmProxy.copyOrUpdate(realm, (com.velvevel.search.app.results.data.RealmSearchFacetParameter) obj, update, cache));
        } else if (clazz.equals(com.velvevel.search.app.suggestions.data.RealmSearchHistoryItem.class)) {
            return (E) clazz.cast(RealmSearchHistoryItemRealmProxy.copyOrUpdate(realm, (com.velvevel.search.app.suggestions.data.RealmSearchHistoryItem) obj, update, cache));
        } else {
            // A model class outside the twelve, or an unrelated RealmModel implementation, ends
            // here with the same exception as the Class-based methods.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through the matching proxy's static insert. The cache map belongs to the
     * caller and is passed through untouched, so the proxy can record objects there across calls
     * that share the map. The class is chosen from the object, with a proxy reduced to its
     * superclass.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Same class derivation as in copyOrUpdate. For example, a plain RealmPosting selects
        // RealmPostingRealmProxy.insert.
        Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(com.velvevel.search.app.results.data.RealmCategory.class)) {
            RealmCategoryRealmProxy.insert(realm, (com.velvevel.search.app.results.data.RealmCategory) object, cache);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearchHistoryItem.class)) {
            RealmStoredSearchHistoryItemRealmProxy.insert(realm, (com.velvevel.search.app.results.data.RealmStoredSearchHistoryItem) object, cache);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetValue.class)) {
            RealmFacetValueRealmProxy.insert(realm, (com.velvevel.search.app.results.data.RealmFacetValue) object, cache);
        } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSession.class)) {
            RealmSessionRealmProxy.insert(realm, (com.velvevel.search.app.saved.data.RealmSession) object, cache);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacet.class)) {
            RealmFacetRealmProxy.insert(realm, (com.velvevel.search.app.results.data.RealmFacet) object, cache);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmPosting.class)) {
            RealmPostingRealmProxy.insert(realm, (com.velvevel.search.app.results.data.RealmPosting) object, cache);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetItem.class)) {
            RealmFacetItemRealmProxy.insert(realm, (com.velvevel.search.app.results.data.RealmFacetItem) object, cache);
        } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSavedSearch.class)) {
            RealmSavedSearchRealmProxy.insert(realm, (com.velvevel.search.app.saved.data.RealmSavedSearch) object, cache);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearch.class)) {
            RealmStoredSearchRealmProxy.insert(realm, (com.velvevel.search.app.results.data.RealmStoredSearch) object, cache);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmMapBounds.class)) {
            RealmMapBoundsRealmProxy.insert(realm, (com.velvevel.search.app.results.data.RealmMapBounds) object, cache);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmSearchFacetParameter.class)) {
            RealmSearchFacetParameterRealmProxy.insert(realm, (com.velvevel.search.app.results.data.RealmSearchFacetParameter) object, cache);
        } else if (clazz.equals(com.velvevel.search.app.suggestions.data.RealmSearchHistoryItem.class)) {
            RealmSearchHistoryItemRealmProxy.insert(realm, (com.velvevel.search.app.suggestions.data.RealmSearchHistoryItem) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection through one proxy, chosen by the class of the first element. The
     * first element goes through the single-object insert, and the remaining elements go through
     * the proxy's iterator overload. Both share one cache created here.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // A single iterator is used for both phases, so the element consumed for the class check
        // is not visited again by the later bulk call.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is created per call and sized to the collection. Because it is an
        // IdentityHashMap, two distinct objects that are equal by equals still get separate
        // entries. It is not visible to the caller.
        Map<RealmModel, Long> cache = new IdentityHashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything, so nothing is inserted and no exception is thrown,
        // not even for an unknown class.
        if (iterator.hasNext()) {
            //  peek at the first element to determine the model class so the matching proxy inserts the rest
            object = iterator.next();
            // The class is read only from this first element, and that choice decides the proxy
            // for all remaining elements. The collection is therefore expected to hold a single
            // model class.
            Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            // The first element is inserted on its own here, so its entry is in the cache before
            // the rest are processed.
            if (clazz.equals(com.velvevel.search.app.results.data.RealmCategory.class)) {
                RealmCategoryRealmProxy.insert(realm, (com.velvevel.search.app.results.data.RealmCategory) object, cache);
            } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearchHistoryItem.class)) {
                RealmStoredSearchHistoryItemRealmProxy.insert(realm, (com.velvevel.search.app.results.data.RealmStoredSearchHistoryItem) object, cache);
            } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetValue.class)) {
                RealmFacetValueRealmProxy.insert(realm, (com.velvevel.search.app.results.data.RealmFacetValue) object, cache);
            } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSession.class)) {
                RealmSessionRealmProxy.insert(realm, (com.velvevel.search.app.saved.data.RealmSession) object, cache);
            } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacet.class)) {
                RealmFacetRealmProxy.insert(realm, (com.velvevel.search.app.results.data.RealmFacet) object, cache);
            } else if (clazz.equals(com.velvevel.search.app.results.data.RealmPosting.class)) {
                RealmPostingRealmProxy.insert(realm, (com.velvevel.search.app.results.data.RealmPosting) object, cache);
            } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetItem.class)) {
                RealmFacetItemRealmProxy.insert(realm, (com.velvevel.search.app.results.data.RealmFacetItem) object, cache);
            } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSavedSearch.class)) {
                RealmSavedSearchRealmProxy.insert(realm, (com.velvevel.search.app.saved.data.RealmSavedSearch) object, cache);
            } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearch.class)) {
                RealmStoredSearchRealmProxy.insert(realm, (com.velvevel.search.app.results.data.RealmStoredSearch) object, cache);
            } else if (clazz.equals(com.velvevel.search.app.results.data.RealmMapBounds.class)) {
                RealmMapBoundsRealmProxy.insert(realm, (com.velvevel.search.app.results.data.RealmMapBounds) object, cache);
            } else if (clazz.equals(com.velvevel.search.app.results.data.RealmSearchFacetParameter.class)) {
                RealmSearchFacetParameterRealmProxy.insert(realm, (com.velvevel.search.app.results.data.RealmSearchFacetParameter) object, cache);
            } else if (clazz.equals(com.velvevel.search.app.suggestions.data.RealmSearchHistoryItem.class)) {
                RealmSearchHistoryItemRealmProxy.insert(realm, (com.velvevel.search.app.suggestions.data.RealmSearchHistoryItem) object, cache);
            } else {
                // Throwing here stops the call before any other element is touched, since the
                // first element's class is unknown.
                throw getMissingProxyClassException(clazz);
            }
            // The bulk call is made only when more elements remain. For three RealmPosting
            // objects, the first goes through the single-object insert above, and the iterator
            // then hands the other two to RealmPostingRealmProxy.insert. A one-element collection
            // stops after the first insert.
            if (iterator.hasNext()) {
                if (clazz.equals(com.velvevel.search.app.results.data.RealmCategory.class)) {
                    // The iterator is passed already advanced past the first element, together
                    // with the same cache that holds the first element's entry.
                    RealmCategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearchHistoryItem.class)) {
                    RealmStoredSearchHistoryItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetValue.class)) {
                    RealmFacetValueRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSession.class)) {
                    RealmSessionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacet.class)) {
                    RealmFacetRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.velvevel.search.app.results.data.RealmPosting.class)) {
                    RealmPostingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetItem.class)) {
                    RealmFacetItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSavedSearch.class)) {
                    RealmSavedSearchRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearch.class)) {
                    RealmStoredSearchRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.velvevel.search.app.results.data.RealmMapBounds.class)) {
                    RealmMapBoundsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.velvevel.search.app.results.data.RealmSearchFacetParameter.class)) {
                    RealmSearchFacetParameterRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.velvevel.search.app.suggestions.data.RealmSearchHistoryItem.class)) {
                    RealmSearchHistoryItemRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same dispatch as the single-object insert, but calls each proxy's insertOrUpdate. The class
     * comes from the object, with a proxy reduced to its superclass, and the caller's cache passes
     * through unchanged.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // For a null obj, instanceof is false and getClass throws NullPointerException before any
        // proxy is called.
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(com.velvevel.search.app.results.data.RealmCategory.class)) {
            RealmCategoryRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.results.data.RealmCategory) obj, cache);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearchHistoryItem.class)) {
            RealmStoredSearchHistoryItemRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.results.data.RealmStoredSearchHistoryItem) obj, cache);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetValue.class)) {
            RealmFacetValueRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.results.data.RealmFacetValue) obj, cache);
        } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSession.class)) {
            RealmSessionRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.saved.data.RealmSession) obj, cache);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacet.class)) {
            RealmFacetRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.results.data.RealmFacet) obj, cache);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmPosting.class)) {
            RealmPostingRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.results.data.RealmPosting) obj, cache);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetItem.class)) {
            RealmFacetItemRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.results.data.RealmFacetItem) obj, cache);
        } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSavedSearch.class)) {
            RealmSavedSearchRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.saved.data.RealmSavedSearch) obj, cache);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearch.class)) {
            RealmStoredSearchRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.results.data.RealmStoredSearch) obj, cache);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmMapBounds.class)) {
            RealmMapBoundsRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.results.data.RealmMapBounds) obj, cache);
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmSearchFacetParameter.class)) {
            RealmSearchFacetParameterRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.results.data.RealmSearchFacetParameter) obj, cache);
        } else if (clazz.equals(com.velvevel.search.app.suggestions.data.RealmSearchHistoryItem.class)) {
            RealmSearchHistoryItemRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.suggestions.data.RealmSearchHistoryItem) obj, cache);
        } else {
            // Reached only when the derived class matches none of the twelve models.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Works like the collection insert, calling insertOrUpdate instead. The first element is
     * handled alone and fixes the proxy, then the rest of the same iterator goes to that proxy's
     * iterator overload. Both steps share one identity-keyed cache.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // This is a fresh per-call IdentityHashMap sized to the collection. Entries key on object
        // identity, so equal-but-distinct objects are tracked separately.
        Map<RealmModel, Long> cache = new IdentityHashMap<RealmModel, Long>(objects.size());
        // As with insert, an empty collection returns at once without touching the realm or
        // checking any class.
        if (iterator.hasNext()) {
            //  peek at the first element to determine the model class so the matching proxy inserts the rest
            object = iterator.next();
            // Only the first element's class is examined, so mixed-class collections are not split
            // by class here.
            Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(com.velvevel.search.app.results.data.RealmCategory.class)) {
                RealmCategoryRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.results.data.RealmCategory) object, cache);
            } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearchHistoryItem.class)) {
                RealmStoredSearchHistoryItemRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.results.data.RealmStoredSearchHistoryItem) object, cache);
            } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetValue.class)) {
                RealmFacetValueRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.results.data.RealmFacetValue) object, cache);
            } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSession.class)) {
                RealmSessionRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.saved.data.RealmSession) object, cache);
            } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacet.class)) {
                RealmFacetRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.results.data.RealmFacet) object, cache);
            } else if (clazz.equals(com.velvevel.search.app.results.data.RealmPosting.class)) {
                RealmPostingRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.results.data.RealmPosting) object, cache);
            } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetItem.class)) {
                RealmFacetItemRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.results.data.RealmFacetItem) object, cache);
            } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSavedSearch.class)) {
                RealmSavedSearchRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.saved.data.RealmSavedSearch) object, cache);
            } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearch.class)) {
                RealmStoredSearchRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.results.data.RealmStoredSearch) object, cache);
            } else if (clazz.equals(com.velvevel.search.app.results.data.RealmMapBounds.class)) {
                RealmMapBoundsRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.results.data.RealmMapBounds) object, cache);
            } else if (clazz.equals(com.velvevel.search.app.results.data.RealmSearchFacetParameter.class)) {
                RealmSearchFacetParameterRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.results.data.RealmSearchFacetParameter) object, cache);
            } else if (clazz.equals(com.velvevel.search.app.suggestions.data.RealmSearchHistoryItem.class)) {
                RealmSearchHistoryItemRealmProxy.insertOrUpdate(realm, (com.velvevel.search.app.suggestions.data.RealmSearchHistoryItem) object, cache);
            } else {
                // An unknown first-element class throws before the remaining elements are read
                // from the iterator.
                throw getMissingProxyClassException(clazz);
            }
            // The second phase runs only if the iterator still has elements after the first one
            // was consumed. For example, two RealmSession objects produce one single-object
            // insertOrUpdate followed by one iterator call that sees the second.
            if (iterator.hasNext()) {
                if (clazz.equals(com.velvevel.search.app.results.data.RealmCategory.class)) {
                    // The proxy receives the partly consumed iterator and the cache that already
                    // holds the first element.
                    RealmCategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearchHistoryItem.class)) {
                    RealmStoredSearchHistoryItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetValue.class)) {
                    RealmFacetValueRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSession.class)) {
                    RealmSessionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacet.class)) {
                    RealmFacetRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.velvevel.search.app.results.data.RealmPosting.class)) {
                    RealmPostingRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetItem.class)) {
                    RealmFacetItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSavedSearch.class)) {
                    RealmSavedSearchRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearch.class)) {
                    RealmStoredSearchRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.velvevel.search.app.results.data.RealmMapBounds.class)) {
                    RealmMapBoundsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.velvevel.search.app.results.data.RealmSearchFacetParameter.class)) {
                    RealmSearchFacetParameterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.velvevel.search.app.suggestions.data.RealmSearchHistoryItem.class)) {
                    RealmSearchHistoryItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object of the requested class from a JSONObject by forwarding realm,
     * json and update to the proxy's static method. checkClass runs first. A JSONException raised
     * by the proxy propagates to the caller, as the throws clause allows.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(com.velvevel.search.app.results.data.RealmCategory.class)) {
            // clazz here is the typed Class<E>, so clazz.cast already returns E and no unchecked
            // cast is needed, unlike in copyOrUpdate.
            return clazz.cast(RealmCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearchHistoryItem.class)) {
            return clazz.cast(RealmStoredSearchHistoryItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetValue.class)) {
            return clazz.cast(RealmFacetValueRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSession.class)) {
            return clazz.cast(RealmSessionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacet.class)) {
            return clazz.cast(RealmFacetRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmPosting.class)) {
            return clazz.cast(RealmPostingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetItem.class)) {
            return clazz.cast(RealmFacetItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSavedSearch.class)) {
            return clazz.cast(RealmSavedSearchRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearch.class)) {
            return clazz.cast(RealmStoredSearchRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmMapBounds.class)) {
            return clazz.cast(RealmMapBoundsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmSearchFacetParameter.class)) {
            return clazz.cast(RealmSearchFacetParameterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.velvevel.search.app.suggestions.data.RealmSearchHistoryItem.class)) {
            return clazz.cast(RealmSearchHistoryItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // An unlisted class throws before the JSON object is read.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an object of the requested class by letting the proxy read it from the JsonReader
     * stream. Unlike the JSONObject variant, there is no update flag. The reader is handed over
     * as-is, so how far it is advanced afterwards depends on the proxy. An IOException raised
     * while reading propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(com.velvevel.search.app.results.data.RealmCategory.class)) {
            // The proxy both reads the stream and creates the object, so this method does no
            // parsing of its own.
            return clazz.cast(RealmCategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearchHistoryItem.class)) {
            return clazz.cast(RealmStoredSearchHistoryItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetValue.class)) {
            return clazz.cast(RealmFacetValueRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSession.class)) {
            return clazz.cast(RealmSessionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacet.class)) {
            return clazz.cast(RealmFacetRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmPosting.class)) {
            return clazz.cast(RealmPostingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetItem.class)) {
            return clazz.cast(RealmFacetItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSavedSearch.class)) {
            return clazz.cast(RealmSavedSearchRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearch.class)) {
            return clazz.cast(RealmStoredSearchRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmMapBounds.class)) {
            return clazz.cast(RealmMapBoundsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmSearchFacetParameter.class)) {
            return clazz.cast(RealmSearchFacetParameterRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.velvevel.search.app.suggestions.data.RealmSearchHistoryItem.class)) {
            return clazz.cast(RealmSearchHistoryItemRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // For an unlisted class, the exception is thrown before the reader is passed to any
            // proxy, so no input is consumed.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a detached copy of realmObject by forwarding to the matching proxy with a starting
     * depth, the caller's maxDepth and the caller's cache. The proxy's copy is the value returned.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The superclass is taken without an instanceof check, so realmObject is expected to be a
        // proxy instance. For a RealmFacetProxy instance this gives RealmFacet. For an object that
        // is not a proxy, the superclass of its own class is used for the lookup instead. A null
        // realmObject throws NullPointerException here.
        Class clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(com.velvevel.search.app.results.data.RealmCategory.class)) {
            // The literal 0 is the starting depth handed to the proxy alongside maxDepth. The
            // cache map is the caller's and is passed through unchanged.
            return (E) clazz.cast(RealmCategoryRealmProxy.createDetachedCopy((com.velvevel.search.app.results.data.RealmCategory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearchHistoryItem.class)) {
            return (E) clazz.cast(RealmStoredSearchHistoryItemRealmProxy.createDetachedCopy((com.velvevel.search.app.results.data.RealmStoredSearchHistoryItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetValue.class)) {
            return (E) clazz.cast(RealmFacetValueRealmProxy.createDetachedCopy((com.velvevel.search.app.results.data.RealmFacetValue) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSession.class)) {
            return (E) clazz.cast(RealmSessionRealmProxy.createDetachedCopy((com.velvevel.search.app.saved.data.RealmSession) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacet.class)) {
            return (E) clazz.cast(RealmFacetRealmProxy.createDetachedCopy((com.velvevel.search.app.results.data.RealmFacet) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmPosting.class)) {
            return (E) clazz.cast(RealmPostingRealmProxy.createDetachedCopy((com.velvevel.search.app.results.data.RealmPosting) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmFacetItem.class)) {
            return (E) clazz.cast(RealmFacetItemRealmProxy.createDetachedCopy((com.velvevel.search.app.results.data.RealmFacetItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.velvevel.search.app.saved.data.RealmSavedSearch.class)) {
            return (E) clazz.cast(RealmSavedSearchRealmProxy.createDetachedCopy((com.velvevel.search.app.saved.data.RealmSavedSearch) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmStoredSearch.class)) {
            return (E) clazz.cast(RealmStoredSearchRealmProxy.createDetachedCopy((com.velvevel.search.app.results.data.RealmStoredSearch) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmMapBounds.class)) {
            return (E) clazz.cast(RealmMapBoundsRealmProxy.createDetachedCopy((com.velvevel.search.app.results.data.RealmMapBounds) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.velvevel.search.app.results.data.RealmSearchFacetParameter.class)) {
            return (E) clazz.cast(RealmSearchFacetParameterRealmProxy.createDetachedCopy((com.velvevel.search.app.results.data.RealmSearchFacetParameter) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.velvevel.search.app.suggestions.data.RealmSearchHistoryItem.class)) {
            return (E) clazz.cast(RealmSearchHistoryItemRealmProxy.createDetachedCopy((com.velvevel.search.app.suggestions.data.RealmSearchHistoryItem) realmObject, 0, maxDepth, cache));
        } else {
            // A superclass that matches none of the twelve models throws here, which is also where
            // the lookup ends for an object whose superclass is not one of them.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the constant true on every call; the method reads no state and takes no arguments.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
