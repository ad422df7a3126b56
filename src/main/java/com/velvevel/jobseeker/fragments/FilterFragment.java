/*
 * Screen for editing search settings: radius through a seek bar or tappable marker labels,
 * schedule and industry filters through a list picker requested over the Bus, and a one-click
 * apply checkbox. Edits go into a working copy held in searchPreferences, which is loaded in
 * onCreate and overlaid with saved instance state. The copy is written to storage only by
 * savePreferences. The update*Text methods pull single fields back from storage into the copy
 * after the picker has saved them there. When a polygon search area is set ("draw mode"), the
 * radius controls are shown disabled and ignore input.
 */
package com.velvevel.jobseeker.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.NewFragment;
import com.velvevel.jobseeker.config.RequestCode;
import com.velvevel.jobseeker.models.searchpreferences.SearchPreferencesModel;
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService;
import com.velvevel.jobseeker.utilities.bus.Bus;
import com.velvevel.jobseeker.utilities.bus.broadcasts.search.SearchFilterModalChangedBroadcast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterFragment extends NewFragment {

    /**
     * Bundle key under which onSaveInstanceState stores the working copy and onCreate reads it
     * back.
     */
    public static final String SEARCH_PREFERENCES = "searchPreferences";

    /**
     * Ids put under ListViewFragment.REQUEST_ID in the picker bundles built in onResume.
     */
    public static final int INDUSTRY_FILTER = 0;
    public static final int SCHEDULE_FILTER = 1;

    /**
     * Assigned in onResume, so they are null before the first resume; updateScheduleText and
     * updateIndustriesText check for that.
     */
    protected SeekBar distanceSeekBar;
    protected TextView industryTextView;
    protected TextView scheduleTextView;
    protected TextView sortByTextView;
    protected LinearLayout distanceMarkerFrameLinearLayout;
    /**
     * Working copy of the preferences; edits here reach storage only through savePreferences.
     */
    private SearchPreferencesModel searchPreferences;



    public FilterFragment() {
        // With a retained instance, onCreate does not run again on a configuration change, so
        // unsaved edits in the working copy survive it.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public static FilterFragment newInstance() {
        return new FilterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts from the stored preferences.
        SearchPreferencesModel searchPreferencesModel = SearchPreferencesService.getSearchPreferences(getActivity());

        // An "onboarding" type is switched to "standard" and stored immediately, before any user
        // edit.
        if (searchPreferencesModel.getSearchPreferencesType().equals("onboarding")){
            searchPreferencesModel.setSearchPreferencesType("standard");
            SearchPreferencesService.saveSearchPreferences(getActivity(), searchPreferencesModel);
        }
        searchPreferences = searchPreferencesModel;

        // Saved instance state takes precedence over storage, so edits that were not yet saved
        // survive recreation of the fragment.
        if(savedInstanceState != null){
            Serializable savedPreferences = savedInstanceState.getSerializable(SEARCH_PREFERENCES);
            if (savedPreferences != null){
                searchPreferences = (SearchPreferencesModel)savedPreferences;
            }
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        getActivity().setTitle(getString(R.string.search_settings));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates; views are looked up and wired in onResume through the activity, which
        // needs this layout attached by then.
        return inflater.inflate(R.layout.fragment_search_filter,container,false);
    }

    @Override
    public void onResume() {
        super.onResume();

        FragmentActivity activity = getActivity();
        // Draw mode means a polygon search area is present.
        final boolean drawMode = searchPreferences.getPolygonSearchArea() != null ? true : false;
        final int disabledColor = activity.getResources().getColor(R.color.gray60);

        // In draw mode the header shows the unavailable message in gray; otherwise it shows the
        // radius and location text.
        TextView distanceHeaderTextView = (TextView) activity.findViewById(R.id.sfm_location_indicator);
        if (drawMode) {
            distanceHeaderTextView.setText(getString(R.string.unavailable_in_draw_mode));
            distanceHeaderTextView.setTextColor(disabledColor);
        } else {
            setLocationIndicator(searchPreferences);
        }

        distanceSeekBar = (SeekBar) activity.findViewById(R.id.sfm_seekbar);
        distanceSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);

        // A radius other than 5, 10, 15, 20 or 50 maps to index 0. The listener is attached before
        // setProgress, so outside draw mode a progress change here can rewrite the radius with the
        // snapped value.
        int distanceIndex =  getIndexFromRadius(searchPreferences.getRadius());

        distanceSeekBar.setProgress(distanceIndex);
        // Disabled in draw mode; onProgressChanged also returns early there, so the radius is not
        // touched either way.
        distanceSeekBar.setEnabled(!drawMode);

        // Each marker's label text is parsed as the radius by distanceIndicatorOnClickListener, so
        // the labels must be integers.
        List<Integer> distanceMarkerIds = Arrays.asList(R.id.sfm_marker_05,
                R.id.sfm_marker_10,
                R.id.sfm_marker_15,
                R.id.sfm_marker_20,
                R.id.sfm_marker_50);

        // Click listeners are attached even in draw mode; the listener itself ignores clicks while
        // a polygon is set.
        for (int id : distanceMarkerIds) {
            TextView distanceMarker = (TextView) activity.findViewById(id);
            distanceMarker.setOnClickListener(distanceIndicatorOnClickListener);
            if (drawMode) {
                distanceMarker.setTextColor(disabledColor);
            }
        }

        distanceMarkerFrameLinearLayout = (LinearLayout) activity.findViewById(R.id.search_filter_modal_distance_marker_frame);
        // Resizes the seek bar once the marker frame has been laid out and its width is known.
        if(distanceMarkerFrameLinearLayout.getViewTreeObserver()!=null) {
            distanceMarkerFrameLinearLayout.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }

        LinearLayout scheduleButton = (LinearLayout) getView().findViewById(R.id.sfm_schedule_button);
        scheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> listItems = Arrays.asList(getResources().getStringArray(R.array.schedule_items_values));
                List<String> listItemsToDisplay = Arrays.asList(getResources().getStringArray(R.array.schedule_items_display));
                ArrayList<String> categories = new ArrayList<>();
                // When no categories are stored, an empty list is sent as the preselection.
                ArrayList<String> searchCategories = searchPreferences.getCategories();

                if(searchCategories != null){
                    categories = searchCategories;
                }

                Bundle bundle = new Bundle();
                bundle.putInt(ListViewFragment.REQUEST_ID, SCHEDULE_FILTER);
                bundle.putInt(ListViewFragment.CHOICE_MODE, AbsListView.CHOICE_MODE_MULTIPLE);
                bundle.putStringArrayList(ListViewFragment.LIST_ITEMS, new ArrayList<>(listItems));
                bundle.putStringArrayList(ListViewFragment.LIST_ITEMS_TO_DISPLAY, new ArrayList<>(listItemsToDisplay));
                bundle.putStringArrayList(ListViewFragment.SELECTED_LIST_ITEMS, categories);

                SearchFilterModalChangedBroadcast searchFilterModalChangedBroadcast = new SearchFilterModalChangedBroadcast();
                searchFilterModalChangedBroadcast.setBundle(bundle);
                searchFilterModalChangedBroadcast.setTitle(getResources().getString(R.string.filter_schedule));
                // FILTER_LIST_VIEW_SCHEDULE is the code ListViewFragment.saveSelectedItems handles
                // by writing categories.
                searchFilterModalChangedBroadcast.setRequestCode(RequestCode.FILTER_LIST_VIEW_SCHEDULE);

                // The picker is not opened here; a Bus subscriber receives the broadcast with its
                // bundle, title and request code.
                Bus.getInstance().post(searchFilterModalChangedBroadcast);
            }
        });

        scheduleTextView = (TextView) activity.findViewById(R.id.sfm_schedule);
        // Shows the display names of the stored categories, or "All" when none are set.
        scheduleTextView.setText(getSelectedListItems(searchPreferences.getCategories(), R.array.schedule_items_values, R.array.schedule_items_display));

        LinearLayout industryButton = (LinearLayout) getView().findViewById(R.id.sfm_industry_button);
        industryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> listItems = Arrays.asList(getResources().getStringArray(R.array.industry_items_values));
                List<String> listItemsToDisplay = Arrays.asList(getResources().getStringArray(R.array.industry_items_display));
                ArrayList<String> industries = new ArrayList<>();
                // When no industries are stored, an empty list is sent as the preselection.
                ArrayList<String> searchIndustries = searchPreferences.getIndustries();

                if(searchIndustries != null){
                    industries = searchIndustries;
                }

                Bundle bundle = new Bundle();
                bundle.putInt(ListViewFragment.REQUEST_ID, INDUSTRY_FILTER);
                bundle.putInt(ListViewFragment.CHOICE_MODE, AbsListView.CHOICE_MODE_MULTIPLE);
                bundle.putStringArrayList(ListViewFragment.LIST_ITEMS, new ArrayList<>(listItems));
                bundle.putStringArrayList(ListViewFragment.LIST_ITEMS_TO_DISPLAY, new ArrayList<>(listItemsToDisplay));
                bundle.putStringArrayList(ListViewFragment.SELECTED_LIST_ITEMS, industries);

                SearchFilterModalChangedBroadcast searchFilterModalChangedBroadcast = new SearchFilterModalChangedBroadcast();
                searchFilterModalChangedBroadcast.setBundle(bundle);
                searchFilterModalChangedBroadcast.setTitle(getResources().getString(R.string.filter_industry));
                // FILTER_LIST_VIEW_TYPE is the code ListViewFragment.saveSelectedItems handles by
                // writing industries.
                searchFilterModalChangedBroadcast.setRequestCode(RequestCode.FILTER_LIST_VIEW_TYPE);

                Bus.getInstance().post(searchFilterModalChangedBroadcast);
            }
        });

        industryTextView = (TextView) activity.findViewById(R.id.sfm_industry);
        industryTextView.setText(getSelectedListItems(searchPreferences.getIndustries(), R.array.industry_items_values, R.array.industry_items_display));

        final CheckBox oneClickCheckbox = (CheckBox) activity.findViewById(R.id.sfm_one_click_checkbox);
        // Reflects the working copy, which may come from saved instance state rather than storage.
        oneClickCheckbox.setChecked(searchPreferences.isProfileApply());

        LinearLayout oneClickContainer = (LinearLayout) activity.findViewById(R.id.sfm_one_click_container);
        oneClickContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v.findViewById(R.id.sfm_one_click_checkbox);
                // The new state is the inverse of the checkbox inside the clicked container, so a
                // tap anywhere in the row toggles it; only the working copy changes.
                boolean oneClickChecked = !checkBox.isChecked();
                oneClickCheckbox.setChecked(oneClickChecked);

                searchPreferences.setProfileApply(oneClickChecked);
            }
        });

        // The done button may be missing from the layout; when present it finishes the activity
        // without calling savePreferences itself.
        Button doneButton = (Button) getView().findViewById(R.id.action_preference_search);

        if(doneButton != null){
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        // Stores the working copy so that onCreate can restore unsaved edits.
        outState.putSerializable(SEARCH_PREFERENCES, searchPreferences);
        super.onSaveInstanceState(outState);
    }

    public void updateSortText(){
        // Copies the stored sort into the working copy even when the label is absent; only the
        // label update depends on sortByTextView.
        searchPreferences.setSort(SearchPreferencesService.getSearchPreferences(getActivity()).getSort());
        if(sortByTextView != null){
            sortByTextView.setText(searchPreferences.getSort());
        }
    }

    public void updateScheduleText(){
        if(scheduleTextView != null){
            // Unlike updateSortText, the working copy is refreshed only when the label exists,
            // which means onResume has run.
            searchPreferences.setCategories(SearchPreferencesService.getSearchPreferences(getActivity()).getCategories());
            scheduleTextView.setText(getSelectedListItems(searchPreferences.getCategories(), R.array.schedule_items_values, R.array.schedule_items_display));
        }
    }

    public void updateIndustriesText(){
        if(industryTextView != null){
            searchPreferences.setIndustries(SearchPreferencesService.getSearchPreferences(getActivity()).getIndustries());
            industryTextView.setText(getSelectedListItems(searchPreferences.getIndustries(), R.array.industry_items_values, R.array.industry_items_display));
        }
    }

    protected ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener(){
        @Override
        public void onGlobalLayout() {
            // Removes itself first, so the resize runs on one layout pass only. The seek bar gets
            // four fifths of the frame width using integer division: a 503 px frame gives 503 -
            // 100 = 403 px. A width of 0, not yet measured, leaves the layout as it is.
            if(distanceMarkerFrameLinearLayout.getViewTreeObserver()!= null){
                distanceMarkerFrameLinearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int distanceFrameWidth = distanceMarkerFrameLinearLayout.getWidth();
                if(distanceFrameWidth!=0){
                    int distanceSeekWidth = distanceFrameWidth - (distanceFrameWidth/5);
                    distanceSeekBar.setLayoutParams(new LinearLayout.LayoutParams(distanceSeekWidth, ViewGroup.LayoutParams.WRAP_CONTENT) );
                }
            }
        }
    };

    protected SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Radius does not apply in draw mode, so progress changes are ignored there.
            if (searchPreferences.getPolygonSearchArea() != null) {
                return;
            }
            // Progress is a snap index, e.g. progress 2 gives radius 15 in the working copy and
            // refreshes the header text.
            int radius = getRadiusFromSnapIndex(progress);
            searchPreferences.setRadius(radius);
            setLocationIndicator(searchPreferences);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    };

    protected View.OnClickListener distanceIndicatorOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Parses the tapped label as the radius: "20" gives radius 20 and index 3, and
            // setProgress(3) then fires onProgressChanged, which sets 20 again. Integer.valueOf
            // throws NumberFormatException if a label is not numeric.
            if (v != null && searchPreferences.getPolygonSearchArea() == null) {
                TextView textView = (TextView) v;
                CharSequence radiusSequence = textView.getText();
                if (radiusSequence != null) {
                    int radius = Integer.valueOf(radiusSequence.toString());
                    int distanceIndex =  getIndexFromRadius(radius);

                    searchPreferences.setRadius(radius);
                    setLocationIndicator(searchPreferences);
                    distanceSeekBar.setProgress(distanceIndex);
                }
            }
        }
    };

    private String getLocation(SearchPreferencesModel searchPreferencesModel){

        // Falls back to the localized "current location" string when use-my-location is on or no
        // location text is stored; either result is lowercased for the header sentence.
        if(searchPreferencesModel.getUseMyLocation() || searchPreferencesModel.getLocation() == null || searchPreferencesModel.getLocation().isEmpty()){
            return getResources().getString(R.string.current_location).toLowerCase();
        }
        else{
            return searchPreferencesModel.getLocation().toLowerCase();
        }

    }

    /**
     * Maps stored values to display names by their shared index in the two resource arrays. With
     * values [a, b, c], display [A, B, C] and selection [c, x], the result is "C", since x is
     * unknown and skipped. A null or empty selection gives the literal "All", but a selection
     * where no value matches gives an empty string.
     */
    private String getSelectedListItems(ArrayList<String> listItemValues, int listValues, int listItemsToDisplay) {
        String selectedListItemsString;
        if(listItemValues == null || listItemValues.isEmpty()){
            selectedListItemsString = "All";
        }
        else{
            ArrayList<String> selectedListItemsToDisplay = new ArrayList<>();
            List<String> listItemsValuesList = Arrays.asList(getResources().getStringArray(listValues));
            List<String> listItemsToDisplayList = Arrays.asList(getResources().getStringArray(listItemsToDisplay));
            for (String listItem : listItemValues) {

                // only known values with a matching display entry are shown
                if(listItemsValuesList.contains(listItem)){
                    int index = listItemsValuesList.indexOf(listItem);
                    if(listItemsToDisplayList.size()>index) {
                        selectedListItemsToDisplay.add(listItemsToDisplayList.get(index));
                    }
                }
            }

            selectedListItemsString = TextUtils.join(", ", selectedListItemsToDisplay);
        }
        return selectedListItemsString;
    }

    /**
     * Return the radius based on the internal index. This is used by the
     * seekbar.
     *
     * @param pos The position of the orb. 0 being the mile marker for 5 and so on.
     * @return int denoting the radius size value mile marker value
     */
    protected int getRadiusFromSnapIndex(int pos) {
        // Any index outside 0 to 4 yields radius 0.
        int radius = 0;
        switch (pos) {
            case 0:
                radius = 5;
                break;
            case 1:
                radius = 10;
                break;
            case 2:
                radius = 15;
                break;
            case 3:
                radius = 20;
                break;
            case 4:
                radius = 50;
                break;
        }

        return radius;
    }

    /**
     * Return the indexed radius based on the internal mileage. This is used by the
     * seekbar.
     *
     * @param r The selected radius of mile marker value
     * @return Integer representing the index to place slider depending on current radius.
     */
    protected int getIndexFromRadius(int r) {
        // Any radius other than 5, 10, 15, 20 or 50 maps to index 0, the same as 5, so 7 shows on
        // the bar as the 5 mile position.
        int index = 0;
        switch (r) {
            case 5:
                break;
            case 10:
                index = 1;
                break;
            case 15:
                index = 2;
                break;
            case 20:
                index = 3;
                break;
            case 50:
                index = 4;
                break;
        }
        return index;
    }

    /**
     * Apart from the onboarding switch in onCreate, this is the only place the class writes
     * preferences to storage; radius and one-click edits are lost unless it is called.
     */
    public void savePreferences(){
        SearchPreferencesService.saveSearchPreferences(getActivity(), searchPreferences);
    }

    /**
     * Sets the location indicator based on the search preferences radius and location.
     *
     * @param searchPreferences the preferences to describe
     */
    protected void setLocationIndicator(SearchPreferencesModel searchPreferences) {
        // Joins the localized words with the radius and location through %s, e.g. radius 10 and
        // the current location give "<within> 10 <miles of> current location". It looks up the
        // same header view that onResume fills in draw mode.
        String message = String.format(getString(R.string.within) + " %s " + getString(R.string.miles_of) + " %s", searchPreferences.getRadius(), getLocation(searchPreferences));
        TextView distanceIndicatorTextView = (TextView) getActivity().findViewById(R.id.sfm_location_indicator);
        distanceIndicatorTextView.setText(message);
    }

}
