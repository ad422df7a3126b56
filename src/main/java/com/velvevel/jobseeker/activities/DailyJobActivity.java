/*
 * Shows the user's daily job matches as a stack of swipeable cards. Each job is inflated into a
 * card, tagged with its list index and added to a frame container. Only the front card gets a
 * touch listener, which tracks the drag, shows a save, dismiss or apply overlay, and on release
 * either acts on the card or animates it back. Jobs load once the container has had its first
 * layout. Each action removes the card, advances the progress bar, deletes the job from disk and
 * fires events, then either brings the next card forward or shows an all-done panel. Saving goes
 * through SavedPostingInteractor, whose result stream is subscribed in onResume and cleared in
 * onPause.
 */
package com.velvevel.jobseeker.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.velvevel.Services;
import com.velvevel.events.entities.EventContext;
import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity;
import com.velvevel.find.jobdetails.app.mvi.PropertiesFromSearch;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.DrawerActivity;
import com.velvevel.jobseeker.app.authentication.AuthenticationSelectionActivity;
import com.velvevel.jobseeker.app.authentication.pactsafe.PactSafeActivity;
import com.velvevel.jobseeker.entities.jobs.DailyJobCollectionEntity;
import com.velvevel.jobseeker.exceptions.NetworkException;
import com.velvevel.jobseeker.models.jobs.JobCollectionModel;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.models.jobseeker.DailyJobsModel;
import com.velvevel.jobseeker.os.ParallelTask;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.data.PermanentStorageService;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.events.EventType;
import com.velvevel.jobseeker.services.jobseeker.DailyJobService;
import com.velvevel.jobseeker.services.jobseeker.RatingPromptService;
import com.velvevel.jobseeker.services.pactsafe.PactSafeGetCollectionItem;
import com.velvevel.jobseeker.services.signals.PostingImpressionType;
import com.velvevel.jobseeker.ui.dialogs.RateInPlayStoreDialog;
import com.velvevel.jobseeker.ui.dialogs.StarRatingDialog;
import com.velvevel.jobseeker.utilities.ApplyUtils;
import com.velvevel.jobseeker.utilities.DateUtilities;
import com.velvevel.jobseeker.utilities.Location;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.location.LegacyLocationService;
import com.velvevel.savedpostings.app.SavePostingResult;
import com.velvevel.savedpostings.app.SavedPostingInteractor;
import com.velvevel.search.app.results.events.SavePostingIntentEvent;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

public class DailyJobActivity extends DrawerActivity {

    /**
     * Handles one drag at a time on whichever card is in front. ACTION_DOWN records the start
     * point. Each ACTION_MOVE moves, rotates and fades the card and picks an action once the drag
     * passes a third of the card width. ACTION_UP performs that action, possibly after a one-time
     * tutorial dialog, or puts the card back. The gesture fields go back to UNKNOWN or null
     * through resetTouchEventState after each outcome.
     */
    private class DailyJobTouchListener implements View.OnTouchListener {

        /**
         * The action a release would perform right now. It is recomputed on every move, so
         * dragging back under the threshold returns it to UNKNOWN.
         */
        private Action mAction = Action.UNKNOWN;

        /**
         * Raw screen coordinates of the ACTION_DOWN that started the gesture. They are null
         * between gestures.
         */
        private Integer mOriginalX;
        private Integer mOriginalY;

        /**
         * Raw coordinates of the event being handled, compared against the start point.
         */
        private Integer mEventX;
        private Integer mEventY;

        /**
         * Largest distance along the gesture's main axis seen so far. It sizes the overlay, and on
         * release a value under 5 pixels makes the gesture count as a tap that opens job details.
         */
        private Float mMaxDistance;

        @Override
        public boolean onTouch(final View card, MotionEvent event) {

            // Returning true consumes the event, so nothing else sees it.
            if (card == null) {
                return true;
            }

            // Raw coordinates are screen-relative, so they are not affected by the translation
            // this listener applies to the card it is measuring.
            mEventX = (int) event.getRawX();
            mEventY = (int) event.getRawY();

            // The front card rests at a translation of (padding, padding), so every drag offset is
            // added on top of it.
            final float padding = getContainerPadding();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    //initialize event positions on first touch
                    mOriginalX = mEventX;
                    mOriginalY = mEventY;

                    // Starts at 0 rather than null. A release with no moves then reads 0, which is
                    // under 5, and opens job details.
                    mMaxDistance = 0f;

                    break;
                case MotionEvent.ACTION_UP:

                    // The tag is the card's index in mDailyJobList, set by renderItem.
                    final Integer index = (Integer) card.getTag();

                    // mAction is only set when the last move carried the card past the action
                    // threshold.
                    if (mAction != Action.UNKNOWN) {

                        switch (mAction) {
                            case SAVE:
                                // The tutorial dialog appears on the first save only. Confirming
                                // performs the save; cancelling or dismissing puts the card back.
                                // The seen flag is stored as soon as the dialog is built, so later
                                // saves skip it even if the dialog was never shown.
                                if (mShowDailyJobsSaveMessage) {
                                    LinearLayout view = getCustomDialogView(R.string.daily_jobs_prompt_save_title, R.string.daily_jobs_prompt_save_message);
                                    alertDialog = new AlertDialog.Builder(DailyJobActivity.this)
                                            .setView(view)
                                            .setPositiveButton(getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dismissCardAndTakeAction(card);
                                                }
                                            })
                                            .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    resetCardPosition(card, index, padding);
                                                }
                                            })
                                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    resetCardPosition(card, index, padding);
                                                }
                                            })
                                            .create();

                                    // Avoids opening a dialog window for an activity that is
                                    // already finishing.
                                    if (!isFinishing()) {
                                        alertDialog.show();
                                    }

                                    PermanentStorageService.setDailyJobsSaveMessageSeen(DailyJobActivity.this);
                                    mShowDailyJobsSaveMessage = false;
                                } else {
                                    dismissCardAndTakeAction(card);
                                }
                                break;
                            // Same one-time tutorial pattern as saving, with the dismiss copy and
                            // confirm label.
                            case DISMISS:
                                if (mShowDailyJobsDismissMessage) {
                                    LinearLayout view = getCustomDialogView(R.string.daily_jobs_prompt_dismiss_title, R.string.daily_jobs_prompt_dismiss_message);
                                    alertDialog = new AlertDialog.Builder(DailyJobActivity.this)
                                            .setView(view)
                                            .setPositiveButton(getResources().getString(R.string.daily_jobs_prompt_dismiss_action), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dismissCardAndTakeAction(card);
                                                }
                                            })
                                            .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    resetCardPosition(card, index, padding);
                                                }
                                            })
                                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    resetCardPosition(card, index, padding);
                                                }
                                            })
                                            .create();

                                    if (!isFinishing()) {
                                        alertDialog.show();
                                    }

                                    PermanentStorageService.setDailyJobsDismissMessageSeen(DailyJobActivity.this);
                                    mShowDailyJobsDismissMessage = false;
                                } else {
                                    dismissCardAndTakeAction(card);
                                }
                                break;
                            case APPLY:
                                // Unlike save and dismiss, the seen flag is stored before the
                                // dialog is built. Later swipes see the same result either way.
                                if (mShowDailyJobsApplyMessage) {
                                    PermanentStorageService.setDailyJobsApplyMessageSeen(DailyJobActivity.this);
                                    mShowDailyJobsApplyMessage = false;
                                    LinearLayout view = getCustomDialogView(R.string.daily_jobs_prompt_apply_title, R.string.daily_jobs_prompt_apply_message);
                                    alertDialog = new AlertDialog.Builder(DailyJobActivity.this)
                                            .setView(view)
                                            .setPositiveButton(getResources().getString(R.string.apply), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dismissCardAndTakeAction(card);
                                                }
                                            })
                                            .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    resetCardPosition(card, index, padding);
                                                }
                                            })
                                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    resetCardPosition(card, index, padding);
                                                }
                                            })
                                            .create();

                                    if (!isFinishing()) {
                                        alertDialog.show();
                                    }
                                } else {
                                    dismissCardAndTakeAction(card);
                                }
                                break;
                        }
                    } else {
                        // Released before the threshold: animate the card home, and open details
                        // if it barely moved.
                        resetCardPosition(card, index, padding);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    mAction = Action.UNKNOWN;
                    // Horizontal travel follows the finger one to one, while vertical travel is
                    // halved. Rotation is in degrees, π/128 per pixel: a 128-pixel drag tilts the
                    // card about 3.14 degrees, and dragging left tilts it the other way.
                    int dx = mEventX - mOriginalX;
                    float dy = (mEventY - mOriginalY) / 2f;
                    float rotation = (float) (dx * Math.PI / 128);

                    ViewHelper.setTranslationX(card, dx + padding);
                    ViewHelper.setTranslationY(card, dy + padding);
                    ViewHelper.setRotation(card, rotation);

                    // The integer division happens before widening to float. A 900-pixel-wide card
                    // gives 300, and its overlay threshold is 100.
                    float actionThreshold = card.getWidth() / 3;
                    // For the usual non-negative screen coordinates this is just the absolute drag
                    // distance on each axis.
                    float xDiff = Math.abs(Math.abs(mOriginalX) - Math.abs(mEventX));
                    float yDiff = Math.abs(Math.abs(mOriginalY) - Math.abs(mEventY));
                    // Only an upward vertical drag counts as apply. A downward drag falls into the
                    // horizontal branch and is measured by xDiff, so it only triggers save or
                    // dismiss once enough sideways travel builds up.
                    boolean verticalSwipe = (yDiff > xDiff);
                    float primaryAxisDistance;

                    if (verticalSwipe && mEventY < mOriginalY) { //Upward Swipe
                        mMaxDistance = Math.max(mMaxDistance, yDiff);
                        primaryAxisDistance = yDiff;
                    } else { //Horizontal Swipes
                        mMaxDistance = Math.max(mMaxDistance, xDiff);
                        primaryAxisDistance = xDiff;
                    }

                    float overlayThreshold = actionThreshold / 3;

                    // Uses the current distance rather than the maximum, so the card regains
                    // opacity when dragged back.
                    animateOpacity(card, actionThreshold, primaryAxisDistance);

                    // The diameter grows with the largest distance reached, not the current one,
                    // so the overlay does not shrink when the finger comes back. With a 300
                    // threshold, a maximum of 150 and a 900x1200 container, it is floor(0.5 * 0.75
                    // * 900) = 337 pixels.
                    if (mMaxDistance > overlayThreshold) {
                        int overlayDiameter = (int) Math.floor(Math.min(mMaxDistance, actionThreshold) / actionThreshold
                                * 0.75 * Math.min(mFlContainer.getWidth(), mFlContainer.getHeight()));

                        if (verticalSwipe && mEventY < mOriginalY) { //Upward Swipe
                            renderOverlay(Action.APPLY, actionThreshold, primaryAxisDistance, overlayThreshold, overlayDiameter);
                        } else { //Horizontal Swipes
                            if (mEventX > mOriginalX) {
                                renderOverlay(Action.SAVE, actionThreshold, primaryAxisDistance, overlayThreshold, overlayDiameter);
                            } else {
                                renderOverlay(Action.DISMISS, actionThreshold, primaryAxisDistance, overlayThreshold, overlayDiameter);
                            }
                        }
                    } else {
                        // Below the overlay threshold no overlay is shown at all.
                        mApplyOverlay.setVisibility(View.GONE);
                        mDismissOverlay.setVisibility(View.GONE);
                        mSaveOverlay.setVisibility(View.GONE);
                    }


                    // Pick the action once the card has moved past the threshold
                    if (primaryAxisDistance > actionThreshold) {
                        // Uses the same direction test as the overlay choice above, so the action
                        // matches the overlay the user sees: upward is apply, right is save, left
                        // is dismiss.
                        if (verticalSwipe && mEventY < mOriginalY) { //Upward Swipe
                            mAction = Action.APPLY;
                        } else { //Horizontal Swipes
                            if (mEventX > mOriginalX) {
                                mAction = Action.SAVE;
                            } else {
                                mAction = Action.DISMISS;
                            }
                        }
                    }
                    break;
            }
            return true;
        }

        /**
         * Runs on release or when a tutorial dialog is confirmed. mAction still holds the released
         * gesture's action, because nothing resets it until the action is taken or the card is put
         * back. Save and dismiss go through onActionTaken on the swiped card, with no exit
         * animation.
         */
        private void dismissCardAndTakeAction(View card) {
            Action action;
            switch (mAction) {
                case DISMISS:
                    action = Action.DISMISS;
                    break;
                case SAVE:
                    action = Action.SAVE;
                    break;
                case APPLY:
                    // The swiped card is still the front card here: onActionApply takes it off and applies to its
                    // posting (onActionTaken would take it off first and leave onActionApply the next card).
                    onActionApply(card, false);
                    return;
                default:
                    action = Action.UNKNOWN;
                    break;
            }

            onActionTaken(card, action);
        }

        /**
         * Animates rotation back to 0 and both translations back to padding over 300 ms, which is
         * the front card's resting place from positionCardByIndex. index is only used when the
         * gesture counts as a tap.
         */
        private void resetCardPosition(final View card, int index, float padding) {

            ObjectAnimator.ofFloat(card, "rotation", 0).setDuration(300).start();
            ObjectAnimator.ofFloat(card, "translationX", padding).setDuration(300).start();
            ObjectAnimator.ofFloat(card, "translationY", padding).setDuration(300).start();
            //open job details if it doesn't look like the card moved
            if (mMaxDistance != null && mMaxDistance < 5) {
                onActionJobDetail(index);
            }

            resetTouchEventState(card);
        }

        /**
         * Also called by the activity after each save, dismiss or apply. It undoes the fading from
         * animateOpacity, hides the overlays and clears the gesture so the next card starts fresh.
         */
        public void resetTouchEventState(final View card) {
            card.setAlpha(1.0f);
            mSaveOverlay.setVisibility(View.GONE);
            mDismissOverlay.setVisibility(View.GONE);
            mApplyOverlay.setVisibility(View.GONE);
            mAction = Action.UNKNOWN;
            mOriginalX = null;
            mOriginalY = null;
            mMaxDistance = null;
        }

        /**
         * Both thresholds are in pixels. overlayDiameter becomes the overlay's width and height.
         */
        private void renderOverlay(Action action, float actionThreshold, float distance, float overlayThreshold, int overlayDiameter) {
            // This placeholder view is replaced in every handled case. The default case returns
            // before it is used.
            View overlay = new View(DailyJobActivity.this);

            // Exactly one overlay ends up visible: the chosen one is shown below, and the other
            // two are hidden here.
            switch (action) {
                case SAVE:
                    overlay = mSaveOverlay;
                    mApplyOverlay.setVisibility(View.GONE);
                    mDismissOverlay.setVisibility(View.GONE);
                    break;
                case DISMISS:
                    overlay = mDismissOverlay;
                    mApplyOverlay.setVisibility(View.GONE);
                    mSaveOverlay.setVisibility(View.GONE);
                    break;
                case APPLY:
                    overlay = mApplyOverlay;
                    mSaveOverlay.setVisibility(View.GONE);
                    mDismissOverlay.setVisibility(View.GONE);
                    break;
                default:
                    return;
            }

            // Show the chosen overlay and set dimensions
            overlay.setVisibility(View.VISIBLE);
            // The cast requires each overlay's parent to be a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) overlay.getLayoutParams();
            layoutParams.width = overlayDiameter;
            layoutParams.height = overlayDiameter;
            overlay.setLayoutParams(layoutParams);


            // Scale opacity up to 0.8
            float absoluteDistance = Math.abs(distance);
            float alpha;

            // Opacity rises from 0 at the overlay threshold to 0.6 just below actionThreshold -
            // overlayThreshold, then jumps to 0.8. With thresholds 300 and 100, a distance of 150
            // gives 0.6 * 0.5 = 0.3. The value goes negative when the current distance is below
            // overlayThreshold.
            if (absoluteDistance < actionThreshold - overlayThreshold) {
                alpha = 0.6f * ((absoluteDistance - overlayThreshold) / overlayThreshold);
            } else {
                alpha = 0.8f;
            }

            overlay.setAlpha(alpha);
        }

        /**
         * Fades the dragged card in step with the current drag distance along its main axis.
         */
        private void animateOpacity(View view, float actionThreshold, float distance) {
            float absoluteDistance = Math.abs(distance);
            // The card starts above 1 and fades to 0.3 at the action threshold. With a threshold of
            // 300, a distance of 150 gives 1.3 - 0.5 = 0.8.
            float val = 1.3f - (absoluteDistance / actionThreshold);
            view.setAlpha(val);
        }
    }

    /**
     * UNKNOWN means no action has been picked: no gesture yet, or the drag is still under the
     * threshold.
     */
    private enum Action {
        UNKNOWN, SAVE, DISMISS, APPLY
    }

    /**
     * Extra key read from the authentication result and copied into the restarted activity's
     * intent.
     */
    private static final String AUTHENTICATION_TYPE = "authenticationType";
    private FirebaseAnalytics mFirebaseAnalytics;

    //
    // Entity Section
    //

    private int currentIndex = 0;

    /**
     * Keys for the values this activity writes in onSaveInstanceState and reads back in onCreate
     * and onRestoreInstanceState.
     */
    private final String CURRENT_INDEX = "currentIndex";
    private final String KEY_DAILY_JOB_OFFER_EVENT_ID = "dailyJobOfferEventId";
    private final String KEY_FIRE_SEARCH_EVENT = "fireSearchEvent";
    private final String KEY_PAGE_NUMBER = "pageNumber";
    private final String KEY_PARENT_SESSION_EVENT_ID = "parentSessionEventId";
    private final String KEY_SESSION_EVENT_ID = "sessionEventId";
    private final String KEY_PROMOTED_SESSION_EVENT_ID = "promotedSessionEventId";

    //
    // Views Section
    //
    private View mProgressContainer;
    /**
     * Spinner shown while jobs are being fetched, hidden on success or failure.
     */
    private ProgressBar mProgressBar;
    /**
     * Holds the card views. Cards are told apart from other children by their Integer tag, and its
     * size drives padding, card size and thresholds.
     */
    private FrameLayout mFlContainer;
    private ImageView mEmptyImage;
    /**
     * Counts cards. Its max is set to the list size and progress starts at 1, so after acting on 3
     * of 10 cards it reads 4.
     */
    private ProgressBar mProgressIndicator;
    /**
     * Swipe overlays, raised to elevation 999 so they draw above the cards, whose elevation is at
     * most twice the list size.
     */
    private View mDismissOverlay;
    private View mSaveOverlay;
    private View mApplyOverlay;

    /**
     * Kept so a second star rating dialog is not opened while one is showing.
     */
    protected StarRatingDialog ratingDialog;

    /**
     * Created in onCreate and fed the activity's lifecycle and results. Its last location gives
     * each card its distance.
     */
    protected LegacyLocationService locationService;
    //
    // Data Section
    //

    //used to keep track of whether screen is being created for the first time
    // or due to orientation change.
    private boolean mOrientationLikelyChanged;

    /**
     * One listener shared by every card. Its gesture state covers only the card currently in
     * front.
     */
    DailyJobTouchListener dailyJobTouchListener = new DailyJobTouchListener();

    // True if the daily jobs tutorial message should still be shown, false if it has been seen.
    private boolean mShowDailyJobsDismissMessage;
    /**
     * Filled on a background thread in onCreate. Until that task finishes they stay false, so no
     * tutorial dialog appears.
     */
    private boolean mShowDailyJobsSaveMessage;
    private boolean mShowDailyJobsApplyMessage;

    /**
     * Jobs from the latest fetch, replaced on each load. Card tags and currentIndex are indexes
     * into this list.
     */
    private List<JobDetailModel> mDailyJobList;
    private boolean mFireSearchEvent = true; //start true only fire search when we make the service call.

    /**
     * Kept across recreation through KEY_PAGE_NUMBER.
     */
    private int mPageNumber = 1;

    /**
     * A new UUID is drawn for each card impression and sent with the impression event.
     */
    private String mSessionEventId;
    /**
     * Drawn when the all-done panel offers more jobs, then sent with the accept event when the
     * user takes the offer.
     */
    private String mDailyJobFeedOfferEventId;
    private String mPromotedSessionEventId;
    /**
     * One id per activity instance, restored after recreation. It is attached to jobs, collections
     * and events as their parent session.
     */
    private String mParentSessionEventId = UUID.randomUUID().toString();

    /**
     * savePosting is called when a card is saved, and the outcome arrives on savePostingResults,
     * which onResume subscribes to.
     */
    private final SavedPostingInteractor savedPostingInteractor = new SavedPostingInteractor(
            Services.getSavedPostingService());

    /**
     * Composite disposable for RX
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    /**
     * A value of 1 is reported as account creation and 2 as login in the save and dismiss events.
     */
    int authenticationSource;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {

        // For the authentication request, a logged-in user with result extras gets this activity
        // restarted with the authentication type copied into its intent, or 0 if absent. This
        // instance finishes in every case, including a logged-in result without extras, which
        // restarts nothing.
        switch (requestCode) {
            case AuthenticationSelectionActivity.AUTHENTICATION_REQUEST_CODE:
                if (Services.getJobSeekerService().isLoggedIn()) {
                    Intent localIntent = getIntent();
                    if (data != null && data.getExtras() != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle.containsKey(AUTHENTICATION_TYPE)) {
                            localIntent.putExtra(AUTHENTICATION_TYPE,
                                    bundle.getInt(AUTHENTICATION_TYPE));
                        } else {
                            localIntent.putExtra(AUTHENTICATION_TYPE, 0);
                        }

                        startActivity(localIntent);
                    }
                }
                finish();
                break;
            case LegacyLocationService.REQUEST_RESOLVE_ERROR:
                // Passes the location error-resolution result back to the service that started it.
                locationService.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);

        // Runs after onCreate. currentIndex is the one saved value restored here rather than in
        // onCreate.
        currentIndex = savedState.getInt(CURRENT_INDEX, 0);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // The location service is created before any other setup because renderItem reads its
        // location.
        super.onCreate(savedInstanceState);

        locationService = new LegacyLocationService(this, savedInstanceState);

        // A saved state means recreation. The flag stops the first initializeItem afterwards from
        // firing a duplicate impression.
        if (savedInstanceState != null) {
            mOrientationLikelyChanged = true;
            mDailyJobFeedOfferEventId = savedInstanceState.getString(KEY_DAILY_JOB_OFFER_EVENT_ID);
            mFireSearchEvent = savedInstanceState.getBoolean(KEY_FIRE_SEARCH_EVENT);
            mPageNumber = savedInstanceState.getInt(KEY_PAGE_NUMBER);
            mParentSessionEventId = savedInstanceState.getString(KEY_PARENT_SESSION_EVENT_ID);
            mSessionEventId = savedInstanceState.getString(KEY_SESSION_EVENT_ID);
            mPromotedSessionEventId = savedInstanceState.getString(KEY_PROMOTED_SESSION_EVENT_ID);
        }
        // Logged-out users are sent to authentication while the screen still builds behind it.
        // onActivityResult then restarts or finishes this activity.
        if (!Services.getJobSeekerService().isLoggedIn()) {
            Services.getSessionService().setEventIntent(DailyJobActivity.this, "Daily Jobs");
            startAuthenticationActivity(false);
        }
        // Loading starts from the layout listener this installs, not from onCreate directly.
        initializeViews();

        this.setActionBarTitle(R.string.daily_matches);

        // The three seen flags are read off the main thread and written straight into the fields.
        ParallelTask.execute(new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                mShowDailyJobsDismissMessage =
                        !PermanentStorageService.hasSeenDailyJobsDismissMessage(DailyJobActivity.this);
                mShowDailyJobsSaveMessage =
                        !PermanentStorageService.hasSeenDailyJobsSaveMessage(DailyJobActivity.this);
                mShowDailyJobsApplyMessage =
                        !PermanentStorageService.hasSeenDailyJobsApplyMessage(DailyJobActivity.this);

                return null;
            }
        });

        // Firebase instance
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        EventService.trackAdobeAppState("Daily Jobs", null);

    }

    @Override
    protected void onPause() {
        super.onPause();
        locationService.onPause();
        // clear() disposes the subscriptions but keeps the container usable, so onResume can add
        // new ones.
        disposable.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recreates the location service if it is null, otherwise resumes it.
        if (locationService != null) {
            locationService.onResume(this);
        } else {
            locationService = new LegacyLocationService(this, null);
        }

        // Save results are only reported on success. currentIndex was set to the saved card's
        // index by onActionTaken before savePosting was called, so it picks that card's job.
        disposable.add(savedPostingInteractor.savePostingResults().subscribe(new Consumer<SavePostingResult>() {
            @Override
            public void accept(SavePostingResult saveResult) throws Exception {
                if (saveResult instanceof SavePostingResult.Success) {
                    // Firebase event
                    Bundle bundle = new Bundle();
                    bundle.putString("Placement", "daily_jobs");
                    mFirebaseAnalytics.logEvent("save_job", bundle);

                    JobDetailModel dailyJob = mDailyJobList.get(currentIndex);
                    boolean accountCreation = authenticationSource == 1;
                    boolean login = authenticationSource == 2;

                    EventService.fireSavedJobEvent(DailyJobActivity.this,
                            "Save Job", "Daily Jobs",
                            dailyJob, accountCreation, login
                    );
                }
            }
        }));

        // When the service reports agreements the user must accept, PactSafeActivity is opened
        // with them. observeOn moves the callback to the main thread.
        disposable.add(Services.getPactSafeService().pactSafeRequiredCollectionStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<PactSafeGetCollectionItem>>() {
                    @Override
                    public void accept(ArrayList<PactSafeGetCollectionItem> requiredAgreements) throws Exception {
                        PactSafeActivity.start(DailyJobActivity.this, "session resume", requiredAgreements);
                    }
                }));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Every key goes into the bundle the location service returns, and that bundle is what the
        // superclass receives.
        Bundle locationOutState = locationService.onSaveInstanceState(outState);
        locationOutState.putString(KEY_DAILY_JOB_OFFER_EVENT_ID, mDailyJobFeedOfferEventId);
        locationOutState.putBoolean(KEY_FIRE_SEARCH_EVENT, mFireSearchEvent);
        locationOutState.putInt(KEY_PAGE_NUMBER, mPageNumber);
        locationOutState.putString(KEY_PARENT_SESSION_EVENT_ID, mParentSessionEventId);
        locationOutState.putString(KEY_SESSION_EVENT_ID, mSessionEventId);
        locationOutState.putString(KEY_PROMOTED_SESSION_EVENT_ID, mPromotedSessionEventId);
        locationOutState.putInt(CURRENT_INDEX, currentIndex);
        super.onSaveInstanceState(locationOutState);
    }

    //
    // Helper Functions
    //

    private float getContainerPadding() {

        // Integer division: a 900 or 905 pixel-wide container both give 30. This is the front
        // card's resting offset on both axes.
        return mFlContainer.getWidth() / 30;
    }

    /**
     * Returns the container's FrameLayout children in child order. Cards are inserted at position
     * 0, so the lowest remaining index ends up last.
     */
    private ArrayList<FrameLayout> getFrameLayouts() {

        ArrayList<FrameLayout> frameLayoutArrayList = new ArrayList<>();
        int size = mFlContainer.getChildCount();

        for (int i = 0; i < size; i++) {
            View child = mFlContainer.getChildAt(i);

            if (child instanceof FrameLayout) {
                frameLayoutArrayList.add((FrameLayout) child);
            }
        }

        return frameLayoutArrayList;
    }

    /**
     * Linear scan for the card tagged with index. Children without a tag are skipped, and null is
     * returned when that card has already been removed.
     */
    private FrameLayout getFrameLayoutWithIndex(int index) {
        ArrayList<FrameLayout> frameLayouts = getFrameLayouts();
        int size = frameLayouts.size();

        for (int i = 0; i < size; i++) {
            FrameLayout frameLayout = frameLayouts.get(i);

            if (frameLayout == null || frameLayout.getTag() == null) {
                continue;
            }

            if (((Integer) frameLayout.getTag()).intValue() == index) {
                return frameLayout;
            }
        }

        return null;
    }

    /**
     * Returns the last tagged child. Since renderItem inserts each card at position 0 in
     * increasing index order, this is the remaining card with the lowest index. For example,
     * children tagged 2, 1, 0 give card 0.
     */
    private View getVisibleChildCard() {
        /** Iterate through mFlContainer to find daily job card
         * If there are undesired children in mFlContainer
         * in the future, just add some discretion for this method
         */
        for (int i = mFlContainer.getChildCount() - 1; i >= 0; i--) {
            View child = mFlContainer.getChildAt(i);
            if (child != null && child.getTag() instanceof Integer) {
                return child;
            }
        }
        return null;
    }

    /**
     * Makes the card tagged index the front card. Every remaining card is repositioned relative to
     * it, and the front card gets the touch listener; cards behind it have none until they come
     * forward. Unless the screen was just recreated, an impression event also fires for the job
     * with a fresh session id.
     */
    private void initializeItem(int index) {

        FrameLayout frontCard = getFrameLayoutWithIndex(index);
        if (frontCard != null && mFlContainer != null) {

            ArrayList<FrameLayout> frameLayoutArrayList = getFrameLayouts();

            for (int i = 0; i < frameLayoutArrayList.size(); i++) {

                // Every FrameLayout child is expected to carry an Integer tag here.
                Integer tag = (Integer) frameLayoutArrayList.get(i).getTag();
                positionCardByIndex(frameLayoutArrayList.get(i), tag, index);
            }

            frontCard.setOnTouchListener(dailyJobTouchListener);
        }

        // A Daily Job Impression refers to the loading of a Daily Job into the view.
        if (!mOrientationLikelyChanged
                && mDailyJobList != null
                && mDailyJobList.size() > index) {

            // The size check keeps an index past the end of the list from firing an impression.
            JobDetailModel job = mDailyJobList.get(index);
            //new session event id for this impression
            mSessionEventId = UUID.randomUUID().toString();
            job.setParentSessionEventId(mParentSessionEventId);

            // Firebase event
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent("daily_job_impression", bundle);

            EventService.fireDailyJobImpressionEvent(this
                    , "Daily Jobs"
                    , job
                    , index
                    , mSessionEventId
                    , null
                    , mParentSessionEventId
            );
        }
        // Cleared after the first call, so only the first card shown after recreation skips its
        // impression.
        mOrientationLikelyChanged = false;
    }

    /**
     * Finds the views and hides and raises the overlays. Loading waits for the container's first
     * global layout, because padding, card sizes and thresholds all come from its width and
     * height. The listener removes itself first so the jobs load once per activity creation.
     */
    private void initializeViews() {

        mFlContainer = (FrameLayout) findViewById(R.id.flDailyJobsContainer);
        mEmptyImage = (ImageView) findViewById(R.id.daily_job_empty_image);

        // Overlays shown while swiping a card
        mDismissOverlay = findViewById(R.id.overlay_dismiss);
        mSaveOverlay = findViewById(R.id.overlay_save);
        mApplyOverlay = findViewById(R.id.overlay_apply);

        mDismissOverlay.setVisibility(View.GONE);
        mSaveOverlay.setVisibility(View.GONE);
        mApplyOverlay.setVisibility(View.GONE);

        ViewCompat.setElevation(mDismissOverlay, 999f);
        ViewCompat.setElevation(mSaveOverlay, 999f);
        ViewCompat.setElevation(mApplyOverlay, 999f);

        mProgressContainer = findViewById(R.id.daily_job_progress);
        mProgressBar = (ProgressBar) findViewById(R.id.daily_job_progress_bar);
        mProgressBar.setVisibility(View.VISIBLE);

        mFlContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mFlContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                loadUpJobsOrError();
            }
        });

        mProgressIndicator = (ProgressBar) findViewById(R.id.daily_job_progress_indicator);

    }

    private void renderItem(JobDetailModel dailyJob, int index, int size) {

        // Inflated without a parent and added to the container by hand below.
        FrameLayout item = (FrameLayout) getLayoutInflater().inflate(R.layout.view_daily_job, null);

        //set index
        item.setTag(index);
        //start with elevation of topmost card, and decrement for every subsequent card
        ViewCompat.setElevation(item, (size - index) * 2);

        // Inserting at position 0 puts later cards under earlier ones. Rendering 0, 1, 2 leaves
        // children in the order 2, 1, 0, with card 0 on top, matching the elevation set above.
        mFlContainer.addView(item, 0);
        // A hardware layer lets the frequent translation, rotation and alpha changes redraw from a
        // cached texture.
        item.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // The logo is only loaded when the image map is non-empty; otherwise the layout's default
        // image stays.
        if (!TextUtils.isEmpty(dailyJob.getImage().getMap())) {
            ImageView jobLogo = (ImageView) item.findViewById(R.id.img_companylogo);
            Picasso.get().load(dailyJob.getLogoImageUrl()).into(jobLogo);
        }

        TextView positionTitle = (TextView) item.findViewById(R.id.positionTitle);
        TextView company = (TextView) item.findViewById(R.id.company);
        TextView addressLine1 = (TextView) item.findViewById(R.id.addressLine1);
        TextView addressLine2 = (TextView) item.findViewById(R.id.addressLine2);
        TextView distance = (TextView) item.findViewById(R.id.daily_job_distance);
        TextView time = (TextView) item.findViewById(R.id.daily_job_date);
        LinearLayout timeLayout = (LinearLayout) item.findViewById(R.id.timeSincePostedLayout);
        Button save = (Button) item.findViewById(R.id.daily_job_save);
        Button dismiss = (Button) item.findViewById(R.id.daily_job_dismiss);
        Button apply = (Button) item.findViewById(R.id.daily_job_apply);
        LinearLayout estimatedPayLayout = (LinearLayout) item.findViewById(R.id.estimatedPayLayout);
        TextView employerPays = (TextView) item.findViewById(R.id.employerPays);

        positionTitle.setText(dailyJob.getJobTitle());
        company.setText(dailyJob.getCompany());
        addressLine1.setText(dailyJob.getAddressLine1());
        // The second address line shows city and state only when neither line contains the other.
        // For example, address "12 Main St, Austin, TX" with city "Austin, TX" hides it, and an
        // empty address shows it. The first check ignores case; the second compares the lowercased
        // address with the city as written.
        String city = dailyJob.getCity() + ", " + dailyJob.getStateProvCode();
        String jobAddressLine1 = (dailyJob.getAddressLine1() != null) ? dailyJob.getAddressLine1().toLowerCase() : "";
        if (!jobAddressLine1.contains(city.toLowerCase()) && (TextUtils.isEmpty(jobAddressLine1) || !city.contains(jobAddressLine1))) {
            addressLine2.setText(city);
        }

        // The buttons act on whichever card getVisibleChildCard returns, not on the view passed to
        // them.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionSave(v);
            }
        });

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionDismiss(v);
            }
        });

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionApply(v, true);
            }
        });

        Location location = Location.fromAndroidLocation(locationService.getLocation());
        View distanceContainer = findViewById(R.id.daily_job_distance_container);

        Double distanceValue = null;

        // A distance is shown only when both the device location and the job's coordinates are
        // present; otherwise the distance container is hidden.
        if (location != null && dailyJob.getLatitude() != null && dailyJob.getLongitude() != null) {
            Location dailyJobLocation = new Location(Double.valueOf(dailyJob.getLatitude()), Double.valueOf(dailyJob.getLongitude()));
            distanceValue = dailyJobLocation.getDistanceFrom(location);
        }

        if (distanceValue != null) {
            distance.setText(StringUtilities.getDistanceFromDouble(distanceValue));
        } else {
            distanceContainer.setVisibility(View.GONE);
        }

        // When there is a date but the relative label is empty, the time row keeps the visibility
        // it was inflated with.
        if (dailyJob.getDate() != null) {
            String formattedDate = DateUtilities.getRelativeDateString(DateUtilities.getTimeAgo(dailyJob.getDate().getTime()), getApplicationContext());
            if (!TextUtils.isEmpty(formattedDate)) {
                time.setText(formattedDate);
                timeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            timeLayout.setVisibility(View.GONE);
        }

        // NONE hides the pay row. ACTUAL and ESTIMATED fill different format strings with the wage
        // and render them as HTML.
        switch (dailyJob.getTypeOfWage()) {
            case NONE:
                estimatedPayLayout.setVisibility(View.GONE);
                break;
            case ACTUAL:
                estimatedPayLayout.setVisibility(View.VISIBLE);
                employerPays.setText(Html.fromHtml(String.format(getResources().getString(R.string.employer_pays), dailyJob.getWage())));
                break;
            case ESTIMATED:
                estimatedPayLayout.setVisibility(View.VISIBLE);
                employerPays.setText(Html.fromHtml(String.format(getResources().getString(R.string.similar_jobs_pay), dailyJob.getWage())));
                break;
            default:
                break;
        }
    }

    private void loadUpJobsOrError() {

        //for logged out user, only fetch 6 jobs
        int itemsToFetch = Services.getJobSeekerService().isLoggedIn() ? 0 : 6;

        // forceFeedLoad is false here; only the all-done panel's "view more" button forces a feed
        // load.
        loadNJobsOrError(itemsToFetch, false);
    }

    private void loadNJobsOrError(int take, boolean forceFeedLoad) {

        // On success the spinner is hidden and the collection is tagged with the parent session
        // id. The search event fires if flagged, every job is rendered and the first card becomes
        // the front card. An empty list shows the all-done panel instead.
        DailyJobService.fetchDailyJobCollection(this, take, forceFeedLoad, new ICallback<DailyJobsModel>() {

            @Override
            public void success(DailyJobsModel model) {

                mProgressBar.setVisibility(View.GONE);

                JobCollectionModel jobCollectionModel = model.getJobCollectionModel();
                if (jobCollectionModel != null) {
                    jobCollectionModel.setSessionEventIds(mParentSessionEventId);

                    if (mFireSearchEvent) {
                        EventService.fireDailyJobsSearchEvent(
                                DailyJobActivity.this
                                , jobCollectionModel
                                , mParentSessionEventId
                                , model.getPageNumber()
                        );

                        //only fire search event once, no matter how many times we load more results.
                        mFireSearchEvent = false;
                    }
                    // Replaces any earlier list; indexes in card tags and currentIndex now refer
                    // to this one.
                    mDailyJobList = jobCollectionModel.getList();

                    if (mDailyJobList.size() == 0) {
                        showAllDoneViews(true);
                    } else {
                        showAllDoneViews(false);
                        for (int i = 0; i < mDailyJobList.size(); i++) {

                            renderItem(mDailyJobList.get(i), i, mDailyJobList.size());
                        }

                        mProgressIndicator.setMax(mDailyJobList.size());
                        // Progress starts at 1, since the first card is already showing.
                        mProgressIndicator.setProgress(1);
                        initializeItem(0);

                        // The wiggle check runs off the main thread, and onPostExecute starts the
                        // animation back on the main thread.
                        ParallelTask.execute(new AsyncTask<Object, Object, Boolean>() {

                            @Override
                            protected Boolean doInBackground(Object... params) {

                                // Wiggle the front card only if the user hasn't seen the wiggle yet
                                return !PermanentStorageService.hasSeenDailyJobsWiggle(DailyJobActivity.this);
                            }

                            @Override
                            protected void onPostExecute(Boolean showWiggle) {

                                if (showWiggle) {
                                    wiggleFrontCard();
                                }
                            }
                        });
                    }
                }

            }

            @Override
            public void failure(Exception exception) {

                mProgressBar.setVisibility(View.GONE);

                // Failures hide the spinner and are handled by onDailyJobsError.
                onDailyJobsError(exception);
            }
        });

    }

    private void onDailyJobsError(Exception ex) {

        // A network failure gets a long toast. Other exceptions only go through the cache check
        // below.
        if (ex != null && ex instanceof NetworkException) {
            Toast.makeText(this, getString(R.string.lost_internet_message), Toast.LENGTH_LONG).show();
        }

        DailyJobCollectionEntity cached;

        // When the disk cache still holds jobs, the all-done panel is hidden and the progress
        // container shown. This method renders no cards itself.
        if ((cached = DailyJobService.fetchDailyJobsFromDisk()) != null
                && cached.getJobCollectionModel().getSize() > 0) {

            showAllDoneViews(false);
        }
    }

    private void positionCardByIndex(View item, int index, int current) {

        // mPosition is how far behind the front card this card sits. Cards more than two back are
        // hidden, leaving at most three visible.
        int mPosition = index - current;

        // Hide the cards more than two behind the current one
        if (mPosition > 2) {
            item.setVisibility(View.GONE);
            return;
        } else {
            item.setVisibility(View.VISIBLE);
        }

        float padding = getContainerPadding();
        // Each step back shrinks the width by 2 * depth and moves the card right and down by
        // depth, while the height stays fixed. With a 900x1200 container, padding is 30 and depth
        // 20. Position 0 is 840x1100 at (30, 30), position 1 is 800x1100 at (50, 50), and position
        // 2 is 760x1100 at (70, 70).
        float depth = mFlContainer.getHeight() / 60;
        float offset = depth * mPosition;

        int desiredContainerWidth = (int) Math.floor(mFlContainer.getWidth() - 2f * padding - 2f * offset);
        int desiredContainerHeight = (int) Math.floor(mFlContainer.getHeight() - 2f * padding - 2f * depth);
        int desiredContainerX = (int) Math.floor(padding + offset);
        int desiredContainerY = (int) Math.floor(padding + offset);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) item.getLayoutParams();
        layoutParams.width = desiredContainerWidth;
        layoutParams.height = desiredContainerHeight;
        item.setLayoutParams(layoutParams);
        // Position 0 lands at (padding, padding), the same spot resetCardPosition animates back
        // to.
        ViewHelper.setTranslationX(item, desiredContainerX);
        ViewHelper.setTranslationY(item, desiredContainerY);

    }

    private void showNoViews() {
        ((LinearLayout) findViewById(R.id.llDailyJobsDoneContainer)).setVisibility(View.GONE);
    }

    public void showAllDoneViews(boolean show) {
        // Same as the two-argument form without suppressing the rating prompt.
        showAllDoneViews(show, false);
    }
    /**
     * Called after all daily jobs are completed or if we have no more daily jobs to display
     * @param show
     */
    public void showAllDoneViews(boolean show, boolean suppressRating) {

        // INVISIBLE keeps the progress container's space while the done panel is showing.
        mProgressContainer.setVisibility(show ? View.INVISIBLE : View.VISIBLE);

        LinearLayout allDoneContainer = findViewById(R.id.llDailyJobsDoneContainer);
        if (allDoneContainer != null) {
            allDoneContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            return;
        }

        if (show) {

            Button btn1 = findViewById(R.id.btn1);
            Button btn2 = findViewById(R.id.btn2);
            TextView mainCopy = findViewById(R.id.main_copy);
            TextView subCopy = findViewById(R.id.sub_copy);
            DailyJobCollectionEntity cached;

            // When there is no cached collection, or btn1 is absent, the panel shows with only its
            // layout defaults.
            if ((cached = DailyJobService.fetchDailyJobsFromDisk()) != null && btn1 != null) {

                // When more jobs can be fetched, btn1 offers them. Its click hides the panel,
                // re-arms the search event, shows the spinner, fires the accept event and forces a
                // load of 10 jobs.
                if (cached.canFetchMore()) {
                    mainCopy.setText(R.string.thats_it_for_now);

                    btn1.setText(R.string.view_more_daily_jobs);
                    btn1.setVisibility(View.VISIBLE);

                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showNoViews();
                            mFireSearchEvent = true; //flag to load search event on server call
                            if (mProgressBar != null) mProgressBar.setVisibility(View.VISIBLE);

                            EventService.fireDailyJobFeedAcceptEvent(DailyJobActivity.this, mDailyJobFeedOfferEventId);

                            loadNJobsOrError(10, true);
                        }
                    });
                    // A new offer id is drawn each time this panel shows. The click handler reads
                    // the field when pressed, so the accept event carries this id.
                    mDailyJobFeedOfferEventId = UUID.randomUUID().toString();
                    EventService.fireDailyJobFeedOfferEvent(DailyJobActivity.this, mParentSessionEventId, mDailyJobFeedOfferEventId);

                    if (btn2 != null) {

                        btn2.setVisibility(View.VISIBLE);

                        // With any saved postings the second button opens them; otherwise it opens
                        // search.
                        int savedJobCount = Services.getSavedPostingCoordinator().getSavedPostingIds().size();

                        if (savedJobCount > 0) {
                            subCopy.setText(R.string.we_recommend_applying);

                            btn2.setText(R.string.view_saved_jobs);

                            btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(DailyJobActivity.this, SavedPostingsActivity.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            subCopy.setText(R.string.we_recommend_more_matches);

                            btn2.setText(R.string.search_for_jobs);

                            btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(getSearchIntent());
                                }
                            });
                        }
                    }
                } else {
                    // Nothing more to fetch today: the panel switches to the completed copy and
                    // image, and the buttons depend on whether anything is saved.
                    mainCopy.setText(R.string.thats_it_for_today);
                    subCopy.setText(R.string.check_tomorrow);

                    mEmptyImage.setImageResource(R.drawable.ic_completed_card);

                    int savedJobCount = Services.getSavedPostingCoordinator().getSavedPostingIds().size();

                    if (savedJobCount > 0) {


                        if (btn1 != null) {
                            btn1.setText(R.string.view_saved_jobs);
                            btn1.setVisibility(View.VISIBLE);

                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(DailyJobActivity.this, SavedPostingsActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }

                        if (btn2 != null) {
                            btn2.setText(R.string.search_for_jobs);
                            btn2.setVisibility(View.VISIBLE);

                            btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(getSearchIntent());
                                }
                            });
                        }

                    } else {
                        // btn1 is non-null here because the check guarding this whole branch
                        // requires it.
                        btn1.setText(R.string.search_for_jobs);
                        btn1.setVisibility(View.VISIBLE);


                        btn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(getSearchIntent());
                            }
                        });

                        btn2.setVisibility(View.GONE);
                    }

                    // Asks the rating service whether this screen should prompt. suppressRating is
                    // true when the user applied to the last card, so that path opens no prompt.
                    RatingPromptService.RatingPertinenceAndType ratingResult = Services.getRatingPromptService().getRatingPromptPertinenceAndType(
                        "DAILY_JOBS", "Daily Jobs", false);

                    if (!suppressRating && ratingResult.getShouldPrompt()) {

                        alertDialog = RateInPlayStoreDialog.getDialog(this, ratingResult.getRatingPromptType());
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);

                        // Only one star rating dialog at a time, and none on a finishing activity.
                        // Showing one bumps the next show date.
                        if ((ratingDialog == null || !ratingDialog.isShowing()) && !isFinishing()) {
                            ratingDialog = new StarRatingDialog.Builder(this)
                                    .setRatingType(ratingResult.getRatingPromptType()).onRatingBarFormSubmit(new StarRatingDialog.Builder.RatingDialogFormListener() {
                                        @Override
                                        public void onFormSubmitted(String feedback) {

                                        }
                                    }).build();

                            ratingDialog.setCancelable(false);
                            ratingDialog.setCanceledOnTouchOutside(false);
                            ratingDialog.show();

                            //delay the next showing of this dialog
                            Services.getRatingPromptService().bumpShowDate();
                        }
                    }
                }
            }
        }
    }

    private Intent getSearchIntent() {

        // Builds the search screen intent through SearchIntentHelper.
        return new SearchIntentHelper().getSearchIntent(this);
    }

    //
    // Animation Section
    //

    private void wiggleFrontCard() {
        // Swings card 0 after a 100 ms delay over 650 ms. Rotation goes 0, 20, 0, -14, 0 degrees,
        // and translationX goes padding, width/4, padding, -0.7 * width/4, padding, as absolute
        // values. A 900-pixel container swings to 225 and back to -157.5.
        FrameLayout frontCard = getFrameLayoutWithIndex(0);

        float swingDistance = (mFlContainer == null) ? 0f : mFlContainer.getWidth() / 4;
        float padding = getContainerPadding();

        ObjectAnimator rotation = ObjectAnimator.ofFloat(frontCard, "rotation", 0f, 20f, 0f, -14f, 0f)
                .setDuration(650);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(frontCard, "translationX", padding, swingDistance, padding,
                -swingDistance * 0.7f, padding).setDuration(650);
        rotation.setStartDelay(100);
        translationX.setStartDelay(100);
        rotation.start();
        translationX.start();
    }

    //
    // Listener Section
    //
    private void onJobApplyAction(View v) {
        // Like onActionTaken but launches the apply flow. The card's tag becomes currentIndex, the
        // progress bar advances, the view is removed and the next card comes forward. The job is
        // then deleted from disk and applied to. The list still holds the job, so it can be read
        // by index after its view is gone.
        currentIndex = (Integer) v.getTag();

        //update progress bar
        mProgressIndicator.setProgress(mProgressIndicator.getProgress() + 1);

        //remove view
        mFlContainer.removeView(v);

        // With 5 jobs, acting on index 3 brings card 4 forward, while index 4 shows the all-done
        // panel with the rating prompt suppressed.
        if (currentIndex < mDailyJobList.size() - 1) {
            //we have more cards to iterate through
            initializeItem(currentIndex + 1);
        } else {
            //last card, then show all done views;
            showAllDoneViews(true, currentIndex == mDailyJobList.size() - 1);
        }

        JobDetailModel model = mDailyJobList.get(currentIndex);
        //now that we have fetched the model remove it from disk
        if (model != null) {
            try {
                // Deletion errors are swallowed so the apply flow still launches.
                DailyJobService.deleteDailyJob(this, model);
            } catch(Exception ex) {}
        }

        //launch apply flow
        String appGoalScore = (model.getAppGoalScore() != null) ? model.getAppGoalScore() : "";
        ApplyUtils.applyToJob(v.getContext(), mDailyJobList.get(currentIndex), new PropertiesFromSearch(false, appGoalScore, model.getRule(), model.getValue(), currentIndex, null, PostingImpressionType.ORGANIC), "", "Daily Jobs", EventType.getSourceTrigger("Daily Jobs"));

        // Reset touchEvent and alpha State
        dailyJobTouchListener.resetTouchEventState(v);
    }

    private void onActionTaken(final View v, Action action) {

        // Shared by swipes and the save and dismiss buttons. It follows the same order as
        // onJobApplyAction: index, progress, removal, next card or done panel, delete from disk,
        // and then the action's own events. UNKNOWN only removes the card.
        currentIndex = (Integer) v.getTag();

        //update progress bar
        mProgressIndicator.setProgress(mProgressIndicator.getProgress() + 1);

        //remove view
        mFlContainer.removeView(v);

        if (currentIndex < mDailyJobList.size() - 1) {
            //we have more cards to iterate through
            initializeItem(currentIndex + 1);
        } else {
            //last card, then show all done views;
            showAllDoneViews(true);
        }

        JobDetailModel model = mDailyJobList.get(currentIndex);
        //now that we have fetched the model remove it from disk
        if (model != null) {
            try {
                DailyJobService.deleteDailyJob(this, model);
            } catch(Exception ex) {}

            boolean accountCreation = authenticationSource == 1;
            boolean login = authenticationSource == 2;

            switch (action) {
                case SAVE:
                    try {
                        // Logs the save intent with a 1-based position, so the first card reports
                        // 1. A logging failure is only recorded, and the save still goes ahead.
                        logSaveJobIntentEvent(model, currentIndex + 1);
                    } catch (Exception ex) {
                        Timber.w(ex);
                    }
                    // The result of this save arrives on the stream subscribed in onResume, which
                    // fires the saved job event on success.
                    savedPostingInteractor.savePosting(model.toPosting(), 0);
                    break;
                case DISMISS:
                    // A dismiss is reported through the saved job event with the "Dismiss Job"
                    // action name.
                    EventService.fireSavedJobEvent(DailyJobActivity.this, "Dismiss Job", "Daily Jobs", model, accountCreation, login);
                    break;
                default:
                    break;

            }
        }

        // Reset touchEvent and alpha State
        dailyJobTouchListener.resetTouchEventState(v);
    }

    private void logSaveJobIntentEvent(JobDetailModel jobDetails, int jobIndex) {
        // The event context pairs the current seeker with the cached session.
        EventContext eventContext = new EventContext(
                Services.getJobSeekerService().getSeeker(),
                Services.getSessionService().getCachedSession()
        );

        Services.eventHandler.logEvent(new SavePostingIntentEvent(
                eventContext,
                jobDetails.getId(),
                SavePostingIntentEvent.SavePostingIntentSource.DAILY_JOBS,
                jobIndex
        ));
    }

    //
    // Click Listeners
    //

    public void onActionDismiss(View v) {

        // v is ignored; the target is the top card. The exit animation starts before onActionTaken
        // removes the card.
        View childCard = getVisibleChildCard();
        if (childCard != null) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_out_up_left);
            childCard.startAnimation(anim);
            onActionTaken(childCard, Action.DISMISS);
        }
    }

    public void onActionJobDetail(int index) {

        // An index past the end of the list, or a null job, opens nothing.
        if (mDailyJobList != null && mDailyJobList.size() > index) {

            JobDetailModel model = mDailyJobList.get(index);
            if (model != null) {
                // The parent session id is set on the job before opening details, the same as for
                // impressions.
                model.setParentSessionEventId(mParentSessionEventId);
                JobDetailActivity.start(DailyJobActivity.this, model, "Daily Jobs", index);
            }
        }
    }

    public void onActionSave(View v) {

        // v is ignored; the top card gets the right-hand exit animation and is saved.
        View childCard = getVisibleChildCard();
        if (childCard != null) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_out_up_right);
            childCard.startAnimation(anim);
            onActionTaken(childCard, Action.SAVE);
        }
    }

    public void onActionApply(View v, Boolean animate) {

        // animate is true from the card's button. The swipe path passes false because the dragged
        // card is already off to the side.
        View childCard = getVisibleChildCard();
        if (childCard != null) {

            if (animate) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_out_up_top);
                childCard.startAnimation(anim);
            }

            onJobApplyAction(childCard);
        }
    }

    private LinearLayout getCustomDialogView(int titleRes, int messageRes) {
        // Inflated without attaching to a parent so it can be handed to
        // AlertDialog.Builder.setView. Title and message come from the given string resources.
        final LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_daily_job, null, false);
        final TextView title = (TextView) view.findViewById(R.id.title);
        final TextView message = (TextView) view.findViewById(R.id.message);
        title.setText(titleRes);
        message.setText(messageRes);
        return view;
    }

    @Override
    protected int getContentView() {

        // Layout resource for this screen, supplied to the base class.
        return R.layout.activity_daily_job;
    }
}
