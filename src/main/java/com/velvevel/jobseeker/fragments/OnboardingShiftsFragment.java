/*
 * Shows a grid of four shift choices that the user toggles on and off, and saves the selected ones
 * as search-preference categories whenever the fragment pauses. onCreateView builds the adapter
 * and either restores its item list from the saved-state bundle or fills it fresh.
 * onSaveInstanceState writes that same list under the same key, so the two methods must stay in
 * step. onViewCreated adds a one-shot layout listener that stops a "TTFS" profiler measurement and
 * logs it. onDestroy hands the fragment to LeakCanary's watcher.
 */
package com.velvevel.jobseeker.fragments;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.adapters.OnboardingGridviewAdapter;
import com.velvevel.jobseeker.app.Application;
import com.velvevel.jobseeker.models.onboarding.OnboardingItem;
import com.velvevel.jobseeker.models.searchpreferences.SearchPreferencesModel;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService;
import com.velvevel.util.Profiler;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;

public class OnboardingShiftsFragment extends Fragment {

    private View rootView;
    /**
     * Stays null until onCreateView runs, which is why onPause and onSaveInstanceState check it
     * before use.
     */
    OnboardingGridviewAdapter gridViewAdapter;

    private static final String GRID_ARRAY = "gridArray";

    public OnboardingShiftsFragment() { }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getActivity is non-null only while the fragment is attached, so this check keeps the
        // event from firing without an activity.
        if (this.isAdded()) {
            EventService.fireOnboardingImpressionEvent(getActivity(), "ONBOARDING Category");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_onboarding_shifts, container, false);

        gridViewAdapter = new OnboardingGridviewAdapter();
        GridView gridView = (GridView) rootView.findViewById(R.id.onboarding_shift_gridview);

        if (gridView != null) {
            gridView.setAdapter(gridViewAdapter);

            // On restore, the saved list replaces the adapter's list, so toggled selections
            // survive a configuration change such as rotation. If the key is missing, the grid is
            // built fresh instead.
            if (savedInstanceState != null && savedInstanceState.getSerializable(GRID_ARRAY) != null) {
                // The cast assumes the stored value is the ArrayList of OnboardingItem written by
                // onSaveInstanceState under GRID_ARRAY.
                gridViewAdapter.gridArray = (ArrayList<OnboardingItem>) savedInstanceState.getSerializable(GRID_ARRAY);
            } else {
                populateGrid();
            }

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // The click position indexes gridArray directly, so grid order must match list
                    // order. For example, tapping position 1 toggles the second item added in
                    // populateGrid. notifyDataSetChanged then redraws the cells to show the new
                    // state.
                    gridViewAdapter.gridArray.get(position).toggleSelectState();
                    gridViewAdapter.notifyDataSetChanged();
                }
            });
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LeakCanary's watcher reports the fragment if it is still reachable some time after being
        // destroyed.
        RefWatcher refWatcher = Application.getRefWatcher(getActivity());
        refWatcher.watch(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (gridViewAdapter != null) {
            // Loads the current preferences and overwrites only the categories and type, then
            // saves the whole model back.
            SearchPreferencesModel searchPreferences = SearchPreferencesService.getSearchPreferences(this.getActivity());
            searchPreferences.setCategories(gridViewAdapter.getSelectedItems());
            searchPreferences.setSearchPreferencesType("onboarding");

            SearchPreferencesService.saveSearchPreferences(getActivity(), searchPreferences);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if(gridViewAdapter != null) {
            // Stored under the key that onCreateView reads, letting the selection state come back
            // after the fragment is recreated.
            outState.putSerializable(GRID_ARRAY, gridViewAdapter.gridArray);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the window's content view because its first global layout pass marks when the
        // screen first appears.
        final View contentView = getActivity().getWindow().findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remove our observer so the time to first screen is measured only once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    //noinspection deprecation
                    contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // The "TTFS" key must match the one the measurement was started under. The
                // returned Long is logged as the Duration attribute of the event.
                Long duration = Profiler.getInstance().stopMeasuring("TTFS");
                Answers.getInstance().logCustom(new CustomEvent("Time To First Screen")
                        .putCustomAttribute("Duration", duration));
            }
        });
    }

    /**
     * Replaces any existing list with a new one. The order of these adds sets each choice's grid
     * position, and each item gets an outline icon, a filled icon, a label and a search string.
     */
    private void populateGrid() {
        gridViewAdapter.gridArray = new ArrayList<>();

        gridViewAdapter.gridArray.add(new OnboardingItem(R.drawable.ic_full_time_outline, R.drawable.ic_full_time_fill, this.getString(R.string.full_time), this.getString(R.string.full_time_search_string)));
        gridViewAdapter.gridArray.add(new OnboardingItem(R.drawable.ic_part_time_outline, R.drawable.ic_part_time_fill, this.getString(R.string.part_time), this.getString(R.string.part_time_search_string)));
        gridViewAdapter.gridArray.add(new OnboardingItem(R.drawable.ic_sunglasses_outline, R.drawable.ic_sunglasses_fill, this.getString(R.string.seasonal), this.getString(R.string.seasonal_search_string)));
        gridViewAdapter.gridArray.add(new OnboardingItem(R.drawable.ic_people_outline, R.drawable.ic_people_fill, this.getString(R.string.teen), this.getString(R.string.teen_search_string)));
    }
}
