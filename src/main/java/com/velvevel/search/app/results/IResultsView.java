/*
 * Contract for the results screen. User actions and platform events, such as search requests,
 * filter changes, scrolling, clicks, retries, location fixes and permission results, are exposed
 * as Observables for a caller to subscribe to. Void methods push state back to the screen:
 * postings, loading and progress indicators, the filter bar, saved flags, and error or
 * confirmation messages. For location, the location and permission streams are paired with methods
 * that show or hide the permission request and force a refresh.
 */
package com.velvevel.search.app.results;

import android.location.Location;
import android.support.v4.util.Pair;

import com.velvevel.location.LocationException;
import com.velvevel.search.app.results.models.convenience.SavePostingData;
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters;
import com.velvevel.search.app.results.models.viewmodel.Posting;
import com.velvevel.search.app.results.models.viewmodel.SearchResult;
import com.velvevel.search.widget.filterbar.FilterItem;

import java.util.List;

import rx.Observable;

public interface IResultsView  {
    Observable<ISearchParameters> searchRequests();
    void updateParameters(ISearchParameters parameters);
    void updateFilterBar(SearchResult result);
    void setPostings(List<Posting> posting, boolean replaceData);
    void addPostings(List<Posting> posting);
    void clearJobs();
    void showProgress();
    void setPostingsLoading(boolean isLoading);

    Observable<List<FilterItem>> filterChanges();
    Observable<Void> moreFilterButtonClicks();
    Observable<Void> saveSearchClicks();
    Observable<Void> toggleFabClicks();
    Observable<Void> searchBarClicks();
    Observable<Integer> scrolledToPosition();
    Observable<Void> menuOptionsReady();

    /**
     * Each click carries the clicked posting's position in the pair, the same two values
     * openPostingDetailScreen takes.
     */
    Observable<Pair<Integer,Posting>> postingClicks();
    Observable<SavePostingData> savePostingClicks();
    void updatePostingSaved(Posting posting);

    void showUnfollowSearchConfirmationMessage();
    void showUpdateFollowedSearchErrorMessage();

    void updateSaveSearchButton(boolean enabled);
    void showFollowSearchProgress();

    void startMapSearch();
    Observable<Void> locationPermissionActionClicks();
    void hideRequestLocationPermissionMessage();
    void showRequestLocationPermissionMessage();

    Observable<Void> searchRetryClicks();
    void showSearchError();

    Observable<Location> locationUpdates();
    /**
     * Permission results use the nested ResultsActivity.PermissionEvent type, which ties this
     * interface to that activity class.
     */
    Observable<ResultsActivity.PermissionEvent> locationPermissionUpdates();
    void showLocationError(LocationException error);
    void setPostingDescription(String position, String company, boolean lastStatusMessage);
    void forceLocationRefresh();

    void showSavePostingError(boolean isSaving);
    Observable<Void> savePostingErrorRetryClicks();

    Observable<Void> unfollowUndoClicks();
}
