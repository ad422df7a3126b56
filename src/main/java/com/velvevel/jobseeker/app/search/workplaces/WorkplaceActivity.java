/*
 * A map screen for finding workplaces. The search toolbar fragment hands back an Item. A type 0
 * item is shown as a single highlighted marker with a detail bottom sheet. A type 1 item starts a
 * keyword search through WorkplaceService over the visible map region, and its paged results are
 * clustered on the map and listed in a bottom sheet. The map is built asynchronously, and the
 * googleMap field is set only after every listener is wired. The items map, cluster manager,
 * bottomSheetType, currentItem and the target/zoom baseline are shared by every callback. The
 * activity ends cancelled on back, OK with no data from the second button, or OK with the chosen
 * workplace under WORKPLACE.
 */
package com.velvevel.jobseeker.app.search.workplaces;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Lifecycle;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.search.workplaces.maps.CameraChangeListener;
import com.velvevel.jobseeker.app.search.workplaces.models.Item;
import com.velvevel.jobseeker.app.search.workplaces.models.WorkplaceCollection;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.workplaces.WorkplaceService;
import com.velvevel.jobseeker.utilities.Device;
import com.velvevel.jobseeker.utilities.Display;
import com.velvevel.jobseeker.utilities.MapUtilities;
import com.velvevel.widget.SearchToolbarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements the three fragment listener interfaces so the search toolbar, detail sheet and list
 * sheet report searches, added items and sheet state changes back here.
 */
public class WorkplaceActivity extends BaseWorkplaceActivity implements SearchToolbarFragment.OnSearchActionListener, WorkplaceFragment.OnItemAddedListener, WorkplaceFragment.WorkplaceBottomSheetListener {
    public static final String TAG = "WorkplaceActivity";
    /**
     * Result extra key under which onItemAdded returns the chosen Item to the caller.
     */
    public static final String WORKPLACE = "workplace";
    /**
     * Saved-state key for the items map, so loaded results survive recreation.
     */
    public static final String ITEMS = "items";
    public static final int REQUEST_CODE = 100;

    /**
     * Zoom used when centering on a last known location, both at map start and in
     * onLocationReceived.
     */
    public static final float INITIAL_ZOOM_LEVEL = 10f;
    /**
     * Values of bottomSheetType, recording which bottom sheet, if any, is currently shown.
     */
    public static final int BOTTOM_SHEET_NONE = 0;
    public static final int BOTTOM_SHEET_DETAIL = 1;
    public static final int BOTTOM_SHEET_LIST = 2;
    /**
     * Used two ways in the camera listener: a zoom change of at least 0.5 levels, or a move of at
     * least half the smaller visible dimension, repeats a keyword search.
     */
    public static final float CAMERA_ZOOM_CHANGE_THRESHOLD = 0.5f;
    /**
     * At zoom 13 or closer, every camera change during a keyword search triggers a new search,
     * whatever the distance moved.
     */
    public static final float CAMERA_MOVE_ZOOM_CUTOFF = 13.0f;

    /**
     * Speech recognizer request code, kept distinct from REQUEST_CODE so onActivityResult can tell
     * the two apart.
     */
    private static final int REQUEST_SPEECH = 200;
    /**
     * Fallback camera center, shown at zoom 3 when there is neither a saved position nor a last
     * known location.
     */
    private static final LatLng CENTER_UNITED_STATES = new LatLng(42.877742, -97.380979);
    private static final String CAMERA_POSITION = "cameraPosition";

    private FrameLayout toolbar2Block;
    private SearchToolbarView toolbar1;
    private Toolbar toolbar2;

    private LinearLayout buttonBlock;
    private Button button1;
    private Button button2;

    private ClusterManager<Item> clusterManager;
    private Marker currentMarker;
    private GoogleMap googleMap;
    /**
     * Results currently on the map, keyed by item id. It dedupes items across pages, feeds the
     * list sheet, and is cleared by clearMarkers but kept across onPause.
     */
    private HashMap<String, Item> items = new HashMap<>();
    /**
     * Camera center and zoom at the last search or baseline reset; the camera listener measures
     * movement against these.
     */
    private Location target;
    private float zoom;
    /**
     * Side padding for the map and for fitting result bounds, 16dp in pixels.
     */
    private int mapPadding;
    /**
     * actionBarSize converted to pixels; used as top and bottom map padding and to hide and offset
     * toolbars.
     */
    private int actionBarHeight;
    private float actionBarSize;
    private int statusBarHeight;
    /**
     * Visible map region, refreshed on map ready and on every camera change; passed to the
     * workplace search and to the search toolbar fragment.
     */
    private LatLngBounds latLngBounds;
    /**
     * Last item chosen in onSearchAction; only a type 1 item lets camera moves repeat the search.
     */
    private Item currentItem;
    private WorkplaceFragment workplaceFragment;
    private WorkplaceListFragment workplaceListFragment;
    private int bottomSheetType;
    private ButtonAnimator resultButtonAnimator;
    /**
     * Set just before the camera animates to fit new results, so the camera change this causes
     * resets the baseline instead of starting another search.
     */
    private boolean cameraMovingForSearch;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only speech results are handled here; the first recognized phrase replaces the toolbar
        // text.
        switch (requestCode) {
            case REQUEST_SPEECH: {
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (!thingsYouSaid.isEmpty())
                        toolbar1.setText(thingsYouSaid.get(0));
                }
                break;
            }
            default: {
                // Any other request code is left to the base class.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes layers in order: the open search fragment first, then a visible list sheet,
        // and only then the activity with a cancelled result.
        if (getFragmentByTag("SearchToolbarFragment") != null)
            removeSearchToolbarFragment();
        else if (workplaceListFragment != null && workplaceListFragment.isVisible()) {
            // The sheet type is reset before dismissing, so nothing still treats the list as
            // shown.
            bottomSheetType = BOTTOM_SHEET_NONE;
            workplaceListFragment.dismissAllowingStateLoss();
        }
        else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializeToolbarBlock();

        // On recreation the kept items and camera are restored. The search fragment is opened with
        // no keyword only on a fresh start.
        if (savedInstanceState != null) {
            items = (HashMap<String, Item>) savedInstanceState.getSerializable(ITEMS);
            initializeMapBlock((CameraPosition) savedInstanceState.getParcelable(CAMERA_POSITION));
        }
        else {
            initializeMapBlock(null);
            addSearchToolbarFragment(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (toolbar1 != null)
            toolbar1.subscribeToTextChanges();

        // onPause cleared the cluster manager and the map, so the kept items are added back and
        // reclustered. On the first resume clusterManager is still null, and onMapReady adds them
        // instead.
        if (clusterManager != null && items != null && !items.isEmpty()) {
            clusterManager.addItems(items.values());
            clusterManager.cluster();
        }
    }

    @Override
    protected void onPause() {
        // Map markers and cluster items are cleared but the items map is kept, so onResume or a
        // saved state can redraw the same results.
        super.onPause();

        if (toolbar1 != null)
            toolbar1.unsubscribeToTextChanges();

        if (googleMap != null)
            googleMap.clear();

        if (clusterManager != null) {
            clusterManager.clearItems();
            clusterManager.cluster();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(ITEMS, items);

        // The camera is saved only once the map is ready; before that, only the items are saved.
        if (googleMap != null)
            outState.putParcelable(CAMERA_POSITION, googleMap.getCameraPosition());
    }

    /**
     * Builds the map fragment. cameraPosition is the saved camera, or null on a fresh start. All
     * setup runs in onMapReady, and the map is published to the field only at its end.
     */
    private void initializeMapBlock(final CameraPosition cameraPosition) {
        mapPadding = Display.getPxFromDp(getBaseContext(), 16);

        SupportMapFragment supportMapFragment = SupportMapFragment.newInstance();
        supportMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                googleMap.getUiSettings().setZoomControlsEnabled(false);

                // The my-location layer is enabled only if either location permission is already
                // granted; onLocationPermissionGranted covers a later grant.
                if (ContextCompat.checkSelfPermission(WorkplaceActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(WorkplaceActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(true);
                }

                // Top and bottom padding equal the action bar height, so markers and bounds fits
                // stay clear of the toolbar and the bottom buttons.
                googleMap.setPadding(mapPadding, actionBarHeight, mapPadding, actionBarHeight);

                // Camera priority: the saved position, then the last known location at zoom 10,
                // else the fallback center at zoom 3.
                if (cameraPosition != null)
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition.target, cameraPosition.zoom));
                else if (lastKnownLocation != null) {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()), INITIAL_ZOOM_LEVEL));
                }
                else
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(CENTER_UNITED_STATES, 3));

                // Bounds are read right after the initial move, so a search started before any
                // camera change still has a region to search.
                latLngBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;

                clusterManager = new ClusterManager<Item>(getBaseContext(), googleMap);
                clusterManager.setRenderer(new ClusterRenderer(getBaseContext(), googleMap, clusterManager));
                // NonHierarchicalDistanceBasedAlgorithm groups items by screen distance at each
                // zoom.
                clusterManager.setAlgorithm(new NonHierarchicalDistanceBasedAlgorithm<Item>());
                clusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<Item>() {
                    @Override
                    public boolean onClusterItemClick(Item item) {
                        // Tapping a single item opens its detail without clearing the other
                        // results. Returning false leaves the click unconsumed, so the default
                        // marker handling still runs.
                        renderDetail(item, false);
                        return false;
                    }
                });
                // Marker clicks must go through the cluster manager for the item click listener
                // above to fire.
                googleMap.setOnMarkerClickListener(clusterManager);

                // When onResume ran before the map was ready, the kept items are added here.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && items != null && !items.isEmpty()) {
                    clusterManager.addItems(items.values());
                    clusterManager.cluster();
                }

                // The cluster manager reclusters once the camera settles. The map takes a single
                // camera change listener, so this fans each change out to the search logic.
                googleMap.setOnCameraIdleListener(clusterManager);
                CameraChangeListener cameraChangeListener = new CameraChangeListener();
                cameraChangeListener.addListener(new GoogleMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {
                        latLngBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;

                        // A Location is built only so MapUtilities can measure the distance from
                        // the previous target.
                        Location newTarget = new Location("");
                        newTarget.setLatitude(cameraPosition.target.latitude);
                        newTarget.setLongitude(cameraPosition.target.longitude);

                        // The baseline is reset, with no search, after a results fit, on the first
                        // change, with no current item, or when the current item is not a keyword
                        // search.
                        if (cameraMovingForSearch || target == null || currentItem == null ||
                                currentItem.getType() != 1) {
                            cameraMovingForSearch = false;
                            target = newTarget;
                            zoom = cameraPosition.zoom;
                        }
                        else {
                            // Repeat the keyword search once the camera has zoomed or moved far enough
                            LatLng northwest = new LatLng(latLngBounds.northeast.latitude,
                                    latLngBounds.southwest.longitude);

                            // Northwest corner to northeast gives the visible width along the top
                            // edge; northwest to southwest gives the height. Both are in miles.
                            double heightMiles = MapUtilities.getMilesBetween(latLngBounds.northeast, northwest);
                            double widthMiles = MapUtilities.getMilesBetween(latLngBounds.southwest, northwest);

                            double minimum = Math.min(heightMiles, widthMiles);
                            double traveled = MapUtilities.getMilesBetween(target, newTarget);

                            // Example: with a view 10 miles high and 6 wide, the minimum is 6, so
                            // a move of 3 miles or more repeats the search, as does a zoom change
                            // from 11.0 to 11.5, or any change at zoom 13 or above.
                            if (Math.abs(cameraPosition.zoom - zoom) >= CAMERA_ZOOM_CHANGE_THRESHOLD || cameraPosition.zoom >= CAMERA_MOVE_ZOOM_CUTOFF || traveled >= minimum * CAMERA_ZOOM_CHANGE_THRESHOLD) {
                                // A repeat search starts at record 0 with no list, is not a new
                                // search, and does not auto-expand. Existing markers stay, and
                                // only items with new ids are added.
                                getWorkplacesByKeyword(currentItem, 0, false, false, false);
                                target = newTarget;
                                zoom = cameraPosition.zoom;
                            }
                        }
                    }
                });
                googleMap.setOnCameraChangeListener(cameraChangeListener);

                WorkplaceActivity.this.googleMap = googleMap;
            }
        });

        // The map fragment is placed in the map_block container with an empty tag.
        addFragment(R.id.map_block, supportMapFragment, "");
    }

    /**
     * Resolves toolbar metrics, places both toolbars and the bottom buttons, and wires their
     * clicks.
     */
    private void initializeToolbarBlock() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
        // complexToFloat returns the number without its unit; that number is then treated as dp
        // and converted to pixels.
        actionBarSize = TypedValue.complexToFloat(typedValue.data);
        actionBarHeight = Display.getPxFromDp(this, (int) actionBarSize);

        int statusBarHeightId = getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        // If the system status bar dimension is not found, statusBarHeight stays 0 and the
        // toolbars get no top padding.
        if (statusBarHeightId > 0)
            statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);

        toolbar1 = (SearchToolbarView) findViewById(R.id.toolbar_1);
        // Top padding equal to the status bar height keeps the search toolbar below the status
        // bar.
        toolbar1.setPadding(0, statusBarHeight, 0, 0);
        toolbar1.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar1.setOnClearActionClickListener(new SearchToolbarView.OnActionClickListener() {
            @Override
            public void onClick() {
                // Clearing reopens an empty search fragment and blanks both the search text and
                // the second toolbar's title.
                addSearchToolbarFragment(null);
                toolbar1.setText("");
                toolbar2.setTitle("");
            }
        });
        toolbar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search toolbar reopens the search fragment prefilled with the
                // current text.
                addSearchToolbarFragment(toolbar1.getText());
            }
        });
        toolbar1.setOnSpeakActionClickListener(new SearchToolbarView.OnActionClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
                // Without a speech recognizer activity the exception is swallowed, and the tap
                // does nothing.
                try {
                    startActivityForResult(intent, REQUEST_SPEECH);
                }
                catch (ActivityNotFoundException e) {
                }
            }
        });

        toolbar2 = (Toolbar) findViewById(R.id.toolbar_2);
        toolbar2.inflateMenu(R.menu.menu_workplace_list);
        Menu menu = toolbar2.getMenu();
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.action_search);
            Drawable drawable = menuItem.getIcon();
            // The search icon is tinted to the primary color; the null check covers a toolbar with
            // no menu.
            drawable.setTint(ResourcesCompat.getColor(getResources(), R.color.primary_500, getTheme()));
        }
        toolbar2.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any menu item triggers this listener, which reopens search with the current
                // text.
                toolbar1.callOnClick();
                addSearchToolbarFragment(toolbar1.getText());
                return true;
            }
        });

        toolbar2Block = (FrameLayout) findViewById(R.id.toolbar_2_block);
        toolbar2Block.setPadding(0, statusBarHeight, 0, 0);
        // Translating up by action bar plus status bar height moves the second toolbar block
        // entirely off-screen.
        toolbar2Block.setTranslationY(-(actionBarHeight + statusBarHeight));

        button1 = (Button) findViewById(R.id.button_1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Item> emptyList = new ArrayList<>();
                renderList(emptyList, true, false);
            }
        });
        // The results button starts hidden; searches and sheet collapses decide when it appears.
        resultButtonAnimator = new ButtonAnimator(button1, false);

        button2 = (Button) findViewById(R.id.button_2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing with RESULT_OK but no data intent.
                setResult(RESULT_OK);
                finish();
            }
        });

        buttonBlock = (LinearLayout) findViewById(R.id.button_block);
    }

    @Override
    protected void onLocationReceived(Location lastKnownLocation) {
        super.onLocationReceived(lastKnownLocation);

        if (lastKnownLocation != null && googleMap != null) {
            LatLng latLng = new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, INITIAL_ZOOM_LEVEL));

            SearchToolbarFragment searchToolbarFragment = (SearchToolbarFragment) getFragmentByTag("SearchToolbarFragment");
            // An open search fragment gets the new visible region, so its suggestions follow the
            // recentered map.
            if (searchToolbarFragment != null)
                searchToolbarFragment.updateLatLngBounds(googleMap.getProjection().getVisibleRegion().latLngBounds);
        }
    }

    @Override
    protected void onLocationPermissionGranted() {
        super.onLocationPermissionGranted();

        // If the map is not ready yet, onMapReady performs its own permission check.
        if (googleMap == null)
            return;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onItemAdded(Item workplace) {
        // Returns the chosen workplace to the calling activity under WORKPLACE and closes this
        // screen.
        Intent data = new Intent();
        data.putExtra(WORKPLACE, workplace);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onWorkplaceBottomSheetStateChange(Integer newState) {
        switch (newState) {
            case BottomSheetBehavior.STATE_COLLAPSED: {
                // Collapsing the detail sheet means no sheet is shown.
                bottomSheetType = BOTTOM_SHEET_NONE;

                // The fragment reference is dropped only when TextUtils.equals matches the two
                // ids; it treats two nulls as equal.
                if (workplaceFragment != null && TextUtils.equals(Device.getId(), workplaceFragment.getUniqueId()))
                    workplaceFragment = null;

                // Removes the highlight marker that renderDetail placed over the tapped item.
                if (currentMarker != null) {
                    currentMarker.remove();
                    currentMarker = null;
                }
                break;
            }
        }
    }

    @Override
    public void onSearchAction(Item item) {
        this.currentItem = item;
        removeSearchToolbarFragment();

        if (item != null) {
            toolbar1.setText(item.getName());
            SpannableString title = new SpannableString(item.getName());
            title.setSpan(new TypefaceSpan("sans-serif-light"), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            toolbar2.setTitle(title);

            switch (item.getType()) {
                case 0: {
                    // An open detail sheet is left in place, since renderDetail shows a new one.
                    // Any other open sheets are dismissed first.
                    if (bottomSheetType != BOTTOM_SHEET_DETAIL) {
                        if (workplaceFragment != null)
                            workplaceFragment.dismissAllowingStateLoss();

                        if (workplaceListFragment != null)
                            workplaceListFragment.dismissAllowingStateLoss();

                        bottomSheetType = BOTTOM_SHEET_NONE;
                    }

                    // A new search clears earlier results and shows only this item.
                    renderDetail(item, true);
                    break;
                }
                case 1: {
                    // Keyword search: the sheet state is reset, and the search shows the list and
                    // fits the camera.
                    bottomSheetType = BOTTOM_SHEET_NONE;
                    getWorkplacesByKeyword(item);
                    break;
                }
            }
        }
    }

    private void getWorkplacesByKeyword(final Item item) {
        // A fresh search: from record 0, showing the list, as a new search, with auto-expand.
        getWorkplacesByKeyword(item, 0, true, true, true);
    }

    /**
     * startingRecord pages the request, showList decides whether a list sheet is built, and
     * isNewSearch clears existing markers and fits the camera. autoExpand is passed to the service
     * unchanged.
     */
    private void getWorkplacesByKeyword(final Item item, final int startingRecord, final boolean showList, final boolean isNewSearch, final boolean autoExpand) {
        toolbar1.showProgress();
        WorkplaceService.getWorkplaces(item.getName(), latLngBounds, startingRecord, autoExpand, new ICallback<WorkplaceCollection>() {
            @Override
            public void success(WorkplaceCollection workplaceCollection) {
                // The callback may arrive after the activity has begun closing, so it stops before
                // touching views.
                if (isFinishing() || isDestroyed())
                    return;

                toolbar1.hideProgress();

                if (workplaceCollection != null && workplaceCollection.getList() != null && !workplaceCollection.getList().isEmpty()) {
                    renderList(workplaceCollection.getList(), showList, isNewSearch);

                    // Remaining pages are fetched one after another. Example: total 45 with ending
                    // position 20 requests again from record 21, with no list and not as a new
                    // search, so results accumulate.
                    if (workplaceCollection.getEndingPosition() < workplaceCollection.getTotal())
                        getWorkplacesByKeyword(item, workplaceCollection.getEndingPosition() + 1, false, false, autoExpand);

                    // The results button appears at once when results exist, unless it is already
                    // visible or mid-animation.
                    if (resultButtonAnimator != null && !resultButtonAnimator.isButtonVisible() && !resultButtonAnimator.isAnimationRunning())
                        resultButtonAnimator.showImmediate();
                }
                else {
                    // No results clears the map, hides the results button and shows a "no results
                    // for" toast with the searched name.
                    clearMarkers();

                    if (resultButtonAnimator != null && resultButtonAnimator.isButtonVisible() && !resultButtonAnimator.isAnimationRunning())
                        resultButtonAnimator.hideImmediate();

                    Toast.makeText(getApplicationContext(), String.format("%s %s", getResources().getString(R.string.no_results_for), item.getName()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(Exception ex) {
                // A failure only stops the progress indicator; current markers and the list are
                // left as they were.
                toolbar1.hideProgress();
            }
        }, this);
    }

    /**
     * A new search replaces all results with this item. In every case a separate highlight marker
     * marks it, and the camera zooms to 14 before the detail sheet opens.
     */
    private void renderDetail(final Item item, boolean isNewSearch) {
        if (isNewSearch) {
            clearMarkers();
            if (clusterManager != null && item != null)
                clusterManager.addItem(item);
            items.put(item.getId(), item);
        }

        // Only one highlight marker exists at a time; the previous one is removed first.
        if (currentMarker != null)
            currentMarker.remove();
        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(item.getLatitude(), item.getLongitude()));
        currentMarker = googleMap.addMarker(options);
        currentMarker.showInfoWindow();

        LatLng latLng = new LatLng(item.getLatitude(), item.getLongitude());
        // The sheet opens on finish or cancel, so an interrupted 750 ms animation still shows the
        // detail.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f), 750, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                displayDetailBottomSheet(item);
            }

            @Override
            public void onCancel() {
                displayDetailBottomSheet(item);
            }
        });
    }

    /**
     * The sheet type is set before showing, and pending transactions run at once so the fragment
     * is attached immediately.
     */
    private void displayDetailBottomSheet(Item item) {
        bottomSheetType = BOTTOM_SHEET_DETAIL;
        workplaceFragment = WorkplaceFragment.newInstance(item);
        workplaceFragment.show(getSupportFragmentManager(), WorkplaceFragment.findTag());
        workplaceFragment.updateItem(item);
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * The items parameter holds the incoming page, while this.items holds all kept results. Only
     * items with unseen ids are added to the cluster and to the bounds builder.
     */
    private void renderList(ArrayList<Item> items, boolean showList, boolean isNewSearch) {
        if (isNewSearch)
            clearMarkers();

        if (items != null) {
            LatLngBounds.Builder builder = null;

            if (!items.isEmpty()) {
                builder = new LatLngBounds.Builder();

                for (Item item : items) {
                    if (!this.items.containsKey(item.getId())) {
                        builder.include(item.getPosition());
                        clusterManager.addItem(item);
                        this.items.put(item.getId(), item);
                    }
                }

                // Reclustering once after the whole batch avoids redrawing for each item.
                clusterManager.cluster();
            }

            if (showList) {
                // The list sheet sits just below the toolbars, overlapping them by 5dp. Example:
                // 168 + 72 − 15 = 225 px.
                int offset = actionBarHeight + statusBarHeight - Display.getPxFromDp(getBaseContext(), 5);
                // A new list fragment is built from every kept item, not just this page.
                workplaceListFragment = WorkplaceListFragment.newInstance(this.items, offset, toolbar2.getHeight());
                getSupportFragmentManager().executePendingTransactions();
                // Tapping a list item swaps in a listener, so the tapped item's detail opens only
                // once the list sheet collapses. This replaces the listener that would reveal the
                // results button.
                workplaceListFragment.setOnListItemClickListener(new WorkplaceListFragment.OnListItemClickListener() {
                    @Override
                    public void onClick(final Item item) {
                        workplaceListFragment.setWorkplacelistFragmentListener(new WorkplaceListFragment.WorkplaceListFragmentListener() {
                            @Override
                            public void onWorkplaceListBottomSheetStateChange(Integer newState) {
                                switch (newState) {
                                    case BottomSheetBehavior.STATE_COLLAPSED: {
                                        if (workplaceListFragment != null)
                                            workplaceListFragment.dismissAllowingStateLoss();
                                        renderDetail(item, false);
                                        break;
                                    }
                                }
                            }
                        });
                    }
                });

                // For a new search, the camera first fits the new items with padding, and the list
                // is shown only when the animation finishes. If it is cancelled, no list appears.
                if (isNewSearch && builder != null) {
                    cameraMovingForSearch = true;
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), mapPadding), new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            workplaceListFragment.show(getSupportFragmentManager(), workplaceListFragment.getTag());
                            bottomSheetType = BOTTOM_SHEET_LIST;
                            workplaceListFragment.setWorkplacelistFragmentListener(new WorkplaceListFragment.WorkplaceListFragmentListener() {
                                @Override
                                public void onWorkplaceListBottomSheetStateChange(Integer newState) {
                                    switch (newState) {
                                        case BottomSheetBehavior.STATE_HIDDEN:
                                        case BottomSheetBehavior.STATE_COLLAPSED: {
                                            // Hiding or collapsing the list dismisses it and
                                            // reveals the results button, so the user can reopen
                                            // the list.
                                            bottomSheetType = BOTTOM_SHEET_NONE;

                                            if (workplaceListFragment != null)
                                                workplaceListFragment.dismissAllowingStateLoss();

                                            if (resultButtonAnimator != null && !resultButtonAnimator.isButtonVisible() && !resultButtonAnimator.isAnimationRunning())
                                                resultButtonAnimator.showAnimated();
                                            break;
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                else {
                    // Without a camera fit, for example from the results button, the list is shown
                    // right away with the same collapse handling.
                    workplaceListFragment.show(getSupportFragmentManager(), workplaceListFragment.getTag());
                    bottomSheetType = BOTTOM_SHEET_LIST;
                    workplaceListFragment.setWorkplacelistFragmentListener(new WorkplaceListFragment.WorkplaceListFragmentListener() {
                        @Override
                        public void onWorkplaceListBottomSheetStateChange(Integer newState) {
                            switch (newState) {
                                case BottomSheetBehavior.STATE_HIDDEN:
                                case BottomSheetBehavior.STATE_COLLAPSED: {
                                    bottomSheetType = BOTTOM_SHEET_NONE;

                                    if (workplaceListFragment != null) {
                                        workplaceListFragment.dismissAllowingStateLoss();

                                        if (resultButtonAnimator != null && !resultButtonAnimator.isButtonVisible() && !resultButtonAnimator.isAnimationRunning())
                                            resultButtonAnimator.showAnimated();
                                    }
                                    break;
                                }
                            }
                        }
                    });
                }
            }
            else if (workplaceListFragment != null)
                workplaceListFragment.setWorkplaces(this.items);
        }
    }

    /**
     * Clears cluster items, kept results and every marker on the map, including the highlight
     * marker.
     */
    private void clearMarkers() {
        if (clusterManager != null)
            clusterManager.clearItems();

        if (items != null)
            items.clear();

        if (googleMap != null)
            googleMap.clear();
    }

    private void addSearchToolbarFragment(String keyword) {
        // The search fragment receives the keyword, the current visible region and the status bar
        // height. The toolbar turns opaque while it is open.
        addFragment(R.id.relative_layout, SearchToolbarFragment.newInstance(keyword, latLngBounds, statusBarHeight), "SearchToolbarFragment");
        toolbar1.setBackgroundColor(getResources().getColor(R.color.neutral050));
    }

    private void removeSearchToolbarFragment() {
        removeFragmentByTag("SearchToolbarFragment");
        // The toolbar returns to transparent once the search fragment is gone.
        toolbar1.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    protected int getContentView() {
        // Layout for the base class to set as content view; it must contain every view id used
        // here.
        return R.layout.activity_workplace;
    }

    /**
     * Draws each single item as a small dot icon anchored at its center, so the dot sits exactly
     * on the position. Clusters keep the default rendering.
     */
    private class ClusterRenderer extends DefaultClusterRenderer<Item> {
        public ClusterRenderer(Context context, GoogleMap map, ClusterManager<Item> clusterManager) {
            super(context, map, clusterManager);
        }

        @Override
        protected void onBeforeClusterItemRendered(Item item, MarkerOptions markerOptions) {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_marker_dot_18dp));
            markerOptions.anchor(0.5f, 0.5f);
        }

        @Override
        protected void onClusterItemRendered(Item item, Marker marker) {
            super.onClusterItemRendered(item, marker);
        }

        @Override
        protected void onBeforeClusterRendered(Cluster<Item> cluster, MarkerOptions markerOptions) {
            super.onBeforeClusterRendered(cluster, markerOptions);
        }
    }

    /**
     * Tracks the results button's intended visibility apart from its running animation. The flag
     * flips at the start of each call, so repeated calls in the same direction do nothing.
     */
    private class ButtonAnimator {
        private Button button;
        private boolean isButtonVisible;
        /**
         * Last animation started, checked by isAnimationRunning and stopped by the immediate
         * variants.
         */
        private YoYo.YoYoString buttonAnimation;

        public ButtonAnimator(Button button, boolean initialState) {
            this.isButtonVisible = initialState;
            this.button = button;
        }

        public boolean isAnimationRunning() {
            return buttonAnimation != null && buttonAnimation.isRunning();
        }

        public boolean isButtonVisible() {
            return isButtonVisible;
        }

        /**
         * Fades out over 125 ms and disables the button, so it cannot be tapped while hidden.
         */
        public void hideAnimated() {
            if (button == null)
                return;

            if (isButtonVisible) {
                isButtonVisible = false;
                button.setEnabled(false);
                buttonAnimation = YoYo
                        .with(Techniques.FadeOut)
                        .duration(125)
                        .interpolate(new DecelerateInterpolator())
                        .playOn(button);
            }
        }

        /**
         * Stops any running fade, then plays a zero-length fade out, so the button disappears at
         * once.
         */
        public void hideImmediate() {
            if (button == null)
                return;

            if (isButtonVisible) {
                isButtonVisible = false;

                if (buttonAnimation != null && buttonAnimation.isRunning())
                    buttonAnimation.stop(false);

                button.setEnabled(false);
                buttonAnimation = YoYo
                        .with(Techniques.FadeOut)
                        .duration(0)
                        .playOn(button);
            }
        }

        /**
         * Enables the button, then fades it in over 75 ms.
         */
        public void showAnimated() {
            if (button == null)
                return;

            if (!isButtonVisible) {
                isButtonVisible = true;
                button.setEnabled(true);
                buttonAnimation = YoYo
                        .with(Techniques.FadeIn)
                        .duration(75)
                        .interpolate(new AccelerateInterpolator())
                        .playOn(button);
            }
        }

        /**
         * Stops any running fade, then plays a zero-length fade in, so the button appears at once.
         */
        public void showImmediate() {
            if (button == null)
                return;

            if (!isButtonVisible) {
                isButtonVisible = true;

                if (buttonAnimation != null && buttonAnimation.isRunning())
                    buttonAnimation.stop(false);

                button.setEnabled(true);
                buttonAnimation = YoYo
                        .with(Techniques.FadeIn)
                        .duration(0)
                        .playOn(button);
            }
        }
    }
}
