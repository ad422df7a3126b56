/*
 * Shows the signed-in user's saved jobs in a list that fetches pages of 20 as the user scrolls and
 * swaps to an empty-state panel for no results, signed-out, offline or error cases. onCreate
 * builds the list, restores retained items and the scroll position, and subscribes to the stream
 * of saved posting ids that decides the empty state and the adapter's saved marks. onResume loads
 * the first page when the list is empty and listens for save and unsave taps, which call the
 * saved-job service and then update the shared id coordinator. A view model flag set in onStop
 * makes the next id emission redraw the whole list once. Job taps arrive as bus broadcasts and
 * open the detail screen.
 */
package com.velvevel.jobseeker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvevel.Services;
import com.velvevel.data.room.dao.SeekerDatabase;
import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.adapters.SavedJobsAdapter;
import com.velvevel.jobseeker.app.DrawerActivity;
import com.velvevel.jobseeker.app.authentication.AuthenticationSelectionActivity;
import com.velvevel.jobseeker.exceptions.UnauthorizedException;
import com.velvevel.jobseeker.models.jobs.JobCollectionModel;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.models.jobs.PostingIdCollection;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.jobseeker.SavedJobService;
import com.velvevel.jobseeker.utilities.NetworkUtilities;
import com.velvevel.jobseeker.utilities.bus.Bus;
import com.velvevel.jobseeker.utilities.bus.broadcasts.JobDetailActivityRequestBroadcast;
import com.velvevel.savedpostings.app.SavedPostingInteractor;
import com.velvevel.savedpostings.app.SavedPostingViewModel;
import com.velvevel.savedpostings.app.SavedPostingViewModelFactory;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import timber.log.Timber;

/**
 * Activity that displays all saved jobs for user
 */
public class SavedJobsActivity extends DrawerActivity {
    /**
     * Request code used when opening job detail from the bus listener; onActivityResult has no
     * case of its own for it, so its results fall through to the superclass.
     */
    private static final int REQUEST_JOB_DETAIL = 1;
    /**
     * Request code that onActivityResult answers by restarting this screen with its current
     * intent.
     */
    private static final int REQUEST_ACTION_WIRELESS_SETTINGS = 103;

    private ConstraintLayout emptyState;
    private ImageView emptyStateImage;
    private TextView emptyStatePrimaryText;
    private TextView emptyStateSecondaryText;
    private Button emptyStatePrimaryButton;

    protected ProgressBar progressBar;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    // The last element that was completely visible before navigating to job detail
    private static final String FIRST_COMPLETELY_VISIBLE_ITEM_POSITION = "firstCompletelyVisibleItemPosition";
    /**
     * Built in onCreate, either from items retained across a configuration change or empty. It is
     * shared by paging, empty-state checks and the save-click stream.
     */
    private SavedJobsAdapter adapter;
    private static final String SEARCH_ID = "searchId";

    /**
     * Latest list of saved posting ids from the coordinator stream; it stays null until the first
     * emission, and onLoadItems checks it before hiding the empty state.
     */
    private List<String> savedPostingIds;
    /**
     * Holds only the save-click subscription made in onResume; it is cleared in onPause, so each
     * resume adds exactly one fresh subscription.
     */
    private final CompositeDisposable mCompositeSubscription = new CompositeDisposable();
    /**
     * Subscribed once in onCreate and disposed in onDestroy, so the ids keep flowing while the
     * activity is paused or stopped.
     */
    private Disposable savedPostingIdSubscription;
    /**
     * Paging state read by the scroll listener. firstVisibleItemPosition is the first visible row
     * at the last page request, and previousTotal is the item count when the last page arrived.
     */
    int firstVisibleItemPosition;
    /**
     * Starts true so no page is requested by scrolling until the first load has grown the item
     * count past previousTotal.
     */
    private boolean isLoading = true;
    int totalItemCount;
    int visibleItemCount;
    int previousTotal;

    /**
     * A fresh random id for each new screen, replaced by the saved one after recreation, so every
     * page fetched in one session is tagged and tracked with the same id.
     */
    private String searchId = UUID.randomUUID().toString();
    /**
     * -1 means no scroll to restore; otherwise it holds a saved row index that is applied once
     * enough items are loaded.
     */
    private int pendingScrollPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(R.string.drawer_saved_jobs);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Signed-out users are sent to authentication, but setup below still runs, and onResume
        // later shows the signed-out empty state.
        if (!Services.getJobSeekerService().isLoggedIn()) {
            startAuthenticationActivity(false);
        }

        // The retained object is the item list returned by onRetainCustomNonConfigurationInstance,
        // so after a rotation the adapter is rebuilt without refetching.
        if (getLastCustomNonConfigurationInstance() != null) {
            ArrayList<JobDetailModel> items = (ArrayList<JobDetailModel>) getLastCustomNonConfigurationInstance();
            adapter = new SavedJobsAdapter(this, items);
        }

        if (savedInstanceState != null) {
            searchId = savedInstanceState.getString(SEARCH_ID);
            // findFirstCompletelyVisibleItemPosition stores -1 when no row was fully visible, and
            // that value means there is nothing to restore.
            int firstCompletelyVisibleItemPosition = savedInstanceState.getInt(FIRST_COMPLETELY_VISIBLE_ITEM_POSITION, -1);
            if (firstCompletelyVisibleItemPosition != -1) {
                pendingScrollPosition = firstCompletelyVisibleItemPosition;
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = linearLayoutManager.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                final int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                // A load counts as finished only when the item count has grown. If a page adds
                // nothing, isLoading stays true and scrolling requests no more pages.
                if (isLoading) {
                    if (totalItemCount > previousTotal) {
                        isLoading = false;
                        previousTotal = totalItemCount;
                    }
                }

                // Requests the next page when the rows below the screen are used up and the user
                // is further down than at the last request. Example: 20 items, 6 visible, first
                // visible 14 gives 20 - 6 = 14 <= 14, so a load starts and 14 is recorded; the
                // next trigger needs a first visible row above 14.
                if (!isLoading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem) && firstVisibleItem > firstVisibleItemPosition && NetworkUtilities.isNetworkActive(SavedJobsActivity.this)) {
                    isLoading = true;
                    onLoadItems();
                    firstVisibleItemPosition = firstVisibleItem;
                }
            }
        });


        if (adapter == null) {
            adapter = new SavedJobsAdapter(SavedJobsActivity.this);
        }
        recyclerView.setAdapter(adapter);
        // Covers the case where retained items already reach the saved position; otherwise the
        // scroll waits for onLoadItems to add enough rows.
        restorePendingScroll();

        SeekerDatabase database = SeekerDatabase.getInstance(this);
        // Obtained through ViewModelProviders, so the same view model, and its shouldRefresh flag,
        // survives configuration changes.
        savedPostingViewModel = ViewModelProviders.of(this,
                new SavedPostingViewModelFactory(database.getSavedPostingDao())).get(SavedPostingViewModel.class);
        savedPostingIdSubscription = Services.getSavedPostingCoordinator().savedPostingIdStream().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(@Nullable List<String> postingIds) {
                savedPostingIds = postingIds;
                if (postingIds != null) {
                    // The empty state is shown only when both the id list and the adapter's items
                    // are empty; any id or any loaded item hides it.
                    if ((postingIds.size() == 0) && (adapter.getItems() != null && adapter.getItems().size() == 0)) {
                        showEmptyState(NO_RESULTS);
                    } else {
                        hideEmptyState();
                    }

                    adapter.setSavedPostingIdList(postingIds);
                    // The flag is set in onStop and cleared by the save-click handler. When it is
                    // set, this emission redraws every row once and resets it, so a later emission
                    // only updates the adapter's id list.
                    if (savedPostingViewModel.getShouldRefresh()){
                        savedPostingViewModel.setShouldRefresh(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Asks for the saved posting ids to be fetched; the subscription above reacts to whatever
        // the coordinator emits.
        new SavedPostingInteractor(Services.getSavedPostingService()).fetchSavedPostingIds();

        EventService.trackAdobeAppState("Saved Jobs", null);
        initializeEmptyStateViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Job taps are only received between onResume and onPause, while this listener is
        // registered.
        Bus.getInstance().register(eventListeners);
        if (Services.getJobSeekerService().isLoggedIn()) {
            // A retained or already loaded list skips this initial fetch, and scroll paging then
            // asks for further pages.
            if (adapter.getItemCount() == 0)
                onLoadItems();

            mCompositeSubscription.add(adapter
                    .savePostingClicks()
                    .subscribe(new Consumer<Pair<JobDetailModel, SavedJobsAdapter.SAVE_STATE>>() {
                                   @Override
                                   public void accept(Pair<JobDetailModel, SavedJobsAdapter.SAVE_STATE> pair) {
                                       // Cleared so that the id emission caused by this tap
                                       // updates marks without a full list redraw.
                                       savedPostingViewModel.setShouldRefresh(false);
                                       if (pair != null && !TextUtils.isEmpty(pair.first.getId())) {
                                           final String postingId = pair.first.getId();
                                           final SavedJobsAdapter.SAVE_STATE state = pair.second;

                                           // DELETE removes the posting on the server and then
                                           // from the coordinator; any other state saves it and
                                           // adds the id. Both failures go through handleFailure.
                                           if (state == SavedJobsAdapter.SAVE_STATE.DELETE) { //SAVE_STATE is used to determine if item has been saved or not.
                                               try {
                                                   SavedJobService.deleteSavedJob(SavedJobsActivity.this, postingId, new ICallback<Void>() {
                                                       @Override
                                                       public void success(Void item) {
                                                           Services.getSavedPostingCoordinator().deletePostingId(postingId);
                                                           // Checks the adapter's own count, not the id list,
                                                           // before showing the no-results state.
                                                           if (adapter.getItemCount() == 0) {
                                                               showEmptyState(NO_RESULTS);
                                                           }
                                                       }

                                                       @Override
                                                       public void failure(Exception e) {
                                                           handleFailure();
                                                       }
                                                   });
                                               } catch (Exception e) {
                                                   Timber.w(e);
                                               }
                                           } else {
                                               SavedJobService.saveJob(SavedJobsActivity.this, postingId, new ICallback<PostingIdCollection>() {
                                                   @Override
                                                   public void success(PostingIdCollection item) {
                                                       Services.getSavedPostingCoordinator().addPostingId(postingId);
                                                   }

                                                   @Override
                                                   public void failure(Exception e) {
                                                       handleFailure();
                                                   }

                                               });

                                           }
                                       }
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) {
                                    // IOException errors from the click stream are not logged;
                                    // anything else is logged as an error.
                                    if (!(e instanceof IOException)) {
                                        Timber.e(e);
                                    }
                                }
                            }
                    ));
        } else {
            // Signed-out users never load items or subscribe to clicks; they only see the login
            // message.
            showEmptyState(NOT_LOGGED);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Bus.getInstance().unregister(eventListeners);
        // clear, not dispose, keeps the composite usable so onResume can add to it again.
        mCompositeSubscription.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        savedPostingIdSubscription.dispose();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the list for one full redraw on the next id emission after the user returns, since
        // saves made on other screens may have changed it.
        savedPostingViewModel.setShouldRefresh(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the first fully visible row, or -1 if none, together with the session id, for
        // onCreate to read back.
        outState.putInt(FIRST_COMPLETELY_VISIBLE_ITEM_POSITION, linearLayoutManager.findFirstCompletelyVisibleItemPosition());
        outState.putString(SEARCH_ID, searchId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_saved_jobs;
    }

    @Override
    public ArrayList<JobDetailModel> onRetainCustomNonConfigurationInstance() {
        // Hands the loaded items to the next instance after a configuration change; onCreate casts
        // this back to the item list.
        return adapter != null ? adapter.getItems() : null;
    }

    private Object eventListeners = new Object() {
        @SuppressWarnings("unused")
        @Subscribe
        public void jobDetailActivityRequestListener(JobDetailActivityRequestBroadcast broadcast) {
            // The detail screen gets a one-based display index, so a tap on row 0 is shown as item
            // 1, while the raw position is passed alongside.
            if (broadcast != null) {
                JobDetailModel jobDetailModel = broadcast.getJobDetailModel();
                jobDetailModel.setDisplayIndex(broadcast.getPosition() + 1);
                Intent intent = JobDetailActivity.getIntent(SavedJobsActivity.this, jobDetailModel, "Saved Jobs", broadcast.getPosition());
                startActivityForResult(intent, REQUEST_JOB_DETAIL);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ACTION_WIRELESS_SETTINGS: {
                // Restarts the screen with the same intent so everything is rebuilt from scratch.
                startActivity(getIntent());
                finish();
                break;
            }
            case AuthenticationSelectionActivity.AUTHENTICATION_REQUEST_CODE: {
                if (!Services.getJobSeekerService().isLoggedIn()) {
                    showEmptyState(NOT_LOGGED);
                }
                break;
            }
            // After signing in from the drawer, items and paging state are reset to their start
            // values, so onResume sees an empty adapter and loads the first page again.
            case AuthenticationSelectionActivity.SIGN_IN_FROM_NAV_DRAWER: {
                if (adapter != null) {
                    adapter.clearItems();
                    adapter.notifyDataSetChanged();
                    isLoading = true;
                    previousTotal = 0;
                    firstVisibleItemPosition = 0;
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void hideEmptyState() {
        // Guarded because the empty-state views are looked up only at the end of onCreate.
        if (emptyState != null) {
            emptyState.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    //region Empty State
    private static final int NO_RESULTS = 0;
    private static final int NOT_LOGGED = 1;
    private static final int NETWORK = 2;
    private static final int UNKNOWN = 3;

    /**
     * Sets text, button and click action for the given type. NO_RESULTS opens search, NETWORK and
     * UNKNOWN retry onLoadItems, and NOT_LOGGED hides the secondary text and button. NETWORK and
     * UNKNOWN set no image, so the image keeps its current drawable. An unknown type changes no
     * content but still reveals the panel.
     */
    private void showEmptyState(int type) {
        switch (type) {
            case NO_RESULTS:
                emptyStatePrimaryText.setText(R.string.lets_get_started_exclamation);
                emptyStateSecondaryText.setText(R.string.find_your_favourite_apply_to_them);
                emptyStateImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.empty_state_saved_jobs));
                emptyStateSecondaryText.setVisibility(View.VISIBLE);
                emptyStatePrimaryButton.setText(R.string.search_for_jobs);
                emptyStatePrimaryButton.setVisibility(View.VISIBLE);
                emptyStatePrimaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SavedJobsActivity.this.startActivity(new SearchIntentHelper().getSearchIntent(SavedJobsActivity.this));
                    }
                });
                break;
            case NOT_LOGGED:
                emptyStatePrimaryText.setText(R.string.saved_jobs_needs_login);
                emptyStateSecondaryText.setVisibility(View.GONE);
                emptyStatePrimaryButton.setVisibility(View.GONE);
                break;
            case NETWORK:
                emptyStatePrimaryText.setText(R.string.please_check_your_internet_connection);
                emptyStatePrimaryButton.setText(R.string.retry);
                emptyStateSecondaryText.setVisibility(View.GONE);
                emptyStatePrimaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLoadItems();
                    }
                });
                emptyStatePrimaryButton.setVisibility(View.VISIBLE);
                break;
            case UNKNOWN:
                emptyStatePrimaryText.setText(R.string.unknown_error);
                emptyStateSecondaryText.setVisibility(View.GONE);
                emptyStatePrimaryButton.setText(R.string.retry);
                emptyStatePrimaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLoadItems();
                    }
                });
                emptyStatePrimaryButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // The image and primary text are made visible for every type, while the container and list
        // are swapped only if the container was found.
        emptyStateImage.setVisibility(View.VISIBLE);
        emptyStatePrimaryText.setVisibility(View.VISIBLE);

        if (emptyState != null) {
            emptyState.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void restorePendingScroll() {
        // Scrolls only once the target row exists, then resets to -1 so the restore happens once.
        // Example: a saved position of 25 with 20 items waits until the next page brings the count
        // to 40.
        if (pendingScrollPosition >= 0 && pendingScrollPosition < adapter.getItemCount()) {
            linearLayoutManager.scrollToPosition(pendingScrollPosition);
            pendingScrollPosition = -1;
        }
    }

    private void onLoadItems() {
        try {
            showProgressBar();
            // Pages are requested from one past the current count in blocks of 20, so with 20
            // items held the next request starts at 21.
            SavedJobService.fetchSavedJobCollection(this, adapter.getItemCount() + 1, 20, new ICallback<JobCollectionModel>() {
                @Override
                public void success(JobCollectionModel jobCollectionModel) {
                    hideProgressBar();
                    // Each page is tagged with this screen's session id before being tracked and
                    // added to the list.
                    jobCollectionModel.setSessionEventId(searchId);
                    EventService.fireSavedJobsSearchEvent(SavedJobsActivity.this, searchId, jobCollectionModel.getList());
                    adapter.addItems(jobCollectionModel.getList());
                    restorePendingScroll();

                    // With items loaded but no saved ids received yet, the panel is left as it is;
                    // the id subscription hides it once ids arrive.
                    if (adapter.getItemCount() > 0) {
                        // Hide the empty state only once the saved posting ids have been received
                        if (savedPostingIds != null && savedPostingIds.size() > 0) {
                            hideEmptyState();
                        }
                    } else {
                        showEmptyState(NO_RESULTS);
                    }
                }

                @Override
                public void failure(Exception e) {
                    hideProgressBar();

                    // An unauthorized error sends the user to sign in. If the activity is not
                    // finishing and the network is down, the offline state is shown; every other
                    // case shows the unknown-error state.
                    if (e instanceof UnauthorizedException) {
                        startAuthenticationActivity(true);
                    } else if (!isFinishing() && !NetworkUtilities.isNetworkActive(getApplicationContext())) {
                        showEmptyState(NETWORK);
                    } else {
                        showEmptyState(UNKNOWN);
                    }
                }
            });
        } catch (Exception e) {
            // Logs exceptions thrown while starting the request; the progress bar shown above is
            // not hidden in that case.
            Timber.w(e);
        }
    }

    /**
     * Holds the shouldRefresh flag shared by onStop, the save-click handler and the id
     * subscription.
     */
    private SavedPostingViewModel savedPostingViewModel;

    private void initializeEmptyStateViews() {
        // Each view is looked up once here; showEmptyState reads these fields without null checks.
        emptyState = (ConstraintLayout) findViewById(android.R.id.empty);
        emptyStateImage = (ImageView) findViewById(R.id.empty_image);
        emptyStateSecondaryText = (TextView) findViewById(R.id.empty_textview_secondary);
        emptyStatePrimaryButton = (Button) findViewById(R.id.empty_button_primary);
        emptyStatePrimaryText = (TextView) findViewById(R.id.empty_textview_primary);
    }
    //endregion

    //region ProgressBar
    protected void showProgressBar() {
        // Guarded because the layout may not contain this progress bar.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
    //endregion

    private void handleFailure(){
        // Same offline-or-unknown choice as the fetch failure path, without its unauthorized
        // branch, used when saving or deleting fails.
        if (!isFinishing() && !NetworkUtilities.isNetworkActive(getApplicationContext())) {
            showEmptyState(NETWORK);
        } else {
            showEmptyState(UNKNOWN);
        }
    }
}
