/*
 * Builds location suggestions for the search field. getRecentSearchLocations always starts with a
 * "current location" entry, followed by matching recent searches while the input is shorter than
 * START_AUTOCOMPLETE_CHAR_NUM. getAutocompleteLocationItems appends the location predictions from
 * JobQueryPredictionService as type 3 items once the input reaches that length.
 */
package com.velvevel.jobseeker.app.search.suggestions;

import android.content.Context;
import android.text.TextUtils;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.models.jobs.JobLocationPredictionCollectionModel;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.jobs.JobQueryPredictionService;
import com.velvevel.jobseeker.utilities.Log;

import java.util.ArrayList;

public class SuggestedLocationHelper extends SuggestedItemHelper {
    private static final String TAG = "SuggestedLocationHelper";

    /**
     * Changes matchingSearches in place and returns that same list through callback.success. No
     * callback is made when location has fewer than 3 characters, or when the service call throws
     * synchronously. location must not be null.
     */
    public static void getAutocompleteLocationItems(Context context, final ArrayList<SuggestedSearchFieldItem> matchingSearches, String location, final ICallback<ArrayList<SuggestedSearchFieldItem>> callback) {

        if (location.length() >= START_AUTOCOMPLETE_CHAR_NUM) {
            try {
                JobQueryPredictionService.getLocationAutoComplete(context, location, new ICallback<JobLocationPredictionCollectionModel>() {
                    @Override
                    public void success(JobLocationPredictionCollectionModel locationResult) {

                        // A null result still reports success, with the list unchanged.
                        if (locationResult != null) {
                            ArrayList<String> predictions = locationResult.getPredictions();

                            for (String prediction : predictions) {
                                // Predictions that already appear in the list, ignoring case, are
                                // skipped, so a location that was both recently searched and
                                // predicted shows once.
                                if (!TextUtils.isEmpty(prediction) && !isDupe(matchingSearches, prediction)) {
                                    SuggestedSearchFieldItem item = new SuggestedSearchFieldItem();
                                    item.setValue(prediction);
                                    // 3: location item
                                    item.setType(3);
                                    matchingSearches.add(item);
                                }
                            }
                        }

                        callback.success(matchingSearches);
                    }

                    @Override
                    public void failure(Exception exception) {
                        // The service's exception is discarded, and the caller's failure receives
                        // null.
                        callback.failure(null);
                    }
                });
            } catch (Exception e) {
                Log.d(TAG, "Failed to getAutocompleteKeywordItems");
            }
        }
    }

    public static ArrayList<SuggestedSearchFieldItem> getRecentSearchLocations(Context context, ArrayList<SuggestedSearchFieldItem> recentSearches, CharSequence chars) {

        ArrayList<SuggestedSearchFieldItem> recentSearchLocations = new ArrayList<>();
        // The current-location entry is added first and unconditionally, even for long or null
        // input, so the returned list is never empty. getMatchingSearches drops that same string
        // from recent searches, so it cannot appear twice.
        String currentLocationString = context.getString(R.string.current_location);
        SuggestedSearchFieldItem csItem = new SuggestedSearchFieldItem(currentLocationString, 3);
        recentSearchLocations.add(csItem);

        // Recent searches are filtered only for input of 0 to 2 characters; longer input leaves
        // just the current-location entry.
        if(chars != null && chars.length() < START_AUTOCOMPLETE_CHAR_NUM) {
            ArrayList<SuggestedSearchFieldItem> matchingSearches = getMatchingSearches(context, recentSearches, chars);
            recentSearchLocations.addAll(matchingSearches);
        }

        return recentSearchLocations;
    }
}
