/*
 * Builds keyword suggestions for the search field in one of two ways, chosen by input length.
 * Below START_AUTOCOMPLETE_CHAR_NUM characters, getRecentSearchKeywords filters recent searches
 * synchronously. From that length up, getAutocompleteKeywordItems asks JobQueryPredictionService
 * for predictions, appends them to the caller's list and reports through the callback.
 */
package com.velvevel.jobseeker.app.search.suggestions;

import android.content.Context;
import android.text.TextUtils;

import com.velvevel.jobseeker.models.jobs.JobQueryPredictionCollectionModel;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.jobs.JobQueryPredictionService;
import com.velvevel.jobseeker.utilities.Log;

import java.util.ArrayList;

public class SuggestedKeywordHelper extends SuggestedItemHelper {
    private static final String TAG = "SuggestedKeywordHelper";

    /**
     * Changes matchingSearches in place and passes that same list to callback.success, so the
     * caller's list gains the predictions. With fewer than 3 characters nothing happens and the
     * callback is never invoked. The same is true if the service call throws synchronously,
     * because that is only logged. keyword must not be null.
     */
    public static void getAutocompleteKeywordItems(Context context, final ArrayList<SuggestedSearchFieldItem> matchingSearches, String keyword, String location, final ICallback<ArrayList<SuggestedSearchFieldItem>> callback) {

        if (keyword.length() >= START_AUTOCOMPLETE_CHAR_NUM) {
            try {
                JobQueryPredictionService.getKeywordAutoComplete(context, keyword, location, new ICallback<JobQueryPredictionCollectionModel>() {
                    @Override
                    public void success(JobQueryPredictionCollectionModel model) {

                        // A null model still reports success, with the list unchanged.
                        if (model != null) {
                            ArrayList<String> predictions = model.getPredictions();

                            for (String prediction : predictions) {
                                // isDupe checks against the growing list, so a prediction that
                                // repeats a recent search or an earlier prediction, ignoring case,
                                // is added once.
                                if (!TextUtils.isEmpty(prediction) && !isDupe(matchingSearches, prediction)) {
                                    SuggestedSearchFieldItem item = new SuggestedSearchFieldItem();
                                    item.setValue(prediction);
                                    // 1: keyword autocomplete item
                                    item.setType(1);
                                    matchingSearches.add(item);
                                }
                            }
                        }
                        callback.success(matchingSearches);
                    }

                    @Override
                    public void failure(Exception exception) {
                        // The service's exception is not passed on; callers always receive null.
                        callback.failure(null);
                    }
                });
            } catch (Exception e) {
                Log.d(TAG, "Failed to getAutocompleteKeywordItems");
            }
        }
    }

    /**
     * Returns an empty list when chars is null or 3 or more characters long, so recent keywords
     * only appear while autocomplete is inactive: "ja" is filtered, while "jav" gives nothing
     * here.
     */
    public static ArrayList<SuggestedSearchFieldItem> getRecentSearchKeywords(Context context, ArrayList<SuggestedSearchFieldItem> recentSearches, CharSequence chars) {

        ArrayList<SuggestedSearchFieldItem> recentSearchKeywords = new ArrayList<>();
        if(chars != null && chars.length() < START_AUTOCOMPLETE_CHAR_NUM) {
            ArrayList<SuggestedSearchFieldItem> matchingSearches = getMatchingSearches(context, recentSearches, chars);
            recentSearchKeywords.addAll(matchingSearches);
        }

        return recentSearchKeywords;
    }
}
