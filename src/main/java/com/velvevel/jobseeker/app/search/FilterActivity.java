/*
 * Hosts FilterFragment for editing search preferences and returns RESULT_OK to its caller only if
 * the stored preferences changed. On first creation it snapshots the stored preferences, and the
 * snapshot survives recreation through saved state. finish() asks the fragment to save, then
 * compares the stored preferences with the snapshot field by field. Bus broadcasts from the
 * fragment open ListViewActivity for a sub-list, and onActivityResult tells the fragment to
 * refresh the matching summary text.
 */
package com.velvevel.jobseeker.app.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.activities.ListViewActivity;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.config.RequestCode;
import com.velvevel.jobseeker.fragments.FilterFragment;
import com.velvevel.jobseeker.models.searchpreferences.SearchPreferencesModel;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService;
import com.velvevel.jobseeker.utilities.bus.Bus;
import com.velvevel.jobseeker.utilities.bus.broadcasts.search.SearchFilterModalChangedBroadcast;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends  Activity {
    public static final String KEY_PREVIOUS_PREFERENCES = "previousPreferences";
    private SearchPreferencesModel previousPreferenceModel;

    /**
     * Registered only between onResume and onPause.
     */
    private Object eventListeners = new Object() {
        @Subscribe
        public void searchFilterModalChangedBroadcast(SearchFilterModalChangedBroadcast broadcastReceived) {
            Bundle args = broadcastReceived.getBundle();
            int requestId = broadcastReceived.getRequestCode();
            String title = broadcastReceived.getTitle();
            // A broadcast is acted on only with a bundle, a nonzero request code and a title. The
            // request code doubles as the startActivityForResult code, so onActivityResult can
            // route the refresh.
            if(broadcastReceived != null && broadcastReceived.getBundle() != null && requestId != 0 && broadcastReceived.getTitle() != null) {
                onFilterButtonClicked(args, title, requestId);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is ignored, so the matching summary text is refreshed after every return
        // from a list screen.
        FilterFragment fragment = getFragment();
        if(fragment != null) {
            switch(requestCode) {
                case RequestCode.FILTER_LIST_VIEW_SORT:
                    fragment.updateSortText();
                    break;
                case RequestCode.FILTER_LIST_VIEW_SCHEDULE:
                    fragment.updateScheduleText();
                    break;
                case RequestCode.FILTER_LIST_VIEW_TYPE:
                    fragment.updateIndustriesText();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarBackEnabled(true);
        setActionBarTitle("Search Preferences");

        // The snapshot is taken only on first creation, so the baseline stays the state from when
        // the screen first opened, not from a later recreation.
        if (savedInstanceState == null) {
            previousPreferenceModel = SearchPreferencesService.getSearchPreferences(this);

            FilterFragment filterFragment
                    = FilterFragment.newInstance();
            swapFragment(filterFragment, R.id.search_filter_modal_frame);
        }
        else {
            if (savedInstanceState.containsKey(KEY_PREVIOUS_PREFERENCES)) {
                previousPreferenceModel = (SearchPreferencesModel)savedInstanceState.getSerializable(KEY_PREVIOUS_PREFERENCES);
            }
        }

        EventService.trackAdobeAppState("Search Filter", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bus.getInstance().unregister(eventListeners);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bus.getInstance().register(eventListeners);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(KEY_PREVIOUS_PREFERENCES, previousPreferenceModel);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        // Saving first makes the stored preferences include the edits before they are compared;
        // without a fragment, whatever is already stored is compared.
        FilterFragment filterFragment = getFragment();
        if (filterFragment != null) {
            filterFragment.savePreferences();
        }

        // Without a change no result is set, so the caller gets the default cancelled result.
        if(preferencesHaveChanged()) {
            setResult(Activity.RESULT_OK);
        }

        super.finish();
        overridePendingTransition(R.anim.go_nowhere, R.anim.go_nowhere);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation goes through finish so the save and result logic runs.
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_filter;
    }

    /**
     * Only the first fragment in the manager is checked; the result is null if it is missing or is
     * not a FilterFragment.
     */
    private FilterFragment getFragment() {
        FilterFragment filterFragment = null;

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if(fragments != null && fragments.size() > 0 && fragments.get(0) instanceof FilterFragment) {
            filterFragment = (FilterFragment)fragments.get(0);
        }

        return filterFragment;
    }

    /**
     * The caller's bundle is modified in place with the title and request id before it becomes the
     * Intent's extras.
     */
    public void onFilterButtonClicked(Bundle args, String title, int requestId) {
        Intent intent = new Intent(FilterActivity.this, ListViewActivity.class);

        args.putString("actionBarTitle", title);
        args.putInt("requestId", requestId);
        intent.putExtras(args);

        startActivityForResult(intent, requestId);
    }

    /**
     * Checks profileApply, radius, sort, categories and industries in that order and stops at the
     * first difference. With no snapshot or no current preferences, the result is false. The
     * snapshot's radius and sort must be non-null because equals is called on them.
     */
    private boolean preferencesHaveChanged() {
        boolean hasChanged = false;

        if(previousPreferenceModel != null) {
            SearchPreferencesModel currentModel = SearchPreferencesService.getSearchPreferences(this);

            if(currentModel != null) {
                if(previousPreferenceModel.isProfileApply() != currentModel.isProfileApply()) {
                    hasChanged = true;
                }
                else if(!previousPreferenceModel.getRadius().equals(currentModel.getRadius())) {
                    hasChanged = true;
                }
                else if(!previousPreferenceModel.getSort().equals(currentModel.getSort())) {
                    hasChanged = true;
                }
                else if(listHasChanged(previousPreferenceModel.getCategories(), currentModel.getCategories())) {
                    hasChanged = true;
                }
                else if(listHasChanged(previousPreferenceModel.getIndustries(), currentModel.getIndustries())) {
                    hasChanged = true;
                }
            }
        }

        return hasChanged;
    }

    /**
     * Both null means unchanged, and exactly one null means changed. Otherwise the lists are
     * compared as comma-joined text, so order matters: ["a","b"] vs ["b","a"] differ. Joining also
     * means ["a,b"] and ["a","b"] compare equal.
     */
    private boolean listHasChanged(ArrayList<String> oldList, ArrayList<String> newList) {
        boolean hasChanged = false;

        if(oldList != null || newList != null) {
            if(oldList != null && newList != null) {
                if(!TextUtils.join(",", oldList).equals(TextUtils.join(",", newList))) {
                    hasChanged = true;
                }
            }
            else {
                hasChanged = true;
            }
        }

        return hasChanged;
    }
}
