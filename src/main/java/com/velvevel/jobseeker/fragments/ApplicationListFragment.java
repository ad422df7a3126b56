/*
 * Shows application statuses, active or archived, in a RecyclerView, with an empty-state panel for
 * no results or no connection. onViewCreated builds the adapter and either loads the list through
 * the job seeker service or reuses applicationList held by the retained instance; toggleEmptyState
 * then chooses between list and panel. While resumed, action clicks from the adapter go to
 * saveAppStatus, and a failed save reinserts the item at its recorded position. Retry buttons call
 * back into the hosting activity, which must implement RetryLoadItemsListener.
 */
package com.velvevel.jobseeker.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvevel.Services;
import com.velvevel.app.Fragment;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.activities.SearchIntentHelper;
import com.velvevel.jobseeker.adapters.ApplicationStatusAdapter;
import com.velvevel.jobseeker.adapters.ApplicationStatusAdapter.DetailDataModel;
import com.velvevel.jobseeker.app.authentication.AuthenticationSelectionActivity;
import com.velvevel.jobseeker.exceptions.NetworkException;
import com.velvevel.jobseeker.exceptions.UnauthorizedException;
import com.velvevel.jobseeker.models.appstatus.AppStatusDetailModel;
import com.velvevel.jobseeker.models.appstatus.ApplicationStatusCollection;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.utilities.NetworkUtilities;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;

import timber.log.Timber;

public class ApplicationListFragment extends Fragment {

    // Private constants

    private static final String IS_ARCHIVE_MODE = "isArchiveMode";

    /**
     * State codes for showEmptyState; a value matching none of them skips the switch and only
     * swaps the panel in for the list.
     */
    private static final int NO_RESULTS = 0;
    private static final int NETWORK = 2;
    private static final int UNKNOWN = 3;

    //Private variables
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created in onViewCreated; onResume, toggleEmptyState and onSaveInstanceState dereference it,
     * so they depend on the view having been created first.
     */
    private ApplicationStatusAdapter adapter;
    /**
     * Null until the first successful load; on a retained instance a non-null value tells
     * onViewCreated to reuse it instead of calling the network.
     */
    private ArrayList<AppStatusDetailModel> applicationList;
    /**
     * Read from the arguments in onCreateView; true selects the archive illustration and texts and
     * is passed negated to saveAppStatus.
     */
    private boolean isArchiveMode;

    /**
     * The hosting Context cast in onAttach; retry buttons call its onLoadItems, not this
     * fragment's.
     */
    RetryLoadItemsListener mLoadItemsCallback;

    /**
     * Keeps the mode in the arguments Bundle so it survives when the framework recreates the
     * fragment through the no-arg constructor.
     */
    public static ApplicationListFragment newInstance(final boolean archiveMode) {
        final Bundle args = new Bundle();
        args.putBoolean(IS_ARCHIVE_MODE, archiveMode);

        final ApplicationListFragment fragment = new ApplicationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected ProgressBar progressBar;
    private ConstraintLayout emptyState;

    private RecyclerView recyclerView;

    private Button emptyStatePrimaryButton;

    private TextView emptyStatePrimaryText;

    private TextView emptyStateSecondaryText;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps applicationList across configuration changes, which lets
        // onViewCreated skip the network call.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes on every resume while onPause clears the disposables, so clicks are handled
        // only between onResume and onPause and one subscription is live at a time.
        disposables.add(adapter.subscribeToActionClicks()
                .subscribe(new Consumer<DetailDataModel>() {
                    @Override
                    public void accept(final DetailDataModel detailDataModel) throws Exception {
                        // Exceptions thrown while starting the save are swallowed: IOExceptions
                        // silently, the rest logged to Timber; the refresh flag and empty-state
                        // check below run either way.
                        try {
                            saveAppStatus(detailDataModel);
                        } catch (Exception e) {
                            if (!(e instanceof IOException)) {
                                Timber.e(e);
                            }
                        }

                        // Flag the hosting activity's intent so the list gets refreshed
                        if (isArchiveMode && getActivity() != null) {
                            Intent intent = getActivity().getIntent();
                            if (intent != null) {
                                intent.putExtra("shouldRefresh", true);
                            }
                        }

                        // Rechecks the adapter's item count after the click, so the panel appears
                        // if the list is now empty.
                        toggleEmptyState();
                    }
                }));
    }

    /**
     * Sends the clicked application's id and profile share id with !isArchiveMode, so a click in
     * the active list passes true and one in the archive passes false. Success does nothing;
     * failure restores the item and shows a toast.
     */
    private void saveAppStatus(final DetailDataModel detailDataModel) throws Exception {
        Services.getJobSeekerService().saveAppStatus(getContext(), detailDataModel.getAppStatusDetailModel().getApplicationId(), detailDataModel.getAppStatusDetailModel().getProfileShareId(), !isArchiveMode, new ICallback<Void>() {
            @Override
            public void success(final Void result) {
            }

            @Override
            public void failure(final Exception e) {
                // The callback can arrive after the fragment is detached; isAdded guards the list,
                // adapter and getActivity use below.
                if (isAdded()) {

                    if (detailDataModel.getAppStatusDetailModel() != null) {
                        // Reinserts at the recorded position while it lies inside the list: with 3
                        // items and position 1 the item goes back to index 1 with an insert
                        // animation, while position 3 or more appends it and redraws the whole
                        // list.
                        if (applicationList.size() > detailDataModel.getPosition()) {
                            applicationList.add(detailDataModel.getPosition(), detailDataModel.getAppStatusDetailModel());
                            adapter.notifyItemInserted(detailDataModel.getPosition());
                        } else {
                            applicationList.add(detailDataModel.getAppStatusDetailModel());
                            adapter.notifyDataSetChanged();
                        }
                        toggleEmptyState();
                    }
                    // The generic error shows only when the device reports an active network and
                    // the error is not a NetworkException; every other case shows the
                    // lost-internet message.
                    if (NetworkUtilities.isNetworkActive(getActivity()) && (!(e instanceof NetworkException))) {
                        Toast.makeText(getActivity().getApplicationContext(), R.string.error_default, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), R.string.lost_internet_message, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear disposes the subscriptions but leaves the CompositeDisposable usable, so onResume
        // can add to it again.
        disposables.clear();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_application_list, container, false);

        final Bundle args = this.getArguments();
        if (args != null) {
            // Without arguments isArchiveMode keeps its current value, which is false on a fresh
            // instance.
            isArchiveMode = args.getBoolean(IS_ARCHIVE_MODE);
        }

        recyclerView = view.findViewById(R.id.app_status_list);
        recyclerView.setHasFixedSize(true);
        // Must follow the read of isArchiveMode, since setEmptyStateViews picks the illustration
        // by mode.
        setEmptyStateViews(view);

        // Use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Found here, so showProgressBar and hideProgressBar do nothing before the view exists.
        progressBar = view.findViewById(R.id.progress);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

        //if app statuses list is null, this is the initial creation of the fragment. So the network has to be called.
        if (applicationList == null) {
            adapter = new ApplicationStatusAdapter(getActivity(), isArchiveMode);
            onLoadItems();
        } else {
            // Reuses the retained list and shows list or panel at once, without a request.
            adapter = new ApplicationStatusAdapter(getActivity(), applicationList, isArchiveMode);
            toggleEmptyState();
        }

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The RecyclerView is inflated anew in each onCreateView, so this divider is added once
        // per view even on a retained instance.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement RetryLoadItemsListener, so
        // every hosting activity must implement it.
        mLoadItemsCallback = (RetryLoadItemsListener) context;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Takes the adapter's current items rather than the last loaded list, so a retained
        // instance recreated afterwards starts from what was on screen; the cast requires getItems
        // to return an ArrayList.
        applicationList = (ArrayList<AppStatusDetailModel>) adapter.getItems();
    }

    /**
     * Loads the application statuses from the service and shows them in the list.
     */
    public void onLoadItems() {
        final Context context = this.getContext();
        // Returns before showing the progress bar when the fragment has no Context, for example
        // when detached.
        if (context == null) {
            return;
        }
        try {
            showProgressBar();
            // The failure callback acts only on UnauthorizedException, which starts
            // AuthenticationSelectionActivity for a result, and on NetworkException, which shows
            // the network panel; any other error just hides the progress bar.
            Services.getJobSeekerService().getAppStatuses(context, isArchiveMode, new ICallback<ApplicationStatusCollection>() {
                @Override
                public void success(final ApplicationStatusCollection result) {
                    hideProgressBar();
                    // Kept so onViewCreated can skip the request after a configuration change.
                    applicationList = result.getList();
                    adapter.setItems(applicationList);
                    toggleEmptyState();
                }

                @Override
                public void failure(final Exception e) {
                    hideProgressBar();
                    if (e instanceof UnauthorizedException && isAdded()) {
                        // Unauthorized
                        Intent intent = new Intent(getContext(), AuthenticationSelectionActivity.class);
                        startActivityForResult(intent, AuthenticationSelectionActivity.AUTHENTICATION_REQUEST_CODE);
                    }
                    if (isAdded()) {
                        if (e instanceof NetworkException) {
                            showEmptyState(NETWORK);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Catches only exceptions thrown while starting the request, not ones passed to the
            // callback, and just logs them; no empty state is shown.
            hideProgressBar();
            Log.e("JobSeeker", "Unable to retrieve app statuses", e);
        }
    }

    private void setEmptyStateViews(final View view) {

        emptyState = view.findViewById(android.R.id.empty);
        ImageView emptyStateIcon = view.findViewById(R.id.icon);

        int drawableId = isArchiveMode ? R.drawable.ic_archive_illustration : R.drawable.ic_application_illustration;
        emptyStateIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableId));
        emptyStateIcon.setVisibility(View.VISIBLE);
        emptyStatePrimaryText = view.findViewById(R.id.no_results_title);
        emptyStatePrimaryText.setVisibility(View.VISIBLE);
        emptyStatePrimaryButton = view.findViewById(R.id.button);
        emptyStatePrimaryButton.setVisibility(View.VISIBLE);
        emptyStateSecondaryText = view.findViewById(R.id.no_results_subtitle);
        emptyStateSecondaryText.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the no-results texts for the given mode; returns quietly when the fragment is not
     * added or the empty-state views have not been looked up yet.
     */
    public void setNoResultsText(final boolean isArchiveMode) {
        if (!isAdded()) {
            return;
        }
        if (emptyStatePrimaryText == null || emptyStateSecondaryText == null) {
            return;
        }

        if (isArchiveMode) {
            emptyStatePrimaryText.setText(getString(R.string.no_jobs_archived));
            emptyStateSecondaryText.setText(getString(R.string.clean_up_your_applications));
        } else {
            emptyStatePrimaryText.setText(getString(R.string.applications_apply_now));
            emptyStateSecondaryText.setText(getString(R.string.check_back_here_to_keep_up_with_your_applications));
        }
    }

    /**
     * Each case sets the texts, button label and click action: the NO_RESULTS button opens search,
     * the NETWORK and UNKNOWN buttons retry through mLoadItemsCallback; after the switch the panel
     * is shown and the list hidden.
     */
    private void showEmptyState(final int state) {
        switch (state) {
            case NO_RESULTS:
                setNoResultsText(isArchiveMode);
                emptyStatePrimaryButton.setText(R.string.search_for_jobs);
                emptyStatePrimaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                    FragmentActivity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        startActivity(new SearchIntentHelper().getSearchIntent(getContext()));
                    }
                    }
                });
                // Shows the subtitle again, since the NETWORK and UNKNOWN cases hide it.
                emptyStateSecondaryText.setVisibility(View.VISIBLE);
                break;
            case NETWORK:
                emptyStatePrimaryButton.setText(R.string.retry);
                emptyStatePrimaryText.setText(R.string.please_check_your_internet_connection);
                emptyStatePrimaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (mLoadItemsCallback != null) {
                            mLoadItemsCallback.onLoadItems();
                        }
                    }
                });
                emptyStateSecondaryText.setVisibility(View.GONE);
                break;
            case UNKNOWN:
                emptyStatePrimaryText.setText(R.string.unknown_error);
                emptyStatePrimaryButton.setText(R.string.retry);
                emptyStatePrimaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (mLoadItemsCallback != null) {
                            mLoadItemsCallback.onLoadItems();
                        }
                    }
                });
                emptyStateSecondaryText.setVisibility(View.GONE);
                break;
        }
        emptyState.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * With no items, an online device gets the no-results panel and an offline one the network
     * panel; any item shows the list and hides the panel.
     */
    private void toggleEmptyState() {
        if (adapter.getItemCount() == 0) {
            if (NetworkUtilities.isNetworkActive(getContext())) {
                showEmptyState(NO_RESULTS);
            } else {
                showEmptyState(NETWORK);
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyState.setVisibility(View.GONE);
        }
    }

    protected void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the hosting activity; its onLoadItems is what the retry buttons call.
     */
    public interface RetryLoadItemsListener {
        void onLoadItems();
    }

}
