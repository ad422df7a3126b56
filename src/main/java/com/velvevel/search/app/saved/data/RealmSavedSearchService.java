/*
 * Persists saved searches and a session record in the Realm database given by the constructor's
 * configuration. Each method that reads or writes opens its own Realm instance and closes it in
 * finally, copying rows into SavedSearch, UserInfo or strings before closing. Deletion has two
 * steps: markSearchForDelete stamps dateToDelete, list and lookup methods skip stamped rows,
 * getSearchIdsMarkedForDeletion reports rows whose date has come, and deleteSearch removes a row
 * with its facets. Lookups by search parameters filter scalar fields in the query and then compare
 * facets and map bounds in memory.
 */
package com.velvevel.search.app.saved.data;

import com.velvevel.search.app.results.data.RealmFacetValue;
import com.velvevel.search.app.results.data.RealmMapBounds;
import com.velvevel.search.app.results.data.RealmSearchFacetParameter;
import com.velvevel.search.app.results.models.convenience.UserInfo;
import com.velvevel.search.app.results.models.viewmodel.Coordinates;
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters;
import com.velvevel.search.app.results.models.viewmodel.MapBounds;
import com.velvevel.search.app.results.models.viewmodel.SearchFacetParameter;
import com.velvevel.search.app.saved.entities.ISavedSearchParameters;
import com.velvevel.search.app.saved.entities.SavedSearch;
import com.velvevel.search.app.saved.entities.SavedSearchNotificationFrequency;
import com.velvevel.session.ISession;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RealmSavedSearchService implements ILocalSavedSearchService {

    /**
     * Set once by the constructor and read by every method to open a fresh Realm instance.
     */
    private RealmConfiguration mRealmConfig;

    public RealmSavedSearchService(RealmConfiguration realmConfig) {
        mRealmConfig = realmConfig;
    }

    /**
     * Gets all saved searches from Realm that have not been marked to delete
     */
    @Override
    public List<ISavedSearchParameters> getAllSavedSearches() {

        // Filled while the Realm is still open, because managed RealmSavedSearch rows can't be
        // read after close; stays empty when no row qualifies.
        List<ISavedSearchParameters> savedSearches = new ArrayList<>();

        Realm realm = Realm.getInstance(mRealmConfig);
        try {
            // A search marked for deletion has a non-null dateToDelete, so isNull keeps only live
            // searches, ordered by name from A to Z.
            RealmResults<RealmSavedSearch> realmSavedSearches = realm.where(RealmSavedSearch.class)
                    .isNull("dateToDelete")
                    .findAllSorted("name", Sort.ASCENDING);
            if (realmSavedSearches.size() > 0) {
                for (RealmSavedSearch realmSavedSearch : realmSavedSearches) {
                    savedSearches.add(mapSavedSearchFromRealmToViewModel(realmSavedSearch));
                }
            }
        } finally {
            // Runs in finally so the instance is released even when the query or the mapping
            // throws.
            if (!realm.isClosed()) {
                realm.close();
            }
        }

        return savedSearches;
    }

    /**
     * Gets a list of saved searches from Realm that have not been marked to delete. This list is
     * sorted alphabetically by the Saved Search name. The limit is specified by the caller.
     *
     * @param limit The number of objects to retrieve
     */
    @Override
    public List<ISavedSearchParameters> getLastNSavedSearches(int limit) {

        List<ISavedSearchParameters> savedSearches = new ArrayList<>();

        Realm realm = Realm.getInstance(mRealmConfig);
        try {
            // Same live-only filter as getAllSavedSearches, written as equalTo with a null Date.
            RealmResults<RealmSavedSearch> realmSavedSearches = realm.where(RealmSavedSearch.class)
                    .equalTo("dateToDelete", (Date) null)
                    .findAllSorted("name", Sort.ASCENDING);
            if (realmSavedSearches.size() > 0) {
                // Math.min clamps the end index, so with 3 matching rows and a limit of 5 the
                // sublist spans indexes 0 to 3 and all 3 come back; limit is expected to be zero
                // or more.
                List<RealmSavedSearch> subList =
                        realmSavedSearches.subList(0, Math.min(limit, realmSavedSearches.size()));
                for (RealmSavedSearch realmSavedSearch : subList) {
                    savedSearches.add(mapSavedSearchFromRealmToViewModel(realmSavedSearch));
                }
            }
        } finally {
            if (!realm.isClosed()) {
                realm.close();
            }
        }

        return savedSearches;
    }

    /**
     * Copies a managed row into a detached SavedSearch so the result stays usable after the Realm
     * closes.
     */
    private ISavedSearchParameters mapSavedSearchFromRealmToViewModel(RealmSavedSearch realmSavedSearch) {
        ISavedSearchParameters savedSearch = new SavedSearch();
        savedSearch.setId(realmSavedSearch.getId());
        savedSearch.setName(realmSavedSearch.getName());
        savedSearch.setKeyword(realmSavedSearch.getKeyword());
        savedSearch.setLocation(realmSavedSearch.getLocation());
        savedSearch.setRadius(realmSavedSearch.getRadius());
        savedSearch.setCurrentLocationActive(realmSavedSearch.isCurrentLocation());

        // Only the first bounds entry is read; saveSearch clears the list before adding, so it
        // holds at most one. Top latitude pairs with left longitude for the top-left corner,
        // bottom latitude with right longitude for the bottom-right.
        if (realmSavedSearch.getMapBoundsList() != null && realmSavedSearch.getMapBoundsList().size() > 0) {
            RealmMapBounds realmMapBounds = realmSavedSearch.getMapBoundsList().get(0);
            savedSearch.setMapBounds((new MapBounds(
                    new Coordinates(0, realmMapBounds.getMapTopLat(), realmMapBounds.getMapLeftLng()),
                    new Coordinates(0, realmMapBounds.getMapBottomLat(), realmMapBounds.getMapRightLng())))
            );
        }

        savedSearch.setOneClick(realmSavedSearch.isOneClick());

        // Frequency is stored as the enum constant's name, so valueOf turns it back; stored text
        // naming no constant makes valueOf throw IllegalArgumentException, and null or empty text
        // maps to NONE.
        if (realmSavedSearch.getFrequency() != null && realmSavedSearch.getFrequency().length() > 0) {
            savedSearch.setFrequency(SavedSearchNotificationFrequency.valueOf(realmSavedSearch.getFrequency()));
        } else {
            savedSearch.setFrequency(SavedSearchNotificationFrequency.NONE);
        }

        // Each facet becomes its name plus a list of the selected value strings; when the row has
        // no facets, setFacets is not called at all.
        if (realmSavedSearch.getFacets() != null && realmSavedSearch.getFacets().size() > 0) {
            List<SearchFacetParameter> facets = new ArrayList<>();
            for (RealmSearchFacetParameter realmFacetParam : realmSavedSearch.getFacets()) {
                List<String> selectedFacetItems = new ArrayList<>();
                if (realmFacetParam.getSelectedFacetItems() != null && realmFacetParam.getSelectedFacetItems().size() > 0) {
                    for (RealmFacetValue realmFacetValue : realmFacetParam.getSelectedFacetItems()) {
                        selectedFacetItems.add(realmFacetValue.getValue());
                    }
                }
                SearchFacetParameter searchFacetParameter =
                        new SearchFacetParameter(realmFacetParam.getFacetName(), selectedFacetItems);
                facets.add(searchFacetParameter);
            }
            savedSearch.setFacets(facets);
        }

        return savedSearch;
    }

    @Override
    public List<String> getSearchIdsMarkedForDeletion() {
        Realm realm = Realm.getInstance(mRealmConfig);
        Date now = new Date();
        List<String> ids = new ArrayList<>();
        try {
            // lessThanOrEqualTo now picks marks whose date has arrived; a search marked with a
            // future date stays out of this list until then, while the list methods already hide
            // it.
            RealmResults<RealmSavedSearch> searchesToDelete =
                    realm.where(RealmSavedSearch.class).lessThanOrEqualTo("dateToDelete", now).findAll();
            for (RealmSavedSearch savedSearch : searchesToDelete) {
                ids.add(savedSearch.getId());
            }
        } finally {
            if (!realm.isClosed()) {
                realm.close();
            }
        }
        return ids;
    }

    /**
     * Saves a local (device) saved search, keyed by the id of the given search.
     *
     * @param search saved search parameters to save
     */
    @Override
    public void saveSearch(final ISavedSearchParameters search) {
        // Upserts by id inside one transaction, so an exception part way rolls back every change
        // made for this search.
        Realm realm = Realm.getInstance(mRealmConfig);
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // findFirst gives null when no row has this id, which selects the create
                    // branch below.
                    RealmSavedSearch existingSearch = realm.where(RealmSavedSearch.class)
                            .equalTo("id", search.getId()).findFirst();

                    RealmSavedSearch localSearch;
                    if (existingSearch == null) { // Object doesn't exist... create one
                        localSearch = realm.createObject(RealmSavedSearch.class);
                        localSearch.setId(search.getId());
                    } else {
                        localSearch = existingSearch;
                        // Delete the existing facets from the saved search to avoid duplicates
                        for (RealmSearchFacetParameter facetParameter : localSearch.getFacets()) {
                            // Item values are deleted before their parent facets, because once the
                            // facet rows are gone their value lists can no longer be reached to
                            // delete them.
                            facetParameter.getSelectedFacetItems().deleteAllFromRealm();
                        }
                        localSearch.getFacets().deleteAllFromRealm();
                    }

                    localSearch.setKeyword(search.getKeyword());
                    localSearch.setLocation(search.getLocation());
                    localSearch.setName(search.getName());
                    // Stored as the enum name so mapSavedSearchFromRealmToViewModel can restore it
                    // with valueOf; a null frequency is stored as null and read back as NONE.
                    localSearch.setFrequency(search.getFrequency() == null ? null : search.getFrequency().name());
                    localSearch.setRadius(search.getRadius());

                    // Map bounds are only stored when "current location" isn't active
                    if (!search.isCurrentLocationActive() && search.getMapBounds() != null) {
                        localSearch.getMapBoundsList().deleteAllFromRealm(); // Delete previous entry if exists
                        // The list was just cleared, so it ends with a single entry; when this
                        // branch is skipped, bounds stored earlier stay on the row.
                        RealmMapBounds mapBounds = realm.createObject(RealmMapBounds.class);
                        // Two corners become four numbers: top-left supplies top latitude and left
                        // longitude, bottom-right supplies bottom latitude and right longitude.
                        mapBounds.setMapTopLat(search.getMapBounds().getTopLeft().getLatitude());
                        mapBounds.setMapBottomLat(search.getMapBounds().getBottomRight().getLatitude());
                        mapBounds.setMapLeftLng(search.getMapBounds().getTopLeft().getLongitude());
                        mapBounds.setMapRightLng(search.getMapBounds().getBottomRight().getLongitude());
                        localSearch.getMapBoundsList().add(mapBounds);
                    }

                    localSearch.setCurrentLocation(search.isCurrentLocationActive());
                    localSearch.setOneClick(search.isOneClick());

                    // Old facets were removed above, so these replace them rather than add to
                    // them; a null facet list leaves the search with no facets.
                    if (search.getFacets() != null) {
                        for (SearchFacetParameter facetParameter : search.getFacets()) {
                            RealmSearchFacetParameter realmSearchFacetParam = realm.createObject(RealmSearchFacetParameter.class);
                            realmSearchFacetParam.setFacetName(facetParameter.getFacet());
                            if (facetParameter.getFacetItems() != null) {
                                for (String facetItem : facetParameter.getFacetItems()) {
                                    RealmFacetValue realmFacetValue = realm.createObject(RealmFacetValue.class);
                                    realmFacetValue.setValue(facetItem);
                                    realmSearchFacetParam.getSelectedFacetItems().add(realmFacetValue);
                                }
                            }
                            localSearch.getFacets().add(realmSearchFacetParam);
                        }
                    }

                    localSearch.setDateToDelete(null); // Reset to null, in case current saved search is being overwritten
                }
            });
        } finally {
            if (!realm.isClosed()) {
                realm.close();
            }
        }
    }

    @Override
    public void saveSearches(List<ISavedSearchParameters> searches) {
        // Each search is saved in its own transaction, so an exception part way through leaves the
        // searches before it saved.
        for (ISavedSearchParameters search : searches) {
            saveSearch(search);
        }
    }

    @Override
    public void markSearchForDelete(final String searchId, final Date dateToDelete) {
        Realm realm = Realm.getInstance(mRealmConfig);
        try {
            // Setting the date hides the row from every method filtering on a null dateToDelete;
            // getSearchIdsMarkedForDeletion reports it once the date is reached.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmSavedSearch savedSearch = realm.where(RealmSavedSearch.class).equalTo("id", searchId).findFirst();
                    if (savedSearch != null) { // Do nothing if search doesn't exist in Realm
                        savedSearch.setDateToDelete(dateToDelete);
                    }
                }
            });
        } finally {
            if (!realm.isClosed()) {
                realm.close();
            }
        }
    }

    @Override
    public void unmarkSearchForDelete(final String searchId) {
        Realm realm = Realm.getInstance(mRealmConfig);
        try {
            // Clearing the date makes the search visible again to the list and lookup methods that
            // require a null dateToDelete.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmSavedSearch savedSearch = realm.where(RealmSavedSearch.class).equalTo("id", searchId).findFirst();
                    if (savedSearch != null) { // Do nothing if search doesn't exist in Realm
                        savedSearch.setDateToDelete(null);
                    }
                }
            });
        } finally {
            if (!realm.isClosed()) {
                realm.close();
            }
        }
    }

    @Override
    public void deleteSearch(final String searchId) {
        Realm realm = Realm.getInstance(mRealmConfig);
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // findAll removes every row sharing this id. Item values go first, then facet
                    // rows, then the search, so each child list is reached through a parent that
                    // still exists.
                    RealmResults<RealmSavedSearch> savedSearches = realm.where(RealmSavedSearch.class).equalTo("id", searchId).findAll();
                    for (RealmSavedSearch savedSearch : savedSearches) {
                        for (RealmSearchFacetParameter facetParameter : savedSearch.getFacets()) {
                            facetParameter.getSelectedFacetItems().deleteAllFromRealm();
                        }
                        savedSearch.getFacets().deleteAllFromRealm();
                        savedSearch.deleteFromRealm();
                    }
                }
            });
        } finally {
            if (!realm.isClosed()) {
                realm.close();
            }
        }
    }

    @Override
    public void deleteAllSearches() {
        Realm realm = Realm.getInstance(mRealmConfig);
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Removes every RealmSavedSearch row, marked for deletion or not, in one
                    // transaction.
                    realm.where(RealmSavedSearch.class).findAll().deleteAllFromRealm();
                }
            });
        } finally {
            if (!realm.isClosed()) {
                realm.close();
            }
        }
    }

    @Override
    public String getSavedSearchId(ISearchParameters searchParameters) {

        Realm realm = Realm.getInstance(mRealmConfig);
        try {
            // Scalar fields are matched in the query, with radius and oneClick boxed for equalTo;
            // facets and map bounds live in linked lists and are compared per candidate below.
            // Rows marked for deletion are included here.
            RealmResults<RealmSavedSearch> searches = realm.where(RealmSavedSearch.class)
                    .equalTo("keyword", searchParameters.getKeyword())
                    .equalTo("location", searchParameters.getLocation())
                    .equalTo("radius", Integer.valueOf(searchParameters.getRadius()))
                    .equalTo("oneClick", Boolean.valueOf(searchParameters.isOneClick()))
                    .findAll();

            if (searches.size() > 0) {
                // The first candidate whose facets and bounds also match wins; null comes back
                // both when the query finds nothing and when no candidate passes the in-memory
                // checks.
                for (RealmSavedSearch search : searches) {
                    // Now check the facets and map bounds too
                    if (facetsMatch(search.getFacets(), searchParameters.getFacets())
                            && mapBoundsMatch(search.getMapBoundsList(), searchParameters.getMapBounds())) {
                        return search.getId(); // We found it!
                    }
                }
                // A search was found, but facets and / or bounds don't match
                return null;
            }

            // No search found
            return null;
        } finally {
            if (!realm.isClosed()) {
                realm.close();
            }
        }
    }

    @Override
    public String getUnmarkedForDeleteSearchId(ISearchParameters searchParameters) {
        Realm realm = Realm.getInstance(mRealmConfig);
        try {
            // Same matching as getSavedSearchId with an extra isNull on dateToDelete, so searches
            // marked for deletion are never returned.
            RealmResults<RealmSavedSearch> searches = realm.where(RealmSavedSearch.class)
                    .equalTo("keyword", searchParameters.getKeyword())
                    .equalTo("location", searchParameters.getLocation())
                    .equalTo("radius", Integer.valueOf(searchParameters.getRadius()))
                    .equalTo("oneClick", Boolean.valueOf(searchParameters.isOneClick()))
                    .isNull("dateToDelete")
                    .findAll();

            if (searches.size() > 0) {
                for (RealmSavedSearch search : searches) {
                    // Now check the facets and map bounds too
                    if (facetsMatch(search.getFacets(), searchParameters.getFacets())
                            && mapBoundsMatch(search.getMapBoundsList(), searchParameters.getMapBounds())) {
                        return search.getId(); // We found it!
                    }
                }
                // A search was found, but facets and / or bounds don't match
                return null;
            }

            // No search found
            return null;
        } finally {
            if (!realm.isClosed()) {
                realm.close();
            }
        }
    }

    @Override
    public String getSessionId() {
        Realm realm = Realm.getInstance(mRealmConfig);
        try {
            // updateSession keeps at most one session row, so findFirst reads it; an empty string
            // stands for no session row.
            RealmSession realmSession = realm.where(RealmSession.class).findFirst();
            if (realmSession == null) return "";
            return realmSession.getSessionId();
        } finally {
            if (!realm.isClosed()) {
                realm.close();
            }
        }
    }

    @Override
    public String getUserId() {
        Realm realm = Realm.getInstance(mRealmConfig);
        try {
            RealmSession realmSession = realm.where(RealmSession.class).findFirst();
            if (realmSession == null) return "";
            return realmSession.getUserId();
        } finally {
            if (!realm.isClosed()) {
                realm.close();
            }
        }
    }

    @Override
    public UserInfo getUserInfo() {
        Realm realm = Realm.getInstance(mRealmConfig);
        try {
            RealmSession realmSession = realm.where(RealmSession.class).findFirst();
            // User id and auth token are copied into a detached UserInfo before the Realm closes
            // in finally.
            UserInfo userInfo = new UserInfo();
            userInfo.setId(realmSession.getUserId()); // The user id goes into the ID field
            userInfo.setAuthToken(realmSession.getAuthToken());
            return userInfo;
        } finally {
            if (!realm.isClosed()) {
                realm.close();
            }
        }
    }

    @Override
    public void updateSession(final ISession session) {
        Realm realm = Realm.getInstance(mRealmConfig);
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Deleting every row before creating the new one leaves exactly one session.
                    // The new row gets only session id and user guid, so a user id and auth token
                    // stored earlier by updateUserData are dropped; call updateUserData after
                    // updateSession to keep them.
                    RealmResults<RealmSession> sessions = realm.where(RealmSession.class).findAll();
                    sessions.deleteAllFromRealm(); // delete all existing sessions
                    RealmSession currentSession = realm.createObject(RealmSession.class); // Only 1 session is tracked
                    currentSession.setSessionId(session.getSessionId());
                    currentSession.setUserGuid(session.getUserGuid());
                }
            });
        } finally {
            if (!realm.isClosed()) {
                realm.close();
            }
        }
    }

    @Override
    public void updateUserData(final String userId, final String authToken) {
        Realm realm = Realm.getInstance(mRealmConfig);
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Updates the existing session row in place, or creates one when none exists,
                    // leaving session id and user guid as they are.
                    RealmSession currentSession = realm.where(RealmSession.class).findFirst();
                    if (currentSession == null) {
                        currentSession = realm.createObject(RealmSession.class);
                    }
                    currentSession.setUserId(userId);
                    currentSession.setAuthToken(authToken);
                }
            });
        } finally {
            if (!realm.isClosed()) {
                realm.close();
            }
        }
    }

    /**
     * Compares a set of Realm map bounds with a set of api map bounds.  They "match" when
     * neither is set, or when both are set and have the same exact location.
     * Because a saved search is a Realm list we're trying to match against,
     * we are actually only comparing the first result of the list
     */
    private boolean mapBoundsMatch(RealmList<RealmMapBounds> realmMapBoundsList, MapBounds searchMapBounds) {

        // Stored bounds count as set when the list has an entry; search bounds count as set only
        // when both corners are non-null.
        boolean realmMapBoundsSet = realmMapBoundsList != null && realmMapBoundsList.size() > 0;
        boolean searchMapBoundsSet = searchMapBounds != null
                && searchMapBounds != null
                && searchMapBounds.getTopLeft() != null
                && searchMapBounds.getBottomRight() != null;

        if (!realmMapBoundsSet && !searchMapBoundsSet) {
            return true;  // Both null, call it a wash and an (almost) match
        } else if (realmMapBoundsSet && searchMapBoundsSet) {  // only need to check one ... can just return the false results
            // Each of the four values is compared with equals, so any difference fails the match:
            // a stored top latitude of 40.0 against a search value of 40.0001 returns false.
            RealmMapBounds realmMapBounds = realmMapBoundsList.get(0);
            return
                    realmMapBounds.getMapTopLat().equals(searchMapBounds.getTopLeft().getLatitude()) &&
                    realmMapBounds.getMapBottomLat().equals(searchMapBounds.getBottomRight().getLatitude()) &&
                    realmMapBounds.getMapLeftLng().equals(searchMapBounds.getTopLeft().getLongitude()) &&
                    realmMapBounds.getMapRightLng().equals(searchMapBounds.getBottomRight().getLongitude());
        } else {
            return false;  // One is null and the other isn't
        }
    }

    /**
     * Compares a set of Realm search facet parameters with a set of api search facets.
     * They "match" when neither is set, when no search facets are given and no saved facet
     * items are selected, or when both are set and have the same values exactly.
     */
    private boolean facetsMatch(RealmList<RealmSearchFacetParameter> facetParameters, List<SearchFacetParameter> searchFacets) {

        boolean realmFacetsSet = facetParameters != null && facetParameters.size() > 0;
        boolean searchFacetsSet = searchFacets != null && searchFacets.size() > 0;

        if (!realmFacetsSet && !searchFacetsSet) {        // Both null, call it a wash and an (almost) match
            return true;
        } else if (!searchFacetsSet && !areFacetsSelected(facetParameters)) { // search facets not set and no saved facet items selected
            return true;
        } else if (realmFacetsSet && searchFacetsSet) {

            // Counts must agree first: saved facets color and size against a search with only
            // color return false here.
            if (facetParameters.size() != searchFacets.size()) {  // Saved facets and search facets have a different size
                return false;
            }

            boolean facetFound;
            // Each saved facet needs a search facet with the same name ignoring case, whose item
            // list has the same size and contains every saved value, compared case-sensitively.
            // Saved color=[red, blue] matches search Color=[blue, red], while search color=[Red,
            // blue] fails at contains.
            for (RealmSearchFacetParameter realmFacetParam : facetParameters) { // Check to see if each realm facet is contained in the list of search facets
                facetFound = false;
                for (SearchFacetParameter searchFacet : searchFacets) {
                    if (searchFacet.getFacet().equalsIgnoreCase(realmFacetParam.getFacetName())) {
                        facetFound = true;
                        // Facets were found to be the same, let's go and compare the facetItems to be the same
                        int realmFacetItemsSize = realmFacetParam.getSelectedFacetItems() == null ? 0 : realmFacetParam.getSelectedFacetItems().size();
                        int facetItemsSize = searchFacet.getFacetItems() == null ? 0 : searchFacet.getFacetItems().size();
                        if (facetItemsSize != realmFacetItemsSize) { // Quick and easy check first
                            return false;
                        } else {
                            for (RealmFacetValue realmFacetValue : realmFacetParam.getSelectedFacetItems()) {
                                if (!searchFacet.getFacetItems().contains(realmFacetValue.getValue())) {
                                    return false;
                                }
                            }
                        }
                    }
                }
                if (!facetFound) {  // One of the saved facets was not found in the search facets
                    return false;
                }
            }
            // Passed all the conditionals -- woo hoo, we have a match!
            return true;
        } else {
            return false;  // One is null and the other isn't
        }
    }

    /**
     * Returns true at the first facet holding items and false for an empty list; facetsMatch uses
     * it so saved facets with no items match a search that has no facets.
     */
    private boolean areFacetsSelected(RealmList<RealmSearchFacetParameter> facetParameters) {
        // A facet counts as selected when its item list is non-null and holds at least one item.
        for (RealmSearchFacetParameter realmFacetParam : facetParameters) {
            if (realmFacetParam.getSelectedFacetItems() != null && realmFacetParam.getSelectedFacetItems().size() > 0) {
                return true;
            }
        }
        return false;
    }
}
