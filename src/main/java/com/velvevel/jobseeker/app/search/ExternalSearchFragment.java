/*
 * Shows a paged list of jobs for a search that comes from outside the search screen, either as a
 * URI carried in an Intent's data or as a notification Intent. newInstance stores the request
 * source, then onActivityCreated reads the URI or payload from the arguments, or restores the
 * saved list on recreation, builds a SearchAdapter and calls onLoadItems. onLoadItems asks
 * JobService for 20 jobs past the current item count and appends them. A scroll listener calls
 * onLoadItems again near the end of the list, gated by isLoading. Bus listeners, registered only
 * while resumed, open job details, sharing and maps, and empty-state views replace the list when
 * nothing loads or the network is down.
 */
package com.velvevel.jobseeker.app.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.NewFragment;
import com.velvevel.jobseeker.app.search.adapters.SearchAdapter;
import com.velvevel.jobseeker.config.RequestCode;
import com.velvevel.jobseeker.models.jobs.JobCollectionModel;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.jobs.JobService;
import com.velvevel.jobseeker.utilities.JobUtilities;
import com.velvevel.jobseeker.utilities.Log;
import com.velvevel.jobseeker.utilities.NetworkUtilities;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.jobseeker.utilities.bus.Bus;
import com.velvevel.jobseeker.utilities.bus.broadcasts.JobDetailActivityRequestBroadcast;
import com.velvevel.jobseeker.utilities.bus.broadcasts.MapRequestBroadcast;
import com.velvevel.jobseeker.utilities.bus.broadcasts.ShareJobRequestBroadcast;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.UUID;

public class ExternalSearchFragment extends NewFragment {

    public static final String TAG = "ExternalSearchFragment";

    private static final String MODEL = "JobList";
    public static final String HEADER_TEXT = "headerText";

    public static final String PAYLOAD = "payload";

    private static final String URI = "uri";

    private static final String SOURCE = "source";

    /**
     * Values of source that pick which JobService.getJobs call onLoadItems makes; any other value
     * matches no case there, so no request is sent.
     */
    private static final int WEB_BASED = 2;
    private static final int NOTIFICATION_BASED = 4;

    /**
     * Static, so these are shared by every instance of this fragment and the last instance to
     * assign them wins; onActivityCreated sets them from the arguments.
     */
    private static Uri uri;
    private static Intent payload;

    /**
     * Assigned in newInstance before the fragment object exists, restored from saved state in
     * onCreate and handed to each SearchAdapter.
     */
    private static int source;

    /**
     * True while a page request is pending: set by onLoadItems, cleared by the scroll listener
     * once the list grows past previousTotal, or by a failure callback so scrolling can retry.
     */
    private boolean isLoading = true;
    /**
     * Limits the lost-connection toast to once per fragment instance.
     */
    private boolean seenNetworkToast;

    protected ProgressBar progressBar;
    private RecyclerView recyclerView;

    private LinearLayout emptyState;
    private ImageView emptyStateImage;
    private TextView emptyStatePrimaryText;
    private TextView emptyStateSecondaryText;
    private Button emptyStatePrimaryButton;
    private Button emptyStateSecondaryButton;

    private String headerText;

    /**
     * Scroll bookkeeping written by the scroll listener; previousTotal is the item count when the
     * last page arrived and starts at 0.
     */
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItemPosition;
    int previousTotal;

    private SearchAdapter searchAdapter;

    /**
     * Otto subscriber object, registered in onResume and unregistered in onPause, so broadcasts
     * are handled only while the fragment is in the foreground.
     */
    private Object eventListeners = new Object() {
        @Subscribe
        public void jobDetailActivityRequestListener(JobDetailActivityRequestBroadcast broadcastReceived) {
            if (broadcastReceived != null) {
                JobDetailModel jobDetailModel = broadcastReceived.getJobDetailModel();
                int position = broadcastReceived.getPosition();

                // The detail screen is told it came from the "List" and which position was tapped,
                // and is started for a result under RequestCode.JOB_DETAIL.
                Intent intent = JobDetailActivity.getIntent(getActivity(), jobDetailModel, "List", position);

                startActivityForResult(intent, RequestCode.JOB_DETAIL);
            }
        }

        @Subscribe
        public void shareJobRequestListener(ShareJobRequestBroadcast broadcastReceived) {
            if (broadcastReceived != null) {
                JobDetailModel jobDetailModel = broadcastReceived.getJobDetailModel();

                if (jobDetailModel != null) {
                    Intent intent = JobUtilities.INSTANCE.getShareIntent(getActivity(), jobDetailModel);
                    startActivity(intent);
                }
            }
        }

        @Subscribe
        public void mapRequestListener(MapRequestBroadcast broadcastReceived) {
            if (broadcastReceived != null) {
                JobDetailModel jobDetailModel = broadcastReceived.getJobDetailModel();

                if (jobDetailModel != null) {
                    launchMaps(jobDetailModel, TAG);
                }
            }
        }
    };

    /**
     * The static source is written before the fragment is created. The args are expected to hold
     * an Intent under "uri" or under "payload", as read in onActivityCreated.
     */
    public static ExternalSearchFragment newInstance(Bundle args, int requestSource) {
        source = requestSource;
        ExternalSearchFragment fragment = new ExternalSearchFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_external, container, false);

        // Only the empty-state views are bound here; progressBar and recyclerView are bound later
        // in onActivityCreated, which is why the show and hide helpers check them for null.
        setEmptyStateViews(view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved source wins; the current static value is the fallback when the
        // key is absent.
        if (savedInstanceState != null) {
            source = savedInstanceState.getInt(SOURCE, source);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Bus.getInstance().unregister(eventListeners);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Bus.getInstance().register(eventListeners);
    }

    /**
     * The start index is the current item count plus one, and the page size is 20. For example, 0
     * items asks from 1 and 20 items asks from 21. Each call gets a fresh random session event id.
     */
    protected void onLoadItems() {
        isLoading = true;

        String sessionEventId = UUID.randomUUID().toString();

        showProgressBar();

        // A detached fragment has no activity, and the getActivity() calls below need one.
        if(!isAdded()) {
            return;
        }

        switch(source) {
            case WEB_BASED:
                JobService.getJobs(getActivity().getApplicationContext(), uri, (searchAdapter.getItemCount() + 1), 20, sessionEventId, new ICallback<JobCollectionModel>() {
                    @Override
                    public void success(JobCollectionModel response) {
                        // Appends the page and, if the list now has any items, rebuilds the header
                        // from the request JobService keeps. An empty page added to existing items
                        // still leaves the list shown.
                        hideProgressBar();
                        searchAdapter.addItems(response.getList());
                        if (searchAdapter.getItemCount() > 0 && isAdded()) {
                            hideNoResultsEmptyState();
                            headerText = StringUtilities.buildStringFromSearchRequest(getActivity().getApplicationContext(), JobService.getJobCollectionRequest(getActivity().getApplicationContext()));
                            searchAdapter.setHeaderText(headerText);
                        }
                        else {
                            showNoResultsEmptyState();
                        }
                    }

                    @Override
                    public void failure(Exception error) {
                        // Web failures only hide the spinner and clear isLoading; no empty state
                        // is shown, so a later scroll retries.
                        hideProgressBar();
                        isLoading = false;
                    }
                });

                break;
            case NOTIFICATION_BASED:
                JobService.getJobs(getActivity().getApplicationContext(), payload, (searchAdapter.getItemCount() + 1), 20, sessionEventId, new ICallback<JobCollectionModel>() {
                    @Override
                    public void success(JobCollectionModel response) {
                        hideProgressBar();
                        searchAdapter.addItems(response.getList());
                        if (searchAdapter.getItemCount() > 0 && isAdded()) {
                            hideNoResultsEmptyState();
                            headerText = StringUtilities.buildStringFromSearchRequest(getActivity().getApplicationContext(), JobService.getJobCollectionRequest(getActivity().getApplicationContext()));
                            searchAdapter.setHeaderText(headerText);
                        }
                        else {
                            showNoResultsEmptyState();
                        }
                    }

                    @Override
                    public void failure(Exception error) {
                        hideProgressBar();
                        // Offline failures show the network message in place of the list even when
                        // items are already loaded; other failures show no-results only if nothing
                        // has loaded yet.
                        if (!NetworkUtilities.isNetworkActive(getActivity())) {
                            showNetworkEmptyState(R.string.please_check_your_internet_connection);
                        }
                        else if (searchAdapter.getItemCount() == 0) {
                            showNoResultsEmptyState();
                        }

                        isLoading = false;
                    }
                });

                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Items and header are restored from here in onActivityCreated instead of being fetched
        // again.
        outState.putSerializable(MODEL, searchAdapter.getItems());
        outState.putSerializable(HEADER_TEXT, searchAdapter.getHeaderText());
        outState.putInt(SOURCE, source);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final LinearLayoutManager linearLayoutManager;
        boolean isScrollable = true;

        View view = getView();

        if (view != null) {
            linearLayoutManager = new LinearLayoutManager(getActivity());

            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(linearLayoutManager);

            // Recreation path: uri and payload are read again from the arguments because the
            // statics may not have survived, and the adapter is rebuilt from the saved list
            // without a network call.
            if (savedInstanceState != null) {

                if (getArguments() != null) {
                    Intent savedUriIntent = getArguments().getParcelable(URI);
                    if (savedUriIntent != null) {
                        uri = savedUriIntent.getData();
                    }
                    Intent savedPayload = getArguments().getParcelable(PAYLOAD);
                    if (savedPayload != null) {
                        payload = savedPayload;
                    }
                }

                ArrayList<JobDetailModel> jobDetailCollection = (ArrayList<JobDetailModel>) savedInstanceState.getSerializable(MODEL);
                searchAdapter = new SearchAdapter(getActivity(), jobDetailCollection, source);

                recyclerView.swapAdapter(searchAdapter, true);

                headerText = (String)savedInstanceState.getSerializable(HEADER_TEXT);

                // The saved header is copied only when the new adapter has none.
                if (TextUtils.isEmpty(searchAdapter.getHeaderText()) && !TextUtils.isEmpty(headerText)) {
                    searchAdapter.setHeaderText(headerText);
                }

                // With no items, the message depends on the network: offline gives the connection
                // text, otherwise the no-results text.
                if (searchAdapter == null || searchAdapter.getItemCount() == 0) {
                    if (!NetworkUtilities.isNetworkActive(getActivity())) {
                        showNetworkEmptyState(R.string.please_check_your_internet_connection);
                    }
                    else {
                        showNoResultsEmptyState();
                    }
                }
                else {
                    hideNoResultsEmptyState();
                }
            }
            else if (getArguments() != null && getArguments().getParcelable(URI) != null) {

                Intent uriIntent = getArguments().getParcelable(URI);

                if (uriIntent != null) {
                    uri = uriIntent.getData();

                    searchAdapter = new SearchAdapter(getActivity(), source);

                    // Offline, no request is made; the toast shows once, and the scroll listener
                    // may load later.
                    if (NetworkUtilities.isNetworkActive(getActivity())) {
                        onLoadItems();
                    }
                    else {
                        if (!seenNetworkToast) {
                            displayLostInternetToast();
                            seenNetworkToast = true;
                        }
                    }
                }
                else {
                    getActivity().finish();
                }
            }
            else if (getArguments() != null && getArguments().getParcelable(PAYLOAD) != null) {
                Intent notificationIntent = getArguments().getParcelable(PAYLOAD);

                if (notificationIntent != null) {
                    payload = notificationIntent;

                    searchAdapter = new SearchAdapter(getActivity(), source);

                    onLoadItems();
                }
                else {
                    getActivity().finish();
                }
            }

            recyclerView.swapAdapter(searchAdapter, true);

            if (isScrollable) {
                // Load the next page once the end of the list comes into view
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        visibleItemCount = linearLayoutManager.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                        Log.d("Scrolling", "isLoading = " + String.valueOf(isLoading));

                        // Worked trace: previousTotal 0 and isLoading true. A 20-item page
                        // arrives, so 20 > 0 clears isLoading and previousTotal becomes 20. With 5
                        // rows visible from position 15, 20 - 5 = 15 <= 15, so the next page
                        // loads.
                        if (isLoading && (totalItemCount > previousTotal)) {
                            isLoading = false;
                            previousTotal = totalItemCount;
                        }

                        if (!isLoading && (totalItemCount - visibleItemCount) <= firstVisibleItemPosition) {
                            if (NetworkUtilities.isNetworkActive(getActivity())) {
                                onLoadItems();

                            }
                            else {
                                if (!seenNetworkToast) {
                                    displayLostInternetToast();
                                    seenNetworkToast = true;
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Sets the no-results defaults and hides the container. The primary button brings
     * SearchActivity to the front with CLEAR_TOP, and the secondary text and button stay hidden.
     */
    private void setEmptyStateViews(View view) {
        emptyState = (LinearLayout)view.findViewById(android.R.id.empty);

        emptyStateImage = (ImageView)view.findViewById(R.id.empty_image);
        emptyStateImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_empty_search_172));
        emptyStateImage.setVisibility(View.VISIBLE);

        emptyStatePrimaryText = (TextView)view.findViewById(R.id.empty_textview_primary);
        emptyStatePrimaryText.setText(R.string.no_results);
        emptyStatePrimaryText.setVisibility(View.VISIBLE);

        emptyStateSecondaryText = (TextView)view.findViewById(R.id.empty_textview_secondary);
        emptyStateSecondaryText.setVisibility(View.GONE);

        emptyStatePrimaryButton = (Button)view.findViewById(R.id.empty_button_primary);
        emptyStatePrimaryButton.setText(R.string.expand_your_search);
        emptyStatePrimaryButton.setVisibility(View.VISIBLE);

        emptyStatePrimaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getActivity(), SearchActivity.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(myIntent);
            }
        });

        emptyStateSecondaryButton = (Button)view.findViewById(R.id.empty_button_secondary);
        emptyStateSecondaryButton.setVisibility(View.GONE);

        emptyState.setVisibility(View.GONE);
    }

    /**
     * Reuses the same empty-state views with the given message and a "search again" label; the
     * button still opens SearchActivity. Nothing changes unless the fragment is attached.
     */
    private void showNetworkEmptyState(int errorString) {
        if (isAdded()) {

            if (emptyState != null) {
                emptyStatePrimaryText.setText(errorString);

                emptyStatePrimaryButton.setText(R.string.search_again);

                emptyState.setVisibility(View.VISIBLE);
            }

            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts back the no-results text and label, undoing any earlier network variant.
     */
    private void showNoResultsEmptyState() {
        if (isAdded()) {
            if (emptyState != null) {
                emptyStatePrimaryText.setText(R.string.no_results);

                emptyStatePrimaryButton.setText(R.string.expand_your_search);

                emptyState.setVisibility(View.VISIBLE);
            }

            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike the show methods, this has no isAdded check; it only swaps visibility back to the
     * list.
     */
    private void hideNoResultsEmptyState() {
        if (emptyState != null) {
            emptyState.setVisibility(View.GONE);
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null checks cover callbacks that run before onActivityCreated has bound the progress bar.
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
}
