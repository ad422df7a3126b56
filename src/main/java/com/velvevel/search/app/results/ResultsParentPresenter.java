/*
 * Results-screen parent presenter that builds five child presenters and wires them together
 * through subjects they share: the latest search result, the current search parameters, errored
 * requests, retry clicks and an event context. Behavior subjects give late subscribers the most
 * recent value, while publish subjects only forward new events. Search parameters survive process
 * recreation through the Bundle. The last SearchResult survives a configuration change as a
 * non-configuration instance and is pushed back into its subject and onto the view. Each resume
 * subscribes to retry clicks and to user and session updates before delegating to the parent
 * class.
 */
package com.velvevel.search.app.results;

import android.os.Bundle;

import com.velvevel.authentication.IUser;
import com.velvevel.authentication.IUserInteractor;
import com.velvevel.events.IEventInteractor;
import com.velvevel.events.entities.EventContext;
import com.velvevel.search.IChildPresenter;
import com.velvevel.search.ParentPresenter;
import com.velvevel.search.app.index.SearchAppIndexerInteractor;
import com.velvevel.search.app.results.childpresenters.FollowSearchPresenter;
import com.velvevel.search.app.results.childpresenters.InfiniteScrollPresenter;
import com.velvevel.search.app.results.childpresenters.LocationPresenter;
import com.velvevel.search.app.results.childpresenters.PostingPresenter;
import com.velvevel.search.app.results.childpresenters.SearchPresenter;
import com.velvevel.search.app.results.models.convenience.ErroredSearchRequest;
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters;
import com.velvevel.search.app.results.models.viewmodel.SearchResult;
import com.velvevel.search.app.saved.ISaveSearchInteractor;
import com.velvevel.session.ISession;
import com.velvevel.session.ISessionInteractor;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class ResultsParentPresenter extends ParentPresenter {
    /**
     * Bundle key under which the current search parameters are saved and restored.
     */
    private static final String SEARCH_QUERY_VIEW_STATE_KEY = "searchQueryViewStateKey";

    /**
     * Holds the latest result, so children that subscribe later still receive it, and getValue()
     * can hand it over for retention.
     */
    private BehaviorSubject<SearchResult> mJobSearchResultsViewState = BehaviorSubject.create();
    private BehaviorSubject<ISearchParameters> mCurrentSearchParameters = BehaviorSubject.create();
    /**
     * Errored requests are treated as one-off events, delivered only to subscribers present at the
     * time.
     */
    private PublishSubject<ErroredSearchRequest> mErroredSearchRequests = PublishSubject.create();
    private BehaviorSubject<EventContext> mEventContext = BehaviorSubject.create();
    private PublishSubject<Void> mSearchErrorRetries = PublishSubject.create();

    /**
     * Kept as a field because onDestroy must reach it; it is assigned only in
     * createChildPresenters.
     */
    private LocationPresenter mLocationPresenter;

    private IResultsView mView;
    private IResultsRouter mRouter;
    private IResultsInteractor mInteractor;
    private ISaveSearchInteractor mSaveSearchInteractor;
    private IUserInteractor mUserInteractor;
    private IEventInteractor mEventInteractor;
    private ISessionInteractor mSessionInteractor;
    private final SearchAppIndexerInteractor mSearchAppIndexerInteractor;

    public ResultsParentPresenter(IResultsView view, IResultsRouter router, IResultsInteractor interactor,
                                  ISaveSearchInteractor saveSearchInteractor,
                                  IUserInteractor userInteractor, IEventInteractor eventInteractor,
                                  ISessionInteractor sessionInteractor, SearchAppIndexerInteractor searchAppIndexerInteractor) {
        mView = view;
        mRouter = router;
        mInteractor = interactor;
        mSaveSearchInteractor = saveSearchInteractor;
        mUserInteractor = userInteractor;
        mEventInteractor = eventInteractor;
        mSessionInteractor = sessionInteractor;
        mSearchAppIndexerInteractor = searchAppIndexerInteractor;
    }

    @Override
    protected List<IChildPresenter> createChildPresenters() {
        SearchPresenter searchPresenter = new SearchPresenter(mView, mRouter, mInteractor, mUserInteractor, mEventInteractor, mSearchAppIndexerInteractor);
        InfiniteScrollPresenter infiniteScrollPresenter = new InfiniteScrollPresenter(mView, mInteractor);
        FollowSearchPresenter followSearchPresenter = new FollowSearchPresenter(mView, mRouter, mSaveSearchInteractor, mUserInteractor, mEventInteractor, mSessionInteractor);
        PostingPresenter postingPresenter = new PostingPresenter(mView, mRouter, mInteractor, mUserInteractor, mEventInteractor);
        // Built before the wiring below, because its locationUpdates() stream is an input to the
        // search presenter.
        mLocationPresenter = new LocationPresenter(mView, mRouter, mInteractor, mSearchAppIndexerInteractor);

        postingPresenter.initializeSharedObservables(mEventContext);
        searchPresenter.initializeSharedObservables(mJobSearchResultsViewState, mCurrentSearchParameters,
                mErroredSearchRequests, mLocationPresenter.locationUpdates(), mSearchErrorRetries, mEventContext);
        infiniteScrollPresenter.initializeSharedObservables(mJobSearchResultsViewState,
                mErroredSearchRequests, mCurrentSearchParameters, mSearchErrorRetries, mEventContext);
        // Follow-search consumes the search presenter's own request stream, so the search
        // presenter must be created before this call.
        followSearchPresenter.initializeSharedObservables(mCurrentSearchParameters, mEventContext, searchPresenter.searchRequests());
        mLocationPresenter.initializeSharedObservables(mCurrentSearchParameters, mJobSearchResultsViewState,
                mErroredSearchRequests, mEventContext);

        return Arrays.asList(new IChildPresenter[]{searchPresenter, infiniteScrollPresenter, followSearchPresenter, postingPresenter, mLocationPresenter});
    }

    @Override
    public void onResume() {
        // Each resume adds these subscriptions to mSubscriptions before the parent class handles
        // its own resume.
        initializeCommonObservables();
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a first creation, so there is nothing to restore.
        if (savedInstanceState == null) {
            return;
        }

        ISearchParameters restoredSearchParameters = savedInstanceState.getParcelable(SEARCH_QUERY_VIEW_STATE_KEY);
        if (restoredSearchParameters != null) {
            // Emitting the restored parameters into the behavior subject passes them to every
            // child that reads current parameters, including ones that subscribe later.
            mCurrentSearchParameters.onNext(restoredSearchParameters);
        }
    }

    Object onRetainCustomNonConfigurationInstance() {
        // Returns null when no search result has arrived yet. The restore method below ignores
        // null.
        return mJobSearchResultsViewState.getValue();
    }

    void onRestoreCustomNonConfigurationInstance(Object nonConfigurationInstance) {
        if (nonConfigurationInstance != null) {
            // The cast assumes the object is the SearchResult returned by
            // onRetainCustomNonConfigurationInstance.
            SearchResult searchResult = (SearchResult) nonConfigurationInstance;
            mJobSearchResultsViewState.onNext(searchResult);
            mView.setPostings(searchResult.getPostings(), false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Parameters are written only once a value exists, so a screen that has never searched
        // saves nothing under the key.
        if (mCurrentSearchParameters != null && mCurrentSearchParameters.hasValue()) {
            outState.putParcelable(SEARCH_QUERY_VIEW_STATE_KEY, mCurrentSearchParameters.getValue());
        }
    }

    /**
     * Relies on createChildPresenters having run, since mLocationPresenter is null until then.
     */
    public void onDestroy() {
        mSearchAppIndexerInteractor.destroy();
        mLocationPresenter.destroy();
    }

    private void initializeCommonObservables() {
        mSubscriptions.add(mView.searchRetryClicks().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Retry clicks are relayed into the shared subject, so every child subscribed to
                // retries reacts to the same click.
                mSearchErrorRetries.onNext(aVoid);
            }
        }));

        mSubscriptions.add(
                Observable.combineLatest(mUserInteractor.getUser(), mSessionInteractor.getSession(), new Func2<IUser, ISession, EventContext>() {
                    @Override
                    public EventContext call(IUser iUser, ISession iSession) {
                        return new EventContext(iUser, iSession);
                    }
                }).subscribe(new Action1<EventContext>() {
                    @Override
                    public void call(EventContext eventContext) {
                        mEventContext.onNext(eventContext);
                    }
                }));
    }
}
