/*
 * Shows a Google MapView as one tab of the search results and hands map behaviour (drawing,
 * clearing, touches, search refresh) to a state machine. The current state reaches the fragment's
 * views, map, flags and configured thresholds only through the anonymous MapFragmentProperties
 * object. The lifecycle order matters: onCreateView inflates the layout and wires the buttons and
 * touch wrapper to the current state, then onActivityCreated loads the thresholds and restores or
 * resets the state. onResume registers bus listeners, creates the map and enters the current
 * state, and onMapLoaded enters it again. Each search request starts a background task that
 * rebuilds the banner text.
 */
package com.velvevel.jobseeker.fragments.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.NewFragment;
import com.velvevel.jobseeker.activities.BasicJobListActivity;
import com.velvevel.jobseeker.app.search.ISearchFragment;
import com.velvevel.jobseeker.entities.jobs.GroupCollectionEntity;
import com.velvevel.jobseeker.exceptions.NetworkException;
import com.velvevel.jobseeker.exceptions.ValidationException;
import com.velvevel.jobseeker.fragments.map.states.InitialState;
import com.velvevel.jobseeker.fragments.map.states.PlayServicesNotAvailableState;
import com.velvevel.jobseeker.interfaces.JobRequestListener;
import com.velvevel.jobseeker.interfaces.SearchLocationProvider;
import com.velvevel.jobseeker.models.exceptions.ValidationExceptionModel;
import com.velvevel.jobseeker.models.exceptions.ValidationMessage;
import com.velvevel.jobseeker.models.jobs.JobCollectionRequest;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.models.jobs.map.GroupCollectionModel;
import com.velvevel.jobseeker.services.configuration.ConfigurationService;
import com.velvevel.jobseeker.services.configuration.RequestCode;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.session.SessionService;
import com.velvevel.jobseeker.ui.MapViewWrapperLayout;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.jobseeker.utilities.bus.Bus;
import com.velvevel.jobseeker.utilities.bus.broadcasts.search.ExecuteNewSearchBroadcast;
import com.velvevel.jobseeker.utilities.bus.broadcasts.search.MapPinClickBroadcast;
import com.velvevel.jobseeker.utilities.bus.broadcasts.search.MapResponseErrorBroadcast;
import com.velvevel.jobseeker.utilities.bus.broadcasts.search.RefreshMapFragmentRequestBroadcast;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

/**
 * This class handles the map fragment.
 */
public class MapFragment extends NewFragment implements GoogleMap.OnMapLoadedCallback, ISearchFragment{
    public static final String TAG = "MapFragment";

    /*
     *  Used to instantiate a
     *  map fragment instance
     */
    public static MapFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("POSITION", position);
        args.putBoolean(EXECUTE_NEW_SEARCH,true);
        args.putBoolean(GOOGLE_MAP_FAILURE,false);

        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Marks the tab active and sets REINSTANTIATE_FRAGMENT, which makes onActivityCreated start
     * from InitialState even when a saved state bundle exists.
     */
    public static MapFragment reInstantiate(int position){
        Bundle args = new Bundle();
        args.putInt("POSITION", position);
        args.putBoolean(EXECUTE_NEW_SEARCH,true);
        args.putBoolean(ACTIVE_TAB,true);
        args.putBoolean(GOOGLE_MAP_FAILURE,false);
        args.putBoolean(REINSTANTIATE_FRAGMENT,true);
        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static final String ACTIVE_TAB = "activeTab";
    public static final String EXECUTE_NEW_SEARCH = "executeNewSearch";
    public static final String GOOGLE_MAP_FAILURE = "googleMapFailure";
    public static final String REINSTANTIATE_FRAGMENT = "reInstantiate";

    /**
     * Together with the next key, this lets onSaveInstanceState store the current state's class
     * name and its own data bundle so onActivityCreated can rebuild the same state.
     */
    private static final String CURRENT_STATE_CLASS_KEY = "currentStateClass";
    private static final String CURRENT_STATE_DATA_KEY = "currentStateData";

    /*
     * Constants for Bundle Keys Used to keep track of
     * the map state created between rotations
     */
    private static final String MAP_STATE_KEY = "mapState";
    /**
     * Key for the banner text in the saved bundle; onActivityCreated copies it back only when the
     * banner is still empty.
     */
    public static final String HEADER_TEXT = "headerText";

    /**
     * The colours are packed ARGB ints; the fill's alpha byte of 0x18 (24 of 255) keeps a drawn
     * area mostly see-through. States read all three drawing values through properties.
     */
    private static final int DRAW_LINE_COLOR = 0xFF00AAD6;
    private static final int DRAW_FILL_COLOR = 0x18141414;
    private static final int DRAW_LINE_WIDTH = 7;


    public static final int TAB_NAME = R.string.tab_map;

    private boolean activeTab;
    private boolean executeNewSearch;

    private boolean reinstantiateFragment;
    /**
     * Set true or false only in onResume and onPause, and only when the map did not fail to build,
     * so after a failure it stays false.
     */
    private boolean isResumed;

    private OnMapEventListener onMapEventCallback;

    /**
     * Stays null until the first onResume that gets it from the MapView; states must allow for
     * null before then.
     */
    protected GoogleMap map;
    /**
     * The next three values are zero until onActivityCreated loads them from ConfigurationService.
     */
    private double MIN_MILES_BETWEEN_SEARCH_LOCATIONS;
    private double MIN_ZOOM_CHANGE_THRESHOLD;

    private int TIME_ELAPSED_BEFORE_MAP_CONSIDERED_STILL = 0;

    /**
     * Set by onMapLoaded, and also when map setup throws, so states that check isMapLoaded are not
     * left waiting.
     */
    private boolean mapLoaded;

    private TextView bannerText;
    private FrameLayout mapLayout;

    private LinearLayout emptyState;
    private Button emptyStatePrimaryButton;
    private Button emptyStateSecondaryButton;
    private TextView emptyStatePrimaryText;
    private TextView emptyStateSecondaryText;
    private ImageView emptyStateImage;

    private ProgressBar progressBar;
    private Button drawButton;
    private Button clearButton;

    private JobRequestListener jobRequestListener;
    private SearchLocationProvider searchLocationProvider;

    /**
     * Each getter reads the fragment's field at call time, so states always see current values,
     * such as a map assigned later in onResume, rather than a copy taken at construction.
     */
    private MapFragmentProperties properties = new MapFragmentProperties() {

        @Override
        public Activity getActivity() {
            return MapFragment.this.getActivity();
        }

        @Override
        public Context getContext() {
            return getActivity();
        }

        @Override
        public View getView() {
            return MapFragment.this.getView();
        }

        @Override
        public GoogleMap getMap() {
            return map;
        }

        @Override
        public Button getDrawButton() {
            return drawButton;
        }

        @Override
        public Button getClearButton() {
            return clearButton;
        }

        @Override
        public int getDrawLineColor() {
            return DRAW_LINE_COLOR;
        }

        @Override
        public int getDrawFillColor() {
            return DRAW_FILL_COLOR;
        }

        @Override
        public int getDrawLineWidth() {
            return DRAW_LINE_WIDTH;
        }

        @Override
        public OnMapEventListener getMapEventListener() {
            return onMapEventCallback;
        }

        @Override
        public ProgressBar getProgressBar() {
            return progressBar;
        }

        @Override
        public boolean isTabActive() {
            return activeTab;
        }

        @Override
        public boolean isMapLoaded() {
            return mapLoaded;
        }

        @Override
        public boolean isResumed() {
            return isResumed;
        }

        @Override
        public JobRequestListener getJobRequestListener() {
            return jobRequestListener;
        }

        @Override
        public SearchLocationProvider getSearchLocationProvider() {
            return searchLocationProvider;
        }

        @Override
        public double getMilesBetweenSearchLocations() {
            return MIN_MILES_BETWEEN_SEARCH_LOCATIONS;
        }

        @Override
        public double getZoomChangeThreshold() {
            return MIN_ZOOM_CHANGE_THRESHOLD;
        }

        @Override
        public int getTimeBeforeMapConsideredStill() {
            return TIME_ELAPSED_BEFORE_MAP_CONSIDERED_STILL;
        }
    };
    /**
     * Field initializers run in textual order, so this line must stay below properties; if it were
     * moved above, the machine would receive null.
     */
    private MapFragmentStateMachineImpl stateMachine = new MapFragmentStateMachineImpl(properties);

    /**
     * Id of the last search this tab handled; setActiveTab compares against it so the same search
     * is not rerun.
     */
    private UUID mLastSearchId;

    /**
     * Callbacks that states can raise through properties.getMapEventListener().
     */
    public interface OnMapEventListener{
        void onGooglePlayServicesNotAvailable();
        void onGenericError();
        void onResponseError(Exception exception);
        void onSearchPreferencesUpdated();
        void onJobCollectionMarkerClick(GroupCollectionModel groupCollectionModel);
        void onJobDetailMarkerClick(GroupCollectionModel groupCollectionModel);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        MIN_MILES_BETWEEN_SEARCH_LOCATIONS = ConfigurationService.getDouble("minMilesBetweenSearchLocations", 0.25); //Default 0.25 miles
        MIN_ZOOM_CHANGE_THRESHOLD = ConfigurationService.getDouble("minZoomChangeThreshold", 0.5); //Default 0.5 zoom levels
        TIME_ELAPSED_BEFORE_MAP_CONSIDERED_STILL = ConfigurationService.getInt("TimeElapsedBeforeMapConsideredStill", 150); //Default 150


        // Reinstantiation takes priority over any saved state, so the fragment always restarts
        // from InitialState.
        if (reinstantiateFragment){
            stateMachine.moveToState(new InitialState());

        }
        else if (savedInstanceState != null) { //Do not restore states if map failure
            // After a map failure no state is restored or created; onResume shows the error view
            // instead.
            if (!googleMapFailure) {
                try {
                    String currentStateClassName = savedInstanceState.getString(CURRENT_STATE_CLASS_KEY);
                    // Rebuilds the state from its saved class name with a no-argument constructor.
                    // If no name was saved, the name is null and forName throws; the catch then
                    // falls back to InitialState, as it does for any other failure here, such as a
                    // failed cast or instantiation.
                    stateMachine.setCurrentState((MapFragmentState) Class.forName(currentStateClassName).newInstance());

                    if (stateMachine.isCurrentStateValid()) {
                        Bundle currentStateData = savedInstanceState.getBundle(CURRENT_STATE_DATA_KEY);

                        // The state is set directly instead of moved to, so it is wired by hand
                        // and given its saved data through onCreate; it is entered later in
                        // onResume or onMapLoaded.
                        stateMachine.getCurrentState().setStateMachine(stateMachine);
                        stateMachine.getCurrentState().setMapFragmentProperties(properties);
                        stateMachine.getCurrentState().onCreate(currentStateData);
                    }
                } catch (Exception ex) {
                    stateMachine.moveToState(new InitialState());
                }

                String headerText = (String) savedInstanceState.getSerializable(HEADER_TEXT);
                // Restores the saved header only if nothing has written a banner yet, so a header
                // from a newer search is not overwritten.
                if (bannerText != null && TextUtils.isEmpty(bannerText.getText()) && !TextUtils.isEmpty(headerText)) {
                    bannerText.setText(headerText);
                }
            }
        } else {
            stateMachine.moveToState(new InitialState());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        jobRequestListener = new JobRequestListener() {
            @Override
            public void onJobRequest(JobCollectionRequest jobRequestModel) {
                if(mUpdateHeaderTask != null && !mUpdateHeaderTask.isCancelled()) {
                    mUpdateHeaderTask.cancel(true);
                    mUpdateHeaderTask = null;
                }
                mUpdateHeaderTask = new UpdateHeaderTask(MapFragment.this);
                mUpdateHeaderTask.execute(jobRequestModel);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if(savedInstanceState != null) {
            activeTab = savedInstanceState.getBoolean(ACTIVE_TAB);
            executeNewSearch = savedInstanceState.getBoolean(EXECUTE_NEW_SEARCH);
        }

        // When the fragment is created with arguments
        // ACTIVE_TAB will exist
        Bundle bundle = getArguments();
        if (bundle != null) {
            activeTab = bundle.getBoolean(ACTIVE_TAB);
            executeNewSearch = bundle.getBoolean(EXECUTE_NEW_SEARCH);
            reinstantiateFragment = bundle.getBoolean(REINSTANTIATE_FRAGMENT);
        }

        View layout = inflater.inflate(R.layout.fragment_map, container, false);

        bannerText = ((TextView) layout.findViewById(R.id.banner_text));

        mapLayout = ((FrameLayout) layout.findViewById(R.id.map_layout));

        // Built outside the try, so the error view exists even when map setup below fails.
        setGoogleErrorStateView(layout);

        try {

            MapView mapView = (MapView) layout.findViewById(R.id.map_view);

            // MapView needs its lifecycle calls forwarded. getBundle returns null when no map
            // state was saved, so mapState may be null on the call below.
            if (mapView != null && isAdded()) {
                Bundle mapState = new Bundle();

                if (savedInstanceState != null)
                    mapState = savedInstanceState.getBundle(MAP_STATE_KEY);

                mapView.onCreate(mapState);
            }

            progressBar = (ProgressBar) layout.findViewById(R.id.map_progress_bar);
            drawButton = (Button) layout.findViewById(R.id.button_maps_draw);
            drawButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stateMachine.isCurrentStateValid()) {
                        stateMachine.getCurrentState().onDrawButtonClick(v);
                    }
                }
            });

            clearButton = (Button) layout.findViewById(R.id.button_maps_clear);
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stateMachine.isCurrentStateValid()) {
                        stateMachine.getCurrentState().onClearButtonClick(v);
                    }
                }
            });

            MapViewWrapperLayout mapViewWrapperLayout = (MapViewWrapperLayout) layout.findViewById(R.id.nearby_jobs_map_wrapper);
            // Touches reach the current state through the wrapper; returning false when there is
            // no valid state leaves the event unconsumed.
            mapViewWrapperLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    if (stateMachine.isCurrentStateValid()) {
                        return stateMachine.getCurrentState().onWrapperTouch(v, ev);
                    }

                    return false;
                }
            });

            googleMapFailure = false;
        }
        catch (Exception e){
            // Any exception in the block, including a missing view, marks the failure; the
            // lifecycle methods then stop forwarding to the MapView and onResume shows the error
            // view.
            googleMapFailure = true;
            Crashlytics.logException(e);
        }

        return layout;
    }

    @Override
    public void onDestroyView() {

        if (!googleMapFailure) {
            MapView mapView = (MapView) getView().findViewById(R.id.map_view);
            if (mapView != null) {
                mapView.onDestroy();
            }
        }

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the register call in onResume, so bus events are handled only while the fragment
        // is resumed. Any header task still running is cancelled here as well.
        Bus.getInstance().unregister(eventListeners);

        if (mUpdateHeaderTask != null) {
            mUpdateHeaderTask.cancel(true);
        }

        if (!googleMapFailure) {
            isResumed = false;

            MapView mapView = (MapView) getView().findViewById(R.id.map_view);
            if (mapView != null) {
                mapView.onPause();
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        if(!googleMapFailure) {
            MapView mapView = (MapView) getView().findViewById(R.id.map_view);
            if (mapView != null) {
                mapView.onLowMemory();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The registration happens even after a map failure, so the "try again" broadcast and the
        // other events still reach this fragment.
        Bus.getInstance().register(eventListeners);

        if(!googleMapFailure) {
            isResumed = true;

            MapView mapView = (MapView) getView().findViewById(R.id.map_view);

            if (mapView != null) {
                mapView.onResume();

                // Map setup runs once; later resumes reuse the same GoogleMap.
                if (map == null) {
                    try {
                        MapsInitializer.initialize(getActivity());

                        map = mapView.getMap();
                        // All direct gestures and controls are turned off, so the user cannot pan
                        // or zoom the map directly; touches reach the current state through the
                        // wrapper layout instead.
                        map.setMyLocationEnabled(false);
                        map.getUiSettings().setScrollGesturesEnabled(false);
                        map.getUiSettings().setZoomControlsEnabled(false);
                        map.getUiSettings().setZoomGesturesEnabled(false);
                        map.getUiSettings().setCompassEnabled(false);
                        map.getUiSettings().setRotateGesturesEnabled(false);
                        map.getUiSettings().setTiltGesturesEnabled(false);
                    } catch (Exception ex) {
                        // Marks the map as loaded so the unavailable state can show at once
                        // without waiting for onMapLoaded.
                        mapLoaded = true;
                        stateMachine.moveToState(new PlayServicesNotAvailableState());
                    }
                }
            }

            if (map != null) {
                // The callback is set again on each resume, so the current state can be entered
                // both here and again in onMapLoaded.
                map.setOnMapLoadedCallback(this);
            }

            if (stateMachine.isCurrentStateValid()) {
                stateMachine.enterCurrentState();
            }
        }
        else{
            toggleEmptyState();
        }
    }

    @Override
    public void onMapLoaded() {
        mapLoaded = true;
        stateMachine.enterCurrentState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(ACTIVE_TAB, activeTab);
        outState.putBoolean(EXECUTE_NEW_SEARCH, executeNewSearch);

        // save the header
        outState.putSerializable(HEADER_TEXT, getBannerText());

        // The map state is only saved while the fragment's view exists.
        View view = getView();
        MapView mapView = view != null ? (MapView) view.findViewById(R.id.map_view) : null;
        if (mapView != null) {
            Bundle mapState = new Bundle();
            mapView.onSaveInstanceState(mapState);

            // save the map state
            outState.putBundle(MAP_STATE_KEY, mapState);
        }

        if (stateMachine.isCurrentStateValid()) {
            outState.putString(CURRENT_STATE_CLASS_KEY, stateMachine.getCurrentState().getClass().getCanonicalName());

            Bundle currentStateData = new Bundle();
            stateMachine.getCurrentState().onSaveInstanceState(currentStateData);
            outState.putBundle(CURRENT_STATE_DATA_KEY, currentStateData);
        }
    }

    /**
     * Tab was newly selected
     */
    public void onTabActive() {
        EventService.trackAdobeAppState("Results: Map", null);
        SessionService.setEventIntent(getActivity(), "Map");
    }

    /**
     * For a ValidationException, only the first message is examined. A toast appears only when the
     * fragment is added and the name is BoundaryExceeded, MinZoomExceeded or Location with
     * category 1 (missing) or 2 (malformed). Other names and categories, and exception types other
     * than network errors, are ignored.
     */
    public void onMapResponseError(Exception exception){
        if(exception instanceof ValidationException) {
            ValidationException validationException = ((ValidationException) exception);
            ValidationExceptionModel vem = validationException.getModel();

            if(vem.messages.size() > 0){
                ValidationMessage message = vem.messages.get(0);

                // If it is a geographical boundaries error, display a message to the user
                if (message.getName().equals("BoundaryExceeded") && isAdded()) {
                    Toast.makeText(getActivity(), vem.messages.get(0).getText(), Toast.LENGTH_SHORT).show();

                    // If it is a minimum zoom error, display a message to the user
                } else if (message.getName().equals("MinZoomExceeded") && isAdded()) {
                    Toast.makeText(getActivity(), vem.messages.get(0).getText(), Toast.LENGTH_SHORT).show();

                    // or, if it is a missing/malformed location error, display a message to the user
                } else if (message.getName().equals("Location")) {

                    //  Missing Location
                    if (message.getCategoryId() == 1 && isAdded()) {
                        Toast.makeText(getActivity(), getString(R.string.location_needed), Toast.LENGTH_SHORT).show();

                        // Malformed Location (eg. user enters a non-real location such as "asdflkwajef"
                    } else if (message.getCategoryId() == 2 && isAdded()) {
                        Toast.makeText(getActivity(), getString(R.string.invalid_location), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        else if(exception instanceof NetworkException){
            displayLostInternetToast();
        }
    }

    //----------------------------------------------------------------------------------------------
    //	Handlers
    //----------------------------------------------------------------------------------------------
    public void onNewSearch(){
        if(stateMachine.isCurrentStateValid()){
            stateMachine.getCurrentState().onSearchPreferencesUpdated();
        }
    }

    public void onJobPinClick() {
        // Reads the group collection stored on disk. One job opens its detail screen, more than
        // one opens a list that reloads the jobs from disk, and zero jobs does nothing.
        GroupCollectionEntity groupCollectionEntity = GroupCollectionEntity.findOne(getActivity(), GroupCollectionEntity.class);
        ArrayList<JobDetailModel> jobs = groupCollectionEntity.getGroupCollectionModel().getJobs();

        if (jobs.size() == 1) {
            Intent jobDetailIntent = JobDetailActivity.getIntent(getActivity(), jobs.get(0), "Map", 0);
            startActivityForResult(jobDetailIntent, RequestCode.JOB_DETAIL);

        } else if (jobs.size() > 1) {
            Intent jobListIntent = new Intent(getActivity(), BasicJobListActivity.class);
            jobListIntent.putExtra("jobsFromDisk", true);
            jobListIntent.putExtra("headerText", groupCollectionEntity.getGroupCollectionModel().getTitle());
            startActivityForResult(jobListIntent, RequestCode.MAP_LIST);
        }
    }

    public void setBannerText(String text) {
        if (bannerText != null) {
            bannerText.setText(text);
        }
    }

    /**
     * Falls back to the empty-string resource before the view exists, so onSaveInstanceState
     * always has a value to store.
     */
    public String getBannerText() {
        if (bannerText != null && bannerText.getText() != null) {
            return bannerText.getText().toString();
        }

        return getString(R.string.empty_string);
    }

    //EMPTY STATE.
    private boolean googleMapFailure;

    /**
     * Fills in the error view's image, texts and buttons; whether the view is visible is decided
     * separately in toggleEmptyState. "Try again" only posts a refresh broadcast on the bus for a
     * subscriber to act on, and the secondary button is hidden.
     */
    private void setGoogleErrorStateView(View layout){
        //Set the empty state to display on a Google Error
        emptyState = (LinearLayout) layout.findViewById(android.R.id.empty);

        //Set the empty state image
        emptyStateImage = (ImageView) layout.findViewById(R.id.empty_image);
        int iconResourceID = R.drawable.ic_empty_state_map;
        int iconGrey = this.getContext().getResources().getColor(R.color.icon_add_grey);
        emptyStateImage.setColorFilter(iconGrey);
        emptyStateImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), iconResourceID));
        emptyStateImage.setVisibility(View.VISIBLE);

        //Set the primary textview
        emptyStatePrimaryText = (TextView) layout.findViewById(R.id.empty_textview_primary);
        emptyStatePrimaryText.setText(getString(R.string.error_loading_map));
        emptyStatePrimaryText.setVisibility(View.VISIBLE);

        //Set the primary button
        emptyStatePrimaryButton = (Button) layout.findViewById(R.id.empty_button_primary);
        emptyStatePrimaryButton.setVisibility(View.VISIBLE);
        emptyStatePrimaryButton.setText(getString(R.string.try_again));
        emptyStatePrimaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                Bus.getInstance().post(new RefreshMapFragmentRequestBroadcast());
            }
        });

        //Set the secondary textview
        emptyStateSecondaryText = (TextView) layout.findViewById(R.id.empty_textview_secondary);
        emptyStateSecondaryText.setText(getString(R.string.an_error_occurred_while_loading_google_maps));
        emptyStateSecondaryText.setVisibility(View.VISIBLE);

        //Set the secondary button
        emptyStateSecondaryButton = (Button) layout.findViewById(R.id.empty_button_secondary);
        emptyStateSecondaryButton.setVisibility(View.GONE);
    }

    /**
     * When the empty view exists, the banner and map are hidden and only the error view is shown.
     */
    private void toggleEmptyState(){
        if(emptyState != null){
            bannerText.setVisibility(View.GONE);
            mapLayout.setVisibility(View.GONE);
            emptyState.setVisibility(View.VISIBLE);
        }
        else{
            bannerText.setVisibility(View.VISIBLE);
            mapLayout.setVisibility(View.VISIBLE);
            emptyState.setVisibility(View.GONE);
        }
    }

    @Override
    public void setActiveTab(UUID searchId) {
        activeTab = true;

        if(mLastSearchId == null || !mLastSearchId.equals(searchId)) {
            mLastSearchId = searchId;

            onNewSearch();
            onTabActive();
        }
    }

    @Override
    public void executeNewSearch(UUID id) {
        mLastSearchId = id;
        onNewSearch();
    }

    //----------------------------------------------------------------------------------------------
    //	Bus Events
    //----------------------------------------------------------------------------------------------
    private Object eventListeners = new Object() {
        @Subscribe
        public void mapResponseErrorBroadcastListener(MapResponseErrorBroadcast mapResponseErrorBroadcast){
            if(mapResponseErrorBroadcast != null && mapResponseErrorBroadcast.getException() != null){
                onMapResponseError(mapResponseErrorBroadcast.getException());
            }
        }

        @Subscribe
        public void executeNewSearchListener(ExecuteNewSearchBroadcast executeNewSearchBroadcast){
            onNewSearch();
        }

        @Subscribe
        public void mapPinBroadcastListener(MapPinClickBroadcast mapPinClickBroadcast){
            // Guards against starting an activity from a fragment that is no longer attached.
            if(isAdded()) {
                onJobPinClick();
            }
        }
    };

    private UpdateHeaderTask mUpdateHeaderTask;
    /**
     * Holds the fragment only through a weak reference, so a pending task does not keep a
     * destroyed fragment alive.
     */
    private static class UpdateHeaderTask extends AsyncTask<JobCollectionRequest, Void, String> {
        private WeakReference<MapFragment> weakReference;
        private UpdateHeaderTask(MapFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        protected String doInBackground(JobCollectionRequest... jobCollectionRequests) {
            String newHeaderText = null;
            MapFragment fragment = weakReference.get();
            if(fragment != null && !isCancelled()) {
                newHeaderText = StringUtilities.buildStringFromSearchRequest(fragment.getContext(), jobCollectionRequests[0]);
            }

            return newHeaderText;
        }

        @Override
        protected void onPostExecute(String newHeaderText) {
            // Writes the banner only when the task was not cancelled and the fragment is still
            // attached.
            if(!isCancelled()) {
                MapFragment fragment = weakReference.get();
                if (fragment != null && fragment.isAdded()) {
                    fragment.bannerText.setText(newHeaderText);
                }
            }
        }
    }

}
