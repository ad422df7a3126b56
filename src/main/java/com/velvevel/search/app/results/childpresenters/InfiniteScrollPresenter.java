/*
 * Loads further pages of search results as the user scrolls, and retries failed page loads. Scroll
 * positions from the view are checked against a single mutable scroll-state object and the shared
 * results view state. When the user nears the end of the loaded postings, the current search
 * parameters become a page request, and retries of scroll-sourced errors are merged into that same
 * request stream. The request stream and the search-outcome stream are both published, so one
 * search serves two subscribers: one appends each page into the shared view state, the other
 * updates the view, the continuation token and error reporting. initializeSharedObservables must
 * run before subscribe, because the pipeline is built from the fields it sets.
 */
package com.velvevel.search.app.results.childpresenters;

import com.velvevel.events.entities.EventContext;
import com.velvevel.rx.AddResultContextTransformer;
import com.velvevel.rx.SuccessResultTransformer;
import com.velvevel.rx.functions.ResultWithContextAction;
import com.velvevel.search.BaseChildPresenter;
import com.velvevel.search.app.results.IResultsInteractor;
import com.velvevel.search.app.results.IResultsView;
import com.velvevel.search.app.results.models.convenience.ErroredSearchRequest;
import com.velvevel.search.app.results.models.convenience.SearchSource;
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters;
import com.velvevel.search.app.results.models.viewmodel.SearchResult;
import com.velvevel.util.ResultWithContext;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.observables.ConnectableObservable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class InfiniteScrollPresenter extends BaseChildPresenter {
    /**
     * Sets how many postings before the end of the loaded list a scroll position must pass to
     * trigger the next page; with 20 postings loaded, position 16 triggers a load and position 15
     * does not.
     */
    private static final int SCROLL_BUFFER = 5;
    private final IResultsView mView;
    private final IResultsInteractor mInteractor;

    private BehaviorSubject<SearchResult> mJobSearchResultsViewState;
    private PublishSubject<ErroredSearchRequest> mErroredSearchRequests;
    private Observable<Void> mSearchErrorRetries;
    private BehaviorSubject<ISearchParameters> mCurrentSearchParameters;
    private BehaviorSubject<EventContext> mEventContext;
    /**
     * Holds one ScrollStateAttributes instance for the presenter's lifetime; the operators mutate
     * it in place and read it with getValue, so changes are seen without calling onNext again.
     */
    private BehaviorSubject<ScrollStateAttributes> mInfiniteScrollState = BehaviorSubject.create();

    public InfiniteScrollPresenter(IResultsView view, IResultsInteractor interactor) {
        // Seeded here so that withLatestFrom over this subject always has a value and scroll
        // events are never dropped while waiting for it.
        mInfiniteScrollState.onNext(new ScrollStateAttributes());
        mView = view;
        mInteractor = interactor;
    }

    /**
     * Receives the shared subjects for the results view state, errored requests, current search
     * parameters, retry signals and event context. Must be called before subscribe, because
     * subscribeToInfiniteScroll reads these fields when it builds its streams.
     */
    public void initializeSharedObservables(BehaviorSubject<SearchResult> jobSearchResultsViewState,
                                            PublishSubject<ErroredSearchRequest> erroredSearchRequests,
                                            BehaviorSubject<ISearchParameters> currentSearchParameters,
                                            Observable<Void> searchErrorRetries,
                                            BehaviorSubject<EventContext> eventContext) {
        mJobSearchResultsViewState = jobSearchResultsViewState;
        mErroredSearchRequests = erroredSearchRequests;
        mCurrentSearchParameters = currentSearchParameters;
        mSearchErrorRetries = searchErrorRetries;
        mEventContext = eventContext;
    }

    @Override
    public void subscribe() {
        super.subscribe();
        subscribeToInfiniteScroll();
    }

    private void subscribeToInfiniteScroll() {
        Observable<Integer> scrollingEvents = mView
                .scrolledToPosition();

        // withLatestFrom drops scroll events until the results view state has emitted, so no page
        // is requested before a first result exists.
        ConnectableObservable<ISearchParameters> sequence =
                scrollingEvents
                        .withLatestFrom(
                                mInfiniteScrollState,
                                mJobSearchResultsViewState,
                                new Func3<Integer, ScrollStateAttributes, SearchResult, ScrollStateAttributes>() {
                                    @Override
                                    public ScrollStateAttributes call(Integer integer, ScrollStateAttributes scrollStateAttributes, SearchResult searchResult) {
                                        // Copies the newest position, total and loaded count into
                                        // the shared state object; if the result or its postings
                                        // are null, the previous values stay in place.
                                        scrollStateAttributes.scrollPosition = integer;

                                        if (searchResult != null) {
                                            scrollStateAttributes.totalResults = searchResult.getTotalResults();

                                            if (searchResult.getPostings() != null) {
                                                scrollStateAttributes.accumulatedResults = searchResult.getPostings().size();
                                            }
                                        }

                                        return scrollStateAttributes;
                                    }
                                })
                        .filter(new Func1<ScrollStateAttributes, Boolean>() {
                            @Override
                            public Boolean call(ScrollStateAttributes scrollStateAttributes) {
                                // Load the next page when no request is pending, more results exist
                                // and the user scrolled near the end of the loaded postings.
                                boolean hasNewResults = !scrollStateAttributes.inFlight &&
                                        scrollStateAttributes.scrollPosition > 0 &&
                                        scrollStateAttributes.totalResults > 0 &&
                                        scrollStateAttributes.totalResults > scrollStateAttributes.accumulatedResults &&
                                        scrollStateAttributes.scrollPosition > (scrollStateAttributes.accumulatedResults - SCROLL_BUFFER);

                                // Example: with totalResults 50, accumulatedResults 20 and no
                                // pending request, position 16 passes (16 > 20 - 5) while position
                                // 15 is filtered out; the initial INVALID position never passes
                                // because it is not above zero.
                                return hasNewResults;
                            }
                        })
                        .withLatestFrom(
                                mCurrentSearchParameters,
                                new Func2<ScrollStateAttributes, ISearchParameters, ISearchParameters>() {
                                    @Override
                                    public ISearchParameters call(ScrollStateAttributes scrollStateAttributes, ISearchParameters iSearchParameters) {
                                        // Marking the request in flight here makes the filter
                                        // reject further scroll events until the success or error
                                        // handler clears the flag, so at most one page request is
                                        // pending at a time.
                                        scrollStateAttributes.inFlight = true;
                                        return iSearchParameters;
                                    }
                                })
                        .mergeWith(mSearchErrorRetries
                                .withLatestFrom(
                                        mErroredSearchRequests,
                                        new Func2<Void, ErroredSearchRequest, ErroredSearchRequest>() {
                                            @Override
                                            public ErroredSearchRequest call(Void aVoid, ErroredSearchRequest erroredSearchRequest) {
                                                // Each retry signal is paired with the most recent
                                                // failed request; signals that arrive before any
                                                // failure are dropped by withLatestFrom.
                                                return erroredSearchRequest;
                                            }
                                        })
                                .filter(new Func1<ErroredSearchRequest, Boolean>() {
                                    @Override
                                    public Boolean call(ErroredSearchRequest erroredSearchRequest) {
                                        // Only scroll-sourced failures are retried here; failures
                                        // recorded with another source, such as SUGGEST from the
                                        // location search, pass through unretried.
                                        return erroredSearchRequest.getSource() == SearchSource.SCROLL;
                                    }
                                })
                                .map(new Func1<ErroredSearchRequest, ISearchParameters>() {
                                    @Override
                                    public ISearchParameters call(ErroredSearchRequest erroredSearchRequest) {
                                        // Retries bypass the branch that sets inFlight, so the
                                        // flag is set here through the subject's current value.
                                        mInfiniteScrollState.getValue().inFlight = true;
                                        return erroredSearchRequest.getParameters();
                                    }
                                }))
                        .publish();

        // Published so each request runs one search, even though two subscribers below consume its
        // outcome.
        ConnectableObservable<ResultWithContext<SearchResult, ISearchParameters>> results =
                sequence
                        .observeOn(AndroidSchedulers.mainThread())
                        .withLatestFrom(
                                mEventContext,
                                new Func2<ISearchParameters, EventContext, ISearchParameters>() {
                                    @Override
                                    public ISearchParameters call(ISearchParameters iSearchParameters, EventContext eventContext) {
                                        // Stamps the user, session and job seeker identifiers from
                                        // the latest event context onto the request; requests are
                                        // dropped until the event context subject has emitted
                                        // once.
                                        iSearchParameters.setUserGuid(eventContext.getUserGUID());
                                        iSearchParameters.setSessionId(eventContext.getSessionId());
                                        iSearchParameters.setJobSeekerId(eventContext.getJobSeekerId());
                                        return iSearchParameters;
                                    }
                                })
                        .flatMap(new Func1<ISearchParameters, Observable<ResultWithContext<SearchResult, ISearchParameters>>>() {
                            @Override
                            public Observable<ResultWithContext<SearchResult, ISearchParameters>> call(ISearchParameters iSearchParameters) {
                                // The loading indicator turned on here is turned off in the
                                // success or error handler of the second subscriber below.
                                mView.setPostingsLoading(true);
                                // Wrapping the search with the request parameters lets the
                                // handlers below receive those parameters alongside the result or
                                // the error.
                                return mInteractor.search(iSearchParameters)
                                        .compose(new AddResultContextTransformer<SearchResult, ISearchParameters>(iSearchParameters));
                            }
                        })
                        .publish();

        // Appends each successful page to the postings already held in the view state, replaces
        // the total, then republishes that state so the next scroll check counts the larger list;
        // for example, 20 held postings plus a page of 10 give accumulatedResults 30 on the next
        // scroll.
        mSubscriptions.add(
                results
                        .compose(new SuccessResultTransformer<SearchResult, ISearchParameters>())
                        .withLatestFrom(
                                mJobSearchResultsViewState,
                                new Func2<SearchResult, SearchResult, SearchResult>() {
                                    @Override
                                    public SearchResult call(SearchResult searchResult, SearchResult currentState) {
                                        // currentState must already hold a non-null postings list,
                                        // because the new page is added into it in place.
                                        currentState.setTotalResults(searchResult.getTotalResults());
                                        if (searchResult.getPostings() != null) {
                                            currentState.getPostings().addAll(searchResult.getPostings());
                                        }
                                        return currentState;
                                    }
                                })
                        .subscribe(
                                new Action1<SearchResult>() {
                                    @Override
                                    public void call(SearchResult searchResult) {
                                        mJobSearchResultsViewState.onNext(searchResult);
                                    }
                                })
        );

        // Zipping with the request stream pairs each search outcome with a request in order and
        // passes on only the outcome.
        mSubscriptions.add(
                results
                        .zipWith(
                                sequence,
                                new Func2<ResultWithContext<SearchResult, ISearchParameters>, ISearchParameters, ResultWithContext<SearchResult, ISearchParameters>>() {
                                    @Override
                                    public ResultWithContext<SearchResult, ISearchParameters> call(ResultWithContext<SearchResult, ISearchParameters> searchParametersResultWithContext, ISearchParameters iSearchParameters) {
                                        return searchParametersResultWithContext;
                                    }
                                })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultWithContextAction<SearchResult, ISearchParameters>() {
                            @Override
                            protected void success(SearchResult result, ISearchParameters parameters) {
                                // Clearing inFlight lets the scroll filter accept the next page
                                // request.
                                mInfiniteScrollState.getValue().inFlight = false;
                                mView.setPostingsLoading(false);

                                if (result != null && result.getPostings() != null) {
                                    mView.addPostings(result.getPostings());
                                }

                                if (result != null) {
                                    // Storing the returned continuation token and republishing the
                                    // same parameters object makes the next scroll request
                                    // continue from this page; a null result leaves the parameters
                                    // unchanged.
                                    parameters.setContinuationToken(result.getContinuationToken());

                                    mCurrentSearchParameters.onNext(parameters);
                                }
                            }

                            @Override
                            protected void error(Throwable throwable, ISearchParameters parameters) {
                                mInfiniteScrollState.getValue().inFlight = false;

                                mView.setPostingsLoading(false);

                                // Recording the failed request with the SCROLL source lets a later
                                // retry signal reissue these exact parameters through the merged
                                // branch above.
                                mErroredSearchRequests.onNext(new ErroredSearchRequest(parameters, SearchSource.SCROLL));
                                mView.showSearchError();
                            }
                        }));

        // All subscribers are attached before connecting, so both see every emission; sequence is
        // connected first, and results subscribes to it when results is connected.
        mSubscriptions.add(sequence.connect());
        mSubscriptions.add(results.connect());
    }

    /**
     * Holds the mutable scroll bookkeeping used by the operators above; accumulatedResults counts
     * the postings loaded so far and inFlight marks a page request that is still waiting for its
     * outcome.
     */
    private class ScrollStateAttributes {
        final static int INVALID = -1;
        int scrollPosition = INVALID;
        int totalResults = 0;
        int accumulatedResults = 0;
        boolean inFlight = false;

        @Override
        public String toString() {
            return "ScrollStateAttributes{" +
                    "scrollPosition=" + scrollPosition +
                    ", totalResults=" + totalResults +
                    ", accumulatedResults=" + accumulatedResults +
                    ", inFlight=" + inFlight +
                    '}';
        }
    }
}
