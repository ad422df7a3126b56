/*
 * A fragment kept across configuration changes that edits a working copy of the search
 * preferences. It covers the distance radius, through a five-step seek bar or tappable mile
 * markers, the schedule and industry selections, through the host activity, and a one-click apply
 * checkbox. onCreate loads the stored preferences, or a copy kept in the saved state. onResume
 * binds every view and listener, and turns off the distance controls when a polygon search area is
 * set (draw mode). Edits stay in memory until savePreferences writes them, and the update*Text
 * methods pull stored selections back into the copy and refresh the labels.
 */
package com.velvevel.jobseeker.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Fragment;
import com.velvevel.jobseeker.config.RequestCode;
import com.velvevel.jobseeker.models.searchpreferences.SearchPreferencesModel;
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchFilterModalFragment extends Fragment {
    /**
     * Sent as the "requestId" bundle entry so the list screen's result can be told apart from the
     * schedule one.
     */
    public static final int INDUSTRY_FILTER = 0;
    public static final int SCHEDULE_FILTER = 1;
    /**
     * Bundle key for the working copy, written in onSaveInstanceState and read in onCreate.
     */
    public static final String SEARCH_PREFERENCES = "searchPreferences";

    /**
     * The host activity, set in onAttach; it opens the schedule and industry pickers.
     */
    private OnSearchFilterActionListener callback;
    /**
     * Working copy; no edit made here reaches storage until savePreferences runs.
     */
    private SearchPreferencesModel searchPreferences;
    protected SeekBar distanceSeekBar;
    protected TextView scheduleTextView;
    protected TextView industryTextView;
    protected TextView sortByTextView;
    protected LinearLayout distanceMarkerFrameLinearLayout;

    /**
     * Runs once per registration, because it removes itself first; onResume registers it again on
     * each resume. It makes the seek bar four fifths of the marker frame's width. Example: width
     * 500 gives padding 100 and a bar 400 wide. A width of 0 leaves the bar unchanged.
     */
    protected ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (distanceMarkerFrameLinearLayout.getViewTreeObserver() != null) {
                distanceMarkerFrameLinearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                int layoutWidth = distanceMarkerFrameLinearLayout.getWidth();

                if (layoutWidth != 0) {

                    int padding = layoutWidth / 5;
                    int layoutWidthMinusPadding = layoutWidth - padding;

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            layoutWidthMinusPadding,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

                    distanceSeekBar.setLayoutParams(layoutParams);
                }
            }
        }
    };
    
    protected View.OnClickListener distanceIndicatorOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Markers do nothing in draw mode, where the radius is not used.
            if (view != null && searchPreferences.getPolygonSearchArea() == null) {
                TextView tv = (TextView) view;
                CharSequence distanceText = tv.getText();

                if (distanceText != null) {
                    // The marker text must parse as a whole number; other text throws
                    // NumberFormatException.
                    int distance = Integer.valueOf(distanceText.toString());

                    // Example: a marker reading "15" gives index 2.
                    int sliderIndex = getIndexFromRadius(distance);

                    searchPreferences.setRadius(distance);
                    setLocationIndicator(searchPreferences);

                    // When progress changes, this fires onSeekBarChangeListener, which maps the
                    // index back and sets the same radius again.
                    distanceSeekBar.setProgress(sliderIndex);
                }
            }
        }
    };
    /**
     * Outside draw mode, fromUser is ignored, so changes made in code also rewrite the radius and
     * the label.
     */
    protected SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (searchPreferences.getPolygonSearchArea() != null) {
                return;
            }

            // Progress 0–4 maps to 5, 10, 15, 20 or 50 miles.
            int newDistance = getRadiusFromSnapIndex(progress);
            searchPreferences.setRadius(newDistance);
            setLocationIndicator(searchPreferences);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    public SearchFilterModalFragment() {
        // Retain this fragment across configuration changes.
        setRetainInstance(true);
    }

    /**
     * The cast throws ClassCastException unless the host activity implements
     * OnSearchFilterActionListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity receives the filter button events
        callback = (OnSearchFilterActionListener) activity;
    }

    /**
     * Create a new instance of SearchFilterModalFragment.
     *
     * @return the fragment.
     */
    public static SearchFilterModalFragment newInstance() {
        return new SearchFilterModalFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored preferences are the default; a copy found in the saved state replaces them,
        // so unsaved edits survive re-creation.
        searchPreferences = SearchPreferencesService.getSearchPreferences(getActivity());

        if (savedInstanceState != null) {
            Serializable savedPreferences = savedInstanceState.getSerializable(SEARCH_PREFERENCES);

            if (savedPreferences != null) {
                searchPreferences = (SearchPreferencesModel) savedPreferences;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().setTitle(getString(R.string.search_settings));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_search_filter, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        FragmentActivity activity = getActivity();

        // Draw mode means a polygon area is set. It disables the seek bar, greys the markers and
        // replaces the distance label.
        boolean isDrawMode = searchPreferences.getPolygonSearchArea() != null;
        int frmtDisabledColor = activity.getResources().getColor(R.color.gray60);

        // figure out location for label
        //
        TextView locationIndicator = (TextView) activity.findViewById(R.id.sfm_location_indicator);

        // set the text if we're in draw mode
        //
        if (isDrawMode) {
            locationIndicator.setText(getString(R.string.unavailable_in_draw_mode));
            locationIndicator.setTextColor(frmtDisabledColor);
        } else {
            setLocationIndicator(searchPreferences);
        }

        // Views are found through the activity and rebound on every resume, so the layout must be
        // inside the host activity's views.
        distanceSeekBar = (SeekBar) activity.findViewById(R.id.sfm_seekbar);

        distanceSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);

        // The listener is attached before setProgress so the call can rewrite the radius. A radius
        // outside 5, 10, 15, 20 and 50 maps to index 0. If that moves the bar outside draw mode,
        // the radius becomes 5.
        int progress = getIndexFromRadius(searchPreferences.getRadius());
        
        distanceSeekBar.setProgress(progress);
        distanceSeekBar.setEnabled(!isDrawMode);

        // Marker ids are listed in the same order as seek bar indexes 0 to 4.
        List<Integer> textViewResources = Arrays.asList(
                R.id.sfm_marker_05
                , R.id.sfm_marker_10
                , R.id.sfm_marker_15
                , R.id.sfm_marker_20
                , R.id.sfm_marker_50);

        for (int resourceId : textViewResources) {
            TextView tv = (TextView) activity.findViewById(resourceId);
            tv.setOnClickListener(distanceIndicatorOnClickListener);

            if (isDrawMode)
                tv.setTextColor(frmtDisabledColor);
        }

        distanceMarkerFrameLinearLayout = (LinearLayout) activity.findViewById(R.id.search_filter_modal_distance_marker_frame);

        // The layout listener is added on every resume, and it removes itself after its first run.
        if (distanceMarkerFrameLinearLayout.getViewTreeObserver() != null)
            distanceMarkerFrameLinearLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    onGlobalLayoutListener);

        LinearLayout scheduleButton = (LinearLayout) getView().findViewById(R.id.sfm_schedule_button);
        scheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> listItemValues = Arrays.asList(getResources().getStringArray(R.array.schedule_items_values));
                List<String> listItemsToDisplay = Arrays.asList(getResources().getStringArray(R.array.schedule_items_display));
                ArrayList<String> selectedItems = new ArrayList<String>();
                // Null categories are sent as an empty selection list.
                ArrayList<String> selectedItemsCheck = searchPreferences.getCategories();

                if (selectedItemsCheck != null)
                    selectedItems = selectedItemsCheck;

                Bundle bundle = new Bundle();

                bundle.putInt("requestId", SCHEDULE_FILTER);
                bundle.putInt("choiceMode", AbsListView.CHOICE_MODE_MULTIPLE);
                bundle.putStringArrayList("listItems", new ArrayList<String>(listItemValues));
                bundle.putStringArrayList("listItemsToDisplay", new ArrayList<String>(listItemsToDisplay));
                bundle.putStringArrayList("selectedItems", selectedItems);

                // The host is only called while a callback exists.
                if (SearchFilterModalFragment.this.callback != null) {
                    SearchFilterModalFragment.this.callback.onFilterButtonClicked(
                            bundle,
                            getResources().getString(R.string.filter_schedule),
                            RequestCode.FILTER_LIST_VIEW_SCHEDULE);
                }
            }
        });

        scheduleTextView = (TextView) activity.findViewById(R.id.sfm_schedule);

        // The label shows display names for the stored values, or "All" when none are selected.
        scheduleTextView.setText(getSelectedListItems(searchPreferences.getCategories(), R.array.schedule_items_values, R.array.schedule_items_display));

        LinearLayout industryButton = (LinearLayout) getView().findViewById(R.id.sfm_industry_button);
        industryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> listItemValues = Arrays.asList(getResources().getStringArray(R.array.industry_items_values));
                List<String> listItemsToDisplay = Arrays.asList(getResources().getStringArray(R.array.industry_items_display));
                ArrayList<String> selectedItems = new ArrayList<String>();
                ArrayList<String> selectedItemsCheck = searchPreferences.getIndustries();

                if (selectedItemsCheck != null)
                    selectedItems = selectedItemsCheck;

                Bundle bundle = new Bundle();

                bundle.putInt("requestId", INDUSTRY_FILTER);
                bundle.putInt("choiceMode", AbsListView.CHOICE_MODE_MULTIPLE);
                bundle.putStringArrayList("listItems", new ArrayList<String>(listItemValues));
                bundle.putStringArrayList("listItemsToDisplay", new ArrayList<String>(listItemsToDisplay));
                bundle.putStringArrayList("selectedItems", selectedItems);

                if (SearchFilterModalFragment.this.callback != null) {
                    SearchFilterModalFragment.this.callback.onFilterButtonClicked(
                            bundle,
                            getResources().getString(R.string.filter_industry),
                            RequestCode.FILTER_LIST_VIEW_TYPE);
                }
            }
        });

        industryTextView = (TextView) activity.findViewById(R.id.sfm_industry);

        industryTextView.setText(getSelectedListItems(searchPreferences.getIndustries(), R.array.industry_items_values, R.array.industry_items_display));

        final CheckBox oneClickCheckbox = (CheckBox) activity.findViewById(R.id.sfm_one_click_checkbox);
        // The checkbox starts from the working copy's profile apply flag.
        oneClickCheckbox.setChecked(searchPreferences.isProfileApply());

        LinearLayout oneClickContainer = (LinearLayout) activity.findViewById(R.id.sfm_one_click_container);
        // Tapping anywhere in the container flips the checkbox and updates only the working copy.
        oneClickContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox oneClickCheckbox1 = (CheckBox) v.findViewById(R.id.sfm_one_click_checkbox);
                // toggle the checkbox
                //
                boolean oneClickChecked = !oneClickCheckbox1.isChecked();

                oneClickCheckbox.setChecked(oneClickChecked);
                searchPreferences.setProfileApply(oneClickChecked);
            }
        });

        // This button is optional in the layout. It finishes the activity without calling
        // savePreferences.
        LinearLayout actionPreferenceSearch = (LinearLayout) getView().findViewById(R.id.action_preference_search);

        if (actionPreferenceSearch != null) {
            actionPreferenceSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the working copy so onCreate can restore unsaved edits.
        outState.putSerializable(SEARCH_PREFERENCES, searchPreferences);
        super.onSaveInstanceState(outState);
    }

    /**
     * Reads the stored preferences, not the working copy.
     */
    private String getLocation() {
        SearchPreferencesModel preferences = SearchPreferencesService.getSearchPreferences(getActivity());
        return getLocation(preferences);
    }

    /**
     * Copies the stored sort into the working copy even when no sort label is bound.
     */
    public void updateSortText() {
        searchPreferences.setSort(SearchPreferencesService.getSearchPreferences(getActivity()).getSort());
        if (sortByTextView != null) {
            sortByTextView.setText(searchPreferences.getSort());
        }
    }

    /**
     * Does nothing before onResume has bound the label; otherwise it re-reads the stored
     * categories into the working copy.
     */
    public void updateScheduleText() {
        if (scheduleTextView != null) {
            searchPreferences.setCategories(SearchPreferencesService.getSearchPreferences(getActivity()).getCategories());
            scheduleTextView.setText(getSelectedListItems(searchPreferences.getCategories(), R.array.schedule_items_values, R.array.schedule_items_display));
        }
    }
    
    public void updateIndustriesText() {
        if (industryTextView != null) {
            searchPreferences.setIndustries(SearchPreferencesService.getSearchPreferences(getActivity()).getIndustries());
            industryTextView.setText(getSelectedListItems(searchPreferences.getIndustries(), R.array.industry_items_values, R.array.industry_items_display));
        }
    }

    /**
     * A typed location is used when the user's own location is off and the text is not empty;
     * otherwise the current location string is used. Both are lowercased, so "Austin, TX" becomes
     * "austin, tx".
     */
    private String getLocation(SearchPreferencesModel preferences) {
        if (!preferences.getUseMyLocation()
            && preferences.getLocation() != null
            && !preferences.getLocation().isEmpty()) {
            return preferences.getLocation().toLowerCase();
        }

        return getResources().getString(R.string.current_location).toLowerCase();
    }

    /**
     * Each selected value is matched by its position in the values array to the display array at
     * the same index. Values that are not found, or that have no display entry, are skipped.
     * Example: values [a, b, c], display [A, B, C] and selection [c, x] give "C". A null or empty
     * selection gives "All".
     */
    private String getSelectedListItems(ArrayList<String> selectedValues, int selectedValuesResourceId, int selectedItemsResourceId) {
        if (selectedValues == null || selectedValues.isEmpty()) {
            return "All";
        } else {
            ArrayList<String> items = new ArrayList<String>();

            List<String> valueItems = Arrays.asList(getResources().getStringArray(selectedValuesResourceId));
            List<String> displayItems = Arrays.asList(getResources().getStringArray(selectedItemsResourceId));
            for (String s : selectedValues) {
                if (valueItems.contains(s)) {
                    int idx = valueItems.indexOf(s);

                    if (displayItems.size() > idx) {
                        items.add(displayItems.get(idx));
                    }
                }
            }

            return TextUtils.join(", ", items);
        }
    }

    /**
     * Maps indexes 0 to 4 to 5, 10, 15, 20 and 50 miles; any other index gives 0.
     */
    protected int getRadiusFromSnapIndex(int index) {
        int retVal;

        switch (index) {
            case 0:
                retVal = 5;
                break;
            case 1:
                retVal = 10;
                break;
            case 2:
                retVal = 15;
                break;
            case 3:
                retVal = 20;
                break;
            case 4:
                retVal = 50;
                break;
            default:
                retVal = 0;
        }

        return retVal;
    }

    /**
     * The inverse of getRadiusFromSnapIndex, except that 5 and every unlisted radius, such as 25,
     * give index 0.
     */
    protected int getIndexFromRadius(int radius) {
        int retVal = 0;

        switch (radius) {
            case 10:
                retVal = 1;
                break;
            case 15:
                retVal = 2;
                break;
            case 20:
                retVal = 3;
                break;
            case 50:
                retVal = 4;
                break;
            default:
                break;
        }

        return retVal;
    }

    /**
     * Writes the working copy to storage; edits made on this screen are lost without this call.
     */
    public void savePreferences() {
        SearchPreferencesService.saveSearchPreferences(getActivity(), searchPreferences);
    }

    protected void setLocationIndicator(SearchPreferencesModel model) {
        // Example: radius 15 with location "austin" gives the within text, then 15, then the
        // miles-of text, then austin.
        String message = String.format(
                getString(R.string.within)
                        + " %s "
                        + getString(R.string.miles_of)
                        + " %s"
                , model.getRadius()
                , getLocation(model));

        TextView locationIndicator = (TextView) getActivity().findViewById(R.id.sfm_location_indicator);
        locationIndicator.setText(message);
    }

    /**
     * The host gets the picker bundle, a display title and a RequestCode value that tells which
     * filter to open.
     */
    public interface OnSearchFilterActionListener {
        void onFilterButtonClicked(Bundle bundle, String tag, int filter);
    }
}
