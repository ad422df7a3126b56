/*
 * The arguments carry two lists, the stored values and their display names. onCreateView reads and
 * sorts them. onResume binds the display names to the ListView and checks rows whose value is
 * preselected. getSelectedItems maps checked rows back to values, and saveSelectedItems writes
 * them into the stored preferences field chosen by requestId. Row i is always treated as showing
 * listItemsToDisplay[i] for value listItems[i], although each list is sorted on its own.
 */
package com.velvevel.jobseeker.fragments;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Fragment;
import com.velvevel.jobseeker.config.RequestCode;
import com.velvevel.jobseeker.models.searchpreferences.SearchPreferencesModel;
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService;
import com.velvevel.jobseeker.utilities.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Displays the items passed in its arguments in a list view with a single or multiple choice mode,
 * and saves the checked items back to the search preferences.
 */
public class ListViewFragment extends Fragment {

    /**
     * Argument keys; SELECTED_LIST_ITEMS and REQUEST_ID are also used as keys in saved instance
     * state.
     */
    public static final String CHOICE_MODE = "choiceMode";
    public static final String LIST_ITEMS = "listItems";
    public static final String LIST_ITEMS_TO_DISPLAY = "listItemsToDisplay";
    public static final String SELECTED_LIST_ITEMS = "selectedItems";
    public static final String REQUEST_ID = "requestId";

    /**
     * Chooses which preferences field saveSelectedItems writes; it stays 0 until onCreateView
     * reads the arguments.
     */
    private int requestId;

    /**
     * Values read from the arguments: CHOICE_MODE, LIST_ITEMS, LIST_ITEMS_TO_DISPLAY, SELECTED_LIST_ITEMS
     */
    protected int choiceMode = AbsListView.CHOICE_MODE_MULTIPLE;
    protected ArrayList<String> listItems;
    public ArrayList<String> listItemsToDisplay;
    protected ArrayList<String> selectedListItems;

    /**
     * The listview layout
     */
    protected ListView listView;
    private String title;

    /**
     * Empty constructor.
     */
    public ListViewFragment() {
    }

    /**
     * Creates a new instance of the list view fragment.
     *
     * @param bundle A bundle containing required data for this listview.
     */
    public static ListViewFragment newInstance(Bundle bundle){
        ListViewFragment fragment = new ListViewFragment();

        // Set them as fragment arguments
        fragment.setArguments(bundle);
        // Return the new fragment
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // The activity title is changed only for a non-empty title.
        if (title != null && title.length() > 0){
            getActivity().setTitle(title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        Bundle bundle = getArguments();
        // Without arguments, shows a toast, finishes the host activity and returns an empty View
        // so that onCreateView still returns a view.
        if (bundle == null) {
            // show some Toast message...
            Toast.makeText(container.getContext(), getString(R.string.unable_to_load_options), Toast.LENGTH_SHORT).show();
            getActivity().finish();
            view = new View(container.getContext());
        } else {
            // Load fragment's main view
            requestId = bundle.getInt(REQUEST_ID);
            choiceMode = bundle.getInt(CHOICE_MODE);
            listItems = bundle.getStringArrayList(LIST_ITEMS);
            listItemsToDisplay = bundle.getStringArrayList(LIST_ITEMS_TO_DISPLAY);
            selectedListItems = bundle.getStringArrayList(SELECTED_LIST_ITEMS);

            // Case-insensitive order, so "apple" and "Banana" sort as a, B.
            Comparator<String> sortAlphabetically = new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {

                    return lhs.compareToIgnoreCase(rhs);
                }
            };

            // Sorts the argument lists in place.
            Collections.sort(listItems, sortAlphabetically);
            Collections.sort(listItemsToDisplay, sortAlphabetically);

            // The checked rows saved in onSaveInstanceState replace the preselection that came
            // from the arguments.
            if (savedInstanceState != null) {
                // Restore last state for "selectedListItems"
                selectedListItems = savedInstanceState.getStringArrayList(SELECTED_LIST_ITEMS);
            }

            view = inflater.inflate(R.layout.fragment_list_view, container, false);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        FragmentActivity activity = getActivity();
        listView = (ListView) activity.findViewById(R.id.list_view);
        // Binds only when the list view exists and there are items; listItems must have been set
        // from the arguments by this point.
        if (listView != null && !listItems.isEmpty()) {
            // Set the choice mode
            listView.setChoiceMode(choiceMode);

            // Set the list adapter
            ArrayAdapter<String> listViewAdapter = new ArrayAdapter<>(activity, R.layout.fragment_list_view_dark_list_item, listItemsToDisplay);
            listView.setAdapter(listViewAdapter);

            if (selectedListItems != null && !selectedListItems.isEmpty()) {
                // Checks row i when value i is among the selected values; selected values not in
                // listItems are ignored.
                for (int i = 0; i < listItems.size(); i++) {
                    String listItem = listItems.get(i);
                    if (selectedListItems.contains(listItem)) {
                        listView.setItemChecked(i, true);
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save the fragment state (required for restoring from activities)
        outState.putStringArrayList(SELECTED_LIST_ITEMS, getSelectedItems());
        outState.putInt(REQUEST_ID, requestId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Turns checked rows into values. For checked positions {0: true, 2: false, 3: true}, it
     * returns listItems[0] and listItems[3]; false entries are skipped because the array can keep
     * unchecked positions. It needs listView to have been set by onResume.
     */
    public ArrayList<String> getSelectedItems() {
        ArrayList<String> selectedListItems = new ArrayList<String>();
        SparseBooleanArray selectedListItemPositions = listView.getCheckedItemPositions();
        if (selectedListItemPositions != null) {
            for (int i = 0; i < selectedListItemPositions.size(); i++) {
                if (selectedListItemPositions.valueAt(i)) {
                    int key = selectedListItemPositions.keyAt(i);
                    selectedListItems.add(listItems.get(key));
                    Log.d("LIST VIEW FRAGMENT", "Selected: " + listItems.get(key));
                }
            }
        }

        return selectedListItems;
    }

    public void saveSelectedItems(){
        ArrayList<String> selectedItems = getSelectedItems();
        
        // Reads the stored preferences fresh, so fields other than the one written below keep
        // their stored values.
        SearchPreferencesModel searchPreferences = SearchPreferencesService.getSearchPreferences(getActivity());

        switch (requestId){
            case RequestCode.FILTER_LIST_VIEW_SORT:
                // Sort takes only the first selected value and falls back to "distance" when
                // nothing is checked.
                searchPreferences.setSort(selectedItems.size() > 0 ? selectedItems.get(0) : "distance");
                break;
            case RequestCode.FILTER_LIST_VIEW_SCHEDULE:
                searchPreferences.setCategories(selectedItems);
                break;
            case RequestCode.FILTER_LIST_VIEW_TYPE:
                searchPreferences.setIndustries(selectedItems);
                break;
        }

        // Saved even when requestId matches no case, in which case the stored preferences are
        // written back unchanged.
        SearchPreferencesService.saveSearchPreferences(getActivity(), searchPreferences);
    }

}
