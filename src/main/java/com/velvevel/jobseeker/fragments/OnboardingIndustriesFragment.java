/*
 * Shows a grid of industry tiles during onboarding, lets the user toggle each tile, and writes the
 * selected tiles into the stored search preferences when the fragment pauses. onCreateView creates
 * the adapter and fills its gridArray either from the saved instance state or from the fixed list
 * built by populateGrid; a tap flips that item's selection and redraws the grid.
 * onSaveInstanceState stores the same list so selections survive recreation, and onPause copies
 * the adapter's selected items into the saved preferences.
 */
package com.velvevel.jobseeker.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.adapters.OnboardingGridviewAdapter;
import com.velvevel.jobseeker.app.Application;
import com.velvevel.jobseeker.models.onboarding.OnboardingItem;
import com.velvevel.jobseeker.models.searchpreferences.SearchPreferencesModel;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;

public class OnboardingIndustriesFragment extends Fragment {

    private View rootView;
    /**
     * Bundle key shared by onSaveInstanceState, which writes the item list, and onCreateView,
     * which reads it back.
     */
    private static final String GRID_ARRAY = "gridArray";
    /**
     * Set in onCreateView and null before that, which is why onSaveInstanceState and onPause check
     * it before touching gridArray.
     */
    OnboardingGridviewAdapter gridViewAdapter;

    /**
     * Fires the industry impression event once the host activity exists, skipped when the fragment
     * is no longer added.
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);
        if (isAdded()) {
            EventService.fireOnboardingImpressionEvent(getActivity(), "ONBOARDING Industry");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_onboarding_industries, container, false);

        // A new adapter is made for each view; its list is assigned below, before any click can
        // index into it.
        gridViewAdapter = new OnboardingGridviewAdapter();
        GridView gridView = (GridView)rootView.findViewById(R.id.onboarding_industries_gridview);
        // If the layout has no grid, nothing below runs and gridArray keeps whatever the adapter
        // was built with.
        if(gridView != null) {
            gridView.setAdapter(gridViewAdapter);
            // A restored list keeps the user's earlier toggles; otherwise the twelve default items
            // from populateGrid are used.
            if(savedInstanceState != null && savedInstanceState.getSerializable(GRID_ARRAY) != null) { // Use the saved list if one is present
                // Unchecked cast; the bundle holds the ArrayList that onSaveInstanceState stored
                // under GRID_ARRAY.
                ArrayList<OnboardingItem> gridArray = (ArrayList<OnboardingItem>) savedInstanceState.getSerializable(GRID_ARRAY);
                gridViewAdapter.gridArray = gridArray;
            } else {
                populateGrid();
            }
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked position is used directly as an index into gridArray, and
                    // notifyDataSetChanged redraws so the tile shows its new state.
                    gridViewAdapter.gridArray.get(position).toggleSelectState();
                    gridViewAdapter.notifyDataSetChanged();
                }
            });
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(gridViewAdapter != null) {
            // The list carries each item's selection state, which is what lets onCreateView
            // restore the toggles.
            outState.putSerializable(GRID_ARRAY, gridViewAdapter.gridArray);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(gridViewAdapter != null) {
            // Load, change, save: the stored preferences are read first so their other fields are
            // kept, and only the industries and the type are overwritten.
            SearchPreferencesModel searchPreferences = SearchPreferencesService.getSearchPreferences(getActivity());
            searchPreferences.setIndustries(gridViewAdapter.getSelectedItems());
            searchPreferences.setSearchPreferencesType("onboarding");
            SearchPreferencesService.saveSearchPreferences(getActivity(), searchPreferences);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the destroyed fragment to LeakCanary so a lingering reference to it is reported.
        RefWatcher refWatcher = Application.getRefWatcher(getActivity());
        refWatcher.watch(this);
    }

    /**
     * Builds the twelve industries in grid order; each item pairs an outline icon, a filled icon,
     * a display label and a search string, all read from resources, so the fragment must be
     * attached when this runs.
     */
    private void populateGrid() {
        gridViewAdapter.gridArray = new ArrayList<>();
        gridViewAdapter.gridArray.add(new OnboardingItem(R.drawable.ic_utensils_outline, R.drawable.ic_utensils_fill, getString(R.string.food_and_restaurant), getString(R.string.food_restaurant_search_string)));
        gridViewAdapter.gridArray.add(new OnboardingItem(R.drawable.ic_price_tag_outline, R.drawable.ic_price_tag_fill, getString(R.string.retail), getString(R.string.retail_search_string)));
        gridViewAdapter.gridArray.add(new OnboardingItem(R.drawable.ic_administrative_outline, R.drawable.ic_administrative_fill, getString(R.string.administrative), getString(R.string.administrative_office_support_search_string)));
        gridViewAdapter.gridArray.add(new OnboardingItem(R.drawable.ic_headset_outline, R.drawable.ic_headset_fill, getString(R.string.customer_service), getString(R.string.customer_service_search_string)));
        gridViewAdapter.gridArray.add(new OnboardingItem(R.drawable.ic_first_aid_kit_outline, R.drawable.ic_first_aid_kit_fill, getString(R.string.healthcare), getString(R.string.healthcare_search_string)));
        gridViewAdapter.gridArray.add(new OnboardingItem(R.drawable.ic_forklift_outline, R.drawable.ic_forklift_fill, getString(R.string.warehouse_and_production), getString(R.string.warehouse_production_search_string)));
        gridViewAdapter.gridArray.add(new OnboardingItem(R.drawable.ic_bell_outline, R.drawable.ic_bell_fill, getString(R.string.hotel_and_hospitality), getString(R.string.hotel_hospitality_search_string)));
        gridViewAdapter.gridArray.add(new OnboardingItem(R.drawable.ic_money_stack_outline, R.drawable.ic_money_stack_fill, getString(R.string.sales_and_marketing), getString(R.string.sales_marketing_search_string)));
        gridViewAdapter.gridArray.add(new OnboardingItem(R.drawable.ic_computer_outline, R.drawable.ic_computer_fill, getString(R.string.computers_and_technology), getString(R.string.computers_technology_search_string)));
        gridViewAdapter.gridArray.add(new OnboardingItem(R.drawable.ic_car_outline, R.drawable.ic_car_fill, getString(R.string.transportation), getString(R.string.transportation_search_string)));
        gridViewAdapter.gridArray.add(new OnboardingItem(R.drawable.ic_person_tie_outline, R.drawable.ic_person_tie_fill, getString(R.string.management), getString(R.string.management_search_string)));
        gridViewAdapter.gridArray.add(new OnboardingItem(R.drawable.ic_house_outline, R.drawable.ic_house_fill, getString(R.string.work_at_home), getString(R.string.work_at_home_search_string)));
    }
}
