/*
 * Caches the latest search in Realm: one history item holds the search parameters as Moshi JSON,
 * plus result snapshots tagged with a type code, 100 for a list SearchResult and 101 for a
 * MapSearchResult. Writers first delete every snapshot of the incoming type, then attach a fresh
 * JSON snapshot to a history item. Readers take the history item with the newest date and decode
 * its snapshot, deleting any snapshot more than a day old instead of returning it. The posting
 * updaters read a snapshot, change one posting's saved flag and write it back through addSearch.
 * Every method opens its own Realm from the shared configuration and closes it in finally.
 */
package com.velvevel.search.app.results.data;

import com.velvevel.search.app.results.models.viewmodel.BrandLocation;
import com.velvevel.search.app.results.models.viewmodel.ISearchResult;
import com.velvevel.search.app.results.models.viewmodel.MapSearchResult;
import com.velvevel.search.app.results.models.viewmodel.Posting;
import com.velvevel.search.app.results.models.viewmodel.SearchParameters;
import com.velvevel.search.app.results.models.viewmodel.SearchResult;
import com.squareup.moshi.Moshi;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Date;

public class StoredSearchService implements IStoredSearchService {

    private Moshi mMoshi;
    /**
     * Used to open a fresh Realm instance on each call; no Realm is held between calls.
     */
    private RealmConfiguration mRealmConfiguration;

    public StoredSearchService(RealmConfiguration realmConfiguration, Moshi moshi) {
        mMoshi = moshi;
        mRealmConfiguration = realmConfiguration;
    }

    @Override
    public SearchParameters getSearchParameters() {
        Realm realm = Realm.getInstance(mRealmConfiguration);

        try {
            // Takes the history item with the newest date; an empty history or unreadable JSON
            // raises an exception that the catch turns into null.
            RealmStoredSearchHistoryItem recentSearch = realm.where(RealmStoredSearchHistoryItem.class)
                    .findAllSorted("date")
                    .sort("date", Sort.DESCENDING)
                    .first();
            String json = recentSearch.getParameters();
            return mMoshi.adapter(SearchParameters.class).
                    fromJson(json);
        } catch (Exception e) {
            return null;
        } finally {
            // Closes the instance opened above on every path, including the exception path.
            if (!realm.isClosed()) {
                realm.close();
            }
        }
    }

    @Override
    public SearchResult getSearchResult() {

        Realm realm = Realm.getInstance(mRealmConfiguration);

        try {
            RealmStoredSearchHistoryItem recentSearch = realm.where(RealmStoredSearchHistoryItem.class)
                    .findAllSorted("date", Sort.DESCENDING)
                    .first();
            // Picks the list snapshot (type 100) from that item; if there is none, the null causes
            // an exception below and the method returns null.
            RealmStoredSearch realmStoredSearch = recentSearch.getStoredSearches().where().equalTo("searchType", 100).findFirst();

            // The cutoff is one calendar day before now: a snapshot stored 25 hours ago falls
            // before it and is removed, while one stored 23 hours ago is still returned.
            Calendar expirationDate = Calendar.getInstance();
            expirationDate.setTime(new Date());
            expirationDate.add(Calendar.DATE, -1);

            if (expirationDate.getTime().compareTo(realmStoredSearch.getDate()) > 0) {
                // The stale snapshot is deleted in a write transaction so the next read does not
                // find it again.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realmStoredSearch.deleteFromRealm();
                    }
                });
                return null;
            }

            String listViewResults = realmStoredSearch.getResults();
            return mMoshi.adapter(SearchResult.class).
                    fromJson(listViewResults);
        } catch (Exception e) {
            return null;
        } finally {
            if (!realm.isClosed()) {
                realm.close();
            }
        }
    }


    @Override
    public MapSearchResult getMapSearchResult() {
        Realm realm = Realm.getInstance(mRealmConfiguration);

        try {
            RealmStoredSearchHistoryItem recentSearch = realm.where(RealmStoredSearchHistoryItem.class)
                    .findAllSorted("date", Sort.DESCENDING)
                    .first();
            // Same flow as getSearchResult, but for the map snapshot, type 101.
            RealmStoredSearch realmStoredSearch = recentSearch.getStoredSearches().where().equalTo("searchType", 101).findFirst();

            Calendar expirationDate = Calendar.getInstance();
            expirationDate.setTime(new Date());
            expirationDate.add(Calendar.DATE, -1);

            if (expirationDate.getTime().compareTo(realmStoredSearch.getDate()) > 0) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realmStoredSearch.deleteFromRealm();
                    }
                });
                return null;
            }

            String mapViewResults = realmStoredSearch.getResults();
            return mMoshi.adapter(MapSearchResult.class).
                    fromJson(mapViewResults);
        } catch (Exception e) {
            return null;
        } finally {
            if (!realm.isClosed()) {
                realm.close();
            }
        }
    }

    @Override
    public void upsertSearchHistoryItem(final SearchParameters parameters,
                                        final ISearchResult result) {
        Realm realm = Realm.getInstance(mRealmConfiguration);
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Maps the result class to its type code; any other class keeps -1, which
                    // matches no snapshot this class writes and attaches nothing.
                    int searchType = -1;
                    if (result instanceof SearchResult) {
                        searchType = 100;
                    } else if (result instanceof MapSearchResult) {
                        searchType = 101;
                    }

                    // delete old searches of the same type
                    RealmResults<RealmStoredSearch> allSearches = realm.where(RealmStoredSearch.class)
                            .equalTo("searchType", searchType).findAll();
                    // Removes snapshots of this type from every history item, so after the attach
                    // below there is at most one snapshot per type.
                    allSearches.deleteAllFromRealm();

                    // Matches only a history item whose stored parameters JSON equals the newly
                    // serialized parameters exactly; parameters that serialize differently count
                    // as a new search.
                    RealmStoredSearchHistoryItem item = realm.where(RealmStoredSearchHistoryItem.class)
                            .equalTo("parameters", mMoshi.adapter(SearchParameters.class).toJson(parameters))
                            .findFirst();

                    if (item != null) {
                        // Reusing the matched item keeps its original date; only the new snapshot
                        // gets the current time.
                        attachSearchToHistoryRecord(item, result, new Date());
                    } else {
                        // only one history item is kept in the database
                        RealmResults<RealmStoredSearchHistoryItem> allItems = realm.where(RealmStoredSearchHistoryItem.class).findAll();
                        // Clearing the old item keeps the newest-date lookup in the readers
                        // pointing at this new one.
                        allItems.deleteAllFromRealm();

                        RealmStoredSearchHistoryItem newItem = realm.createObject(RealmStoredSearchHistoryItem.class);
                        // The same date is stored on the item and on its snapshot.
                        Date date = new Date();
                        newItem.setDate(date);
                        newItem.setParameters(mMoshi.adapter(SearchParameters.class).toJson(parameters));

                        attachSearchToHistoryRecord(newItem, result, date);
                    }
                }
            });
        } finally {
            if (!realm.isClosed()) {
                realm.close();
            }
        }
    }

    /**
     * Replaces the snapshot of the result's type on the newest history item and leaves the
     * parameters alone; the snapshot's date is reset to now, which restarts the one-day expiry.
     */
    @Override
    public void addSearch(final ISearchResult result) {
        Realm realm = Realm.getInstance(mRealmConfiguration);
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    int searchType = -1;
                    if (result instanceof SearchResult) {
                        searchType = 100;
                    } else if (result instanceof MapSearchResult) {
                        searchType = 101;
                    }

                    // delete old searches of the same type
                    RealmResults<RealmStoredSearch> allSearches = realm.where(RealmStoredSearch.class)
                            .equalTo("searchType", searchType).findAll();
                    allSearches.deleteAllFromRealm();

                    // Unlike upsertSearchHistoryItem, this never creates a history item; the
                    // snapshot is attached only to the newest existing one.
                    RealmStoredSearchHistoryItem recentItem = realm.where(RealmStoredSearchHistoryItem.class)
                            .findAllSorted("date", Sort.DESCENDING)
                            .first();
                    if (recentItem != null) {
                        attachSearchToHistoryRecord(recentItem, result, new Date());
                    }
                }
            });
        } finally {
            if (!realm.isClosed()) {
                realm.close();
            }
        }
    }

    /**
     * Must run inside an open write transaction, as both callers do; it builds a snapshot from the
     * result's JSON, tags it 100 or 101 by class and adds it to the item's list.
     */
    private void attachSearchToHistoryRecord(RealmStoredSearchHistoryItem item, ISearchResult result, Date date) {
        RealmStoredSearch realmStoredSearch;
        if (result instanceof SearchResult) {
            realmStoredSearch = new RealmStoredSearch();
            realmStoredSearch.setResults(mMoshi.adapter(SearchResult.class).toJson((SearchResult) result));
            realmStoredSearch.setSearchType(100);
            realmStoredSearch.setDate(date);
            item.addStoredSearch(realmStoredSearch);
        } else if (result instanceof MapSearchResult) {
            realmStoredSearch = new RealmStoredSearch();
            realmStoredSearch.setResults(mMoshi.adapter(MapSearchResult.class).toJson((MapSearchResult) result));
            realmStoredSearch.setSearchType(101);
            realmStoredSearch.setDate(date);
            item.addStoredSearch(realmStoredSearch);
        }
    }

    @Override
    public void updateListPosting(final Posting posting) {
        // Read-modify-write of the list snapshot: decodes it, sets the saved flag on the first
        // posting with the same id and writes the whole result back through addSearch; nothing is
        // written when the snapshot is missing or expired or no posting matches.
        SearchResult listSearchResult = getSearchResult();
        if (listSearchResult != null) {
            for (Posting searchPosting : listSearchResult.getPostings()) {
                if (searchPosting.getId().equals(posting.getId())) {
                    searchPosting.setSaved(posting.isSaved());
                    addSearch(listSearchResult);
                    break;
                }
            }
        }
    }

    @Override
    public void updateMapPosting(final Posting posting) {
        MapSearchResult mapSearchResult = getMapSearchResult();
        if (mapSearchResult != null) {
            // Searches the postings of every brand location, skipping null locations.
            for (BrandLocation brandLocation : mapSearchResult.getBrandLocations()) {
                if (brandLocation != null) {
                    for (Posting searchPosting : brandLocation.getPostingCollection()) {
                        if (searchPosting.getId().equals(posting.getId())) {
                            searchPosting.setSaved(posting.isSaved());
                            addSearch(mapSearchResult);
                            // The break leaves only the inner loop, so later brand locations are
                            // still searched, and an id found under several locations triggers one
                            // write for each.
                            break;
                        }
                    }
                }
            }
        }
    }
}
