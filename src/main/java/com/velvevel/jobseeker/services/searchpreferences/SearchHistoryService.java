package com.velvevel.jobseeker.services.searchpreferences;

import android.content.Context;
import android.text.TextUtils;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.search.suggestions.SuggestedSearchItem;
import com.velvevel.jobseeker.entities.SearchHistoryEntity;
import com.velvevel.jobseeker.models.searchpreferences.SearchPreferencesModel;

import java.util.ArrayList;

/**
 * Keeps at most MAX_SEARCHES (30) searches, oldest at index 0 and newest at the end.
 */
public class SearchHistoryService {
    private static final int MAX_SEARCHES = 30;

    private static SearchHistoryEntity getSearchHistoryEntity(Context context) {
        SearchHistoryEntity entity = SearchHistoryEntity.fetch(context);
        return entity != null ? entity : new SearchHistoryEntity();
    }

    @SuppressWarnings("ConstantConditions")
    private static void addSearchPreferencesToHistory(Context context, SearchPreferencesModel searchPreferences) {
        SearchHistoryEntity searchHistoryEntity = getSearchHistoryEntity(context);
        ArrayList<SearchPreferencesModel> searchHistory = searchHistoryEntity.getSearchHistory();

        // Specific preferences in the search history may not store the location value if global
        // location = current location or nationwide is used.

        // If location is null, then the preferences represent a change to global location.
        // Therefore, use current location or nationwide, depending on
        // searchPreferences.useMyLocation();
        if (TextUtils.isEmpty(searchPreferences.getLocation())) {
            if (searchPreferences.getUseMyLocation()) {
                searchPreferences.setLocation(context.getString(R.string.current_location));
            } else {
                searchPreferences.setLocation(context.getString(R.string.nationwide));
            }
        }

        // Remove the model if over 30 models or matches an existing model.
        boolean found = false;
        int index = 0;
        for (SearchPreferencesModel model : searchHistory) {
            // Compare search term equality
            String newKeyword = searchPreferences.getKeyword() == null ? null : searchPreferences.getKeyword().toLowerCase();
            String oldKeyword = model.getKeyword() == null ? null : model.getKeyword().toLowerCase();
            // Compare search location equality
            String newLocation = searchPreferences.getLocation() == null ? null : searchPreferences.getLocation().toLowerCase();
            // Older entries saved without a location but with useMyLocation set are matched as the
            // current-location label. Keyword and location both compare case-insensitively.
            String oldLocation = model.getLocation() == null ? (model.getUseMyLocation() ? context.getString(R.string.current_location).toLowerCase() : null) : model.getLocation().toLowerCase();
            if (TextUtils.equals(oldKeyword, newKeyword) && TextUtils.equals(oldLocation, newLocation)) {
                found = true;
                // A matched entry's non-empty screen bounds overwrite the new model's bounds.
                if (model.getPolygonScreenBounds() != null && !model.getPolygonScreenBounds().isEmpty()) {
                    searchPreferences.setPolygonScreenBounds(model.getPolygonScreenBounds());
                }
                break;
            }
            index++;
        }
        // Removal happens after the loop, because removing during for-each would throw
        // ConcurrentModificationException.
        if (found) {
            searchHistory.remove(index);
        }

        searchHistory.add(searchPreferences);

        // At most one entry is added per call, so one removal is enough, e.g. 30 entries plus a
        // new search gives 31 and drops index 0.
        if (searchHistory.size() > MAX_SEARCHES) {
            searchHistory.remove(0);
        }

        searchHistoryEntity.setSearchHistory(searchHistory);
        searchHistoryEntity.save(context);
    }

    public static void saveToEntity(Context context, SearchPreferencesModel searchPreferences) {
        addSearchPreferencesToHistory(context, searchPreferences);
    }

    /**
     * The kept searches as keyword and place, oldest first like the history itself.
     */
    public static ArrayList<SuggestedSearchItem> getSearchHistoryAsSearchItems(Context context) {
        ArrayList<SuggestedSearchItem> searchItems = new ArrayList<>();
        for (SearchPreferencesModel model : getSearchHistoryEntity(context).getSearchHistory()) {
            searchItems.add(new SuggestedSearchItem(model.getKeyword(), model.getLocation()));
        }
        return searchItems;
    }
}
