/*
 * Tracks the device location for the results screen and runs a fresh search around it when the
 * user grants permission and asks to search. Permission events from the view start or stop a
 * subscription to the view's location updates. Each update is stored in a BehaviorSubject exposed
 * by locationUpdates and is also offered to a search request stream. That stream lets a location
 * through only once per ALLOW_AND_SEARCH, builds new parameters from it and the latest event
 * context, and replaces the shown results and the shared view state on success. The last location
 * survives recreation through the saved instance Bundle, and initializeSharedObservables must run
 * before subscribe.
 */
package com.velvevel.search.app.results.childpresenters;

import android.Manifest;
import android.location.Location;
import android.os.Bundle;

import com.velvevel.events.entities.EventContext;
import com.velvevel.location.LocationException;
import com.velvevel.rx.AddResultContextTransformer;
import com.velvevel.rx.functions.ResultWithContextAction;
import com.velvevel.search.BaseChildPresenter;
import com.velvevel.search.app.index.SearchAppIndexerInteractor;
import com.velvevel.search.app.results.IResultsInteractor;
import com.velvevel.search.app.results.IResultsRouter;
import com.velvevel.search.app.results.IResultsView;
import com.velvevel.search.app.results.ResultsActivity;
import com.velvevel.search.app.results.models.convenience.ErroredSearchRequest;
import com.velvevel.search.app.results.models.convenience.SearchSource;
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters;
import com.velvevel.search.app.results.models.viewmodel.SearchResult;
import com.velvevel.util.ResultWithContext;
import com.velvevel.util.Text;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class LocationPresenter extends BaseChildPresenter {
    /**
     * Bundle key under which the latest location is saved and restored.
     */
    private static final String LOCATION_UPDATES = "locationUpdates";
    private static final int REQUEST_LOCATION_PERMISSION = 0;

    private IResultsView mView;
    private IResultsRouter mRouter;
    private final IResultsInteractor mInteractor;

    private SearchAppIndexerInteractor mSearchAppIndexerInteractor;
    private BehaviorSubject<SearchResult> mJobSearchResultsViewState;
    private BehaviorSubject<ISearchParameters> mCurrentSearchParameters;
    private PublishSubject<ErroredSearchRequest> mErroredSearchRequests;
    /**
     * Holds the latest known location, or null after permission is denied; it is kept across
     * recreation by onSaveInstanceState and onCreate.
     */
    private BehaviorSubject<Location> mLocationUpdates = BehaviorSubject.create();
    private BehaviorSubject<EventContext> mEventContext;
    /**
     * Current subscription to the view's location updates; checkLocationSubscription replaces it
     * once it is null or has ended.
     */
    private Subscription mLocationUpdateSubscription;
    private PublishSubject<Location> mSearchLocationRequest = PublishSubject.create();
    /**
     * Set by ALLOW_AND_SEARCH and cleared by the first location that reaches the search filter, so
     * one grant triggers at most one search.
     */
    private boolean mSearchOnLocation = false;

    public LocationPresenter(IResultsView view, IResultsRouter router, IResultsInteractor interactor, SearchAppIndexerInteractor searchAppIndexerInteractor) {
        mView = view;
        mRouter = router;
        mInteractor = interactor;
        mSearchAppIndexerInteractor = searchAppIndexerInteractor;
    }

    /**
     * Exposes the location subject, so a new subscriber immediately gets the latest stored
     * location.
     */
    public Observable<Location> locationUpdates() {
        return mLocationUpdates;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null on first creation; nothing is restored then, and the subject
        // stays empty until an update arrives.
        if (savedInstanceState == null) return;
        Location location = savedInstanceState.getParcelable(LOCATION_UPDATES);
        if (location != null) mLocationUpdates.onNext(location);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        subscribeToPermissionUpdates();
        subscribeToLocationServiceMessageDismisses();
        subscribeToLocationSearch();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mLocationUpdates.hasValue()) outState.putParcelable(LOCATION_UPDATES, mLocationUpdates.getValue());
    }

    public void initializeSharedObservables(BehaviorSubject<ISearchParameters> currentSearchParameters,
                                            BehaviorSubject<SearchResult> jobSearchResultsViewState,
                                            PublishSubject<ErroredSearchRequest> erroredSearchRequests,
                                            BehaviorSubject<EventContext> eventContext) {
        mCurrentSearchParameters = currentSearchParameters;
        mJobSearchResultsViewState = jobSearchResultsViewState;
        mErroredSearchRequests = erroredSearchRequests;
        mEventContext = eventContext;
    }

    /**
     * Drops the references to the view, the router and the location subscription.
     */
    public void destroy() {
        mLocationUpdateSubscription = null;
        mView = null;
        mRouter = null;
    }

    private void subscribeToPermissionUpdates() {
        mSubscriptions.add(
                mView.locationPermissionUpdates()
                        .subscribe(new Action1<ResultsActivity.PermissionEvent>() {
                            @Override
                            public void call(ResultsActivity.PermissionEvent permissionEvent) {
                                switch (permissionEvent) {
                                    // Starts listening for locations if needed, arms a single
                                    // location search, hides the permission prompt and asks the
                                    // view for a fresh location so the search can fire.
                                    case ALLOW_AND_SEARCH:
                                        checkLocationSubscription();
                                        mSearchOnLocation = true;
                                        mView.hideRequestLocationPermissionMessage();
                                        mView.forceLocationRefresh();
                                        break;

                                    // Starts listening for locations without arming a search;
                                    // resetting the flag cancels an earlier ALLOW_AND_SEARCH whose
                                    // search has not fired yet.
                                    case ALLOW:
                                        checkLocationSubscription();
                                        mSearchOnLocation = false;
                                        mView.hideRequestLocationPermissionMessage();
                                        break;

                                    case DENY:
                                        mView.showRequestLocationPermissionMessage();
                                        // Publishes null so locationUpdates subscribers learn that
                                        // no location is available.
                                        mLocationUpdates.onNext(null);
                                        if (mLocationUpdateSubscription != null) {
                                            mLocationUpdateSubscription.unsubscribe();
                                            // Removing the ended subscription from mSubscriptions
                                            // lets checkLocationSubscription create a new one on
                                            // the next grant.
                                            mSubscriptions.remove(mLocationUpdateSubscription);
                                        }
                                        break;
                                }
                            }
                        })
        );
    }

    private void checkLocationSubscription() {
        // A new subscription is made only when none exists or the previous one has ended, for
        // example after DENY unsubscribed it, so repeated grants do not stack duplicate listeners.
        if (mLocationUpdateSubscription == null ||
                mLocationUpdateSubscription.isUnsubscribed()) {
            mLocationUpdateSubscription = subscribeToLocationUpdates();
            mSubscriptions.add(mLocationUpdateSubscription);
        }
    }

    private void subscribeToLocationSearch() {
        mSubscriptions.add(
                mSearchLocationRequest.filter(new Func1<Location, Boolean>() {
                    @Override
                    public Boolean call(Location location) {
                        // The flag is consumed by the first location that arrives here even when
                        // that location is null, so a null update after ALLOW_AND_SEARCH cancels
                        // the search instead of waiting for a real fix.
                        if (mSearchOnLocation) {
                            mSearchOnLocation = false;
                            return location != null;
                        }

                        return false;
                    }
                })
                        .withLatestFrom(
                                mCurrentSearchParameters,
                                mEventContext,
                                new Func3<Location, ISearchParameters, EventContext, ISearchParameters>() {
                                    // Location requests are dropped until both the parameters and
                                    // event context subjects have emitted once; the context value
                                    // may still be null, which is why it is checked below.
                                    @Override
                                    public ISearchParameters call(Location location, ISearchParameters searchParameters, EventContext eventContext) {
                                        // Clearing the continuation token makes this a first-page
                                        // search; the device position becomes the origin, and it
                                        // is also the search centre when no location text was
                                        // entered.
                                        searchParameters.setContinuationToken(null);
                                        searchParameters.setFromLatitude(location.getLatitude());
                                        searchParameters.setFromLongitude(location.getLongitude());

                                        if (Text.isEmpty(searchParameters.getLocation())) {
                                            searchParameters.setLatitude(location.getLatitude());
                                            searchParameters.setLongitude(location.getLongitude());
                                        }

                                        if (eventContext != null) {
                                            searchParameters.setUserGuid(eventContext.getUserGUID());
                                            searchParameters.setSessionId(eventContext.getSessionId());
                                            searchParameters.setJobSeekerId(eventContext.getJobSeekerId());
                                        }

                                        return searchParameters;
                                    }
                                })
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<ISearchParameters, Observable<ResultWithContext<SearchResult, ISearchParameters>>>() {
                            @Override
                            public Observable<ResultWithContext<SearchResult, ISearchParameters>> call(ISearchParameters iSearchParameters) {
                                // Publishes the new parameters, then clears the list and shows
                                // progress before searching, so the screen and the shared
                                // parameters match the new query.
                                mCurrentSearchParameters.onNext(iSearchParameters);
                                mView.clearJobs();
                                mView.showProgress();

                                return mInteractor.search(iSearchParameters)
                                        .compose(new AddResultContextTransformer<SearchResult, ISearchParameters>(iSearchParameters));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultWithContextAction<SearchResult, ISearchParameters>() {
                            @Override
                            protected void success(SearchResult result, ISearchParameters parameters) {
                                // Replaces the shared view state with this first page, instead of
                                // appending as the scroll flow does, then shows and indexes it.
                                mJobSearchResultsViewState.onNext(result);
                                mView.setPostings(result.getPostings(), true);
                                mSearchAppIndexerInteractor.index(result);

                                // Saving the continuation token lets later page loads continue
                                // from this result.
                                parameters.setContinuationToken(result.getContinuationToken());
                                mCurrentSearchParameters.onNext(parameters);
                            }

                            @Override
                            protected void error(Throwable throwable, ISearchParameters parameters) {
                                // Failures are tagged SUGGEST, so the scroll retry branch, which
                                // accepts only SCROLL, does not reissue them.
                                mErroredSearchRequests.onNext(new ErroredSearchRequest(parameters, SearchSource.SUGGEST));
                                mView.showSearchError();
                            }
                        })
        );
    }

    private void subscribeToLocationServiceMessageDismisses() {
        mSubscriptions.add(mView
                .locationPermissionActionClicks()
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Asks the router to prompt for fine location permission, using
                        // REQUEST_LOCATION_PERMISSION as the request code.
                        String[] permissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION};
                        mRouter.openPermissionDialog(permissions, REQUEST_LOCATION_PERMISSION);
                    }
                })
        );
    }

    private Subscription subscribeToLocationUpdates() {
        return mView.locationUpdates()
                .subscribe(new Action1<Location>() {
                    @Override
                    public void call(Location location) {
                        // Forwards every non-null location, and a null only while nothing has been
                        // stored yet; for example, a null first update is passed on, but a null
                        // after a real fix is ignored so the stored fix is kept.
                        if (!mLocationUpdates.hasValue() || location != null) {
                            mLocationUpdates.onNext(location);
                            mSearchLocationRequest.onNext(location);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only a LocationException is shown to the user; any other error ends the
                        // subscription without a message.
                        if (throwable != null && throwable instanceof LocationException) {
                            mView.showLocationError((LocationException) throwable);
                        }
                    }
                });
    }
}
