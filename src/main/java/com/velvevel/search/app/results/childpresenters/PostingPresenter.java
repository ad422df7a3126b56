/*
 * Opens a posting's detail screen when it is tapped, and toggles a posting's saved state, sending
 * the change to the server only for users with an auth token. Save taps, and retry taps on the
 * last failed posting, are paired with the current user, flipped, and fed into one hot published
 * stream. States without a token park their posting in a behavior subject and open the
 * authentication screen. States with a token are debounced per posting id, sent to the interactor,
 * and then logged or rolled back. A parked posting survives recreation through the saved-instance
 * bundle and is replayed on a login attempt.
 */
package com.velvevel.search.app.results.childpresenters;

import android.os.Bundle;
import android.support.v4.util.Pair;

import com.velvevel.authentication.IUser;
import com.velvevel.authentication.IUserInteractor;
import com.velvevel.events.IEventInteractor;
import com.velvevel.events.entities.EventContext;
import com.velvevel.search.BaseChildPresenter;
import com.velvevel.search.app.results.IResultsInteractor;
import com.velvevel.search.app.results.IResultsRouter;
import com.velvevel.search.app.results.IResultsView;
import com.velvevel.search.app.results.events.SavePostingIntentEvent;
import com.velvevel.search.app.results.events.SavedPostingEvent;
import com.velvevel.search.app.results.models.convenience.SavePostingData;
import com.velvevel.search.app.results.models.viewmodel.Posting;
import com.velvevel.util.Result;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.observables.ConnectableObservable;
import rx.observables.GroupedObservable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class PostingPresenter extends BaseChildPresenter
{
	private final IResultsView mView;
	private final IResultsRouter mRouter;
	private final IResultsInteractor mInteractor;
	private final IUserInteractor mUserInteractor;
	private final IEventInteractor mEventInteractor;

	/**
	 * Supplied by initializeSharedObservables, which must run before subscribe because the save
	 * chain reads it through withLatestFrom.
	 */
	private Observable<EventContext> mEventContext;

	/**
	 * Holds the posting waiting for a login; it is cleared by pushing null, so readers check both
	 * hasValue and getValue.
	 */
	private BehaviorSubject<Posting> mPendingSavedPosting = BehaviorSubject.create();
	/**
	 * Emits each posting whose request failed, after rollback. Retry taps take the latest one, so
	 * a retry before any failure emits nothing.
	 */
	private PublishSubject<Posting> mErroredSavedPostings = PublishSubject.create();

	private static final String PENDING_SAVED_POSTING = "pendingSavedPostingKey";

	public PostingPresenter(IResultsView view, IResultsRouter router, IResultsInteractor interactor, IUserInteractor userInteractor, IEventInteractor eventInteractor)
	{
		super();
		mView = view;
		mRouter = router;
		mInteractor = interactor;
		mUserInteractor = userInteractor;
		mEventInteractor = eventInteractor;
	}

	public void initializeSharedObservables(Observable<EventContext> eventContext)
	{
		mEventContext = eventContext;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null)
		{
			// Restoring the parked posting here lets the next subscribe wire up the login retry
			// branch, which is only built when a pending posting exists.
			Posting posting = savedInstanceState.getParcelable(PENDING_SAVED_POSTING);
			if (posting != null)
			{
				mPendingSavedPosting.onNext(posting);
			}
		}
	}

	@Override
	public void subscribe()
	{
		super.subscribe();
		subscribeToPostingClicks();
		// Reads mPendingSavedPosting, so onCreate's restore must already have happened for a
		// restored posting to be retried.
		subscribeToSavePosting();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The subject may hold null after being cleared, and that must not be written to the
		// bundle.
		if (mPendingSavedPosting.hasValue() && mPendingSavedPosting.getValue() != null)
			outState.putParcelable(PENDING_SAVED_POSTING, mPendingSavedPosting.getValue());
	}

	private void subscribeToPostingClicks()
	{
		mSubscriptions.add(mView.postingClicks().subscribe(new Action1<Pair<Integer, Posting>>()
		{
			@Override
			public void call(Pair<Integer, Posting> pair)
			{
				// Negative positions are ignored and open no screen.
				if (pair.first >= 0)
				{
					mRouter.openPostingDetailScreen(pair.first, pair.second);
				}
			}
		}));
	}

	private void subscribeToSavePosting()
	{
		ConnectableObservable<SavedPostingState> savedPostings = mView.savePostingClicks()
				.filter(new Func1<SavePostingData, Boolean>()
				{
					@Override
					public Boolean call(SavePostingData savePostingData)
					{
						return savePostingData != null;
					}
				})
				.withLatestFrom(mEventContext, new Func2<SavePostingData, EventContext, Posting>()
				{
					@Override
					public Posting call(SavePostingData savePostingData, EventContext eventContext)
					{
						Posting posting = savePostingData.getPosting();
						// The intent event is logged only when the tap would save, not when it
						// would unsave.
						if (posting != null && !posting.isSaved()) {
							mEventInteractor.logEvent(new SavePostingIntentEvent(eventContext, posting.getId(), SavePostingIntentEvent.SavePostingIntentSource.LIST, savePostingData.getViewPosition()));
						}
						return posting;
					}
				})
				// Map retries to the last posting fetched from error
				.mergeWith(mView.savePostingErrorRetryClicks().withLatestFrom(mErroredSavedPostings, new Func2<Void, Posting, Posting>()
				{
					@Override
					public Posting call(Void aVoid, Posting posting)
					{
						return posting;
					}
				}))
				.filter(new Func1<Posting, Boolean>() // Do not pass null postings down the chain
				{
					@Override
					public Boolean call(Posting posting)
					{
						return posting != null;
					}
				})
				// First flatmap the result to include the user associated with this request.
				.flatMap(new Func1<Posting, Observable<IUser>>()
				{
					@Override
					public Observable<IUser> call(Posting posting)
					{
						return mUserInteractor.getUser();
					}
				}, new Func2<Posting, IUser, SavedPostingState>()
				{
					@Override
					public SavedPostingState call(Posting posting, IUser user)
					{
						// Flips the shared Posting object before any request. For example, an
						// unsaved posting becomes saved here, and the server is then asked to save
						// it. handleSavedPostingResult flips it back on failure.
						posting.setSaved(!posting.isSaved());
						return new SavedPostingState(user, posting);
					}
				})
				.publish(); // publish makes the subscription to savedPostings 'hot'

		// Sends the saved state to the server and attaches the event detail to the result
		Observable.Transformer<SavedPostingState, SavedPostingState> handleSavedPosting =
				new Observable.Transformer<SavedPostingState, SavedPostingState>()
				{
					@Override
					public Observable<SavedPostingState> call(Observable<SavedPostingState> savedPostingStateObservable)
					{
						return savedPostingStateObservable.flatMap(new Func1<SavedPostingState, Observable<SavedPostingState>>()
						{
							@Override
							public Observable<SavedPostingState> call(final SavedPostingState savedPostingState)
							{
								// The request result only sets successful. The event detail is
								// then attached from the latest context, and results are delivered
								// on the main thread for view updates.
								return mInteractor.setPostingSavedState(savedPostingState.user, savedPostingState.posting)
										.flatMap(new Func1<Result<Void>, Observable<SavedPostingState>>()
										{
											@Override
											public Observable<SavedPostingState> call(Result<Void> voidResult)
											{
												savedPostingState.successful = voidResult.isSuccessful();
												return Observable.just(savedPostingState);
											}
										});
							}
						}).withLatestFrom(mEventContext, new Func2<SavedPostingState, EventContext, SavedPostingState>()
						{
							@Override
							public SavedPostingState call(SavedPostingState state, EventContext eventContext)
							{
								state.eventDetail = new SavedPostingEvent.EventDetail(eventContext, state.posting);
								return state;
							}
						}).observeOn(AndroidSchedulers.mainThread());
					}
				};
		// Lets only authenticated users through, clearing the pending posting and updating the view
		Observable.Transformer<SavedPostingState, SavedPostingState> requireAuthentication =
				new Observable.Transformer<SavedPostingState, SavedPostingState>()
				{
					@Override
					public Observable<SavedPostingState> call(Observable<SavedPostingState> savedPostingStateObservable)
					{
						return savedPostingStateObservable.filter(new Func1<SavedPostingState, Boolean>()
						{
							@Override
							public Boolean call(SavedPostingState savedPostingState)
							{
								// This is the exact complement of the entry point 1 filter, so
								// each state from savedPostings goes to exactly one branch.
								return savedPostingState.user != null && savedPostingState.user.getAuthToken() != null;
							}
						}).doOnNext(new Action1<SavedPostingState>()
						{
							@Override
							public void call(SavedPostingState savedPostingState)
							{
								// Clearing the parked posting here stops a later login from
								// replaying a save that is already under way.
								mPendingSavedPosting.onNext(null);
								// The view is updated optimistically with the already flipped
								// state, before the server answers.
								mView.updatePostingSaved(savedPostingState.posting);
							}
						});
					}
				};

		// Entry point 1: User performs a legit action to attempt to save a job
		mSubscriptions.add(savedPostings
				.filter(new Func1<SavedPostingState, Boolean>()
				{
					@Override
					public Boolean call(SavedPostingState savedPostingState)
					{
						return savedPostingState.user == null || savedPostingState.user.getAuthToken() == null;
					}
				})
				.subscribeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<SavedPostingState>()
				{
					@Override
					public void call(SavedPostingState savedPostingState)
					{
						// The parked posting already carries its flipped state; the login branch
						// sends it as is, without flipping it again.
						mPendingSavedPosting.onNext(savedPostingState.posting);
						mRouter.openAuthenticationScreen();
					}
				})
		);

		// Group clicks in a window of 300ms
		mSubscriptions.add(savedPostings
				.compose(requireAuthentication)
				.groupBy(new Func1<SavedPostingState, Object>()
				{
					@Override
					public Object call(SavedPostingState savedPostingState)
					{
						return savedPostingState.posting.getId();
					}
				})
				.flatMap(new Func1<GroupedObservable<Object, SavedPostingState>, Observable<SavedPostingState>>()
				{
					@Override
					public Observable<SavedPostingState> call(GroupedObservable<Object, SavedPostingState> group)
					{
						return group.debounce(300, TimeUnit.MILLISECONDS);
					}
				})
				.compose(handleSavedPosting)
				.subscribe(new Action1<SavedPostingState>()
				{
					@Override
					public void call(SavedPostingState savedPostingState)
					{
						handleSavedPostingResult(savedPostingState);
					}
				}));

		// Entry point 2: User has just logged in and we need to retry their pending save posting action
		if (mPendingSavedPosting != null && mPendingSavedPosting.hasValue() && mPendingSavedPosting.getValue() != null)
		{
			// Each login attempt is combined with the latest user and the parked posting. It emits
			// nothing until getUser has emitted at least once.
			final Observable<SavedPostingState> savedPendingPostings = mRouter.loginAttempts().withLatestFrom(mUserInteractor.getUser(), mPendingSavedPosting, new Func3<Void, IUser, Posting, SavedPostingState>()
			{
				@Override
				public SavedPostingState call(Void aVoid, IUser user, Posting posting)
				{
					return new SavedPostingState(user, posting);
				}
			});
			// This branch skips the debounce, so each login attempt with a parked posting sends
			// one request.
			mSubscriptions.add(savedPendingPostings
					.filter(new Func1<SavedPostingState, Boolean>()
					{
						@Override
						public Boolean call(SavedPostingState savedPostingState)
						{
							return savedPostingState.posting != null;
						}
					})
					.compose(requireAuthentication)
					.compose(handleSavedPosting)
					.subscribe(new Action1<SavedPostingState>()
					{
						@Override
						public void call(SavedPostingState savedPostingState)
						{
							handleSavedPostingResult(savedPostingState);
						}
					}));

			mSubscriptions.add(savedPendingPostings.filter(new Func1<SavedPostingState, Boolean>()
			{
				@Override
				public Boolean call(SavedPostingState savedPostingState)
				{
					return savedPostingState == null;
				}
			}).subscribe(new Action1<SavedPostingState>()
			{
				@Override
				public void call(SavedPostingState savedPostingState)
				{
					mPendingSavedPosting.onNext(null);
				}
			}));
		}

		// Connecting last ensures no branch misses early taps. The returned subscription is
		// released together with the others.
		mSubscriptions.add(savedPostings.connect());
	}

	/**
	 * On failure, the error is shown with the state that was attempted. The posting is then
	 * reverted, offered for retry, and redrawn. For example, a failed save shows the error with
	 * true and leaves the posting unsaved. A retry tap re-emits it, and the flip in the save chain
	 * makes it saved again. Successful unsaves are not logged.
	 */
	private void handleSavedPostingResult(SavedPostingState savedPostingState)
	{
		if (!savedPostingState.successful)
		{
			mView.showSavePostingError(savedPostingState.posting.isSaved());
			savedPostingState.posting.setSaved(!savedPostingState.posting.isSaved());
			mErroredSavedPostings.onNext(savedPostingState.posting);
			mView.updatePostingSaved(savedPostingState.posting);
		}
		else if (savedPostingState.posting.isSaved()) {
			mEventInteractor.logEvent(new SavedPostingEvent(savedPostingState.eventDetail, SavedPostingEvent.SaveJobSource.LIST));
		}
	}

	/*
	 * A convenience class to keep fetch results bundled neatly in an Observable-friendly package
	 */
	private static class SavedPostingState
	{
		IUser user;
		Posting posting;
		/**
		 * Stays false until the server result sets it, and eventDetail stays null until
		 * handleSavedPosting attaches it.
		 */
		boolean successful;
		SavedPostingEvent.EventDetail eventDetail;

		SavedPostingState(IUser user, Posting posting)
		{
			this.posting = posting;
			this.user = user;
		}
	}
}
