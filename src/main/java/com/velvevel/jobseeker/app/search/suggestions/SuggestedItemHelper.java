/*
 * Filters suggestion items down to those whose value contains the typed characters, ignoring case.
 * Empty values, case-insensitive duplicates and the fixed "current location" and "drawn area"
 * entries are dropped. The keyword and location helpers subclass it to share this filter, the
 * duplicate check and the input-length threshold.
 */
package com.velvevel.jobseeker.app.search.suggestions;

import android.content.Context;
import android.text.TextUtils;

import com.velvevel.jobseeker.R;

import java.util.ArrayList;

public class SuggestedItemHelper {
    /**
     * Input length at which the subclasses stop filtering recent searches and query the prediction
     * service instead: under 3 characters they filter, at 3 or more they autocomplete.
     */
    protected static int START_AUTOCOMPLETE_CHAR_NUM = 3;

    /**
     * Keeps the order of searches, and the first of any case-insensitive duplicates wins: "Nurse"
     * followed by "nurse" keeps only "Nurse". A null searches gives an empty list.
     */
    public static ArrayList<SuggestedSearchFieldItem> getMatchingSearches(Context context, ArrayList<SuggestedSearchFieldItem> searches, CharSequence chars) {
        ArrayList<SuggestedSearchFieldItem> filteredList = new ArrayList<>();
        if(searches == null) {
            filteredList = new ArrayList<>();
        } else {
            for (SuggestedSearchFieldItem searchItem : searches) {
                if (!TextUtils.isEmpty(searchItem.getValue()) &&
                        searchItem.getValue().toLowerCase().contains(chars.toString().toLowerCase()) &&
                        !isDupe(filteredList, searchItem.getValue()) &&
                        !searchItem.getValue().equalsIgnoreCase(context.getString(R.string.current_location)) &&
                        !searchItem.getValue().equalsIgnoreCase(context.getString(R.string.drawn_area))) {
                    filteredList.add(searchItem);
                }
            }
        }

        return filteredList;
    }

    /**
     * Linear scan of the list built so far; entries with a null value never count as a match.
     */
    protected static boolean isDupe(ArrayList<SuggestedSearchFieldItem> currentList, String value) {
        for (SuggestedSearchFieldItem currentItem : currentList) {
            if (currentItem.getValue() != null && currentItem.getValue().equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }
}
