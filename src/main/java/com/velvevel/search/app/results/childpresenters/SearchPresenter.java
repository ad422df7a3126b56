/*
 * Runs job searches for a results screen and keeps the view, shared search state and downstream
 * listeners in step, using RxJava 1 streams. Searches come from three places: saved parameters
 * loaded once at start, requests from the view, and retries of failed searches. All of them feed
 * one local subject, where each search gets the user, device location and event context added, is
 * published, and then runs through the interactor with switchMap so only the newest search updates
 * the view. initializeSharedObservables must run before subscribe, because the current-parameters,
 * errored-request, location, retry and event-context fields stay null until it sets them. The
 * shared subjects carry state in both directions: this class writes the current parameters,
 * results and errored requests, and reads them back to default radii, build suggestion and filter
 * screens, and describe the results.
 */
package com.velvevel.search.app.results.childpresenters;

import android.location.Location;
import android.support.v4.util.Pair;

import com.velvevel.authentication.IUser;
import com.velvevel.authentication.IUserInteractor;
import com.velvevel.events.IEventInteractor;
import com.velvevel.events.entities.EventContext;
import com.velvevel.jobseeker.services.signals.Signals;
import com.velvevel.location.LocationExtensionsKt;
import com.velvevel.rx.AddResultContextTransformer;
import com.velvevel.rx.functions.ResultWithContextAction;
import com.velvevel.search.BaseChildPresenter;
import com.velvevel.search.app.index.SearchAppIndexerInteractor;
import com.velvevel.search.app.results.IResultsInteractor;
import com.velvevel.search.app.results.IResultsRouter;
import com.velvevel.search.app.results.IResultsView;
import com.velvevel.search.app.results.events.ChangeSearchViewEvent;
import com.velvevel.search.app.results.models.convenience.ErroredSearchRequest;
import com.velvevel.search.app.results.models.convenience.SearchSource;
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters;
import com.velvevel.search.app.results.models.viewmodel.ResultMeta;
import com.velvevel.search.app.results.models.viewmodel.SearchParameters;
import com.velvevel.search.app.results.models.viewmodel.SearchResult;
import com.velvevel.search.app.results.models.viewmodel.SearchTrigger;
import com.velvevel.search.app.suggestions.entities.ISuggestionParameters;
import com.velvevel.search.app.suggestions.entities.SuggestionParameters;
import com.velvevel.search.widget.filterbar.FilterItem;
import com.velvevel.search.widget.filterbar.utils.FilterBarUtilsKt;
import com.velvevel.util.Result;
import com.velvevel.util.ResultWithContext;
import com.velvevel.util.Text;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.functions.Func4;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

@SuppressWarnings({"CodeBlock2Expr", "RedundantCast"})
public class SearchPresenter extends BaseChildPresenter {

    // Used only when neither the incoming request nor the current parameters have a positive
    // radius.
    private static final int DEFAULT_RADIUS = 20;

    private final IResultsView mView;
    private final IResultsRouter mRouter;
    private final IResultsInteractor mInteractor;
    private final IUserInteractor mUserInteractor;
    private final IEventInteractor mEventInteractor;
    private final SearchAppIndexerInteractor mSearchAppIndexerInteractor;

    // Created here so the field is never null. initializeSharedObservables replaces it with the
    // shared subject, and its hasValue check in subscribeToSearch decides whether the saved
    // parameters are loaded.
    private BehaviorSubject<SearchResult> mSearchResults = BehaviorSubject.create();
    // Null until initializeSharedObservables runs. The search pipeline writes to it twice per
    // search: once when the request is enriched, and again after a successful result with the
    // server-adjusted radius, coordinates and continuation token.
    private BehaviorSubject<ISearchParameters> mCurrentSearchParameters;
    // Receives every enriched request just before it is sent to the interactor. This includes the
    // initial default search and retries.
    private PublishSubject<ISearchParameters> mSharedSearchRequests = PublishSubject.create();
    // Written by the search error handler and read by the retry stream. Because it is a
    // PublishSubject, a retry only pairs with a failure that happened after the retry stream
    // subscribed.
    private PublishSubject<ErroredSearchRequest> mErroredSearchRequests;
    private Observable<Location> mLocationUpdates;
    private Observable<Void> mSearchErrorRetries;
    private Observable<EventContext> mEventContext;

    public SearchPresenter(
            IResultsView view,
            IResultsRouter router,
            IResultsInteractor interactor,
            IUserInteractor userInteractor,
            IEventInteractor eventInteractor,
            SearchAppIndexerInteractor searchAppIndexerInteractor) {

        mView = view;
        mRouter = router;
        mInteractor = interactor;
        mUserInteractor = userInteractor;
        mEventInteractor = eventInteractor;
        mSearchAppIndexerInteractor = searchAppIndexerInteractor;
    }

    // Only stores references and subscribes to nothing, so it must be called before subscribe.
    // Whoever passes these objects in shares state with this presenter through them.
    public void initializeSharedObservables(
            BehaviorSubject<SearchResult> searchResults,
            BehaviorSubject<ISearchParameters> currentSearchParameters,
            PublishSubject<ErroredSearchRequest> erroredSearchRequests,
            Observable<Location> locationUpdates,
            Observable<Void> searchErrorRetries,
            Observable<EventContext> eventContext) {
        mSearchResults = searchResults;
        mCurrentSearchParameters = currentSearchParameters;
        mErroredSearchRequests = erroredSearchRequests;
        mLocationUpdates = locationUpdates;
        mSearchErrorRetries = searchErrorRetries;
        mEventContext = eventContext;
    }

    // Exposes the PublishSubject directly, so a subscriber sees only the requests emitted after it
    // subscribes and gets no replay of the last one.
    public Observable<ISearchParameters> searchRequests() {
        return mSharedSearchRequests;
    }


    // super.subscribe runs first, and each helper then adds its subscriptions to mSubscriptions.
    @Override
    public void subscribe() {
        super.subscribe();
        subscribeToSearch();
        subscribeToSearchMenuItemClicks();
        subscribeToSearchViewToggle();
        subscribeToFilterButton();
        subscribeToFilterChanges();
    }

    @Override
    public void connect() {
        super.connect();
    }

    // Builds four flows: the one-time load of saved parameters, the merge of view requests and
    // retries, the enrich-search-publish pipeline, and the result description.
    private void subscribeToSearch() {
        // A BehaviorSubject keeps the latest value, so a default search emitted by the load below
        // is still delivered when the pipeline subscribes further down. It is still dropped there
        // if the user or event context has not emitted yet.
        final BehaviorSubject<ISearchParameters> searches = BehaviorSubject.create();
        // Check to see if we already have search results before requesting last known search parameters
        if(!mSearchResults.hasValue()) {
            // When results already exist, no automatic search starts and the screen keeps what
            // mSearchResults holds.
            mInteractor.getLastSearchParameters()
                    .map(new Func1<Result<ISearchParameters>, ISearchParameters>() {
                        @Override
                        public ISearchParameters call(Result<ISearchParameters> iSearchParametersResult) {
                            // The Result may hold null when nothing was saved. The next map turns
                            // null into a fresh SearchParameters, so the subscriber always
                            // receives an object.
                            return iSearchParametersResult.get();
                        }
                    })
                    .map(new Func1<ISearchParameters, ISearchParameters>() {
                        @Override
                        public ISearchParameters call(ISearchParameters parameters) {
                            return parameters == null
                                ? new SearchParameters()
                                : parameters;
                        }
                    }).subscribe(new Action1<ISearchParameters>() {
                        @Override
                        public void call(ISearchParameters parameters) {
                            // Marks the load as a DEFAULT search. The success handler rebuilds the
                            // filter bar for every trigger except FILTER_BAR.
                            parameters.setSearchTrigger(SearchTrigger.DEFAULT);
                            searches.onNext(parameters);
                        }
                    });
        }

        mSubscriptions.add(
            mView
                .searchRequests()
                .withLatestFrom(mCurrentSearchParameters, new Func2<ISearchParameters, ISearchParameters, ISearchParameters>() {
                    @Override
                    public ISearchParameters call(ISearchParameters parameters, ISearchParameters currentParameters) {
                        // Request has no radius set
                        if (parameters.getRadius() <= 0) {
                            // Current parameters have no radius either, so use the default
                            if (currentParameters.getRadius() <= 0) {
                                parameters.setRadius(DEFAULT_RADIUS);
                            } else {
                                // Keep the radius of the current parameters
                                parameters.setRadius(currentParameters.getRadius());
                            }
                        }
                        return parameters;
                    }
                })
                .mergeWith(mSearchErrorRetries
                .withLatestFrom(mErroredSearchRequests, new Func2<Void, ErroredSearchRequest, ErroredSearchRequest>() {
                    @Override
                    public ErroredSearchRequest call(Void trigger, ErroredSearchRequest erroredSearchRequest) {
                        return erroredSearchRequest;
                    }
                })
                .filter(new Func1<ErroredSearchRequest, Boolean>() {
                    @Override
                    public Boolean call(ErroredSearchRequest erroredSearchRequest) {
                        // Only searches from suggestions are retried
                        return erroredSearchRequest.getSource() == SearchSource.SUGGEST;
                    }
                })
                .map(new Func1<ErroredSearchRequest, ISearchParameters>() {
                    @Override
                    public ISearchParameters call(ErroredSearchRequest erroredSearchRequest) {
                        return erroredSearchRequest.getParameters();
                    }
                }))
                    .subscribe(new Action1<ISearchParameters>() {
                        @Override
                        public void call(ISearchParameters searchParameters) {
                            // View requests and retries both go through the same enrichment
                            // pipeline as the initial load.
                            searches.onNext(searchParameters);
                        }
                    })
                );

        // withLatestFrom emits only after each of the three side streams has emitted at least
        // once, and a search that arrives earlier is silently lost. The user and event context
        // streams have no startWith, so they must emit before the first search.
        mSubscriptions.add(searches
                .withLatestFrom(
                    mUserInteractor.getUser(),
                    mLocationUpdates.startWith((Location) null),  // Needed because withLatestFrom never emits while this stream has no events
                    mEventContext,
                    new Func4<ISearchParameters, IUser, Location, EventContext, ISearchParameters>() {
                        @Override
                        public ISearchParameters call(ISearchParameters searchParameters, IUser user, Location location, EventContext eventContext) {
                            // Add user id to search parameters if we have one
                            if (user != null) {
                                // If an event context is present, the job seeker id from it
                                // overwrites this value further down.
                                searchParameters.setJobSeekerId(user.getId());

                            }
                            // Use the device location as the search origin
                            if (LocationExtensionsKt.isRelevant(location)) {
                                // The from-coordinates are set whenever the location passes
                                // isRelevant, whatever the search area is. A null location from
                                // startWith skips this whole block and leaves the coordinates
                                // untouched.
                                searchParameters.setFromLatitude(location.getLatitude());
                                searchParameters.setFromLongitude(location.getLongitude());
                                // Example: a request with location text or map bounds gets its
                                // latitude and longitude cleared, so the device position is not
                                // used as the search center. With no text and no bounds, the
                                // device position becomes the center.
                                if (Text.isEmpty(searchParameters.getLocation()) && searchParameters.getMapBounds() == null) {
                                    // No location text or map bounds; search around the device location.
                                    searchParameters.setLatitude(location.getLatitude());
                                    searchParameters.setLongitude(location.getLongitude());
                                } else {
                                    // Location text or map bounds given; clear the coordinates.
                                    searchParameters.setLatitude(null);
                                    searchParameters.setLongitude(null);
                                }
                            }

                            // Send the user guid, sessionId and jobseeker id to the API
                            if (eventContext != null) {
                                searchParameters.setUserGuid(eventContext.getUserGUID());
                                searchParameters.setSessionId(eventContext.getSessionId());
                                searchParameters.setJobSeekerId(eventContext.getJobSeekerId());
                            }

                            // Publish the current search parameters to all subscribers
                            mCurrentSearchParameters.onNext(searchParameters);

                            return searchParameters;
                        }
                    })
                    .doOnNext(new Action1<ISearchParameters>() {
                        @Override
                        public void call(ISearchParameters iSearchParameters) {
                            // Notifies external listeners of each enriched request before the view
                            // is cleared and the search starts.
                            mSharedSearchRequests.onNext(iSearchParameters);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .switchMap(new Func1<ISearchParameters, Observable<ResultWithContext<SearchResult, ISearchParameters>>>() {
                        @Override
                        public Observable<ResultWithContext<SearchResult, ISearchParameters>> call(final ISearchParameters searchParameters) {
                            mView.clearJobs();
                            mView.showProgress();
                            return mInteractor.search(searchParameters)
                                    .compose(
                                            new AddResultContextTransformer<SearchResult, ISearchParameters>(searchParameters));
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultWithContextAction<SearchResult, ISearchParameters>() {
                        @Override
                        protected void success(SearchResult searchResult, ISearchParameters searchParameters) {
                            // Pushing the result feeds the description pipeline below and gives
                            // the filter button the latest result.
                            mSearchResults.onNext(searchResult);
                            mView.setPostings(searchResult.getPostings(), true);
                            mSearchAppIndexerInteractor.index(searchResult);

                            // Synchronize the search parameters with the data used in the search result
                            if (searchResult.getCalculatedRadius() != 0 &&
                                    searchResult.getLatitude() != null &&
                                    searchResult.getLongitude() != null) {
                                searchParameters.setRadius(searchResult.getCalculatedRadius());
                                searchParameters.setLatitude(searchResult.getLatitude());
                                searchParameters.setLongitude(searchResult.getLongitude());
                            }

                            // Searches started from the filter bar leave the bar as it is; all
                            // other triggers rebuild it from the result.
                            if(searchParameters.getSearchTrigger() != SearchTrigger.FILTER_BAR) {
                                mView.updateFilterBar(searchResult);
                            }

                            // The token is copied even when it is null, which clears any token
                            // left from an earlier search.
                            searchParameters.setContinuationToken(searchResult.getContinuationToken());

                            // Publish the updated search parameters to all subscribers
                            mCurrentSearchParameters.onNext(searchParameters);
                        }

                        @Override
                        protected void error(Throwable throwable, ISearchParameters searchParameters) {
                            mErroredSearchRequests.onNext(new ErroredSearchRequest(searchParameters,
                                    SearchSource.SUGGEST));
                            mView.showSearchError();

                            // Ensure the app still receives empty search results
                            SearchResult searchResult = SearchResult.fromSearchParameters(searchParameters);
                            mView.setPostings(searchResult.getPostings(), true);
                            mSearchResults.onNext(searchResult);
                        }
                    })
                );

        // Runs off the main thread because deriving the keyword and location may be slow. flatMap
        // keeps the lookups for earlier results running alongside newer ones.
        mSubscriptions.add(
                mSearchResults
                    .observeOn(Schedulers.computation())
                    .filter(new Func1<SearchResult, Boolean>() {
                        @Override
                        public Boolean call(SearchResult searchResult) {
                            // Null results are skipped, since the lookups and ResultMeta
                            // dereference the result.
                            return searchResult != null;
                        }
                    })
                    .flatMap(new Func1<SearchResult, Observable<ResultMeta>>() {
                        @Override
                        public Observable<ResultMeta> call(final SearchResult searchResult) {
                            // combineLatest emits only after both the derived keyword and the
                            // derived location have emitted once. After that it emits again
                            // whenever either of them changes.
                            return Observable.combineLatest(
                                    mInteractor.getDerivedKeyword(searchResult),
                                    mInteractor.getDerivedLocation(searchResult),
                                    new Func2<String, String, ResultMeta>() {

                                        @Override
                                        public ResultMeta call(String keyword, String location) {
                                            // The last flag is true only when the result carries
                                            // map bounds. The view uses it to choose how to
                                            // describe the area.
                                            return new ResultMeta(searchResult.getTotalResults(),
                                                    keyword,
                                                    location,
                                                    searchResult.getMapBounds() != null);
                                        }
                                    });
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResultMeta>() {
                        @Override
                        public void call(ResultMeta resultMeta) {
                            mView.setPostingDescription(
                                    resultMeta.getKeyword(),
                                    resultMeta.getLocation(),
                                    resultMeta.hasMapBounds());
                        }
                    })
                );
    }

    // Clicks before any current parameters exist are dropped. Only the keyword and location are
    // carried to the suggestion screen, so the radius and filters are not passed on.
    private void subscribeToSearchMenuItemClicks() {
        mSubscriptions.add(
            mView
                .searchBarClicks()
                .withLatestFrom(mCurrentSearchParameters, new Func2<Void, ISearchParameters, ISuggestionParameters>() {
                    @Override
                    public ISuggestionParameters call(Void aVoid, ISearchParameters searchParameters) {
                        ISuggestionParameters suggestionParameters = new SuggestionParameters();
                        suggestionParameters.setKeyword(searchParameters.getKeyword());
                        suggestionParameters.setLocation(searchParameters.getLocation());
                        return suggestionParameters;
                    }
                })
                .subscribe(new Action1<ISuggestionParameters>() {
                    @Override
                    public void call(ISuggestionParameters iSuggestionParameters) {
                        mRouter.openSuggestionScreen(iSuggestionParameters);
                    }
                }));
    }

    private void subscribeToSearchViewToggle() {
        mSubscriptions.add(
            mView.toggleFabClicks()
                .withLatestFrom(mEventContext, new Func2<Void, EventContext, ChangeSearchViewEvent>() {
                    @Override
                    public ChangeSearchViewEvent call(Void aVoid, EventContext eventContext) {
                        return new ChangeSearchViewEvent(eventContext, ChangeSearchViewEvent.SearchTarget.MAP);
                    }
                })
                .subscribe(new Action1<ChangeSearchViewEvent>() {
                    @Override
                    public void call(ChangeSearchViewEvent changeSearchViewEvent) {
                        mEventInteractor.logEvent(changeSearchViewEvent);
                        mView.startMapSearch();
                    }
                }));
    }

    // Holds the parameters and the result together so one withLatestFrom value can carry both to
    // the router.
    private class ParametersAndResult {
        ISearchParameters parameters;
        SearchResult searchResult;

        ParametersAndResult(ISearchParameters parameters, SearchResult searchResult) {
            this.parameters = parameters;
            this.searchResult = searchResult;
        }
    }

    private void subscribeToFilterButton() {
        mSubscriptions.add(
            mView
                .moreFilterButtonClicks()
                .withLatestFrom(mSearchResults, mCurrentSearchParameters, new Func3<Void, SearchResult, ISearchParameters, ParametersAndResult>() {
                    @Override
                    public ParametersAndResult call(Void aVoid, SearchResult searchResult, ISearchParameters searchParameters) {
                        return new ParametersAndResult(searchParameters, searchResult);
                    }
                })
                .subscribe(new Action1<ParametersAndResult>() {
                    @Override
                    public void call(ParametersAndResult parametersAndResult) {
                        mRouter.openFilterScreen(parametersAndResult.parameters, parametersAndResult.searchResult);
                    }
                })
        );
    }

    private void subscribeToFilterChanges() {
        mSubscriptions.add(
            mView.filterChanges()
                .withLatestFrom(mCurrentSearchParameters, new Func2<List<FilterItem>, ISearchParameters, Pair<List<FilterItem>, ISearchParameters>>() {
                    @Override
                    public Pair<List<FilterItem>, ISearchParameters> call(List<FilterItem> filterChanges, ISearchParameters iSearchParameters) {
                        return new Pair<>(filterChanges, iSearchParameters);
                    }
                })
                .subscribe(new Action1<Pair<List<FilterItem>, ISearchParameters>>() {
                    @Override
                    public void call(Pair<List<FilterItem>, ISearchParameters> listISearchParametersPair) {
                        ISearchParameters parameters = FilterBarUtilsKt.applyToParameters(listISearchParametersPair.first,
                                listISearchParametersPair.second);
                        // Tagging the parameters as FILTER_BAR makes the success handler skip
                        // updateFilterBar for this search.
                        parameters.setSearchTrigger(SearchTrigger.FILTER_BAR);
                        Signals.filtersChanged();
                        mView.updateParameters(parameters);
                    }
                }));
    }

}
