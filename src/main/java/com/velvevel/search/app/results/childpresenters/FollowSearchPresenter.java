/*
 * Tracks whether the current search is followed (saved) and drives the save-search button, the
 * follow and unfollow actions, and saves that must wait for a login. The parent hands in shared
 * search-parameter, event-context and search-request streams through initializeSharedObservables,
 * which has to run before subscribe. subscribe then wires every chain, and connect starts the
 * published router saves stream. Every chain writes the single mSearchFollowed subject, which the
 * button renders, and reads the latest parameters, user and event context through withLatestFrom.
 * Session or user changes wipe local saved searches and reset the flag. The flag and a search
 * waiting for login survive in the saved-instance Bundle.
 */
package com.velvevel.search.app.results.childpresenters;

import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.velvevel.authentication.IUser;
import com.velvevel.authentication.IUserInteractor;
import com.velvevel.events.IEventInteractor;
import com.velvevel.events.entities.EventContext;
import com.velvevel.search.BaseChildPresenter;
import com.velvevel.search.app.results.IResultsRouter;
import com.velvevel.search.app.results.IResultsView;
import com.velvevel.search.app.results.events.SavedSearchDeleteUndoEvent;
import com.velvevel.search.app.results.events.SavedSearchIntentEvent;
import com.velvevel.search.app.results.events.SavedSearchSaveEvent;
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters;
import com.velvevel.search.app.saved.ISaveSearchInteractor;
import com.velvevel.search.app.saved.entities.ISavedSearchParameters;
import com.velvevel.search.app.saved.entities.SavedSearch;
import com.velvevel.session.ISession;
import com.velvevel.session.ISessionInteractor;
import com.velvevel.util.Result;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.functions.Func4;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * Child presenter that owns the follow state for one results screen. All of its Rx subscriptions
 * go into mSubscriptions inherited from BaseChildPresenter.
 */
public class FollowSearchPresenter extends BaseChildPresenter {
    /**
     * Bundle keys written by onSaveInstanceState and read back by onCreate, so each pair of uses
     * must stay in step.
     */
    private static final String SEARCH_FOLLOWED_STATUS = "searchFollowedStatusKey";
    private static final String PENDING_FOLLOWED_SEARCH = "pendingFollowedSearchKey";

    private final IResultsView mView;
    private final IResultsRouter mRouter;
    private final ISaveSearchInteractor mSaveSearchInteractor;
    private final IUserInteractor mUserInteractor;
    private final IEventInteractor mEventInteractor;
    private final ISessionInteractor mSessionInteractor;

    /**
     * Shared streams from the parent; they stay null until initializeSharedObservables runs, and
     * subscribe dereferences them.
     */
    private BehaviorSubject<ISearchParameters> mCurrentSearchParameters;
    private Observable<EventContext> mEventContext;
    private Observable<ISearchParameters> mSearchRequests;

    // Emits when fetching the user's saved searches from the server was not successful.
    private PublishSubject<Void> mNetworkSyncs = PublishSubject.create();

    /**
     * Holds a search the user tried to follow while signed out. null is pushed to clear it, so
     * hasValue can be true while the value is null.
     */
    private BehaviorSubject<SavedSearch> mPendingFollowedSearch = BehaviorSubject.create();

    /**
     * Follow flag for the current search, written by many chains. Readers use withLatestFrom, so
     * save clicks are dropped until a first value arrives here.
     */
    private BehaviorSubject<Boolean> mSearchFollowed = BehaviorSubject.create();

    /**
     * Router saves stream, published in subscribe and started in connect. Nothing reaches its
     * subscribers before connect.
     */
    private ConnectableObservable<SavedSearch> mSearchFollows;

    /**
     * Only stores collaborators. No stream is touched until initializeSharedObservables and
     * subscribe are called.
     */
    public FollowSearchPresenter(IResultsView view,
                                 IResultsRouter router,
                                 ISaveSearchInteractor saveSearchInteractor,
                                 IUserInteractor userInteractor,
                                 IEventInteractor eventInteractor,
                                 ISessionInteractor sessionInteractor) {
        mView = view;
        mRouter = router;
        mSaveSearchInteractor = saveSearchInteractor;
        mUserInteractor = userInteractor;
        mEventInteractor = eventInteractor;
        mSessionInteractor = sessionInteractor;
    }

    /**
     * Must be called before subscribe, because the subscribe chains read these fields when they
     * are built.
     */
    public void initializeSharedObservables(BehaviorSubject<ISearchParameters> currentSearchParameters,
                                          Observable<EventContext> eventContextObservable,
                                          Observable<ISearchParameters> searchRequests) {
        mCurrentSearchParameters = currentSearchParameters;
        mEventContext = eventContextObservable;
        mSearchRequests = searchRequests;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Fresh start with nothing to restore. The flag stays empty until a search check emits.
        if(savedState == null) {
            return;
        }

        // Bundle.getBoolean returns false when the key is absent, so a restored presenter always
        // gets a flag value, even when none was saved.
        Boolean searchFollowedState = savedState.getBoolean(SEARCH_FOLLOWED_STATUS);
        mSearchFollowed.onNext(searchFollowedState);

        SavedSearch pendingFollowedSearch = savedState.getParcelable(PENDING_FOLLOWED_SEARCH);
        // A missing pending search is skipped so the subject stays empty, and a later login then
        // has nothing to pair with.
        if(pendingFollowedSearch != null) {
            mPendingFollowedSearch.onNext(pendingFollowedSearch);
        }
    }

    @Override
    public void subscribe() {
        super.subscribe();

        // publish shares one upstream subscription among the chains attached below. connect() must
        // follow this call, or mSearchFollows is still null there.
        mSearchFollows = mRouter.searchSaves().publish();

        // Each helper adds its subscription to mSubscriptions. The save and unfollow chains wait
        // for menuOptionsReady, because they need the menu's button.
        this.subscribeToNewSearches();
        this.subscribeToOptionsMenuReady();
        this.subscribeToUnfollowSearchUndo();
        this.subscribeToSaveSearchButtonState();
        this.subscribeToSavedSearchEvent();
        this.subscribeToSessionChanges();
        this.subscribeToUserChanges();
        this.subscribeToNetworkSyncs();
    }

    // Connects the shared search-saves stream published in subscribe().
    @Override
    public void connect() {
        super.connect();

        // The connection is added to mSubscriptions so that it is torn down together with the
        // chains it feeds.
        mSubscriptions.add(mSearchFollows.connect());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes only a known flag; onCreate turns an absent key into false.
        if(mSearchFollowed.hasValue()) {
            outState.putBoolean(SEARCH_FOLLOWED_STATUS, mSearchFollowed.getValue());
        }

        // The null check is needed because the login chain clears the subject by pushing null.
        if(mPendingFollowedSearch.hasValue() && mPendingFollowedSearch.getValue() != null) {
            outState.putParcelable(PENDING_FOLLOWED_SEARCH, mPendingFollowedSearch.getValue());
        }
    }

    /**
     * The debounce keeps only the last request in a quiet 300 ms window. Requests at 0, 100 and
     * 250 ms yield one lookup, for the 250 ms request, at about 550 ms. A non-null id means the
     * search is followed.
     */
    private void subscribeToNewSearches() {
        mSubscriptions.add(mSearchRequests.debounce(300, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<ISearchParameters, Observable<String>>() {
                    @Override
                    public Observable<String> call(ISearchParameters searchParams) {
                        return mSaveSearchInteractor.getUnmarkedForDeleteSearchId(searchParams);
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String searchId) {
                        mSearchFollowed.onNext(searchId != null);
                    }
                }));
    }

    /**
     * On each emission of menuOptionsReady, this adds both chains to mSubscriptions again.
     */
    private void subscribeToOptionsMenuReady() {
        mSubscriptions.add(mView.menuOptionsReady()
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        subscribeToSaveSearch();
                        subscribeToSaveSearchCheck();
                    }
                }));
    }

    private void subscribeToSaveSearch() {
        // Pairs each click with the current flag. publish lets the follow branch and the unfollow
        // branch share one click subscription, and both attach before the connect below.
        ConnectableObservable<Boolean> saveSearchDecision =
                mView.saveSearchClicks()
                .withLatestFrom(mSearchFollowed, new Func2<Void, Boolean, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid, Boolean searchFollowed) {
                        return searchFollowed;
                    }
                })
                .publish();

        // default save state. Login and/or save the search.
        mSubscriptions.add(saveSearchDecision
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean searchFollowed) {
                        return !searchFollowed;
                    }
                })
                .withLatestFrom(mCurrentSearchParameters, new Func2<Boolean, ISearchParameters, SavedSearch>() {
                    @Override
                    public SavedSearch call(Boolean aBoolean, ISearchParameters params) {

                        // Marks current-location mode when both coordinates are present and the
                        // location text is empty. With latitude and longitude set and a location
                        // of "", the flag becomes true; with a typed location it becomes false.
                        if(params != null &&
                           params.getLatitude() != null &&
                           params.getLongitude() != null &&
                           (TextUtils.isEmpty(params.getLocation()))) {
                            params.setCurrentLocationActive(true);
                        }
                        else {
                            params.setCurrentLocationActive(false);
                        }

                        // The stored params, now carrying that flag, seed the default saved-search
                        // state.
                        return SavedSearch.getDefaultSavedSearchState(params);
                    }
                })
                .flatMap(new Func1<SavedSearch, Observable<IUser>>() {
                    @Override
                    public Observable<IUser> call(final SavedSearch savedSearch) {
                        return mUserInteractor.getUser();
                    }
                }, new Func2<SavedSearch, IUser, Pair<SavedSearch, IUser>>() {
                    @Override
                    public Pair<SavedSearch, IUser> call(SavedSearch savedSearch, IUser user) {
                        return new Pair<>(savedSearch, user);
                    }
                })
                .withLatestFrom(mEventContext, new Func2<Pair<SavedSearch, IUser>, EventContext, SaveSearchInfo>() {
                    @Override
                    public SaveSearchInfo call(Pair<SavedSearch, IUser> searchUserPair, EventContext eventContext) {
                        return new SaveSearchInfo(searchUserPair.first, searchUserPair.second, eventContext);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SaveSearchInfo>() {
                    @Override
                    public void call(SaveSearchInfo saveSearchInfo) {
                        mEventInteractor.logEvent(new SavedSearchIntentEvent(saveSearchInfo.eventContext));

                        // A signed-in user goes straight to the save dialog. Otherwise the search
                        // is parked in mPendingFollowedSearch and the login screen opens, so the
                        // login chain can resume it.
                        if(saveSearchInfo.user != null) {
                            mRouter.openSaveSearchDialog(saveSearchInfo.savedSearch);
                        }
                        else{
                            mPendingFollowedSearch.onNext(saveSearchInfo.savedSearch);
                            mRouter.openAuthenticationScreen();
                        }
                    }
                }));

        // a search is waiting for a login; open its save dialog once the user logs in.
            mSubscriptions.add(mRouter.loginAttempts()
                    .flatMap(new Func1<Void, Observable<IUser>>() {
                        @Override
                        public Observable<IUser> call(Void aVoid) {
                            return mUserInteractor.getUser();
                        }
                    })
                    .withLatestFrom(mPendingFollowedSearch, new Func2<IUser, SavedSearch, Pair<SavedSearch, IUser>>() {
                        @Override
                        public Pair<SavedSearch, IUser> call(IUser user, SavedSearch savedSearch) {
                            return new Pair<>(savedSearch, user);
                        }
                    })
                    .subscribe(new Action1<Pair<SavedSearch, IUser>>() {
                        @Override
                        public void call(Pair<SavedSearch, IUser> pair) {
                            // clear the stored pending save for any subsequent logins
                            mPendingFollowedSearch.onNext(null);

                            // if the user was successful, lets show them their save search dialog
                            if(pair.first != null && pair.second != null) {
                                // A null first means the search was already consumed or cleared,
                                // and a null second means the login failed. Both cases only clear
                                // the parked search.
                                mRouter.openSaveSearchDialog(pair.first);
                            }
                        }
                    }));

        // unfollow state. Unsave the search.
        mSubscriptions.add(saveSearchDecision
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        return aBoolean;
                    }
                })
                .withLatestFrom(mCurrentSearchParameters, mUserInteractor.getUser(), new Func3<Boolean, ISearchParameters, IUser, Pair<ISearchParameters, IUser>>() {
                    @Override
                    public Pair<ISearchParameters, IUser> call(Boolean subscriptionDecided,
                                                                      ISearchParameters searchParameters,
                                                                      IUser user) {
                        return new Pair<>(searchParameters, user);
                    }
                })
                .flatMap(new Func1<Pair<ISearchParameters, IUser>, Observable<Pair<IUser, String>>>() {
                    @Override
                    public Observable<Pair<IUser, String>> call(final Pair<ISearchParameters, IUser> searchParametersIUserPair) {
                        // Looks up the id of the current search that is not marked for delete and
                        // carries the user along, because delete needs both.
                        return mSaveSearchInteractor.getUnmarkedForDeleteSearchId(searchParametersIUserPair.first).map(new Func1<String, Pair<IUser, String>>() {
                            @Override
                            public Pair<IUser, String> call(String s) {
                                return new Pair<>(searchParametersIUserPair.second, s);
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<IUser, String>>() {
                    @Override
                    public void call(Pair<IUser, String> pair) {
                        // The flag and the confirmation message are updated before delete is
                        // called, and no result of the delete is observed here.
                        mSearchFollowed.onNext(false);
                        mView.showUnfollowSearchConfirmationMessage();
                        mSaveSearchInteractor.delete(pair.first, pair.second);
                    }
                }));

        // Connected only after both branches have subscribed, so neither branch misses a click.
        mSubscriptions.add(saveSearchDecision.connect());
    }

    /**
     * Undo pairs each click with the latest true flag. Because the filter lets only true through,
     * its latest value stays the last true even after unfollow sets the flag to false. Undo
     * therefore works once the search has been followed at least once.
     */
    private void subscribeToUnfollowSearchUndo() {
        mSubscriptions.add(mView.unfollowUndoClicks()
                .withLatestFrom(mSearchFollowed.filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        return aBoolean;
                    }
                }), mCurrentSearchParameters, mEventContext, new Func4<Void, Boolean, ISearchParameters, EventContext, Pair<ISearchParameters, EventContext>>() {
                    @Override
                    public Pair<ISearchParameters, EventContext> call(Void aVoid, Boolean aBoolean, ISearchParameters searchParameters, EventContext eventContext) {
                        return new Pair<>(searchParameters, eventContext);
                    }
                })
                .flatMap(new Func1<Pair<ISearchParameters, EventContext>, Observable<Pair<String, EventContext>>>() {
                    @Override
                    public Observable<Pair<String, EventContext>> call(final Pair<ISearchParameters, EventContext> searchParametersEventContextPair) {
                        // Uses getSavedSearchId rather than getUnmarkedForDeleteSearchId to find
                        // the id for the search that unfollow passed to delete.
                        return mSaveSearchInteractor.getSavedSearchId(searchParametersEventContextPair.first).map(new Func1<String, Pair<String, EventContext>>() {
                            @Override
                            public Pair<String, EventContext> call(String uuid) {
                                return new Pair<>(uuid, searchParametersEventContextPair.second);
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<String, EventContext>>() {
                    @Override
                    public void call(Pair<String, EventContext> searchIdEventContextPair) {
                        // Logs the event, restores the search through undelete and sets the flag
                        // back to true, in that order, on the main thread.
                        mEventInteractor.logEvent(new SavedSearchDeleteUndoEvent(searchIdEventContextPair.second, searchIdEventContextPair.first));
                        mSaveSearchInteractor.undelete(searchIdEventContextPair.first);
                        mSearchFollowed.onNext(true);
                    }
                }));
    }

    /**
     * Subscribes to mRouter.searchSaves() directly, apart from the published mSearchFollows. Each
     * saved search from the router is stored together with the latest user.
     */
    private void subscribeToSaveSearchButtonState() {
        mSubscriptions.add(mRouter.searchSaves()
                .withLatestFrom(mUserInteractor.getUser(), new Func2<SavedSearch, IUser, Pair<SavedSearch, IUser>>() {
                    @Override
                    public Pair<SavedSearch, IUser> call(SavedSearch savedSearch, IUser user) {
                        return new Pair<>(savedSearch, user);
                    }
                })
                .flatMap(new Func1<Pair<SavedSearch, IUser>, Observable<Result<String>>>() {
                    @Override
                    public Observable<Result<String>> call(Pair<SavedSearch, IUser> pair) {
                        // inform the user that their search is trying to be stored.
                        mView.showFollowSearchProgress();
                        // The argument order is user first, then search. The progress indicator is
                        // shown before the save observable is returned.
                        return mSaveSearchInteractor.save(pair.second, pair.first);
                    }
                })
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        // Success marks the search as followed. Failure leaves the flag unchanged
                        // and shows an error.
                        if(result.isSuccessful()) {
                            mSearchFollowed.onNext(true);
                        }
                        else {
                            mView.showUpdateFollowedSearchErrorMessage();
                        }
                    }
                }));
    }

    /**
     * Logs a save event for each search on the published stream. It only fires after connect().
     */
    private void subscribeToSavedSearchEvent() {
        mSubscriptions.add(mSearchFollows
                .withLatestFrom(mEventContext, new Func2<SavedSearch, EventContext, Pair<String, EventContext>>() {
                    @Override
                    public Pair<String, EventContext> call(SavedSearch savedSearch, EventContext eventContext) {
                        // getId is read from the search as the router emitted it.
                        return new Pair<>(savedSearch.getId(), eventContext);
                    }
                })
                .subscribe(new Action1<Pair<String, EventContext>>() {
                    @Override
                    public void call(Pair<String, EventContext> searchIdEventContextPair) {
                        mEventInteractor.logEvent(new SavedSearchSaveEvent(searchIdEventContextPair.second, searchIdEventContextPair.first));
                    }
                }));
    }

    /**
     * Same lookup as subscribeToNewSearches but without the debounce. Errors are logged through
     * Timber, and they end this chain.
     */
    private void subscribeToSaveSearchCheck() {
        mSubscriptions.add(mSearchRequests
                .flatMap(new Func1<ISearchParameters, Observable<String>>() {
                    @Override
                    public Observable<String> call(ISearchParameters searchParams) {
                        return mSaveSearchInteractor.getUnmarkedForDeleteSearchId(searchParams);
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String searchId) {
                        // A non-null id means the search is followed, and null means it is not.
                        mSearchFollowed.onNext(searchId != null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.w(throwable);
                    }
                }));

        // BehaviorSubject replays its current value, so the button is drawn at once with the known
        // flag and then again on every change, on the main thread.
        mSubscriptions.add(mSearchFollowed
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean followed) {
                        mView.updateSaveSearchButton(followed);
                    }
                }));
    }

    /**
     * zipWith pairs the nth session with the nth stored session id. For example, session "A" with
     * stored id "B" passes the filter, while a matching pair is dropped.
     */
    private void subscribeToSessionChanges() {
        mSubscriptions.add(mSessionInteractor.getSession()
                .zipWith(mSaveSearchInteractor.getSessionId(), new Func2<ISession, String, Pair<ISession, String>>() {
                    @Override
                    public Pair<ISession, String> call(ISession session, String sessionId) {
                        return new Pair<>(session, sessionId);
                    }
                })
                .filter(new Func1<Pair<ISession, String>, Boolean>() {
                    @Override
                    public Boolean call(Pair<ISession, String> sessionStringPair) {
                        ISession session = sessionStringPair.first;
                        String sessionId = sessionStringPair.second;

                        return !session.getSessionId().equals(sessionId);
                    }
                })
                .flatMap(new Func1<Pair<ISession, String>, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Pair<ISession, String> sessionStringPair) {
                        ISession session = sessionStringPair.first;
                        // The interactor gets the new session before its searches are deleted.
                        mSaveSearchInteractor.updateSession(session);

                        // delete all saved searches when the session changes
                        return mSaveSearchInteractor.deleteAllSearches();
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // With all local searches gone, nothing is followed.
                        mSearchFollowed.onNext(false);
                    }
                }));
    }

    /**
     * Keeps the local saved searches in line with the signed-in user and reports failed server
     * fetches through mNetworkSyncs.
     */
    private void subscribeToUserChanges() {
        // scenario 1: a different user is logged in. Clear the local searches
        // and fetch that user's saved searches from the server.
        mSubscriptions.add(mUserInteractor.getUser()
                .filter(new Func1<IUser, Boolean>() {
                    @Override
                    public Boolean call(IUser user) {
                        // Signed-out users and users without an id are left to scenario 2, or are
                        // ignored.
                        return user != null && user.getId() != null;
                    }
                })
                .zipWith(mSaveSearchInteractor.getUserId(), new Func2<IUser, String, Pair<IUser, String>>() {
                    @Override
                    public Pair<IUser, String> call(IUser user, String saveSearchUserId) {
                        return new Pair<>(user, saveSearchUserId);
                    }
                })
                .filter(new Func1<Pair<IUser, String>, Boolean>() {
                    @Override
                    public Boolean call(Pair<IUser, String> userStringPair) {
                        IUser user = userStringPair.first;
                        String saveSearchUserId = userStringPair.second;

                        // filter out user changes to the same user.
                        return !user.getId().equals(saveSearchUserId);
                    }
                })
                .flatMap(new Func1<Pair<IUser, String>, Observable<Result<List<ISavedSearchParameters>>>>() {
                    @Override
                    public Observable<Result<List<ISavedSearchParameters>>> call(final Pair<IUser, String> iUserStringPair) {

                        // delete everything and start with the fresh batch from the server.
                        return mSaveSearchInteractor.deleteAllSearches()
                                .flatMap(new Func1<Void, Observable<Result<List<ISavedSearchParameters>>>>() {
                                    @Override
                                    public Observable<Result<List<ISavedSearchParameters>>> call(Void aVoid) {
                                        // The flag is reset right after the clear, before the
                                        // fetch result is known.
                                        mSearchFollowed.onNext(false);

                                        // updateUser is called before fetchSavedSearches for the
                                        // same user.
                                        mSaveSearchInteractor.updateUser(iUserStringPair.first);
                                        return mSaveSearchInteractor.fetchSavedSearches(iUserStringPair.first);
                                    }
                                });
                    }
                })
                .filter(new Func1<Result<List<ISavedSearchParameters>>, Boolean>() {
                    @Override
                    public Boolean call(Result<List<ISavedSearchParameters>> supplier) {
                        return !supplier.isSuccessful();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<List<ISavedSearchParameters>>>() {
                    @Override
                    public void call(Result<List<ISavedSearchParameters>> list) {
                        // null is the only value a Void subject can carry.
                        mNetworkSyncs.onNext(null);
                    }
                }));

        // scenario 2: user logs out. Delete their searches.
        mSubscriptions.add(mUserInteractor.getUser()
                .filter(new Func1<IUser, Boolean>() {
                    @Override
                    public Boolean call(IUser user) {
                        // A null user is treated as signed out.
                        return user == null;
                    }
                })
                .flatMap(new Func1<IUser, Observable<?>>() {
                    @Override
                    public Observable<?> call(IUser user) {
                        // Each sign-out clears the local searches, and the flag is reset once that
                        // completes.
                        return mSaveSearchInteractor.deleteAllSearches();
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        mSearchFollowed.onNext(false);
                    }
                }));
    }

    /**
     * Each failed sync re-runs the follow check for the current search parameters.
     */
    private void subscribeToNetworkSyncs() {
        // after an unsuccessful sync, refresh the follow state
        // for the current search.
        mSubscriptions.add(mNetworkSyncs
                .withLatestFrom(mCurrentSearchParameters, new Func2<Void, ISearchParameters, ISearchParameters>() {
                    @Override
                    public ISearchParameters call(Void aVoid, ISearchParameters searchParams) {
                        return searchParams;
                    }
                })
                .flatMap(new Func1<ISearchParameters, Observable<String>>() {
                    @Override
                    public Observable<String> call(ISearchParameters searchParams) {
                        return mSaveSearchInteractor.getUnmarkedForDeleteSearchId(searchParams);
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // A non-null id means followed, and null means not followed.
                        mSearchFollowed.onNext(s != null);
                    }
                }));
    }

    /**
     * Holder that carries the built search, the user and the event context through the save chain
     * as one value, since each Rx step passes only one item downstream.
     */
    private static class SaveSearchInfo {
        SavedSearch savedSearch;
        IUser user;
        public EventContext eventContext;

        SaveSearchInfo(SavedSearch search, IUser user, EventContext eventContext) {
            this.savedSearch = search;
            this.user = user;
            this.eventContext = eventContext;
        }
    }
}
