/*
 * Shows job search results in a scrolling list that loads more results as the user nears the end,
 * and shows an empty-state panel when there are no results or no network. On creation the list is
 * restored from saved state, read from a stored group collection on disk, or built by a new
 * search. A new search also starts an IndexerTask that turns the search request into an
 * app-indexing Action, which is started on a GoogleApiClient that connects in onStart and
 * disconnects in onStop. Requests to open, share, map, swipe or save a job arrive as Otto bus
 * events, and the listener is registered only between onResume and onPause. A save that needs
 * login keeps the job in jobToSave, and onActivityResult retries it when the user returns from
 * login.
 */
package com.velvevel.jobseeker.app.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.velvevel.Services;
import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.NewFragment;
import com.velvevel.jobseeker.app.authentication.AuthenticationActivity;
import com.velvevel.jobseeker.app.search.adapters.SearchAdapter;
import com.velvevel.jobseeker.config.RequestCode;
import com.velvevel.jobseeker.entities.jobs.GroupCollectionEntity;
import com.velvevel.jobseeker.exceptions.UnauthorizedException;
import com.velvevel.jobseeker.models.jobs.JobCollectionModel;
import com.velvevel.jobseeker.models.jobs.JobCollectionRequest;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.models.jobs.PostingIdCollection;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.jobs.JobService;
import com.velvevel.jobseeker.services.jobseeker.SavedJobService;
import com.velvevel.jobseeker.services.session.SessionService;
import com.velvevel.jobseeker.utilities.JobUtilities;
import com.velvevel.jobseeker.utilities.NetworkUtilities;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.jobseeker.utilities.bus.Bus;
import com.velvevel.jobseeker.utilities.bus.broadcasts.JobDetailActivityRequestBroadcast;
import com.velvevel.jobseeker.utilities.bus.broadcasts.MapRequestBroadcast;
import com.velvevel.jobseeker.utilities.bus.broadcasts.SaveJobAuthenticatedRequestBroadcast;
import com.velvevel.jobseeker.utilities.bus.broadcasts.SaveJobRequestBroadcast;
import com.velvevel.jobseeker.utilities.bus.broadcasts.ShareJobRequestBroadcast;
import com.velvevel.jobseeker.utilities.bus.broadcasts.search.SearchItemSwipeBroadcast;
import com.velvevel.jobseeker.view.SlideLeftToEdgeTouchListener;
import com.velvevel.util.Profiler;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

public class SearchFragment extends NewFragment implements ISearchFragment {

    public static final String TAG = "SearchFragment";
    public static final int TAB_NAME = R.string.tab_list;
    public static final String HEADER_TEXT = "headerText";
    public static final String LAST_SEARCH_ID = "lastSearchId";
    public static final String IS_SCROLLABLE = "isScrollable";
    private static final String JOBS_FROM_DISK = "jobsFromDisk";
    private static final String MODEL = "JobList";
    private static final String SOURCE = "Source";
    /**
     * SEARCH and NO_RESULTS share the value 0 but are used in separate places. SEARCH is a source
     * code and the argument to onExecuteSearch. NO_RESULTS is an empty-state type and the reset
     * value of previousTotal.
     */
    private static final int SEARCH = 0;
    private static final int NETWORK = 2;
    private static final int NO_RESULTS = 0;
    private static final int UNKNOWN = 3;
    /**
     * Source code handed to each SearchAdapter. It is restored from saved state, and read from the
     * arguments only on the disk path in onActivityCreated.
     */
    private int source;
    private String parentSessionEventId = UUID.randomUUID().toString();

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    protected ProgressBar progressBar;
    private RecyclerView recyclerView;
    private SearchAdapter searchAdapter;
    private String headerText;
    /**
     * Decides whether the infinite-scroll listener is attached. It is false for lists read from
     * disk, so those never load further pages.
     */
    private boolean isScrollable = true;
    private boolean isSwipeRefresh = false;
    private LinearLayout emptyState;
    private TextView emptyStatePrimaryText;
    private TextView emptyStateSecondaryText;
    private Button emptyStatePrimaryButton;
    private Button emptyStateSecondaryButton;
    /**
     * Identifies the search currently shown; setActiveTab compares against it to skip repeating
     * the same search.
     */
    private UUID mLastSearchId;
    /**
     * Limits the offline toast from scrolling to one showing; it is cleared when any load succeeds
     * or fails.
     */
    private boolean seenNetworkToast;
    /**
     * Job waiting on a login round trip. onActivityResult saves or deletes it after a successful
     * login and drops it when login is cancelled.
     */
    private JobDetailModel jobToSave;
    private IndexerTask mIndexerTask;
    /**
     * Indexing action currently started on mClient, so it can be ended before a new one starts or
     * when the fragment stops.
     */
    private Action mAction;
    private GoogleApiClient mClient;

    /**
     * Scroll bookkeeping for the infinite-scroll listener. previousTotal holds the item count seen
     * when the last load was accepted.
     */
    int totalItemCount;
    int visibleItemCount;
    int previousTotal;
    int firstVisibleItemPosition;
    /**
     * Starts true so the listener waits for the first page. Example: previousTotal is 0 and 20
     * items arrive, so 20 > 0 clears isLoading and previousTotal becomes 20.
     */
    private boolean isLoading = true;

    /**
     * Both templates are completed by appending the query string built from the search request in
     * IndexerTask.
     */
    static final String APP_URI_TEMPLATE = "android-app://com.velvevel.jobseeker/http/m.jobsearch.example/job-search?";
    static final String CONTENT_URL_TEMPLATE = "http://m.jobsearch.example/job-search?";

    /**
     * Builds a fragment for a tab position and search id, always tagged with the SEARCH source.
     */
    public static SearchFragment newInstance(int position, UUID lastSearchId) {
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", position);
        bundle.putSerializable(LAST_SEARCH_ID, lastSearchId);
        bundle.putInt(SOURCE, SEARCH);
        SearchFragment ourInstance = new SearchFragment();
        ourInstance.setArguments(bundle);
        return ourInstance;
    }

    /**
     * Writes the source into the caller's bundle, which then becomes the arguments. Any other keys
     * the bundle carries are kept and read later, for example in onActivityCreated.
     */
    public static SearchFragment newInstance(Bundle bundle, int source) {
        bundle.putInt(SOURCE, source);
        SearchFragment ourInstance = new SearchFragment();
        ourInstance.setArguments(bundle);
        return ourInstance;
    }

    OnSearchListener mSearchCallback;
    OnModalListener mModalCallback;

    /**
     * Only RESULT_OK and RESULT_CANCELED get past the first switch; any other result code returns
     * before the adapter refresh below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case RequestCode.SEARCH_FILTER_MODAL:
                    case RequestCode.SEARCH_MODAL:
                        onNewSearch();
                        break;
                    case AuthenticationActivity.AUTHENTICATION_REQUEST_CODE:
                        // Stays 0 when the login result carries no authenticationType. onSaveJob
                        // then reports neither sign-in nor registration.
                        int authenticationSource = 0;
                        if (data != null && data.getExtras() != null) {
                            Bundle bundle = data.getExtras();
                            if (bundle.containsKey("authenticationType")) {
                                authenticationSource = bundle.getInt("authenticationType");
                            }
                        }
                        if (jobToSave != null) {
                            // The job's current saved state chooses the call, so a job already
                            // saved is deleted rather than saved again.
                            onSaveJob(jobToSave, authenticationSource, Services.getJobSeekerService().isSavedJob(getActivity(), jobToSave));
                            jobToSave = null;
                        }
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                jobToSave = null;
                break;
            default:
                return;
        }

        // After login, whether it succeeded or was cancelled, the list is redrawn so rows can
        // reflect the new session.
        switch (requestCode) {
            case AuthenticationActivity.AUTHENTICATION_REQUEST_CODE:
                searchAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved state takes priority over the arguments. The source is read here only from
        // saved state.
        if (savedInstanceState != null) {
            mLastSearchId = (UUID) savedInstanceState.getSerializable(LAST_SEARCH_ID);

            if (savedInstanceState.containsKey(SOURCE)) {
                setSource(savedInstanceState.getInt(SOURCE));
            }
        } else if (getArguments() != null) {
            mLastSearchId = (UUID) getArguments().getSerializable(LAST_SEARCH_ID);
        }
    }

    /**
     * Binds the empty-state panel once per view. The primary button opens the search modal by
     * default; showEmptyState later replaces that listener for each state.
     */
    private void setEmptyStateViews(View view) {
        emptyState = (LinearLayout) view.findViewById(android.R.id.empty);
        ImageView emptyStateImage = (ImageView) view.findViewById(R.id.empty_image);
        emptyStateImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_empty_search_172));
        emptyStateImage.setVisibility(View.VISIBLE);
        emptyStatePrimaryText = (TextView) view.findViewById(R.id.empty_textview_primary);
        emptyStatePrimaryText.setVisibility(View.VISIBLE);
        emptyStateSecondaryText = (TextView) view.findViewById(R.id.empty_textview_secondary);
        emptyStatePrimaryButton = (Button) view.findViewById(R.id.empty_button_primary);
        emptyStatePrimaryButton.setVisibility(View.VISIBLE);
        emptyStateSecondaryButton = (Button) view.findViewById(R.id.empty_button_secondary);
        emptyStateSecondaryButton.setText(R.string.update_filters);

        emptyStatePrimaryButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModalCallback != null) {
                    mModalCallback.onShowModal();
                }
            }
        });

        emptyStateSecondaryButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FilterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // The filter screen reports back under SEARCH_FILTER_MODAL, and onActivityResult
                // starts a new search when it returns RESULT_OK.
                startActivityForResult(intent, RequestCode.SEARCH_FILTER_MODAL);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Bus events are handled only while resumed. Cancelling the indexer keeps it from starting
        // an action after the fragment leaves the screen.
        Bus.getInstance().unregister(eventListeners);
        if (mIndexerTask != null) {
            mIndexerTask.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Bus.getInstance().register(eventListeners);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // The empty-state views are bound here so that they exist before onActivityCreated may
        // call toggleEmptyState or onNewSearch.
        setEmptyStateViews(view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Everything written here is read back in onCreate and onActivityCreated. This includes
        // the full item list, so the list can be rebuilt without a network call.
        outState.putSerializable(HEADER_TEXT, searchAdapter.getHeaderText());
        outState.putSerializable(IS_SCROLLABLE, isScrollable);
        outState.putSerializable(LAST_SEARCH_ID, mLastSearchId);
        outState.putSerializable(SOURCE, getSource());
        outState.putSerializable(MODEL, searchAdapter.getItems());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view is needed for every path below; without it no adapter is created and no scroll
        // listener is attached.
        View view = getView();
        if (view != null) {
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(linearLayoutManager);

            // This is the default for a fresh search; the saved-state and disk paths overwrite it.
            isScrollable = true;

            if (savedInstanceState != null) { //Restore everything, except the loading state of the infinite scroll
                ArrayList<JobDetailModel> jobDetailCollection = (ArrayList<JobDetailModel>) savedInstanceState.getSerializable(MODEL);
                // The adapter is built before source is read on the next lines, so it uses the
                // source that onCreate restored from the same bundle.
                searchAdapter = new SearchAdapter(getActivity(), jobDetailCollection, source);
                recyclerView.swapAdapter(searchAdapter, true);
                source = savedInstanceState.getInt(SOURCE);
                headerText = (String) savedInstanceState.getSerializable(HEADER_TEXT);
                isScrollable = savedInstanceState.getBoolean(IS_SCROLLABLE);

                // The saved header is applied only when the adapter has none of its own and the
                // saved text is non-empty.
                if (TextUtils.isEmpty(searchAdapter.getHeaderText()) && !TextUtils.isEmpty(headerText)) {
                    searchAdapter.setHeaderText(headerText);
                }

                toggleEmptyState();
            } else if (getArguments() != null && getArguments().getBoolean(JOBS_FROM_DISK)) {
                // Disk path: shows the jobs kept in the stored group collection. Scrolling is
                // turned off, so no further pages are requested.
                GroupCollectionEntity groupCollectionEntity = GroupCollectionEntity.findOne(getActivity(), GroupCollectionEntity.class);
                ArrayList<JobDetailModel> jobDetailCollection = groupCollectionEntity.getGroupCollectionModel().getJobs();
                source = getArguments().getInt(SOURCE);
                searchAdapter = new SearchAdapter(getActivity(), jobDetailCollection, source);
                recyclerView.swapAdapter(searchAdapter, true);
                isScrollable = false;
            } else {
                onNewSearch();
            }

            // The listener is attached once per onActivityCreated and only for scrollable lists.
            if (isScrollable) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        visibleItemCount = linearLayoutManager.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                        // The gate reopens only once the item count grows past the count recorded
                        // at the last accepted load. This stops the same threshold crossing from
                        // firing repeated loads while a page is in flight.
                        if (isLoading) {
                            if (totalItemCount > previousTotal) {
                                isLoading = false;
                                previousTotal = totalItemCount;
                            }
                        }

                        // Loads when the items not yet on screen are no more than the first
                        // visible position. Example: with 40 items, 6 visible and the first
                        // visible at 34, 40 - 6 = 34 <= 34 triggers a load.
                        if (!isLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItemPosition)) {
                            if (NetworkUtilities.isNetworkActive(getActivity())) {
                                // false keeps the current header and appends the next page to the
                                // existing items.
                                onLoadItems(false);
                            } else if (!seenNetworkToast) {
                                displayLostInternetToast();
                                seenNetworkToast = true;
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnModalListener)
            mModalCallback = (OnModalListener) context;
        if (context instanceof OnSearchListener)
            mSearchCallback = (OnSearchListener) context;

        mClient = new GoogleApiClient.Builder(context).addApi(AppIndex.API).build();
    }

    @Override
    public void onStart() {
        super.onStart();

        mClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The indexing action is ended only when an action was started; the client is always
        // disconnected.
        if (mClient != null) {
            if (mAction != null) {
                AppIndex.AppIndexApi.end(mClient, mAction);
            }
            mClient.disconnect();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //TTFS profiling:
        final View contentView = view.findViewById(R.id.recycler_view);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //remove layout listener
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                //log TTFS
                Long time = Profiler.getInstance().stopMeasuring("TTFS");
                Answers.getInstance().logCustom((new CustomEvent("Time To First Screen")).putCustomAttribute("Duration", time));
            }
        });
    }

    /**
     * Marks a load in progress and requests jobs, passing the current item count plus one and a
     * page size of 20. Example: with 20 items shown it passes 21 and 20. Success does not clear
     * isLoading; the scroll listener clears it when the item count grows. When the fragment is not
     * added, no request is made and null is returned.
     */
    protected JobCollectionRequest onLoadItems(final boolean isNewRequest) {
        isLoading = true;
        String sessionEventId = UUID.randomUUID().toString();
        showProgressBar();
        JobCollectionRequest request = null;
        if (isAdded()) {
            request = JobService.getJobs(getActivity().getApplicationContext(), searchAdapter.getItemCount() + 1, 20, sessionEventId, new ICallback<JobCollectionModel>() {
                @Override
                public void success(JobCollectionModel result) {
                    hideProgressBar();
                    seenNetworkToast = false;

                    // Only a new search rebuilds the header, and it does so from the request
                    // JobService has stored. The isAdded check guards the getActivity calls,
                    // because the callback can arrive after the fragment has detached.
                    if (isAdded() && isNewRequest) {
                        headerText = StringUtilities.buildStringFromSearchRequest(getActivity().getApplicationContext(), JobService.getJobCollectionRequest(getActivity().getApplicationContext()));
                        searchAdapter.setHeaderText(headerText);
                    }

                    // A null result leaves the list and the empty state unchanged.
                    if (result != null) {
                        searchAdapter.addItems(result.getList());
                        toggleEmptyState();
                    }
                }

                @Override
                public void failure(Exception exception) {
                    hideProgressBar();
                    seenNetworkToast = false;
                    // Failure clears isLoading itself, because no new items arrive to reopen the
                    // scroll gate, and it lets the next scroll retry.
                    toggleEmptyState();
                    searchAdapter.notifyDataSetChanged();
                    isLoading = false;
                }
            });
        }

        return request;
    }

    /**
     * Swaps in an empty adapter so the previous results vanish at once. Online, it loads the first
     * page with a header and restarts indexing for the new request. Offline, it shows the network
     * panel.
     */
    private void onNewSearch() {
        searchAdapter = new SearchAdapter(getActivity(), source); //empty the contents of the search adapter
        recyclerView.swapAdapter(searchAdapter, true);

        if (NetworkUtilities.isNetworkActive(getActivity())) {
            JobCollectionRequest request = onLoadItems(true); //Perform a new search
            // Resetting previousTotal lets the first page of this search reopen the scroll gate,
            // even if the old list was longer.
            previousTotal = NO_RESULTS;

            // Any running indexer is cancelled so a late result from an older search cannot
            // replace the new search's action.
            if (mIndexerTask != null && !mIndexerTask.isCancelled()) {
                mIndexerTask.cancel(true);
                mIndexerTask = null;
            }

            mIndexerTask = new IndexerTask(this);
            // The request may be null when onLoadItems found the fragment not added.
            mIndexerTask.execute(request);
        } else {
            isLoading = false;
            showEmptyState(NETWORK);
        }
    }

    /**
     * Returns null when the row at that position is not currently laid out.
     */
    private SearchAdapter.ViewHolder getViewHolderAtPosition(int position) {
        SearchAdapter.ViewHolder wantedView = (SearchAdapter.ViewHolder) recyclerView.findViewHolderForPosition(position);

        if (wantedView == null) {
            return null;
        }

        return wantedView;
    }

    /**
     * isSaved chooses the call: false saves the job and true deletes it. An UnauthorizedException,
     * or any exception thrown while issuing the call, opens login with code 1001. An
     * UnauthorizedException keeps the job in jobToSave, so returning from login retries it.
     */
    public void onSaveJob(final JobDetailModel model, final int authenticationSource, final Boolean isSaved) {
        if (model != null) {
            try {
                if (!isSaved) {
                    SavedJobService.saveJob(getActivity(), model.getId(), new ICallback<PostingIdCollection>() {
                        @Override
                        public void success(PostingIdCollection result) {
                        }

                        @Override
                        public void failure(Exception exception) {
                            if (exception instanceof UnauthorizedException) {
                                SessionService.setEventIntent(getActivity(), "savejob");
                                jobToSave = model;
                                Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
                                startActivityForResult(intent, AuthenticationActivity.AUTHENTICATION_REQUEST_CODE);
                            }

                            // Whatever the failure, being offline also shows the lost-internet
                            // toast.
                            if (!NetworkUtilities.isNetworkActive(getActivity())) {
                                displayLostInternetToast();
                            }
                        }
                    });

                    // The event is fired as soon as the save is issued, before its result is
                    // known. The delete branch fires no event.
                    EventService.fireSavedJobEvent(getActivity(), "Save Job", "Search", model, authenticationSource == AuthenticationActivity.TYPE_SIGN_IN, authenticationSource == AuthenticationActivity.TYPE_REGISTER);
                } else {
                    SavedJobService.deleteSavedJob(getActivity(), model.getId(), new ICallback<Void>() {
                        @Override
                        public void success(Void result) {
                        }

                        @Override
                        public void failure(Exception exception) {
                            if (exception instanceof UnauthorizedException) {
                                SessionService.setEventIntent(getActivity(), "savejob");
                                jobToSave = model;
                                Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
                                startActivityForResult(intent, AuthenticationActivity.AUTHENTICATION_REQUEST_CODE);
                            }

                            if (!NetworkUtilities.isNetworkActive(getActivity())) {
                                displayLostInternetToast();
                            }
                        }
                    });
                }
            } catch (Exception exception) {
                // This path sets no jobToSave, so coming back from login does not retry the job.
                SessionService.setEventIntent(getActivity(), "savejob");
                Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
                startActivityForResult(intent, AuthenticationActivity.AUTHENTICATION_REQUEST_CODE);
            }
        }
    }

    private void hideEmptyState() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyState.setVisibility(View.GONE);
    }

    /**
     * Fills in the panel's text and buttons for the given type, then shows the panel and hides the
     * list. Types other than NETWORK and NO_RESULTS fall to default, which shows the generic
     * search error. Each case replaces the primary button's listener.
     */
    private void showEmptyState(int emptyStateType) {
        switch (emptyStateType) {
            default:
                if (emptyState != null) {
                    emptyStatePrimaryText.setText(R.string.sorry_an_error_occurred_while_searching_for_jobs);
                    emptyStatePrimaryButton.setText(R.string.retry);
                    emptyStatePrimaryButton.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mSearchCallback != null) {
                                // Retry is handed to the host's search callback rather than run
                                // here, and it does nothing when the host does not implement
                                // OnSearchListener.
                                mSearchCallback.onExecuteSearch(SEARCH);
                            }
                        }
                    });
                    emptyStateSecondaryButton.setVisibility(View.GONE);
                    emptyStateSecondaryText.setVisibility(View.GONE);
                }
                break;
            case NETWORK:
                if (emptyState != null) {
                    emptyStatePrimaryText.setText(R.string.please_check_your_internet_connection);
                    emptyStatePrimaryButton.setText(R.string.retry);
                    emptyStatePrimaryButton.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mSearchCallback != null) {
                                mSearchCallback.onExecuteSearch(SEARCH);
                            }
                        }
                    });
                    emptyStateSecondaryButton.setVisibility(View.GONE);
                    emptyStateSecondaryText.setVisibility(View.GONE);
                }
                break;
            case NO_RESULTS:
                if (emptyState != null) {
                    emptyStatePrimaryText.setText(R.string.no_results_found);
                    emptyStatePrimaryButton.setText(R.string.search_again);
                    emptyStatePrimaryButton.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mModalCallback != null) {
                                mModalCallback.onShowModal();
                            }
                        }
                    });
                    // The "no jobs matching" line is shown only when a header is known; it puts
                    // the header text into the format string.
                    if (emptyStateSecondaryText != null && headerText != null) {
                        emptyStateSecondaryText.setVisibility(View.VISIBLE);
                        String emptyStateText = getString(R.string.no_jobs_matching);
                        emptyStateSecondaryText.setText(String.format(emptyStateText, headerText));
                    }
                    emptyStateSecondaryButton.setVisibility(View.VISIBLE);
                }
                break;
        }
        if (emptyState != null) {
            emptyState.setVisibility(View.VISIBLE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void toggleEmptyState() {
        // The panel is chosen only when it was bound and the adapter is missing or has no items.
        // Current connectivity decides between "no results" and "check your connection".
        if ((searchAdapter == null || searchAdapter.getItemCount() == 0) && emptyState != null) {
            if (NetworkUtilities.isNetworkActive(getActivity())) {
                showEmptyState(NO_RESULTS);
            } else {
                showEmptyState(NETWORK);
            }
            recyclerView.setVisibility(View.GONE);
            emptyState.setVisibility(View.VISIBLE);
        } else {
            hideEmptyState();
        }
    }

    /**
     * Both progress helpers do nothing until onActivityCreated has bound the bar.
     */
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
     * Searches only when the id differs from the one shown; a null stored id always triggers a
     * search.
     */
    @Override
    public void setActiveTab(UUID lastSearchId) {
        if (mLastSearchId == null || !mLastSearchId.equals(lastSearchId)) {
            mLastSearchId = lastSearchId;
            onNewSearch();
        }
    }

    /**
     * Unlike setActiveTab, this always searches, even for the same id.
     */
    @Override
    public void executeNewSearch(UUID lastSearchId) {
        mLastSearchId = lastSearchId;
        onNewSearch();
    }

    /**
     * Otto subscriber object, registered in onResume and unregistered in onPause. Each handler
     * ignores null broadcasts.
     */
    private Object eventListeners = new Object() {
        @Subscribe
        public void jobDetailActivityRequestListener(JobDetailActivityRequestBroadcast jobDetailActivityRequestBroadcast) {
            if (jobDetailActivityRequestBroadcast != null) {
                // Opens the detail screen with the "List" origin and the row's position, and asks
                // for a result under JOB_DETAIL.
                Intent intent = JobDetailActivity.getIntent(getActivity(), jobDetailActivityRequestBroadcast.getJobDetailModel(), "List", jobDetailActivityRequestBroadcast.getPosition());
                startActivityForResult(intent, RequestCode.JOB_DETAIL);
            }
        }

        @Subscribe
        public void shareJobRequestListener(ShareJobRequestBroadcast shareJobRequestBroadcast) {
            if (shareJobRequestBroadcast != null) {
                JobDetailModel model = shareJobRequestBroadcast.getJobDetailModel();
                if (model != null) {
                    startActivity(JobUtilities.INSTANCE.getShareIntent(getActivity(), model));
                }
            }
        }

        @Subscribe
        public void mapRequestListener(MapRequestBroadcast mapRequestBroadcast) {
            if (mapRequestBroadcast != null) {
                JobDetailModel model = mapRequestBroadcast.getJobDetailModel();
                if (model != null) {
                    launchMaps(model, TAG);
                }
            }
        }

        @Subscribe
        public void searchItemSwipeListener(SearchItemSwipeBroadcast searchItemSwipeBroadcast) {
            // Resets the drag container of the row at the broadcast's open position; a row that is
            // not laid out is skipped.
            if (searchItemSwipeBroadcast != null) {
                int openPosition = searchItemSwipeBroadcast.getOpenPosition();
                SearchAdapter.ViewHolder viewHolder = getViewHolderAtPosition(openPosition);

                if (viewHolder != null) {
                    SlideLeftToEdgeTouchListener.reset(viewHolder.searchResultDragContainer, 500);
                }
            }
        }

        @Subscribe
        public void saveJobRequestListener(SaveJobRequestBroadcast saveJobRequestBroadcast) {
            if (saveJobRequestBroadcast != null) {
                JobDetailModel model = saveJobRequestBroadcast.getJobDetailModel();
                Boolean isSaved = saveJobRequestBroadcast.isSaved();
                if (model != null) {
                    // A logged-out user is sent to login with the job kept in jobToSave, and
                    // onActivityResult saves or deletes it afterwards. When already logged in, the
                    // saved flag from the broadcast decides the call. Passing 0 as the auth source
                    // reports neither sign-in nor registration.
                    if (!Services.getJobSeekerService().isLoggedIn()) {
                        jobToSave = model;
                        Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
                        startActivityForResult(intent, AuthenticationActivity.AUTHENTICATION_REQUEST_CODE);
                    } else {
                        onSaveJob(saveJobRequestBroadcast.getJobDetailModel(), 0, isSaved);
                        jobToSave = null;
                    }
                }
            }
        }

        @Subscribe
        public void saveJobAuthenticatedRequestBroadcastListener(SaveJobAuthenticatedRequestBroadcast saveJobAuthenticatedRequestBroadcast) {
            // Unlike the plain save request, this skips the login check and passes the broadcast's
            // own auth source.
            if (saveJobAuthenticatedRequestBroadcast != null && saveJobAuthenticatedRequestBroadcast.getJobDetailModel() != null) {
                onSaveJob(saveJobAuthenticatedRequestBroadcast.getJobDetailModel(), saveJobAuthenticatedRequestBroadcast.getAuthSource(), saveJobAuthenticatedRequestBroadcast.isSaved());
            }
        }
    };

    /**
     * Holds the fragment only weakly so a pending task does not keep a destroyed fragment in
     * memory. All fragment access is skipped once it is gone or the task is cancelled.
     */
    private static class IndexerTask extends AsyncTask<JobCollectionRequest, Void, Action> {
        private WeakReference<SearchFragment> weakReference;

        private IndexerTask(SearchFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        protected Action doInBackground(JobCollectionRequest... requests) {
            // Builds a view action titled with the readable search text, pointing at the web URL
            // and the app URI made from the same query string. Only requests[0] is used.
            Action action = null;
            SearchFragment fragment = weakReference.get();

            if (fragment != null && !isCancelled()) {
                String headerText = StringUtilities.buildStringFromSearchRequest(fragment.getContext(), requests[0]);
                String queryString = StringUtilities.buildQueryStringFromSearchRequest(fragment.getContext(), requests[0]);
                String url = CONTENT_URL_TEMPLATE + queryString;
                String appUrl = APP_URI_TEMPLATE + queryString;
                action = Action.newAction(Action.TYPE_VIEW, headerText, Uri.parse(url), Uri.parse(appUrl));
            }

            return action;
        }

        @Override
        protected void onPostExecute(Action action) {
            // Ends the previous action before starting the new one, so at most one action from
            // this fragment is active on the client.
            if (!isCancelled()) {
                SearchFragment fragment = weakReference.get();

                if (fragment != null && fragment.isAdded()) {
                    if (fragment.mAction != null) {
                        AppIndex.AppIndexApi.end(fragment.mClient, fragment.mAction);
                    }

                    fragment.mAction = action;
                    AppIndex.AppIndexApi.start(fragment.mClient, fragment.mAction);
                }
            }
        }
    }

    /**
     * Implemented by the host activity to open the search modal; the empty-state buttons call it
     * only when onAttach found it on the context.
     */
    public interface OnModalListener {
        void onShowModal();
    }
}
