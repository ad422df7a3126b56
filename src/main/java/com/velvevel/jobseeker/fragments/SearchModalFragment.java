/*
 * Runs the search modal: a keyword field and a location field share one RecyclerView, which shows
 * either the full search history or suggestions for the field being edited. The focus field
 * decides which field's text-change stream acts and which cached suggestion list is shown. These
 * lists are written to the saved-state Bundle so that a rotation can restore them. Lifecycle order
 * matters: onCreate builds or restores the lists, onActivityCreated binds views and adapters,
 * onResume attaches the search button and subscribes to text changes, and onPause undoes both. On
 * search, the field texts are written into the stored search preferences, and the outcome reaches
 * the host through mSearchCallback, either directly or after a location-services alert.
 */
package com.velvevel.jobseeker.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Fragment;
import com.velvevel.jobseeker.app.search.OnSearchListener;
import com.velvevel.jobseeker.app.search.suggestions.SuggestedKeywordHelper;
import com.velvevel.jobseeker.app.search.suggestions.SuggestedLocationHelper;
import com.velvevel.jobseeker.app.search.suggestions.SuggestedSearchFieldItem;
import com.velvevel.jobseeker.app.search.suggestions.SuggestedSearchFieldListAdapter;
import com.velvevel.jobseeker.app.search.suggestions.SuggestedSearchItem;
import com.velvevel.jobseeker.app.search.suggestions.SuggestedSearchListAdapter;
import com.velvevel.jobseeker.handlers.AlertHandler;
import com.velvevel.jobseeker.handlers.LocationServicesAlertHandler;
import com.velvevel.jobseeker.models.searchpreferences.SearchPreferencesModel;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.searchpreferences.SearchHistoryService;
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService;
import com.velvevel.jobseeker.utilities.Log;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.jobseeker.widget.AutoCompleteEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class SearchModalFragment extends Fragment implements AlertHandler.OnAlertActionClickListener, LocationServicesAlertHandler.OnRequestDeviceLocationListener {

    // Constants
    public static final String TAG = "SearchModalFragment";
    /**
     * Argument key for the tab index that newInstance stores and onCreate reads; a value of 1
     * makes the search reject a nationwide location.
     */
    public static final String CURRENT_TAB = "currentTab";
    /**
     * Codes passed to OnSearchListener.onExecuteSearch. setCallback maps -1 to debug mode and 1 to
     * location services, and it maps 0 and any other value to a new search.
     */
    public static final int REQUEST_LOCATION_SERVICES = 1;
    public static final int EXECUTE_SEARCH = 0;
    public static final int EXECUTE_DEBUG_MODE = -1;

    /**
     * Values of focus. KEYWORD_FOCUS and LOCATION_FOCUS pick which field drives the suggestion
     * list; NO_FOCUS shows the full history adapter.
     */
    public static final int NO_FOCUS = 0;
    public static final int KEYWORD_FOCUS = 1;
    public static final int LOCATION_FOCUS = 2;

    /**
     * Keys for values written in onSaveInstanceState and read back in onCreate and
     * onActivityCreated.
     */
    private static final String KEYWORD = "keyword";
    private static final String LOCATION = "location";
    private static final String FOCUS = "focus";
    private static final String SEARCH_HISTORY = "searchHistory";
    private static final String SEARCH_HISTORY_KEYWORD_ITEMS = "searchHistoryKeywordItems";
    private static final String SEARCH_HISTORY_LOCATION_ITEMS = "searchHistoryLocationItems";
    private static final String CURRENT_SUGGESTED_KEYWORDS = "currentSuggestedKeywords";
    private static final String CURRENT_SUGGESTED_LOCATIONS = "currentSuggestedLocations";
    /**
     * Holds alreadyPopulatedFromPreferences across rotation, so the fields are filled from stored
     * preferences only on the first pass.
     */
    private static final String ALREADY_POPULATED = "alreadyPopulated";

    // Fields
    protected AutoCompleteEditText keywordEditText;
    protected AutoCompleteEditText locationEditText;
    protected RecyclerView recyclerView;
    protected ImageView searchButton;
    /**
     * The three special location labels: drawModeText, currentLocationString and nationwideString.
     * Both saveSearchPreferencesAndExecuteSearch and cleanUpLocationText match them without regard
     * to case.
     */
    protected String drawModeText;
    protected String currentLocationString;
    protected String nationwideString;
    /**
     * A keyword equal to this text, after lowercasing both sides, sends the debug-mode code
     * instead of running a search.
     */
    protected String debugString = "#debug that app";
    /**
     * Becomes true once the fields have been filled from preferences; saved and restored so that a
     * rotation refills them from the Bundle instead.
     */
    protected boolean alreadyPopulatedFromPreferences;
    /**
     * Suggestion adapter for the field being edited; it is created lazily by setSearchAdapterData
     * or rebuilt on restore, and listeners are attached again every time it is bound.
     */
    private SuggestedSearchFieldListAdapter suggestedSearchFieldListAdapter;
    /**
     * Adapter over searchHistory; it is bound whenever focus is NO_FOCUS.
     */
    private SuggestedSearchListAdapter suggestedSearchListAdapter;
    /**
     * Past searches, in the reverse of the order SearchHistoryService returns them.
     */
    private ArrayList<SuggestedSearchItem> searchHistory;
    /**
     * Built together with searchHistoryLocationItems from searchHistory, so both hold one item per
     * history entry at the same index.
     */
    private ArrayList<SuggestedSearchFieldItem> searchHistoryKeywordItems;
    private ArrayList<SuggestedSearchFieldItem> searchHistoryLocationItems;
    /**
     * Last list shown for each field; on touch it is reused when not empty instead of fetching
     * again.
     */
    private ArrayList<SuggestedSearchFieldItem> currentSuggestedKeywords;
    private ArrayList<SuggestedSearchFieldItem> currentSuggestedLocations;
    /**
     * Which field is being edited. It gates the Rx text callbacks and routes setSearchAdapterData
     * and history-item clicks to the right field.
     */
    private int focus;
    /**
     * Live only between onResume and onPause.
     */
    private Subscription keywordSubscription;
    private Subscription locationSubscription;
    /**
     * Tab index taken from the arguments; it stays 0 when there are none.
     */
    private int mCurrentTab;
    // Interfaces
    OnSearchListener mSearchCallback;

    /**
     * A host that takes the outcome as one call each for a search, debug mode and the location
     * settings, as SearchModalActivity does.
     */
    public interface OnRequestNewSearch {
        void onRequestNewSearch();
        void onRequestDebugMode();
        void onRequestLocationServices();
    }

    /**
     * Passes the OnSearchListener codes on to the host's calls.
     */
    public void setCallback(final OnRequestNewSearch callback) {
        // Wraps the host so that each numeric code becomes one named host call.
        mSearchCallback = new OnSearchListener() {
            @Override
            public void onExecuteSearch(int searchType) {
                // Checked in this order; EXECUTE_SEARCH (0) and any unlisted code fall through to
                // onRequestNewSearch.
                if (searchType == EXECUTE_DEBUG_MODE) {
                    callback.onRequestDebugMode();
                } else if (searchType == REQUEST_LOCATION_SERVICES) {
                    callback.onRequestLocationServices();
                } else {
                    callback.onRequestNewSearch();
                }
            }
        };
    }

    // Statics
    public static SearchModalFragment newInstance(int currentTab){
        // Passes the tab index through the arguments Bundle, so it is still there when the system
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putInt(CURRENT_TAB, currentTab);
        SearchModalFragment fragment = new SearchModalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Lifecycle
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host Activity must implement OnSearchListener or OnRequestNewSearch; any other host
        // fails here with a ClassCastException.
        if (context instanceof OnRequestNewSearch) {
            setCallback((OnRequestNewSearch) context);
        } else {
            // The else branch assumes the host implements OnSearchListener directly.
            mSearchCallback = (OnSearchListener) context;
        }
        // Read here because getString needs the fragment to be attached to a context.
        drawModeText = getString(R.string.drawn_area);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_search_modal, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without newInstance; mCurrentTab then
        // keeps its default of 0.
        Bundle bundle = getArguments();

        if(bundle != null) {
            mCurrentTab = bundle.getInt(CURRENT_TAB, 0);
        }

        // First creation: load the history from storage and start with empty suggestion caches.
        if(savedInstanceState == null){
            //make a new search history
            searchHistory = new ArrayList<>();
            searchHistory.addAll(SearchHistoryService.getSearchHistoryAsSearchItems(getActivity()));
            // Reversed after loading, so both the full list and the derived field lists show
            // entries in the reverse of the service's order.
            Collections.reverse(searchHistory);

            // Must follow the load, because it iterates searchHistory to build the per-field
            // history items.
            addSearchHistoryItemsToSearchHistoryFieldItems();
            currentSuggestedKeywords = new ArrayList<>();
            currentSuggestedLocations = new ArrayList<>();
        }else {
            //everything was set before so restore state to pre screen rotation.
            alreadyPopulatedFromPreferences = savedInstanceState.getBoolean(ALREADY_POPULATED, false);
            focus = savedInstanceState.getInt(FOCUS, NO_FOCUS);
            searchHistory = (ArrayList<SuggestedSearchItem>) savedInstanceState.getSerializable(SEARCH_HISTORY);
            searchHistoryKeywordItems = (ArrayList<SuggestedSearchFieldItem>) savedInstanceState.getSerializable(SEARCH_HISTORY_KEYWORD_ITEMS);
            searchHistoryLocationItems = (ArrayList<SuggestedSearchFieldItem>) savedInstanceState.getSerializable(SEARCH_HISTORY_LOCATION_ITEMS);
            currentSuggestedKeywords = (ArrayList<SuggestedSearchFieldItem>) savedInstanceState.getSerializable(CURRENT_SUGGESTED_KEYWORDS);
            currentSuggestedLocations = (ArrayList<SuggestedSearchFieldItem>) savedInstanceState.getSerializable(CURRENT_SUGGESTED_LOCATIONS);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views and preferences are looked up through the host activity once it exists.
        final FragmentActivity activity = getActivity();
        SearchPreferencesModel searchPreferences = SearchPreferencesService.getSearchPreferences(activity);

        //Get reference to the edittext fields
        keywordEditText = (AutoCompleteEditText)activity.findViewById(R.id.search_modal_keyword);
        locationEditText = (AutoCompleteEditText)activity.findViewById(R.id.search_modal_location);
        currentLocationString = getString(R.string.current_location);
        nationwideString = getString(R.string.nationwide_title_case);

        keywordEditText.setOnEditorActionListener(onEditorActionListener);
        // On the first touch that moves into the keyword field, show its cached suggestions or
        // fetch new ones. Returning false lets the EditText still handle the touch for focus and
        // cursor.
        keywordEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                recyclerView.setVisibility(View.VISIBLE);
                if(focus != KEYWORD_FOCUS) {
                    // Set before fetching, because setSearchAdapterData reads focus to decide
                    // which cache the new list belongs in.
                    focus = KEYWORD_FOCUS;
                    if(currentSuggestedKeywords != null && currentSuggestedKeywords.size() > 0) {
                        SearchModalFragment.this.setSearchAdapterData(currentSuggestedKeywords);
                    } else {
                        getAllKeywords(keywordEditText.getText());
                    }
                    suggestedSearchFieldListAdapter.setFocus(focus);
                    setFieldListAdapterListeners();
                    recyclerView.setAdapter(suggestedSearchFieldListAdapter);
                }
                return false;
            }
        });

        locationEditText.setOnEditorActionListener(onEditorActionListener);
        // Mirror of the keyword handler for the location field, using the location caches and
        // getAllLocations.
        locationEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                recyclerView.setVisibility(View.VISIBLE);
                if(focus != LOCATION_FOCUS) {
                    focus = LOCATION_FOCUS;
                    if(currentSuggestedLocations != null && currentSuggestedLocations.size() > 0) {
                        SearchModalFragment.this.setSearchAdapterData(currentSuggestedLocations);
                    } else {
                        getAllLocations(locationEditText.getText());
                    }
                    suggestedSearchFieldListAdapter.setFocus(focus);
                    setFieldListAdapterListeners();
                    recyclerView.setAdapter(suggestedSearchFieldListAdapter);
                }
                return false;
            }
        });

        // Restores keyboard focus to the field that was being edited before rotation.
        if(focus == KEYWORD_FOCUS){
            keywordEditText.requestFocus();
        }else if(focus == LOCATION_FOCUS){
            locationEditText.requestFocus();
        }

        // Fill the fields from preferences only once; after a rotation they come from the saved
        // Bundle.
        if(!alreadyPopulatedFromPreferences){
            alreadyPopulatedFromPreferences = true;

            // Priority: a saved drawn area shows drawModeText; otherwise a saved typed location is
            // shown when my-location is off; in every other case the current-location label is
            // shown. For example, with no polygon, my-location off and a saved location of
            // "Leeds", the field shows "Leeds".
            if(searchPreferences.getPolygonSearchArea() != null){
                locationEditText.setText(drawModeText);
            }else if((searchPreferences.getUseMyLocation() == false) && !TextUtils.isEmpty(searchPreferences.getLocation())){
                locationEditText.setText(searchPreferences.getLocation());
            }else{
                locationEditText.setText(currentLocationString);
            }

            if(!StringUtilities.isNullOrEmpty(searchPreferences.getKeyword())){
                keywordEditText.setText(searchPreferences.getKeyword());
            }

        } else {
            // Reached when the flag was restored as true, so the field texts are read from the
            // same saved Bundle, defaulting to empty.
            keywordEditText.setText(savedInstanceState.getString(KEYWORD, ""));
            locationEditText.setText(savedInstanceState.getString(LOCATION, ""));
        }
        // With false, it only recolors the location text to match whichever label it now shows.
        this.cleanUpLocationText(false);

        // Assigned only after the touch listeners are installed; those listeners use it only once
        // a touch happens.
        recyclerView = (RecyclerView)getActivity().findViewById(R.id.modal_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Restore the suggestion view for the field that had focus before rotation; the matching
        // text passed in is the field's current text.
        if(focus != NO_FOCUS){
            // In the process of typing
            String text;
            switch(focus){
                case KEYWORD_FOCUS:

                    if(currentSuggestedKeywords != null){

                        text = StringUtilities.getStringFromEditText(keywordEditText);
                        suggestedSearchFieldListAdapter = new SuggestedSearchFieldListAdapter(currentSuggestedKeywords, text);
                        setFieldListAdapterListeners();
                        recyclerView.setAdapter(suggestedSearchFieldListAdapter);
                    }
                    break;
                case LOCATION_FOCUS:
                    if(currentSuggestedLocations != null){
                        text = StringUtilities.getStringFromEditText(locationEditText);
                        suggestedSearchFieldListAdapter = new SuggestedSearchFieldListAdapter(currentSuggestedLocations, text);
                        setFieldListAdapterListeners();
                        recyclerView.setAdapter(suggestedSearchFieldListAdapter);
                    }
                    break;
                default:
                    break;
            }
        }else {
            //no editing, show full search list
            suggestedSearchListAdapter = new SuggestedSearchListAdapter(searchHistory);
            setFullListAdapterListeners();
            recyclerView.setAdapter(suggestedSearchListAdapter);

            keywordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus resets to NO_FOCUS only when the other field has not taken it.
                    // Moving from keyword to location therefore stays in suggestion mode, with the
                    // location listener setting LOCATION_FOCUS.
                    if(hasFocus){
                        focus = KEYWORD_FOCUS;
                    }else{
                        if(!locationEditText.hasFocus()){
                            focus = NO_FOCUS;
                            setFullListAdapterListeners();
                            recyclerView.setAdapter(suggestedSearchListAdapter);
                        }
                    }
                }
            });

            locationEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        focus = LOCATION_FOCUS;
                    }else{
                        if(!keywordEditText.hasFocus()){
                            focus = NO_FOCUS;
                            setFullListAdapterListeners();
                            recyclerView.setAdapter(suggestedSearchListAdapter);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the debounced text callbacks while paused; onResume subscribes again.
        unsubscribeToTextChanges();

        // The listener is attached again in onResume, so it is live only while the fragment is
        // resumed.
        searchButton.setOnClickListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        //activity is gonna be non-nil at this point so...
        searchButton = (ImageView)getActivity().findViewById(R.id.search_modal_button);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSearchPreferencesAndExecuteSearch();
            }
        });

        // Must run after onActivityCreated, since subscribeToTextChanges uses recyclerView and
        // both edit fields.
        subscribeToTextChanges();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The ArrayList values are stored as Serializable, so their elements must be serializable
        // for the state to be saved.
        outState.putSerializable(SEARCH_HISTORY, searchHistory);
        outState.putSerializable(SEARCH_HISTORY_KEYWORD_ITEMS, searchHistoryKeywordItems);
        outState.putSerializable(SEARCH_HISTORY_LOCATION_ITEMS, searchHistoryLocationItems);
        outState.putSerializable(CURRENT_SUGGESTED_KEYWORDS, currentSuggestedKeywords);
        outState.putSerializable(CURRENT_SUGGESTED_LOCATIONS, currentSuggestedLocations);

        // Null checks let state be saved before the views are bound; in that case the text keys
        // are absent and read back as empty.
        if (keywordEditText != null){
            outState.putString(KEYWORD, StringUtilities.getStringFromEditText(keywordEditText));
        }
        if (locationEditText != null){
            outState.putString(LOCATION, StringUtilities.getStringFromEditText(locationEditText));
        }
        outState.putInt(FOCUS, focus);
        outState.putBoolean(ALREADY_POPULATED, alreadyPopulatedFromPreferences);
    }


    // Methods
    public void addSearchHistoryItemsToSearchHistoryFieldItems() {
        // Each call builds fresh lists. Every history entry adds one keyword item and one location
        // item, both of type 2 (search history), and duplicates are kept as they are.
        searchHistoryKeywordItems = new ArrayList<>();
        searchHistoryLocationItems = new ArrayList<>();

        for(SuggestedSearchItem searchItem : searchHistory) {
            SuggestedSearchFieldItem searchFieldItem = new SuggestedSearchFieldItem();
            searchFieldItem.setType(2);
            searchFieldItem.setValue(searchItem.getKeyword());
            searchHistoryKeywordItems.add(searchFieldItem);

            SuggestedSearchFieldItem locationFieldItem = new SuggestedSearchFieldItem();
            locationFieldItem.setType(2);
            locationFieldItem.setValue(searchItem.getLocation());
            searchHistoryLocationItems.add(locationFieldItem);
        }
    }

    protected void saveSearchPreferencesAndExecuteSearch(){
        // Reads the stored preferences, applies the field texts, saves them, then dispatches a
        // code to the host. A location error stops the flow before saving.
        FragmentActivity activity = getActivity();
        SearchPreferencesModel searchPreferences = SearchPreferencesService.getSearchPreferences(activity);
        boolean debugMode = false;

        // Preferences still in the onboarding state lose their filters and become standard before
        // this search is applied.
        if(searchPreferences.getSearchPreferencesType().equals("onboarding")){
            searchPreferences.removeFilters();
            searchPreferences.setSearchPreferencesType("standard");
        }

        String keyword = StringUtilities.getStringFromEditText(keywordEditText);
        // Both sides are lowercased, so any letter case of the debug text matches.
        if(keyword.toLowerCase().equals(debugString.toLowerCase())){
            debugMode = true;
        }

        if(!debugMode){

            // The keyword is set on the loaded model, but the model is saved only when the
            // location passes the checks below.
            searchPreferences.setKeyword(keyword);

            String location = StringUtilities.getStringFromEditText(locationEditText);
            // Clears any earlier error before checking again.
            locationEditText.setError(null);
            if (TextUtils.isEmpty(location)) {
                locationEditText.setError(getString(R.string.please_enter_a_location));
            }else if(location.toLowerCase().equals(getString(R.string.nationwide)) && (mCurrentTab == 1)){
                locationEditText.setError(getString(R.string.you_must_enter_a_location_to_use_the_map));
            }else {
                // Keep the drawn area only while the location field still shows it
                if((searchPreferences.getPolygonSearchArea() == null) || (!TextUtils.isEmpty(location) && !location.toLowerCase().equals(drawModeText.toLowerCase()))){

                    searchPreferences.setPolygonSearchArea(null);
                    searchPreferences.setPolygonScreenBounds(null);

                    // Current-location label: use the device location and store no place text.
                    // Nationwide label: device location off and location set to
                    // R.string.empty_string. Any other text is stored as typed.
                    if((location != null) && location.toLowerCase().equals(currentLocationString.toLowerCase())){
                        // location services
                        searchPreferences.setUseMyLocation(true);
                        searchPreferences.setLocation("");
                    }else if((location != null) && location.toLowerCase().equals(nationwideString.toLowerCase())){
                        searchPreferences.setUseMyLocation(false);
                        searchPreferences.setLocation(getString(R.string.empty_string));
                    }else{
                        // just search for it
                        searchPreferences.setUseMyLocation(false);
                        searchPreferences.setLocation(location);
                    }
                }
                // Saved before dispatch, so whatever the host or alert does next reads the updated
                // preferences.
                SearchPreferencesService.saveSearchPreferences(activity, searchPreferences);

                // Device-location searches go through LocationServicesAlertHandler, which answers
                // through onLocationServicesActive or onRequestLocationServices below.
                if(searchPreferences.getUseMyLocation()){
                    alertHandler = new LocationServicesAlertHandler(getActivity(), this);
                    alertHandler.execute();
                }else {
                    // Just fire the pending requests.
                    if (mSearchCallback != null) {
                        mSearchCallback.onExecuteSearch(EXECUTE_SEARCH);
                    }
                }
            }
        }else {
            // debug
            if(mSearchCallback != null){
                mSearchCallback.onExecuteSearch(EXECUTE_DEBUG_MODE);
            }
        }
    }

    @Override
    public void onLocationServicesActive() {
        // The alert can answer after the fragment has left its activity, so isAdded guards the
        // dispatch.
        if(mSearchCallback != null && isAdded()){
            mSearchCallback.onExecuteSearch(EXECUTE_SEARCH);
        }
    }

    @Override
    public void onRequestLocationServices() {
        if(mSearchCallback != null && isAdded()){
            // Sends code 1, which setCallback turns into the host's onRequestLocationServices.
            mSearchCallback.onExecuteSearch(REQUEST_LOCATION_SERVICES);
        }
    }

    @Override
    public void onNeutralButtonClick(AlertHandler sender) {
        return;
    }

    @Override
    public void onNegativeButtonClick(AlertHandler sender) {
        // Clears the location and focuses it, so the user can type a place instead of using the
        // device location.
        locationEditText.setText("");
        locationEditText.requestFocus();
    }

    @Override
    public void onPositiveButtonClick(AlertHandler sender) {
        return;
    }

    /**
     * Shared by both fields: the IME done action hides the keyboard and is consumed with true, and
     * any other action returns false for default handling.
     */
    protected TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if(actionId == EditorInfo.IME_ACTION_DONE){
                if (isAdded()) {
                    // Hide keyboard
                    View rootView = getActivity().findViewById(android.R.id.content);
                    IBinder windowToken = rootView.getWindowToken();
                    InputMethodManager mgr = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(windowToken, 0);
                }
                return true;
            }else{
                return false;
            }
        }
    };

    private void subscribeToTextChanges() {
        /**
         *  Subscribes to text change observables on both fields; the changes are debounced and
         *  filtered before the resulting search term is used to fire a request.
         */
        recyclerView.setVisibility(View.VISIBLE);
        // debounce passes a value only after 150 ms with no further typing. distinctUntilChanged
        // drops a value only when its text equals the text delivered just before it; the fields
        // emit their one live Editable, so the text, not the object, is compared.
        final Func1<CharSequence, String> toText = new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence charSequence) {
                return charSequence.toString();
            }
        };
        // Both streams stay subscribed, but only the field matching focus acts, so typing in one
        // field never refreshes the other's list. observeOn moves delivery to the main thread,
        // because debounce emits on an Rx scheduler thread and the handlers touch views.
        keywordSubscription = RxTextView.textChanges(keywordEditText)
                .debounce(150, TimeUnit.MILLISECONDS)
                .distinctUntilChanged(toText)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        if (focus == KEYWORD_FOCUS) {
                            getAllKeywords(charSequence);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // After an error the stream ends; it starts again only on the next
                        // onResume subscription.
                        Log.d(TAG, throwable.getMessage() + "");
                    }
                });
        // Same pipeline for the location field, acting only under LOCATION_FOCUS.
        locationSubscription = RxTextView.textChanges(locationEditText)
                .debounce(150, TimeUnit.MILLISECONDS)
                .distinctUntilChanged(toText)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        if (focus == LOCATION_FOCUS) {
                            getAllLocations(charSequence);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d(TAG, throwable.getMessage() + "");
                    }
                });
    }

    private void unsubscribeToTextChanges() {
        if (keywordSubscription != null) {
            keywordSubscription.unsubscribe();
        }
        if (locationSubscription != null) {
            locationSubscription.unsubscribe();
        }
    }

    @SuppressWarnings("unchecked")
    private void getAllKeywords(final CharSequence charSequence) {
        if (isAdded()) {
            setSearchAdapterData(SuggestedKeywordHelper.getRecentSearchKeywords(getActivity(),
                    searchHistoryKeywordItems,
                    charSequence));

            SuggestedKeywordHelper.getAutocompleteKeywordItems(getActivity(), currentSuggestedKeywords, charSequence.toString(),
                    StringUtilities.getStringFromEditText(locationEditText), new ICallback<ArrayList<SuggestedSearchFieldItem>>() {
                        @Override
                        public void success(ArrayList<SuggestedSearchFieldItem> model) {
                            // The adapter is updated first; the returned list is cached in
                            // currentSuggestedKeywords only while the fragment is attached.
                            suggestedSearchFieldListAdapter.setSearches(model, charSequence != null ? charSequence.toString() : "");
                            if (isAdded()) {
                                currentSuggestedKeywords = model;
                            }
                        }

                        @Override
                        public void failure(Exception ex) {
                            // Error getting results back from our api
                            Log.d(TAG, "Failure getting results back from keyword autocomplete");
                        }
                    });
        }
    }

    @SuppressWarnings("unchecked")
    private void getAllLocations(final CharSequence charSequence) {
        // Rewrites a label that differs only in letter case to its exact form before matching.
        // That setText emits one more text change, which returns here after the debounce with an
        // exact match and is not rewritten again.
        cleanUpLocationText(true);
        if (isAdded()) {
            // History locations are shown first; the autocomplete result replaces them when it
            // returns, and is cached only while attached.
            setSearchAdapterData(SuggestedLocationHelper.getRecentSearchLocations(getActivity(),
                    searchHistoryLocationItems,
                    charSequence));

            SuggestedLocationHelper.getAutocompleteLocationItems(getActivity(), currentSuggestedLocations, charSequence.toString(),
                    new ICallback<ArrayList<SuggestedSearchFieldItem>>() {
                        @Override
                        public void success(ArrayList<SuggestedSearchFieldItem> model) {
                            suggestedSearchFieldListAdapter.setSearches(model, charSequence != null ? charSequence.toString() : "");
                            if (isAdded()) {
                                currentSuggestedLocations = model;
                            }
                        }

                        @Override
                        public void failure(Exception ex) {
                            // Error getting results back from our api
                            Log.d(TAG, "Failure getting results back from keyword autocomplete");
                        }
                    });
        }
    }

    /**
     * Caches the list under the current focus and takes that field's text as the matching value.
     * Under NO_FOCUS nothing is cached and the match is empty. The field adapter is bound in place
     * of the full list and gets its listeners again before the refresh.
     */
    private void setSearchAdapterData(ArrayList<SuggestedSearchFieldItem> suggestedSearchFieldItems) {
        String matchingValue = "";
        if (focus == KEYWORD_FOCUS) {
            currentSuggestedKeywords = suggestedSearchFieldItems;
            matchingValue = StringUtilities.getStringFromEditText(keywordEditText);
        } else if (focus == LOCATION_FOCUS) {
            currentSuggestedLocations = suggestedSearchFieldItems;
            matchingValue = StringUtilities.getStringFromEditText(locationEditText);
        }

        // Created lazily on the first fetch; after that the same adapter instance is refilled.
        if (suggestedSearchFieldListAdapter == null) {
            suggestedSearchFieldListAdapter = new SuggestedSearchFieldListAdapter(suggestedSearchFieldItems, matchingValue);
        } else {
            suggestedSearchFieldListAdapter.setSearches(suggestedSearchFieldItems, matchingValue);
        }

        recyclerView.setAdapter(suggestedSearchFieldListAdapter);
        setFieldListAdapterListeners();

        //refreshes the list
        suggestedSearchFieldListAdapter.notifyDataSetChanged();
    }

    private void setFullListAdapterListeners() {
        // A history row fills both fields and hides the list and keyboard; the selection event is
        // sent with the texts as read back from the fields.
        suggestedSearchListAdapter.setOnListItemClickListener(new SuggestedSearchListAdapter.OnListItemClickListener() {
            @Override
            public void onClick(SuggestedSearchItem item) {

                recyclerView.setVisibility(View.GONE);

                if (isAdded()) {
                    View rootView = getActivity().findViewById(android.R.id.content);
                    IBinder windowToken = rootView.getWindowToken();
                    InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(windowToken, 0);

                    locationEditText.setText(item.getLocation());
                    keywordEditText.setText(item.getKeyword());
                    EventService.fireSuggestedSearchSelectEvent(getActivity(), "sug_full_recent", StringUtilities.getStringFromEditText(keywordEditText), StringUtilities.getStringFromEditText(locationEditText));
                }
            }
        });
    }

    private void setFieldListAdapterListeners() {
        // A suggestion row fills one field, chosen by the item type, then hides the list and
        // keyboard and sends a selection event naming the source.
        suggestedSearchFieldListAdapter.setOnListItemClickListener(new SuggestedSearchFieldListAdapter.OnListItemClickListener() {
            @Override
            public void onClick(SuggestedSearchFieldItem item) {

                recyclerView.setVisibility(View.GONE);

                View rootView = getActivity().findViewById(android.R.id.content);
                IBinder windowToken = rootView.getWindowToken();
                InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(windowToken, 0);

                // 1: keyword autocomplete, 2: search history, 3: location autocomplete
                switch (item.getType()) {
                    case 1:
                        keywordEditText.setText(item.getValue());
                        EventService.fireSuggestedSearchSelectEvent(getActivity(), "sug_kw_ac", StringUtilities.getStringFromEditText(keywordEditText), StringUtilities.getStringFromEditText(locationEditText));
                        break;

                    case 2:
                        // History items carry no field of their own, so focus picks one: a type 2
                        // item tapped while editing the location fills the location field. Under
                        // NO_FOCUS nothing is filled, and a type outside 1 to 3 is ignored.
                        if(focus == KEYWORD_FOCUS) {
                            keywordEditText.setText(item.getValue());
                            EventService.fireSuggestedSearchSelectEvent(getActivity(), "sug_kw_recent", StringUtilities.getStringFromEditText(keywordEditText), StringUtilities.getStringFromEditText(locationEditText));
                        } else if (focus == LOCATION_FOCUS) {
                            locationEditText.setText(item.getValue());
                            EventService.fireSuggestedSearchSelectEvent(getActivity(), "sug_loc_recent", StringUtilities.getStringFromEditText(keywordEditText), StringUtilities.getStringFromEditText(locationEditText));
                        }
                        break;

                    case 3:
                        locationEditText.setText(item.getValue());
                        EventService.fireSuggestedSearchSelectEvent(getActivity(), "sug_loc_ac", StringUtilities.getStringFromEditText(keywordEditText), StringUtilities.getStringFromEditText(locationEditText));
                        break;
                }
            }
        });
    }

    /**
     * With setText true, text that equals a label only when case is ignored is replaced by the
     * exact label; the exact-match test prevents endless rewrites. For example, the
     * current-location label typed in other capitals becomes currentLocationString. In every call,
     * any label is then colored legacy_blue and all other text dark_gray.
     */
    private void cleanUpLocationText(boolean setText) {
        final CharSequence locationText = locationEditText.getText();

        if(setText && locationText != null){
            if(!locationText.toString().equals(currentLocationString) && locationText.toString().equalsIgnoreCase(currentLocationString)){
                locationEditText.setText(currentLocationString);
            }else if(!locationText.toString().equals(nationwideString) && locationText.toString().equalsIgnoreCase(nationwideString)){
                locationEditText.setText(nationwideString);
            }else if(!locationText.toString().equals(drawModeText) && locationText.toString().equalsIgnoreCase(drawModeText)){
                locationEditText.setText(drawModeText);
            }
        }

        // The color check matches all three labels without regard to case, so case-only variants
        // are colored as labels too.
        if((locationText != null) && (locationText.toString().equalsIgnoreCase(currentLocationString)
                || locationText.toString().equalsIgnoreCase(drawModeText)) || locationText.toString().equalsIgnoreCase(nationwideString)){
            locationEditText.setTextColor(getResources().getColor(R.color.legacy_blue));
        }else{
            locationEditText.setTextColor(getResources().getColor(R.color.dark_gray));
        }
    }
}
