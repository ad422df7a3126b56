/*
 * Shows job search results as pins on a Google map with a horizontally snapping card carousel
 * beneath, acting as the view for MapPresenter. Gestures, filter-bar changes, marker taps and card
 * snaps go to the presenter, which calls back into the View methods to redraw pins, move the
 * camera, show banners and open other screens. The map container is inflated from its ViewStub on
 * the first global layout, after an optional circular reveal, and the presenter learns of the map
 * through alertMapReady. Current location comes from a GoogleApiClient connected from onStart and
 * torn down in onStop. A fix must be under five minutes old, and a fresh lookup is a single
 * high-accuracy request with a twenty-second timeout. The location button keeps its state in its
 * view tag, which is saved and restored with the last fix and the clear-filters flag.
 */
package com.velvevel.worker.search.map;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.like.LikeButton;
import com.velvevel.PermissionEvent;
import com.velvevel.Services;
import com.velvevel.animation.CircularRevealAnimator;
import com.velvevel.animation.ScaleAnimator;
import com.velvevel.animation.ScatterGatherAnimator;
import com.velvevel.find.FindApp;
import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity;
import com.velvevel.find.jobdetails.app.mvi.JobDetailStub;
import com.velvevel.find.jobdetails.app.mvi.PropertiesFromSearch;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.activities.SearchIntentHelper;
import com.velvevel.jobseeker.app.authentication.AuthenticationSelectionActivity;
import com.velvevel.jobseeker.app.authentication.pactsafe.PactSafeActivity;
import com.velvevel.jobseeker.services.debug.DebugService;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.pactsafe.PactSafeGetCollectionItem;
import com.velvevel.jobseeker.utilities.BitmapUtility;
import com.velvevel.jobseeker.utilities.MapUtilities;
import com.velvevel.jobseeker.utilities.PreferenceUtility;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.location.LocationInteractor;
import com.velvevel.mvp.MvpActivity;
import com.velvevel.remoteconfig.RemoteConfig;
import com.velvevel.savedpostings.app.ISavedPostingInteractor;
import com.velvevel.savedpostings.app.SavedPostingInteractor;
import com.velvevel.search.app.results.DeepLinkPayloadUtility;
import com.velvevel.search.app.results.MapResultsInteractor;
import com.velvevel.search.app.results.adapters.FacetAdapter;
import com.velvevel.search.app.results.models.viewmodel.BrandLocation;
import com.velvevel.search.app.results.models.viewmodel.Coordinates;
import com.velvevel.search.app.results.models.viewmodel.Facet;
import com.velvevel.search.app.results.models.viewmodel.FacetItem;
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters;
import com.velvevel.search.app.results.models.viewmodel.MapSearchResult;
import com.velvevel.search.app.results.models.viewmodel.Posting;
import com.velvevel.search.app.results.models.viewmodel.SearchParameters;
import com.velvevel.search.app.results.models.viewmodel.SearchTrigger;
import com.velvevel.search.app.results.mvi.LocationPermissionState;
import com.velvevel.search.app.results.mvi.SearchResultsCoordinator;
import com.velvevel.search.app.results.mvi.activity.SearchResultsActivity;
import com.velvevel.search.app.saved.ISaveSearchDialogAttachable;
import com.velvevel.search.app.saved.SaveSearchDialogFragment;
import com.velvevel.search.app.saved.SaveSearchInteractor;
import com.velvevel.search.app.saved.entities.SavedSearch;
import com.velvevel.search.app.suggestions.SuggestionActivityImpl;
import com.velvevel.search.app.suggestions.entities.SuggestionParameters;
import com.velvevel.search.widget.TopMessageBar;
import com.velvevel.search.widget.filterbar.FilterItem;
import com.velvevel.search.widget.filterbar.HorizontalFilterBar;
import com.velvevel.widget.CarouselSnapHelper;
import com.velvevel.widget.LocationFab;
import com.velvevel.worker.decorator.NavigationDrawerActivityDecorator;
import com.velvevel.worker.decorator.NavigationDrawerItem;
import com.velvevel.worker.search.SearchFilterActivity;
import com.velvevel.worker.search.map.model.IndexAndBrandLocationPair;
import com.velvevel.worker.search.map.model.MapMarkerBitmaps;
import com.velvevel.worker.search.map.model.MapSearchSource;
import com.velvevel.worker.search.map.model.MarkerBrandLocationPair;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Serves as both the map contract's view and the save-search dialog host. Most callbacks reach the
 * presenter through getPresenter(), so they run on the presenter that instantiatePresenter builds.
 */
public class MapActivity extends MvpActivity<MapPresenter> implements MapContract.View, ISaveSearchDialogAttachable {

    /**
     * Bundle keys written in onSaveInstanceState and read in restoreState; both methods must use
     * the same keys.
     */
    private static final String CLEAR_FILTER_ON_FILTER_BAR = "clearFilterButtonOnFilterBar";
    private static final String CURRENT_LOCATION_STATE = "currentLocationState";
    private static final String LOCATION = "location";
    /**
     * Request codes passed to startActivityForResult. onActivityResult tells results apart by
     * these codes, so each must differ from every other code it checks.
     */
    private static final int REQUEST_FILTER = 100;
    private static final int REQUEST_SEARCH = 2;
    /**
     * Zoom used when a result has no mappable pins but does give a center, and when the camera
     * falls back to its current target.
     */
    private static final float RESULTS_ZOOM_LEVEL = 10f;
    /**
     * Fixed search area for the first search when no current location is known; see
     * initializeSearch.
     */
    private static final LatLngBounds INITIAL_SEARCH_BOX = new LatLngBounds(new LatLng(-8.512131798045464, -130.2201248332858), new LatLng(68.61790094718687, -66.93886745721102));
    /**
     * Given to setMaxZoomPreference in onMapReady, which caps how far the map can zoom in.
     */
    public static final float MAX_ZOOM_PREFERENCE = 18.0f;
    /**
     * A fix counts as fresh in isValidLocation while its age is below this value. For example, a
     * fix 240000 ms old is used directly, while one 360000 ms old leads to a new lookup.
     */
    private static final long LOCATION_TTL_MILLIS = 300000;     //5 MINUTES
    /**
     * Used in two places: as the expiration of the one-shot location request, and as the delay of
     * the timeout runnable posted by requestLocationUpdate. The fab therefore gives up at the
     * moment the request expires.
     */
    private static final long LOCATION_EXPIRATION_DURATION = 20000;
    /**
     * Request codes for the permission prompt, the location settings dialog and Play services
     * error resolution. Their results arrive in onRequestPermissionsResult or onActivityResult.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;
    private static final int REQUEST_CHECK_SETTINGS = 4;
    private static final int REQUEST_PLAYSERVICE_ERROR_RESOLVE = 5;
    /**
     * Durations in milliseconds for showing and hiding the redo-search button; the fade-out
     * duration also times the fab fade.
     */
    public static final int FADE_ANIMATION_IN_DURATION = 160;
    public static final int FADE_ANIMATION_OUT_DURATION = 100;
    /**
     * Both coordinates of a pin are multiplied by this when its position is already taken,
     * repeating until the position is free. For example, (40.0, -75.0) becomes (40.0004,
     * -75.00075).
     */
    private static final double COORDINATE_OFFSET = 1.00001d;
    /**
     * Filter-bar changes are debounced by this many milliseconds. Toggling several chips within
     * half a second yields one filtersChanged call, carrying the last list.
     */
    private static final int DEFAULT_DEBOUNCE = 500;
    /**
     * Start delay of the fab scale-out in animateLocationFabSate, added on top of the
     * GATHER_DELAY_MILLIS post.
     */
    private static final long FAB_TOGGLE_DELAY = 250L;

    /**
     * Delay before gatherWidgets starts animating, also used before the fab hide in
     * animateLocationFabSate.
     */
    public static final int GATHER_DELAY_MILLIS = 200;

    /**
     * Holds the subscriptions that should run only while the activity is resumed. They are added
     * in onResume and cleared in onPause.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    private NavigationDrawerActivityDecorator mDecorator;

    private DisplayMetrics mDisplayMetrics;

    private RecyclerView.ItemAnimator mDefaultItemAnimator;
    private FrameLayout mTopMessageContainer;
    private TopMessageBar mTopMessageBar;
    /**
     * Set when the camera starts moving because of a user gesture and cleared at the next camera
     * idle. The idle listener therefore reports only the end of user pans, not moves made from
     * code.
     */
    private boolean isPanning = false;
    private LocationFab mLocationFab;
    private View mToolbarProgressBar;
    private CardView mToggleCapsule;
    /**
     * Latest accepted fix. It is null until a fix arrives and is carried across recreation by
     * onSaveInstanceState.
     */
    private Location mCurrentLocation;
    /**
     * When false, updateActiveItem leaves the camera where it is. updateResults clears it only
     * while scrolling to the first card.
     */
    private boolean mAnimateToMarker = true;
    private RecyclerView mCarouselRecycler;
    private LinearLayoutManager mCarouselLayoutManager;

    private Toolbar mToolbar;
    private MenuItem mSaveSearchMenuItem;

    /**
     * Pixel paddings computed in setMarkerViewPadding. The bottom value reserves room for the
     * carousel, the top value for the toolbar, and the boundary value is the margin around fitted
     * results.
     */
    private int mBottomPadding;
    private int mTopPadding;
    private int mMapBoundaryPadding;

    private LikeButton mSaveSearchButton;
    private GoogleMap mMap;
    private MapMarkerBitmaps mMapMarkerBitmaps;
    private MapCarouselAdapter mResultsAdapter;
    private CarouselSnapHelper mSnapHelper;
    private View mRedoSearchButton;
    private HorizontalFilterBar mHorizontalFilterBar;

    /**
     * Circular reveal origin and start radius, taken from the launching intent and used by the
     * first global layout.
     */
    private int mRevealX;
    private int mRevealY;
    private float mStartRadius;
    private ScatterGatherAnimator mScatterGatherAnimator = new ScatterGatherAnimator();
    /**
     * Lives for the whole activity and holds the debounced filter-bar subscription; cleared in
     * onDestroy.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Holds only the current more-filters click subscription; updateFilters clears and replaces it
     * for each result.
     */
    private CompositeDisposable mMoreFilterDisposable = new CompositeDisposable();
    private LocationRequest mLocationRequest;
    private LocationListener mLocationListener;
    /**
     * True when the launching intent asked for a circular reveal. The first global layout resets
     * it to false, so the reveal plays once.
     */
    private boolean mCircularReveal = false;
    /**
     * True until the first updateResults. That first result moves the camera without animation and
     * shows the list toggle; later results animate the camera.
     */
    private boolean mShouldInitializeViewElements = true;
    private ViewStub mapStub;
    private FrameLayout mapLayout;
    /**
     * Set when a suggestion-screen search asks for the user's current location.
     * notifyLocationUpdate then moves the search to the new fix and clears the flag.
     */
    private boolean mExternalCurrentLocationSearch = false;
    /**
     * True when the last result had filters applied and no brand locations. In that state the
     * filter bar button clears the filters instead of opening the filter screen.
     */
    private boolean clearFiltersOnFilterBarButtonClick = false;
    /**
     * Subscriptions to the attached save-search dialog; saveSearchDialogDetached clears and
     * replaces them.
     */
    private CompositeDisposable mDialogDisposables = new CompositeDisposable();
    private ConstraintLayout mParentLayout;
    /**
     * Created when the activity is constructed, so it already exists when instantiatePresenter
     * hands it to the results interactor.
     */
    ISavedPostingInteractor mSavedPostingInteractor = new SavedPostingInteractor(Services.getSavedPostingService());

    /**
     * Called by the carousel snap helper after a swipe settles on a card.
     */
    private CarouselSnapHelper.SnapListener mSnapListener = new CarouselSnapHelper.SnapListener() {
        @Override
        public void onSnap(int position) {
            // Negative positions are ignored. A valid snap turns item animations off so the
            // updates that follow it are not animated, then asks the presenter to make that card
            // active.
            if(position>=0) {
                mCarouselRecycler.setItemAnimator(null);
                getPresenter().showActiveItem(position);
            }
        }
    };

    /**
     * Copies the reveal origin, radius and on/off flag from the intent's extras, with defaults of
     * 0 and false when they are absent.
     */
    private void unWrapCircularRevealParams(Intent parentIntent) {
        Bundle parentBundle = parentIntent.getExtras();
        // Runs only on API 21 and above with extras present; otherwise the fields keep their
        // defaults and no reveal plays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && parentBundle != null) {
            mRevealX = parentBundle.getInt("EXTRA_CIRCULAR_REVEAL_X", 0);
            mRevealY = parentBundle.getInt("EXTRA_CIRCULAR_REVEAL_Y", 0);
            mStartRadius = parentBundle.getFloat("START_RADIUS", 0f);
            mCircularReveal = parentBundle.getBoolean("SHOW_CIRCULAR_REVEAL", false);

            // The extras are removed after reading, so a later read of the same intent does not
            // replay the reveal.
            parentIntent.removeExtra("EXTRA_CIRCULAR_REVEAL_X");
            parentIntent.removeExtra("EXTRA_CIRCULAR_REVEAL_Y");
            parentIntent.removeExtra("START_RADIUS");
            parentIntent.removeExtra("SHOW_CIRCULAR_REVEAL");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The decorator must exist before super.onCreate and setContentView, because the
        // overridden setContentView asks it for the root view.
        mDecorator = new NavigationDrawerActivityDecorator(this, NavigationDrawerItem.SEARCH, R.id.toolbar);
        super.onCreate(savedInstanceState);
        mLocationInteractor = ((FindApp) getApplication()).getComponent().getLocation();

        // Initializes Maps up front so that factory classes such as BitmapDescriptorFactory and
        // CameraUpdateFactory can be used.
        MapsInitializer.initialize(this.getApplicationContext());
        Intent parentIntent = this.getIntent();
        // Reveal extras are read only on first creation; after a recreation the reveal does not
        // play again.
        if (null != parentIntent && savedInstanceState == null) {
            unWrapCircularRevealParams(parentIntent);
        }

        // Parameters carried in the intent's "uri" or "payload" extra reach the presenter before
        // the layout exists.
        handleExternallyInitiatedSearchParameters();

        setContentView(R.layout.activity_map);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mDecorator.onCreate(savedInstanceState);
        mapStub = findViewById(R.id.mapStub);
        mLocationFab = findViewById(R.id.location_fab);
        mHorizontalFilterBar = findViewById(R.id.horizontalFilterBar);
        mRedoSearchButton = findViewById(R.id.redo_search_button);
        mCarouselRecycler = findViewById(R.id.map_carousel);
        mTopMessageContainer = findViewById(R.id.top_message_bar_container);
        mToolbarProgressBar = findViewById(R.id.progressBar);
        mToggleCapsule = findViewById(R.id.floating_capsule_toggle);
        mParentLayout = findViewById(R.id.parentLayout);
        // The filter bar's own clear button is hidden. Clearing goes through the more-filters
        // button and clearFiltersOnFilterBarButtonClick instead.
        mHorizontalFilterBar.findViewById(R.id.clearFilterButton).setVisibility(View.GONE);
        mToggleCapsule.setBackgroundResource(R.drawable.btn_rounded_solid);
        TextView capsuleText = mToggleCapsule.findViewById(R.id.capsule_text);
        capsuleText.setText(R.string.list);
        capsuleText.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_list_white_24dp, 0);

        // Runs after the views are found because it can set the fab state, which needs
        // mLocationFab.
        restoreState(savedInstanceState);
        setClickListeners();
        setScatterGatherAnimation();
        setupLocationHandling();
        // Display metrics are cached here for fitting the camera in updateResults.
        mDisplayMetrics = getResources().getDisplayMetrics();
        setMarkerViewPadding();
        // Filter-bar changes are debounced and then handled on the main thread, passing the map's
        // visible bounds. mMap must be set by the time the first change arrives.
        mCompositeDisposable.add(mHorizontalFilterBar.filterChanges()
                .debounce(DEFAULT_DEBOUNCE, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FilterItem>>() {
            @Override
            public void accept(List<FilterItem> filterItems) throws Exception {
                getPresenter().filtersChanged(filterItems,mMap.getProjection().getVisibleRegion().latLngBounds);
            }
        }));

        // Map creation waits for the first layout pass; see setGlobalLayoutListener.
        setGlobalLayoutListener();
        mLocationInteractor = ((FindApp) getApplication()).getComponent().getLocation();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The carousel adapter is created here; onResume and onMapReady both use mResultsAdapter,
        // so it must exist before they run.
        createCarousel();
    }

    /**
     * Looks in the launching intent for a nested Intent. Under "uri" it reads the Intent's data
     * Uri; failing that, under "payload" it reads the Intent's extras and any reveal extras it
     * carries. DeepLinkPayloadUtility turns either into search parameters, and a non-null result
     * goes to the presenter. Missing extras, a missing nested Intent or an empty payload leave the
     * presenter untouched.
     */
    private void handleExternallyInitiatedSearchParameters() {
        Bundle parentBundle = null;
        Intent parentIntent = this.getIntent();
        if (parentIntent != null) {
            parentBundle = parentIntent.getExtras();
        }
        if (null != parentBundle) {
            ISearchParameters extParams = null;
            // When both keys are present, "uri" wins and "payload" is not read.
            if (parentBundle.containsKey("uri")) {
                Intent parcelExtra = parentBundle.getParcelable("uri");
                if (null != parcelExtra) {
                    Uri payloadUri = parcelExtra.getData();
                    if (null != payloadUri) {
                        extParams = DeepLinkPayloadUtility.getSearchParametersFromUri(payloadUri);
                    }
                }
            } else if (parentBundle.containsKey("payload")) {
                Intent parcelExtra = parentBundle.getParcelable("payload");
                if (null != parcelExtra) {
                    unWrapCircularRevealParams(parcelExtra);
                    Bundle payloadBundle = parcelExtra.getExtras();
                    if (null != payloadBundle) {
                        extParams = DeepLinkPayloadUtility.getSearchParametersFromBundle(payloadBundle);
                    }
                }
            }
            if (null != extParams) {
                getPresenter().setExternallyInitiatedSearchParameters(extParams);
            }
        }

    }

    /**
     * The decorator supplies the real root view, and the requested layout is handed to it to place
     * inside. Later findViewById calls therefore search the decorator's views and the map layout
     * together.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(mDecorator.getContentView());
        mDecorator.onContentViewSet(layoutResId);
    }

    @Override
    public void onBackPressed() {
        // The decorator gets the first chance at a back press; the default handling runs only when
        // the decorator returns false.
        if (!mDecorator.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Builds the presenter with its work subscribed on the io scheduler and its results observed
     * on the main thread.
     */
    @Override
    public MapPresenter instantiatePresenter() {

        return new MapPresenter.Builder()
                .setSubscriberScheduler(Schedulers.io())
                .setObserverScheduler(AndroidSchedulers.mainThread())
                .setResultsInteractor(new MapResultsInteractor(Services.getSearchService(), mSavedPostingInteractor))
                .setSaveSearchInteractor(new SaveSearchInteractor(Services.getSavedSearchService())).build();
    }

    private LocationInteractor mLocationInteractor;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Inflates the search menu and wires up the save-search star. Without a presenter the menu is
     * left empty, and the failure is logged together with whether the activity is finishing.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MapPresenter presenter = getPresenter();
        if (presenter != null) {
            getMenuInflater().inflate(R.menu.menu_search, menu);
            mSaveSearchMenuItem = menu.findItem(R.id.save_search_menu_item);
            mSaveSearchButton = mSaveSearchMenuItem.getActionView().findViewById(R.id.action_save);
            mSaveSearchButton.setCircleStartColorRes(R.color.floPinkMed);
            mSaveSearchButton.setCircleEndColorRes(R.color.floPinkMed);
            mSaveSearchButton.setExplodingDotColorsRes(R.color.floPinkMed, R.color.floPinkDark);
            mSaveSearchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the star's liked state at the moment of the click.
                    presenter.saveSearchStarClick(mSaveSearchButton.isLiked());
                }
            });
            // Called after mSaveSearchButton exists. Until then setSaveSearchStarState does
            // nothing because the button is null.
            presenter.searchMenuStarAvailable();
        } else {
            Timber.e(new Exception("No presenter available, isFinishing: " + this.isFinishing()));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventService.fireActivityResumeEvent(this);
        mDecorator.onResume();
        // Keeps the map's built-in my-location button off; the location fab takes its place.
        if (null != mMap) {
            mMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
        // The permission may have changed while paused, so an updatable fab's state is worked out
        // again from it. The fab is reset only when the new state differs from the one in its tag.
        if(mLocationFab.isUpdatable()) {
            LocationFab.CurrentLocationState fabState = mLocationInteractor.checkLocationPermission() ? LocationFab.CurrentLocationState.INACTIVE : LocationFab.CurrentLocationState.DISABLED;
            if (fabState != mLocationFab.getTag()) {
                setLocationFabState(fabState);
            }
        }
        // Each emission of saved posting ids refreshes the saved stars on every card.
        disposable.add(Services.getSavedPostingCoordinator().savedPostingIdStream().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(List<String> strings) throws Exception {
                mResultsAdapter.setSavedPostingIds(strings);
                mResultsAdapter.notifyDataSetChanged();
            }
        }));

        // An emission of required agreements opens the agreement screen, tagged as a session
        // resume.
        disposable.add(Services.getPactSafeService()
                .pactSafeRequiredCollectionStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<PactSafeGetCollectionItem>>() {
                    @Override
                    public void accept(ArrayList<PactSafeGetCollectionItem> pactSafeGetCollectionItemIds) throws Exception {
                        PactSafeActivity.start(MapActivity.this, "session resume", pactSafeGetCollectionItemIds);
                    }
                })
        );
        mResultsAdapter.evaluateBrandLocationPostingsViewed();
    }

    /**
     * Pauses the decorator and ends the resume-time subscriptions.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventService.fireActivityPauseEvent();
        mDecorator.onPause();
        // Clearing here lets onResume add both subscriptions again without duplicates.
        disposable.clear();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDecorator.onPostCreate(savedInstanceState);
    }

    /**
     * Starts a location refresh on every start while permission is held, connecting the API client
     * if needed.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mLocationInteractor.checkLocationPermission()) {
            updateCurrentLocation();
        }
    }

    @Override
    public void onStop() {

        // Pending fused updates are removed only while the client is connected. Callbacks are
        // unregistered before disconnecting; updateCurrentLocation registers them again on the
        // next connect.
        if (null != mGoogleApiClient) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mLocationListener);
            }
            mGoogleApiClient.unregisterConnectionCallbacks(mGoogleApiConnectionCallbacks);
            mGoogleApiClient.disconnect();
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Removing the timeout runnable stops it from calling the presenter after destruction.
        removeLocationTimer();
        mCompositeDisposable.clear();
        mLocationListener = null;
        if (null != mSnapHelper) {
            mSnapHelper.setSnapListener(null);
        }
        // Map listeners are cleared and the map reference dropped, so no map callback reaches this
        // activity afterwards.
        if (null != mMap) {
            mMap.setOnCameraIdleListener(null);
            mMap.setOnMarkerClickListener(null);
            mMap.setOnCameraMoveStartedListener(null);
            mMap = null;
        }
        super.onDestroy();
    }

    /**
     * Saves exactly what restoreState reads back. The fab state is read from its tag, which holds
     * a LocationFab.CurrentLocationState cast to Serializable.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(LOCATION, mCurrentLocation);
        outState.putSerializable(CURRENT_LOCATION_STATE, (Serializable) mLocationFab.getTag());
        outState.putBoolean(CLEAR_FILTER_ON_FILTER_BAR, clearFiltersOnFilterBarButtonClick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final MapPresenter presenter = getPresenter();

        // The filter screen returns its parameters under the same key that openFilterScreen sent
        // them with.
        if(requestCode == REQUEST_FILTER && resultCode == RESULT_OK) {
            SearchParameters searchParameters = (SearchParameters) data.getParcelableExtra("filterSearchParameters");
            getPresenter().filtersChanged(searchParameters);
            // The search area is the returned map bounds if present, otherwise the visible map
            // region. It stays null when there are neither bounds nor a map.
            LatLngBounds bounds = null;
            if(null != searchParameters.getMapBounds()) {
                bounds = MapUtilities.getLatLngBoundsFromMapBounds(searchParameters.getMapBounds());
            }else{
                if(null != mMap) {
                    bounds = mMap.getProjection().getVisibleRegion().latLngBounds;
                }
            }
            // A current-location search with a known fix is centered on that fix, and the bounds
            // are not used.
            if(searchParameters.isCurrentLocationActive() && null != mCurrentLocation) {
                getPresenter().updateSearchAreaByCurrentLocation(mCurrentLocation);
            }else{
                getPresenter().updateSearchArea(bounds,MapSearchSource.SEARCH_FROM_FILTER_ACTIVITY);
            }
        }else if(requestCode == Constant.REQUEST_AUTHENTICATION_FOR_SAVE_JOB){
            // returning from the login screen opened to save a job
            presenter.saveJobLoginAttempted();
        }else if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK) {
            // The suggestion screen returns its parameters under the same key that
            // openSuggestionScreen sent.
            ISearchParameters searchParameters = (ISearchParameters)data.getParcelableExtra("searchParameters");
            // A search picked from saved suggestions shows the star filled; any other search
            // clears it.
            if(searchParameters.getSearchTrigger() == SearchTrigger.SUGGEST_SAVED) {
                setSaveSearchStarState(true);
            }else{
                setSaveSearchStarState(false);
            }
            // This exact keyword, compared ignoring case, turns on debug info and starts no
            // search.
            if(searchParameters.getDerivedKeyword().equalsIgnoreCase("#royale with cheese!")) {
                DebugService.setDebugInfoEnabled(this, true);
            }else {
                // The user's position, when known, travels with the search as its
                // from-coordinates.
                if(null != mCurrentLocation){
                    searchParameters.setFromLatitude(mCurrentLocation.getLatitude());
                    searchParameters.setFromLongitude(mCurrentLocation.getLongitude());
                }
                if(searchParameters.isCurrentLocationActive() && mLocationInteractor.checkLocationPermission()) {
                    //this search is initiated with the target at the user's current location.
                    //so let presenter set search params silently and then update location
                    presenter.setSearchParameters(searchParameters);
                    // The flag is set before the fetch begins, so notifyLocationUpdate moves the
                    // search to the new fix whatever the fab state is by then.
                    mExternalCurrentLocationSearch = true;
                    updateCurrentLocation();
                } else {
                    // Without permission, or when no current-location search was asked for, the
                    // search is tied to a place rather than the user.
                    searchParameters.setCurrentLocationActive(false);
                    setLocationFabState(LocationFab.CurrentLocationState.INACTIVE);
                    // A search with no location text, no bounds and no valid coordinates takes the
                    // presenter's last map center, or the visible center when the presenter has
                    // none. The new search then stays where the map already is.
                    if(TextUtils.isEmpty(searchParameters.getLocation()) && null == searchParameters.getMapBounds() && mMap != null
                            && !MapUtilities.isValidCoordinate(searchParameters.getLatitude(), searchParameters.getLongitude())) {
                        Coordinates mapCoordinates = getPresenter().getLastMapCenter();
                        if (mapCoordinates != null) {
                            searchParameters.setLatitude(mapCoordinates.getLatitude());
                            searchParameters.setLongitude(mapCoordinates.getLongitude());
                        } else {
                            LatLng mapCenter = mMap.getProjection().getVisibleRegion().latLngBounds.getCenter();
                            searchParameters.setLatitude(mapCenter.latitude);
                            searchParameters.setLongitude(mapCenter.longitude);
                        }
                    }
                    presenter.updateSearchParameters(searchParameters, MapSearchSource.SEARCH_FROM_SUGGESTION_ACTIVITY);
                }
                // In every non-debug case the fab ends inactive when permission is granted and
                // disabled otherwise.
                setLocationFabState(mLocationInteractor.checkLocationPermission() ? LocationFab.CurrentLocationState.INACTIVE : LocationFab.CurrentLocationState.DISABLED);
            }
        }else if(requestCode == 1001){
            // returning from the login screen opened to save a search
            presenter.saveSearchLoginAttempted();
        }else if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == RESULT_OK) {
            // After the user accepts the location settings dialog, the whole lookup is started
            // again.
            updateCurrentLocation();
        }  else if (requestCode == REQUEST_PLAYSERVICE_ERROR_RESOLVE && resultCode == RESULT_OK) {
            // After a Play services error is resolved, the client reconnects unless a connection
            // is already in progress or established.
            if (mGoogleApiClient != null && !mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
                mGoogleApiClient.connect();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDecorator.onConfigurationChanged(newConfig);
    }

    /**
     * Records the answer with the permission service and in shared preferences, under the key that
     * getLocationPermissionEvent reads. setLocationFabState uses that record to tell a first
     * request from a later one.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            PermissionEvent status;
            // An empty result array, which Android returns when the request is interrupted, is
            // treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                status = PermissionEvent.ALLOW;
                Services.getLocationPermissionService().updateLocationPermissionState(LocationPermissionState.PermissionGranted);
                // The pending state makes notifyLocationUpdate move the search to the fix when it
                // arrives.
                setLocationFabState(LocationFab.CurrentLocationState.REQUEST_PENDING);
                updateCurrentLocation();
            } else {
                status = PermissionEvent.DENY;
                Services.getLocationPermissionService().updateLocationPermissionState(LocationPermissionState.PermissionDenied);
                setLocationFabState(LocationFab.CurrentLocationState.DISABLED);
            }
            PreferenceUtility.setToSharedPreferences(this, "viewedLocationPermissionDialog", status);
        }
    }

    /**
     * Defers map creation until the parent layout has been measured, which the reveal animation
     * needs for its geometry.
     */
    private void setGlobalLayoutListener() {
        ViewTreeObserver vto = mParentLayout.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call, so the map stub is inflated once; a ViewStub cannot
                // be inflated twice.
                mParentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // When a reveal was asked for, the map is created after the reveal ends; otherwise
                // it is created at once.
                if(mCircularReveal){
                    mCircularReveal = false;
                    Animator anim = CircularRevealAnimator.getCircularRevealAnimator(mParentLayout, mRevealX, mRevealY, mStartRadius);
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            initializeMap();
                        }
                    });
                    anim.start();
                }else {
                    initializeMap();
                }
            }
        };
        vto.addOnGlobalLayoutListener(listener);
    }

    /**
     * Inflates the map container hidden and with layout transitions; updateResults or
     * showSearchError makes it visible. The fragment delivers its map asynchronously to
     * mMapReadyCallback.
     */
    private void initializeMap() {
        mapLayout = (FrameLayout) mapStub.inflate();
        mapLayout.setVisibility(View.GONE);
        mapLayout.setLayoutTransition(new LayoutTransition());
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(mMapReadyCallback);
    }

    private GoogleApiClient mGoogleApiClient;

    /**
     * Does nothing without a stored fix. Otherwise it clears any banner and asks the presenter to
     * search around the fix.
     */
    private void goToCurrentLocation() {
        if (null != mCurrentLocation) {
            fadeAllMessages();
            getPresenter().updateSearchAreaByCurrentLocation(mCurrentLocation);
        }
    }

    /**
     * Stores the state in the fab's tag, which other code reads back as the fab's current state,
     * and then decides visibility. Without permission, with an updatable fab and with a recorded
     * permission answer, the fab is kept only if the system would show a rationale. That call
     * returns false once the user has refused with "don't ask again", so the fab then fades out.
     * In every other case it is colored for the state and shown.
     */
    private void setLocationFabState(final LocationFab.CurrentLocationState state) {
        mLocationFab.setTag(state);
        boolean showLocationFab = true;
        if (!mLocationInteractor.checkLocationPermission() && mLocationFab.isUpdatable() && getLocationPermissionEvent() != null){
            showLocationFab = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if(showLocationFab) {
            mLocationFab.setLocationFabColor(state.getLocationColor());
            mLocationFab.show();
        } else if (mLocationFab.getVisibility() == View.VISIBLE) {
            fadeFabAnimation(mLocationFab);
        }
    }

    /**
     * Returns the stored permission answer, or null if the user has not answered the prompt yet.
     */
    private PermissionEvent getLocationPermissionEvent() {
        return PreferenceUtility.getFromSharedPreferences(MapActivity.this, "viewedLocationPermissionDialog", PermissionEvent.class);
    }

    /**
     * Offset that centers a card: half the screen width minus half the card width. Position 0 uses
     * the narrow horizontal margin as its width instead of the card width. For example, a 1080 px
     * screen and an 800 px card give 540 - 400 = 140.
     */
    private int getCardXStart(Integer cardPosition) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int cardWidth = cardPosition > 0 ? getResources().getDimensionPixelSize(R.dimen.map_carousel_card_width) : getResources().getDimensionPixelSize(R.dimen.narrow_activity_horizontal_margin);
        return screenWidth/2 - cardWidth/2;
    }

    /**
     * Once connected, the lookup continues in useCurrentLocation; a suspended connection simply
     * reconnects.
     */
    private GoogleApiClient.ConnectionCallbacks mGoogleApiConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle connectionHint) {
            useCurrentLocation();
        }

        @Override
        public void onConnectionSuspended(int i) {
            mGoogleApiClient.connect();
        }
    };

    private GoogleApiClient.OnConnectionFailedListener mOnConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            // A resolvable failure opens the system resolution screen. Its result comes back under
            // REQUEST_PLAYSERVICE_ERROR_RESOLVE, and onActivityResult reconnects there.
            if(connectionResult.hasResolution()) {
                try {
                    connectionResult.startResolutionForResult(MapActivity.this, REQUEST_PLAYSERVICE_ERROR_RESOLVE);
                }
                catch (IntentSender.SendIntentException e) {
                    // If the resolution intent cannot be sent, the client tries to connect again.
                    mGoogleApiClient.connect();
                }
            } else {
                // An unresolvable failure shows Play services' own error text in a long,
                // dismissible banner.
                String errorMsg = GoogleApiAvailability.getInstance().getErrorString(connectionResult.getErrorCode());
                displayTopMessage(errorMsg, R.color.banner_gray_80, TopMessageBar.LENGTH_LONG, true);
            }
        }
    };

    /**
     * Creates the client on first use. If it is not yet connected, it registers the callbacks
     * again (onStop removes them) and connects, and onConnected carries on. If it is already
     * connected, it goes straight to useCurrentLocation.
     */
    private void updateCurrentLocation() {
        if (mGoogleApiClient == null) {
            buildGoogleApiClient();
        }
        if(!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.registerConnectionCallbacks(mGoogleApiConnectionCallbacks);
            mGoogleApiClient.connect();
        }else{
            useCurrentLocation();
        }
    }

    /**
     * Builds the client with the location API and this activity's connection and failure
     * callbacks.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(mGoogleApiConnectionCallbacks)
                .addOnConnectionFailedListener(mOnConnectionFailedListener)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Does nothing without permission. Otherwise it tries, in order: the stored fix if fresh, then
     * the fused provider's last known fix if fresh, then a location settings check. A successful
     * check hands over to the presenter's updateLocation.
     */
    protected void useCurrentLocation() {
        if (mLocationInteractor.checkLocationPermission()) {
            mLocationInteractor.refreshFromLocationServices(false);
            if(isValidLocation(mCurrentLocation)) {
                notifyLocationUpdate(mCurrentLocation);
            } else {
                Location lastKnownLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                if(isValidLocation(lastKnownLocation)) {
                    notifyLocationUpdate(lastKnownLocation);
                }else {
                    // Reached only when no fresh fix exists. The settings check is built from
                    // mLocationRequest and asks for the dialog to always be shown.
                    getLocationSettingsResult().setResultCallback(new ResultCallback<LocationSettingsResult>() {
                        @Override
                        public void onResult(LocationSettingsResult locationSettingsResult) {
                            Status status = locationSettingsResult.getStatus();
                            switch (status.getStatusCode()) {
                                // Settings are fine; the presenter is asked to update the
                                // location, but only while the client is still connected.
                                case LocationSettingsStatusCodes.SUCCESS:
                                    if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
                                        getPresenter().updateLocation();
                                    }
                                    break;
                                // Settings need a change. The system dialog opens, and its result
                                // comes back as REQUEST_CHECK_SETTINGS. If the dialog cannot be
                                // shown, the presenter is told the lookup failed.
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        status.startResolutionForResult(MapActivity.this, REQUEST_CHECK_SETTINGS);
                                    } catch (IntentSender.SendIntentException e) {
                                        getPresenter().locationUpdateFailed();
                                        Timber.w(e);
                                    }
                                    break;
                                // Settings cannot be changed, or the status is unknown; both are
                                // reported as a failed lookup.
                                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                default:
                                    getPresenter().locationUpdateFailed();
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * A null location is never valid. Age is the wall-clock time minus the fix time, compared
     * against LOCATION_TTL_MILLIS.
     */
    private boolean isValidLocation(Location location) {
        long currentTime = System.currentTimeMillis();
        return ((null != location) && (currentTime - location.getTime() < LOCATION_TTL_MILLIS));
    }

    /**
     * Wraps mLocationRequest in a settings request and asks the Settings API, through the client,
     * whether the device can meet it.
     */
    private PendingResult<LocationSettingsResult> getLocationSettingsResult() {
        LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest)
                .setAlwaysShow(true)
                .build();

        return LocationServices.SettingsApi
                .checkLocationSettings(mGoogleApiClient, locationSettingsRequest);
    }

    @Override
    public void setRedoSearchButtonVisibility(boolean visible) {
        // Acts only when the visibility would actually change, so repeated calls do not restart
        // the animation. It also resets the fab from the current permission.
        if(visible && mRedoSearchButton.getVisibility() != View.VISIBLE || !visible && mRedoSearchButton.getVisibility() != View.GONE){

            setLocationFabState(mLocationInteractor.checkLocationPermission() ? LocationFab.CurrentLocationState.INACTIVE : LocationFab.CurrentLocationState.DISABLED);
            scaleAnimation(visible, 0, mRedoSearchButton).setDuration(visible? FADE_ANIMATION_IN_DURATION : FADE_ANIMATION_OUT_DURATION).start();
        }
    }

    @Override
    public void showProgress() {
        mToolbarProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mToolbarProgressBar.setVisibility(View.GONE);
    }

    /**
     * Moves the bottom widgets out of the way.
     */
    @Override
    public void scatterWidgets() {
        // Runs only while the carousel is visible. The carousel scatters, the fab slides down by
        // the carousel's height and the list toggle shrinks away, all together.
        if(mCarouselRecycler.getVisibility() == View.VISIBLE) {
            AnimatorSet scatterAnimatorSet = new AnimatorSet();
            final Animator animators[] = { mScatterGatherAnimator.getScatterAnimatorSet(),
                    ObjectAnimator.ofFloat(mLocationFab, View.TRANSLATION_Y, 0, mCarouselRecycler.getHeight()),
                    scaleAnimation(false, 0, mToggleCapsule)
            };
            scatterAnimatorSet.playTogether(animators);
            scatterAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // INVISIBLE rather than GONE keeps the carousel's measured height for the
                    // translation in gatherWidgets, and it is the state gatherWidgets checks for.
                    mCarouselRecycler.setVisibility (View.INVISIBLE);
                }
            });
            scatterAnimatorSet.start();
        }
    }

    @Override
    public void gatherWidgets() {
        // Runs only after a scatter has left the carousel invisible. After GATHER_DELAY_MILLIS it
        // reverses the scatter: the carousel gathers, and the fab and toggle slide back up from
        // the carousel's height.
        if(mCarouselRecycler.getVisibility() == View.INVISIBLE) {
            mCarouselRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<Animator> animatorList = new ArrayList<>(3);
                    animatorList.add(mScatterGatherAnimator.getGatherAnimatorSet());
                    animatorList.add(ObjectAnimator.ofFloat(mLocationFab, View.TRANSLATION_Y, mCarouselRecycler.getHeight(), 0));
                    animatorList.add(ObjectAnimator.ofFloat(mToggleCapsule, View.TRANSLATION_Y, mCarouselRecycler.getHeight(), 0));
                    // The toggle is scaled back in only if the scatter left it hidden.
                    if (mToggleCapsule.getVisibility() != View.VISIBLE) {
                        animatorList.add(scaleAnimation(true, 0, mToggleCapsule));
                    }
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(animatorList);
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // The carousel becomes visible as the animation starts, so it is shown
                            // while it gathers.
                            mCarouselRecycler.setVisibility(View.VISIBLE);
                        }
                    });
                    animatorSet.start();
                }
            }, GATHER_DELAY_MILLIS);
        }
    }

    /**
     * Redraws the map for a new result: it sets the filter-bar button mode, replaces all pins and
     * cards, moves the camera, rebinds the filter click handler, selects the first card and,
     * except for filter-bar searches, rebuilds the filter chips.
     */
    @Override
    public void updateResults(ISearchParameters searchParams, MapSearchResult mapSearchResult, MapSearchSource mapSearchSource) {

        //if filters are applied and there's no jobs returned, show clear filter button
        if(searchParams.areFiltersApplied() && mapSearchResult.getBrandLocations().size() <= 0) {
            // The flag and the button text change together; the more-filters click handler reads
            // the flag to choose between clearing filters and opening the filter screen.
            clearFiltersOnFilterBarButtonClick = true;
            mHorizontalFilterBar.setButtonText(true);
        }else {
            clearFiltersOnFilterBarButtonClick = false;
            mHorizontalFilterBar.setButtonText(false);
        }

        final List<BrandLocation> brandLocations = mapSearchResult.getBrandLocations();
        final List<MarkerBrandLocationPair> markerPairs = new ArrayList<>();
        final List<LatLng> mappedLatLngs = new ArrayList<>();
        final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        if (null != mMap) {
            mMap.clear();
        }
        // Every brand location gets a card. Only those with coordinates of high confidence also
        // get a pin; the others are paired with a null marker.
        for (int index = 0; index < brandLocations.size() ; index++) {
            BrandLocation location = brandLocations.get(index);
            Marker lastMarker = null;
            if (location.hasCoordinates() && location.hasHighConfidence()) {
                Coordinates coordinates = location.getCoordinates();
                LatLng postionOfMarker = new LatLng(coordinates.getLatitude(), coordinates.getLongitude());
                /*Offset the coordinates if multiple postings have the same coordinates
                    to ensure each result is mapped.
                 */
                while(mappedLatLngs.contains(postionOfMarker)) {
                    postionOfMarker = new LatLng(postionOfMarker.latitude * COORDINATE_OFFSET, postionOfMarker.longitude * COORDINATE_OFFSET);
                }
                // The final position is recorded, so the next posting at the same spot is pushed
                // further on.
                mappedLatLngs.add(postionOfMarker);
                MarkerOptions options = new MarkerOptions().position(postionOfMarker)
                        .zIndex(0)
                        .anchor(MapMarkerBitmaps.getInactiveAnchor().getX(), MapMarkerBitmaps.getInactiveAnchor().getY())
                        .icon(mMapMarkerBitmaps.getDisplayPin(false,
                                location));
                lastMarker = mMap.addMarker(options
                );
                // The tag is the result index, which equals the card position because pairs are
                // added at the same index. The marker click listener reads it back.
                lastMarker.setTag(index);
                boundsBuilder.include(postionOfMarker);
            }
            markerPairs.add(index, new MarkerBrandLocationPair(lastMarker, location));
        }
        mResultsAdapter.setResults(markerPairs);

        final CameraUpdate cameraUpdate;
        // Camera choice: fit every pin if any were drawn, else center on the response's center at
        // RESULTS_ZOOM_LEVEL, else fit the response's map bounds, else keep the current target at
        // that zoom and log the missing data.
        if (mappedLatLngs.size() > 0) {
            // Fitting uses the full screen width and the height left after the boundary and
            // toolbar padding, plus mMapBoundaryPadding around the pins.
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), mDisplayMetrics.widthPixels, getMarkerContentHeight(), mMapBoundaryPadding);
        } else if (null != mapSearchResult.getCenter()) {
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(mapSearchResult.getCenter().getLatitude(), mapSearchResult.getCenter().getLongitude()), RESULTS_ZOOM_LEVEL);
        } else if (null != mapSearchResult.getMapBounds()) {
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(MapUtilities.getLatLngBoundsFromMapBounds(mapSearchResult.getMapBounds()), mDisplayMetrics.widthPixels, getMarkerContentHeight(), mMapBoundaryPadding);
        } else {
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(mMap.getCameraPosition().target, RESULTS_ZOOM_LEVEL);
            Timber.w(new Exception(String.format("Missing center and mapbounds in mpi map response for: %s", searchParams.toString())));
        }

        // The first result jumps straight to its view and reveals the list toggle; later results
        // animate the camera.
        if(mShouldInitializeViewElements) {
            mMap.moveCamera(cameraUpdate);
            mToggleCapsule.setVisibility(View.VISIBLE);
        }else{
            mMap.animateCamera(cameraUpdate);
        }
        mapLayout.setVisibility(View.VISIBLE);

        mShouldInitializeViewElements = false;
        updateFilters(searchParams,mapSearchResult);
        // mAnimateToMarker is false during the scroll to the first card, so an active-item update
        // arriving in that window leaves the camera on the fitted results.
        mAnimateToMarker = false;
        scrollToCard(0);
        mAnimateToMarker = true;
        if(searchParams.isCurrentLocationActive()){
            setLocationFabState(LocationFab.CurrentLocationState.ACTIVE);
        }
        // A search started from the filter bar keeps the chips as the user set them; any other
        // source rebuilds them from the result.
        if(mapSearchSource != MapSearchSource.SEARCH_FROM_FILTER_BAR) {
            updateFilterBar(mapSearchResult);
        }
    }

    /**
     * Marks the card active in the adapter. If it has a pin and animation is allowed, it pans the
     * camera to the pin. A position with no item returns early, and a card without a pin leaves
     * the camera alone.
     */
    @Override
    public void updateActiveItem(final int position) {
        mResultsAdapter.setActivePosition(position);
        final MapCarouselAdapter.MapCarouselItem activeItem = mResultsAdapter.getItem(position);
        if(null == activeItem) {
            return;
        }
        final Marker locationOfItem = activeItem.getMarkerBrandLocationPair().getMarker();
        if (locationOfItem != null) {
            if(mAnimateToMarker) {
                // Whether the pan finishes or is cancelled, the snap listener is set back on the
                // helper.
                mMap.animateCamera(CameraUpdateFactory.newLatLng(locationOfItem.getPosition()), new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        mSnapHelper.setSnapListener(mSnapListener);
                    }

                    @Override
                    public void onCancel() {
                        mSnapHelper.setSnapListener(mSnapListener);
                    }
                });

            }
        }

    }

    @Override
    public void updatePostingSaved(String postingId, boolean isSaved) {
        // The card position is looked up by posting id; a posting not in the carousel gives null
        // and nothing changes.
        Integer cardLocation = mResultsAdapter.getPositionByPostingId(postingId);
        if(null != cardLocation) {
            // Only a card that is currently laid out has a holder; off-screen cards give null and
            // are skipped.
            MapCarouselAdapter.CardViewHolder cardHolder = (MapCarouselAdapter.CardViewHolder) mCarouselRecycler.findViewHolderForAdapterPosition(cardLocation);
            if (null != cardHolder) {
                // Acts only when the state really changes. The adapter's copy and the star are
                // updated, and a save, but not a removal, is logged to analytics with the map
                // placement.
                if(cardHolder.isSaved() != isSaved) {
                    mResultsAdapter.updateSavedStatus(cardLocation,isSaved);
                    cardHolder.setSavedStarState(isSaved);
                    if(isSaved) {
                        Bundle eventData = new Bundle();
                        eventData.putString("Placement", "map");
                        mFirebaseAnalytics.logEvent("save_job", eventData);
                    }
                }
            }
        }
    }

    /**
     * Shows the map, hides the redo button, clears earlier banners and progress, then shows the
     * error banner.
     */
    @Override
    public void showSearchError(MapSearchErrors errorType) {
        mapLayout.setVisibility(View.VISIBLE);
        setRedoSearchButtonVisibility(false);
        fadeAllMessages();
        hideProgress();
        // The text starts as the error type's own message; some cases replace it below.
        String errorWithTypeMessage = getString(errorType.getErrorMsgResId());
        switch(errorType) {
            case LOCATION_UNKNOWN:
                errorWithTypeMessage = getString(R.string.error_no_location);
                break;
            case NO_POSTINGS:
            case NO_POSTINGS_WITH_FILTERS:
                // An empty result also clears the cards and pins, so stale results do not remain
                // on the map.
                emptyMap();
                break;
            // Network errors get the no-network text, then fall into default, which adds nothing.
            case NETWORK:
                errorWithTypeMessage = getString(R.string.search_no_network);
            default:
                break;
        }
        // Every search error uses LENGTH_INDEFINITE and can be dismissed by the user.
        displayTopMessage(errorWithTypeMessage, R.color.banner_gray_80, TopMessageBar.LENGTH_INDEFINITE, true);
    }

    /**
     * Picks the message by count of unmappable jobs. For example, 12 jobs with 0 unmappable use
     * n_jobs_found, while 12 with 3 unmappable use the two-number form.
     */
    @Override
    public void showJobMessage(int jobCount, int unmappableJobCount, boolean userDismissable) {
        setRedoSearchButtonVisibility(false);
        String message = unmappableJobCount == 0 ?
                getString(R.string.n_jobs_found, jobCount) :
                getString(R.string.n_jobs_found_n_unmappable, jobCount, unmappableJobCount);
        displayTopMessage(message, R.color.banner_gray_80, TopMessageBar.LENGTH_LONG, userDismissable);
    }

    @Override
    public void showSavePostingError(boolean isSaving) {
        // The message depends on whether the failed action was a save or a removal; it shows
        // briefly and cannot be dismissed.
        int stringId = isSaving ? R.string.unable_to_save_posting : R.string.unable_to_remove_saved_posting;
        setRedoSearchButtonVisibility(false);
        displayTopMessage(getString(stringId), R.color.banner_gray_80, TopMessageBar.LENGTH_SHORT, false);
    }

    @Override
    public void showSaveSearchError() {
        setRedoSearchButtonVisibility(false);
        displayTopMessage(getString(R.string.unable_to_follow_search), R.color.banner_gray_80, TopMessageBar.LENGTH_SHORT, false);
    }

    @Override
    public void showUnfollowSearchConfirmationMessage() {
        setRedoSearchButtonVisibility(false);
        displayTopMessage(getString(R.string.saved_search_deleted), R.color.banner_gray_80, TopMessageBar.LENGTH_SHORT, false);
    }

    @Override
    public void hideMessages() {
        fadeAllMessages();
    }

    /**
     * Scrolls the carousel so the card sits centered at the offset from getCardXStart. If that
     * position has an item, the presenter is asked to make it active.
     */
    @Override
    public void scrollToCard(Integer cardPosition) {
        final int cardXStart = getCardXStart(cardPosition);
        mCarouselLayoutManager.scrollToPositionWithOffset(cardPosition,cardXStart);
        final MapCarouselAdapter.MapCarouselItem activeItem = mResultsAdapter.getItem(cardPosition);
        if(null != activeItem) {
            getPresenter().showActiveItem(cardPosition);
        }
    }

    /**
     * Needs a connected client; this is the request that mLocationListener answers. The timeout is
     * posted on the fab, and removeLocationTimer takes it off the same view.
     */
    @Override
    public void requestLocationUpdate() {
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, mLocationListener);
        mLocationFab.postDelayed(mLocationTimeoutRunnable, LOCATION_EXPIRATION_DURATION);
    }

    /**
     * Binds the more-filters button to this result. The old subscription is cleared and a fresh
     * container is made, so only the latest parameters and facets are used.
     */
    public void updateFilters(final ISearchParameters searchParameters, final MapSearchResult mapSearchResults) {
        mMoreFilterDisposable.clear();
        mMoreFilterDisposable = new CompositeDisposable();
        mMoreFilterDisposable.add(mHorizontalFilterBar.moreFilterClicks().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // After a filtered search with no results, the button clears the filters and
                // searches the visible area again; otherwise it opens the filter screen.
                if(clearFiltersOnFilterBarButtonClick) {
                    getPresenter().clearFilters();
                    getPresenter().updateSearchArea(mMap.getProjection().getVisibleRegion().latLngBounds,
                            MapSearchSource.SEARCH_BY_VISIBLE_AREA);
                }else {
                    openFilterScreen(searchParameters, mapSearchResults);
                }
            }
        }));
    }

    /**
     * Receives the one-shot fix. It is static and holds the activity weakly, so the location
     * service's reference to the listener does not keep a destroyed activity alive.
     */
    private static class CustomLocationListener implements LocationListener {

        private WeakReference<MapActivity> mMapActivity;

        CustomLocationListener(MapActivity activity) {
            mMapActivity = new WeakReference<>(activity);
        }

        @Override
        public void onLocationChanged(Location location) {
            final MapActivity mapActivity = mMapActivity.get();
            // A collected or finishing activity is ignored. Otherwise the timeout is cancelled
            // first, so the fix and the timeout cannot both be reported.
            if (null != mapActivity && !mapActivity.isFinishing()) {
                mapActivity.removeLocationTimer();
                if (null != location) {
                    mapActivity.notifyLocationUpdate(location);
                } else {
                    mapActivity.getPresenter().locationUpdateFailed();
                }
            }
        }
    }

    /**
     * Stores the fix and passes its coordinates to the presenter as the from-point. If the fab is
     * pending or a suggestion search asked for the current location, it clears that flag and moves
     * the search to the fix; otherwise it only hides progress.
     */
    private void notifyLocationUpdate(Location location) {
        mCurrentLocation = location;
        if(null != location) {
            getPresenter().setFromCoordinates(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
        }
        final LocationFab.CurrentLocationState locationFabState = (LocationFab.CurrentLocationState) mLocationFab.getTag();
        if(!mExternalCurrentLocationSearch && !LocationFab.CurrentLocationState.REQUEST_PENDING.equals(locationFabState)) {
            hideProgress();
        }else{
            mExternalCurrentLocationSearch = false;
            goToCurrentLocation();
        }
    }

    /**
     * The null check covers calls before the views are found.
     */
    private void removeLocationTimer() {
        if (mLocationFab != null) {
            mLocationFab.removeCallbacks(mLocationTimeoutRunnable);
        }
    }

    /**
     * Fires LOCATION_EXPIRATION_DURATION after a request with no fix. It reports failure and
     * resets the fab from the permission.
     */
    private Runnable mLocationTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            getPresenter().locationUpdateFailed();
            mLocationFab.removeCallbacks(this);
            setLocationFabState(mLocationInteractor.checkLocationPermission() ? LocationFab.CurrentLocationState.INACTIVE : LocationFab.CurrentLocationState.DISABLED);
        }
    };

    /**
     * Finishes setting up the map once it exists, then signals the presenter.
     */
    OnMapReadyCallback mMapReadyCallback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(final GoogleMap googleMap) {
            // Pin bitmaps are built here, after the map exists, and given to the adapter before
            // any results are drawn.
            createPinBitmaps();
            mResultsAdapter.setMapMarkerBitmaps(mMapMarkerBitmaps);
            mMap = googleMap;
            mMap.setOnCameraMoveStartedListener(mCameraMoveStartedListener);
            mMap.setOnCameraIdleListener(mCameraIdleListener);
            mMap.setOnMarkerClickListener(mMarkerClickListener);
            mMap.setMaxZoomPreference(MAX_ZOOM_PREFERENCE);
            // The top padding keeps map content clear of the toolbar and the bottom padding keeps
            // it clear of the carousel; camera fits and the map's controls respect this padding.
            mMap.setPadding(0, mTopPadding, 0, mBottomPadding);
            if (mLocationInteractor.checkLocationPermission()) {
                // With permission, the blue location dot is shown, but the built-in button stays
                // off.
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
            }
            getPresenter().alertMapReady();
        }
    };

    /**
     * When a user pan ends, reports the radius in miles from the visible center to its northeast
     * corner.
     */
    private GoogleMap.OnCameraIdleListener mCameraIdleListener = new GoogleMap.OnCameraIdleListener() {
        @Override
        public void onCameraIdle() {
            MapPresenter mapPresenter = getPresenter();
            if (isPanning) {
                isPanning = false;
                LatLngBounds bounds = mMap.getProjection().getVisibleRegion().latLngBounds;
                mapPresenter.setPanning(false, MapUtilities.getMilesBetween(bounds.getCenter(), bounds.northeast));
            }
        }
    };

    /**
     * Only gesture moves count as panning. Camera moves made by this code, such as fitting results
     * or panning to a pin, do not set isPanning.
     */
    private GoogleMap.OnCameraMoveStartedListener mCameraMoveStartedListener = new GoogleMap.OnCameraMoveStartedListener() {
        @Override
        public void onCameraMoveStarted(int reason) {
            MapPresenter mapPresenter = getPresenter();
             if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                isPanning = true;
                mapPresenter.setPanning(true, null);
            }
        }
    };

    private GoogleMap.OnMarkerClickListener mMarkerClickListener = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Restores the default item animator, so the card change from a pin tap animates,
            // unlike snaps.
            mCarouselRecycler.setItemAnimator(mDefaultItemAnimator);
            getPresenter().showMarkerClicked((Integer) marker.getTag());
            // Returning true consumes the click, so the map's default marker behavior (centering
            // and info window) does not run.
            return true;
        }
    };

    @Override
    public void openAuthenticationScreen(int authenticationRequest) {
        // The request code comes back in onActivityResult, where the save-job and save-search
        // login codes are handled.
        startActivityForResult(new Intent(this, AuthenticationSelectionActivity.class),authenticationRequest);
    }

    /**
     * Sends the facets, parameters and map placement to the filter screen. The edited parameters
     * come back under REQUEST_FILTER with the same "filterSearchParameters" key.
     */
    @Override
    public void openFilterScreen(ISearchParameters searchParams, MapSearchResult mapSearchResult) {
        List<Facet> filters = mapSearchResult.getFacets();
        final Intent intent = new Intent(this, SearchFilterActivity.class);
        intent.putExtra("filterfacets", new ArrayList<>(filters));
        intent.putExtra("filterSearchParameters", searchParams);
        intent.putExtra("filterPlacement", FacetAdapter.MAP_PLACEMENT);
        startActivityForResult(intent, REQUEST_FILTER);
    }

    @Override
    public void openSaveSearchDialog(SavedSearch savedSearch) {
        SaveSearchDialogFragment saveSearchDialogFragment = new SaveSearchDialogFragment();
        saveSearchDialogFragment.setInitialSavedSearch(savedSearch);
        saveSearchDialogFragment.show(getSupportFragmentManager(), "saveSearch");
    }

    @Override
    public void openPostingDetailScreen(int postingIndex, List<? extends Posting> searchResults) {
        ArrayList<JobDetailStub> jobDetails = new ArrayList<>();
        // A null app goal score is passed on as an empty string.
        for (Posting result :searchResults) {

            JobDetailStub jobDetail = new JobDetailStub(
                    result.getId(),
                    result.getJobTitle(),
                    result.getDate(),
                    result.getCategories(),
                    result.getCompany(),
                    result.getCity(),
                    result.isOneClick(),
                    result.isHiringEvent(),
                    new PropertiesFromSearch(
                            result.isPromoted(),
                            result.getAppGoalScore() != null ? result.getAppGoalScore() : "",
                            result.getRule(),
                            result.getValue(),
                            postingIndex + 1,
                            result.getSuppressionLevel(),
                            result.getPostingImpressionType()));
            jobDetails.add(jobDetail);
        }

        // The stubs are the tapped card's own postings: the detail opens on the first of them. postingIndex is the
        // card's place among the cards, which the stubs carry as their display index.
        JobDetailActivity.start(this, jobDetails, 0, "Map", "");
    }

    /**
     * Opens the suggestion screen without a transition, passing the current parameters and
     * suggestionMode 2. The choice returns under REQUEST_SEARCH.
     */
    @Override
    public void openSuggestionScreen(SuggestionParameters parameters) {
        final Intent intent = new Intent(this, SuggestionActivityImpl.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("searchParameters", parameters);
        intent.putExtra("suggestionMode", 2);
        startActivityForResult(intent, REQUEST_SEARCH);
    }

    /**
     * Builds the toolbar title from what is known: keyword and place, keyword only, or place only.
     * With neither, it uses the remote-config hint if set, or a fallback string, and turns the
     * title gray when the hint or the zero-job text is shown.
     */
    @Override
    public void setSearchBarText(int jobCount, String searchTerm, String searchLocationName) {
        mToolbar.setTitleTextColor(ResourcesCompat.getColor(getResources(), R.color.neutral_800, getTheme()));
        String titleText = null;
        if (!TextUtils.isEmpty(searchTerm) && !TextUtils.isEmpty(searchLocationName)) {
            titleText = getString(R.string.map_keyword_postings_near_location, searchTerm, searchLocationName);
        } else if (!TextUtils.isEmpty(searchTerm)) {
            titleText = getString(R.string.map_keyword_postings, searchTerm);
        } else if (!TextUtils.isEmpty(searchLocationName)) {
            titleText = getString(R.string.map_postings_near_location, searchLocationName);
        } else if (jobCount > 0) {
            String hint = RemoteConfig.settings.getString("search_bar_hint_text");
            if (StringUtilities.isNullOrEmpty(hint)) {
                titleText = getString(R.string.map_postings_in_area);
            } else {
                titleText = hint;
                mToolbar.setTitleTextColor(ResourcesCompat.getColor(getResources(), R.color.gray, getTheme()));
            }

        } else {
            String hint = RemoteConfig.settings.getString("search_bar_hint_text");
            titleText = StringUtilities.isNullOrEmpty(hint) ? getString(R.string.job_title_keywords_or_company_name) : hint;
            mToolbar.setTitleTextColor(ResourcesCompat.getColor(getResources(), R.color.gray, getTheme()));
        }
        mToolbar.setTitle(titleText);
    }

    /**
     * Starts the first search: around the stored fix if there is one, otherwise over
     * INITIAL_SEARCH_BOX.
     */
    @Override
    public void initializeSearch() {
        final MapPresenter presenter = getPresenter();
        if (null != mCurrentLocation) {
            goToCurrentLocation();
        } else {
            presenter.updateSearchArea(INITIAL_SEARCH_BOX, MapSearchSource.INITIAL_SEARCH);
        }
    }

    @Override
    public void saveSearchDialogAttached(SaveSearchDialogFragment saveSearchDialog) {

        // Each save from the attached dialog goes to the presenter.
        mDialogDisposables.add(saveSearchDialog.saves().subscribe(new Consumer<SavedSearch>() {
            @Override
            public void accept(SavedSearch savedSearch) throws Exception {
                getPresenter().saveSearchDialogSave(savedSearch);
            }
        }));
    }

    @Override
    public void saveSearchDialogDetached() {
        // A fresh container replaces the cleared one, so the next attached dialog starts with no
        // old subscriptions.
        mDialogDisposables.clear();
        mDialogDisposables = new CompositeDisposable();
    }

    @Override
    public void setSaveSearchStarState(boolean liked) {
        // Calls before the menu is created do nothing.
        if(null != mSaveSearchButton) {
            mSaveSearchButton.setLiked(liked);
        }
    }

    @Override
    public void updateSaveSearchStar(boolean shouldAnimate) {
        // Sets the title for saved or unsaved. The star is reset to unliked first, and when
        // shouldAnimate is true a programmatic click then runs the button's own click handling
        // from that known state.
        int stringResId = shouldAnimate ? R.string.saved_search : R.string.save_search;
        mSaveSearchMenuItem.setTitle(stringResId);
        mSaveSearchButton.setLiked(false);
        if (shouldAnimate) {
            mSaveSearchButton.onClick(mSaveSearchButton);
        }
    }

    /**
     * Switches to list mode, makes the list screen the search activity, opens it with a fade and
     * finishes, so the map is no longer in the back stack.
     */
    @Override
    public void startListSearch() {
        SearchResultsCoordinator.setSearchMode(SearchResultsCoordinator.SearchMode.List);
        SearchIntentHelper.setSearchActivity(SearchResultsActivity.class);
        startActivity(new Intent(this, SearchResultsActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    private void setScatterGatherAnimation() {
        // The carousel is the one view that scatters downward and gathers back.
        mScatterGatherAnimator.addView(mCarouselRecycler, Gravity.BOTTOM);
    }

    /**
     * Builds the listener and a request for one high-accuracy fix that expires after
     * LOCATION_EXPIRATION_DURATION.
     */
    private void setupLocationHandling() {
        mLocationListener = new CustomLocationListener(this);
        mLocationRequest = LocationRequest.create().
                setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).
                setExpirationDuration(LOCATION_EXPIRATION_DURATION).
                setNumUpdates(1);
    }

    /**
     * Fades the fab to transparent, then hides it and clears any view animation at the end.
     */
    private void fadeFabAnimation(final LocationFab viewToAnimate) {
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(viewToAnimate, View.ALPHA, 1.0f, 0.0f);
        alphaOut.setDuration(FADE_ANIMATION_OUT_DURATION);
        alphaOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                viewToAnimate.hide();
                viewToAnimate.clearAnimation();
            }
        });
        alphaOut.start();
    }

    /**
     * Scales the views in or out on all three scale properties. Showing makes them visible at the
     * start; hiding applies the start delay and sets them GONE at the end. LocationFab views use
     * their own show and hide instead of a visibility change.
     */
    private AnimatorSet scaleAnimation(boolean show, long startDelay,final View ...viewsToAnimate) {
        AnimatorSet scaleAnimatorSet = null;
        if(show) {
            scaleAnimatorSet = ScaleAnimator.getScaleAnimatorSet(new ScaleAnimator.ScaleProperty(0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f), true, viewsToAnimate);
            scaleAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    for(View view: viewsToAnimate) {
                        // Final state of animation:
                        if(view instanceof LocationFab) {
                            ((LocationFab) view).show();
                        }else{
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }else{
            scaleAnimatorSet = ScaleAnimator.getScaleAnimatorSet(new ScaleAnimator.ScaleProperty(1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f), false, viewsToAnimate);
            scaleAnimatorSet.setStartDelay(startDelay);
            scaleAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    for(View view: viewsToAnimate) {
                        // Final state of animation:
                        if(view instanceof LocationFab) {
                            ((LocationFab) view).hide();
                        }else{
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
        return scaleAnimatorSet;
    }

    /**
     * Each call builds a new banner in the container. The field keeps the latest one so that
     * fadeAllMessages has something to fade.
     */
    private void displayTopMessage(String message, @ColorRes int color, int duration, boolean userDismissible) {
        mTopMessageBar = TopMessageBar.make(mTopMessageContainer, message);
        mTopMessageBar.setDuration(duration).setDismissable(userDismissible).setBackgroundColor(color);
        mTopMessageBar.show();
    }

    /**
     * Fades every message in the container; does nothing until a banner has been shown once.
     */
    private void fadeAllMessages() {
        if (null != mTopMessageBar) {
            mTopMessageBar.fadeAll(mTopMessageContainer);
        }
    }


    /**
     * Builds the horizontal carousel. Save taps and card taps go to the presenter, and the snap
     * helper reports settled cards through mSnapListener.
     */
    private void createCarousel() {
        mResultsAdapter = new MapCarouselAdapter(new MapCarouselAdapter.CardListener() {
            @Override
            public void onSaveClick(Posting result) {
                getPresenter().savePostingClick(result);
            }

            @Override
            public void onCardClick(IndexAndBrandLocationPair indexAndBrandLocationPair) {
                getPresenter().cardClick(indexAndBrandLocationPair);
            }
        });

        mCarouselLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mCarouselRecycler.setAdapter(mResultsAdapter);
        mCarouselRecycler.setLayoutManager(mCarouselLayoutManager);
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.recycler_horizontal_divider);
        // The divider's width is also the left offset for the first card.
        int drawableWidth = divider.getIntrinsicWidth();

        mSnapHelper = new CarouselSnapHelper();
        mSnapHelper.attachToRecyclerView(mCarouselRecycler);
        mSnapHelper.setSnapListener(mSnapListener);

        DividerItemDecoration cardDivider = new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL);
        cardDivider.setDrawable(divider);
        mCarouselRecycler.addItemDecoration(cardDivider);
        mCarouselRecycler.addItemDecoration(new BoundaryOffsetDecoration(drawableWidth));
        // The default animator is kept so that marker taps can restore it, and cards start with no
        // item animation.
        mDefaultItemAnimator = mCarouselRecycler.getItemAnimator();
        mCarouselRecycler.setItemAnimator(null);
    }

    /**
     * Adds left space before the first card only, equal to the divider width; every other side and
     * item gets zero.
     */
    private static class BoundaryOffsetDecoration extends RecyclerView.ItemDecoration {

        private int mDividerWidth;

        BoundaryOffsetDecoration(final int dividerWidth) {
            mDividerWidth = dividerWidth;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int topPadding = 0;
            int bottomPadding = 0;
            int leftPadding = 0;
            int rightPadding = 0;

            final int dividerWidth = mDividerWidth;
            final int itemCount = state.getItemCount();
            final int childAdapterPosition = parent.getChildLayoutPosition(view);


            // Applies only when the adapter has items, so an empty list adds no offset.
            if (childAdapterPosition == 0 && itemCount > 0) {
                leftPadding = dividerWidth;
            }

            outRect.set(leftPadding,topPadding, rightPadding, bottomPadding);
        }
    }

    private void setClickListeners() {
        mToggleCapsule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list toggle lets the presenter decide whether to switch to list search.
                getPresenter().switchToListSearch();
            }
        });

        mLocationFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without permission, a tap asks for it. With permission, a tap requests a fresh
                // fix only when the fab is inactive, or active with a stale fix; a null tag or
                // other states do nothing.
                if (mLocationInteractor.checkLocationPermission()) {
                    LocationFab.CurrentLocationState state = (LocationFab.CurrentLocationState) mLocationFab.getTag();
                    if (null != state) {
                        // Request a fresh location when the active one has gone stale or the fab is inactive.
                        if ((state.equals(LocationFab.CurrentLocationState.ACTIVE) && !isValidLocation(mCurrentLocation))
                                || state.equals(LocationFab.CurrentLocationState.INACTIVE)) {
                            setLocationFabState(LocationFab.CurrentLocationState.REQUEST_PENDING);
                            updateCurrentLocation();
                        }
                    }
                } else {
                    // The answer arrives in onRequestPermissionsResult under
                    // REQUEST_LOCATION_PERMISSION.
                    ActivityCompat.requestPermissions(MapActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
                }
            }
        });

        mRedoSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redo search drops the filters and searches the visible region.
                getPresenter().clearFilters();
                getPresenter().updateSearchArea(mMap.getProjection().getVisibleRegion().latLngBounds, MapSearchSource.SEARCH_BY_VISIBLE_AREA);
            }
        });
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the toolbar asks the presenter for search options, which leads to the
                // suggestion screen.
                getPresenter().showSearchOptions();
            }
        });
    }

    /**
     * Restores what onSaveInstanceState wrote. A key that is absent leaves the field unchanged,
     * and a missing clear-filters flag reads as false.
     */
    private void restoreState(final Bundle savedInstance) {
        if (null != savedInstance) {
            if(savedInstance.keySet().contains(CURRENT_LOCATION_STATE)) {
                LocationFab.CurrentLocationState state = (LocationFab.CurrentLocationState) savedInstance.getSerializable(CURRENT_LOCATION_STATE);
                setLocationFabState(state);
            }
            if(savedInstance.keySet().contains(LOCATION)) {
                mCurrentLocation = savedInstance.getParcelable(LOCATION);
            }
            clearFiltersOnFilterBarButtonClick = savedInstance.getBoolean(CLEAR_FILTER_ON_FILTER_BAR);
        }
    }

    /**
     * Turns six drawables into map bitmap descriptors and wraps them in MapMarkerBitmaps, which
     * updateResults and the adapter use to choose pin images.
     */
    private void createPinBitmaps() {
        final Resources resources = getResources();

        mMapMarkerBitmaps = new MapMarkerBitmaps(
                BitmapDescriptorFactory.fromBitmap(BitmapUtility.getBitmap(resources, R.drawable.ic_map_dot_blue_14dp)),
                BitmapDescriptorFactory.fromBitmap(BitmapUtility.getBitmap(resources, R.drawable.ic_map_dot_maroon_14dp)),
                BitmapDescriptorFactory.fromBitmap(BitmapUtility.getBitmap(resources, R.drawable.pin_active)),
                BitmapDescriptorFactory.fromBitmap(BitmapUtility.getBitmap(resources, R.drawable.pin_active_oneclick)),
                BitmapDescriptorFactory.fromBitmap(BitmapUtility.getBitmap(resources, R.drawable.pin_urgently_hiring_active)),
                BitmapDescriptorFactory.fromBitmap(BitmapUtility.getBitmap(resources, R.drawable.pin_active_oneclick_promoted))
        );
    }

    /**
     * Removes all cards and pins; mMap must be set.
     */
    private void emptyMap() {
        mResultsAdapter.clearResults();
        mMap.clear();
    }

    /**
     * Height available for fitting pins. For example, 1920 - 32 - 112 = 1776 px with a 32 px
     * boundary and a 112 px toolbar.
     */
    private int getMarkerContentHeight() {
        return mDisplayMetrics.heightPixels - mMapBoundaryPadding - mTopPadding;
    }

    private void setMarkerViewPadding() {
        final Resources resources = getResources();

        // The bottom padding is the carousel's minimum card height plus 4 dp in pixels; at a
        // density of 3 that adds 12 px.
        this.mBottomPadding = resources.getDimensionPixelSize(R.dimen.map_carousel_card_min_height) + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.getDisplayMetrics());

        final TypedValue tv = new TypedValue();
        // The top padding is the theme's action bar height, left at 0 if the attribute does not
        // resolve.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            this.mTopPadding = TypedValue.complexToDimensionPixelSize(tv.data, resources.getDisplayMetrics());
        }

        this.mMapBoundaryPadding = resources.getDimensionPixelSize(R.dimen.activity_vertical_margin);

    }

    /**
     * Rebuilds the chips: one-click and urgently-hiring first, reflecting the result's flags, then
     * one chip per item of any facet named "category", compared ignoring case, with its selected
     * state.
     */
    private void updateFilterBar(final MapSearchResult mapSearchResult) {
        final ArrayList<FilterItem> filterItems = new ArrayList<>();
        final FilterItem oneClick = new FilterItem(getString(R.string.one_click),"OneClickApply",mapSearchResult.isOneClick());
        final FilterItem urgentHires = new FilterItem(getString(R.string.urgently_hiring), "promotedOnly", mapSearchResult.isPromotedOnly());
        filterItems.add(oneClick);
        filterItems.add(urgentHires);
        for(Facet facet: mapSearchResult.getFacets()) {
            if(facet.getName().equalsIgnoreCase("category")) {
                for(FacetItem item: facet.getFacetItems()) {
                    filterItems.add(new FilterItem(item.getDisplayValue(), item.getValue(), item.isSelected()));
                }
            }
        }
        mHorizontalFilterBar.setFilterItems(filterItems);
    }

    /**
     * A visible fab becomes ACTIVE by scaling out after GATHER_DELAY_MILLIS, starting after
     * another FAB_TOGGLE_DELAY. A hidden fab becomes INACTIVE or DISABLED by scaling back in. Any
     * other pairing does nothing.
     */
    private void animateLocationFabSate(final LocationFab.CurrentLocationState state) {
        if(mLocationFab.getVisibility() == View.VISIBLE) {
            if(state == LocationFab.CurrentLocationState.ACTIVE) {
                mLocationFab.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scaleAnimation(false, FAB_TOGGLE_DELAY, mLocationFab).start();
                    }
                }, GATHER_DELAY_MILLIS);
            }
        } else {
            switch (state) {
                case INACTIVE:
                case DISABLED:
                    scaleAnimation(true, FAB_TOGGLE_DELAY, mLocationFab).start();
                    break;
                default:
                    break;
            }
        }
    }


}
