/*
 * Lists the three sort orders, each pairing a fixed key name with a string resource for its label.
 * getByKeyName maps a key back to its constant, and getOptionsList builds one SortByOption per
 * constant in declaration order: DEFAULT, DISTANCE, DATE.
 */
package com.velvevel.search.entities;

import android.content.Context;

import com.velvevel.jobseeker.R;
import com.velvevel.search.app.results.models.convenience.SortByOption;

import java.util.ArrayList;
import java.util.List;

public enum SortName {

  DEFAULT("Relevancy", R.string.sort_by_default),
  DISTANCE("Distance", R.string.sort_by_distance),
  DATE("Date", R.string.sort_by_date);

  final String mKeyName;
  final int mStringResId;

  private SortName(String keyName, int stringResId) {
    mKeyName = keyName;
    mStringResId = stringResId;
  }

  public String getKeyName() {
    return mKeyName;
  }

  public String getDisplayName(Context context) {
    return context.getString(mStringResId);
  }

  public static SortName getByKeyName(String keyName) {
    for (SortName sortName : values()) {
      // The match is exact and case-sensitive: "date" finds nothing, and so does a null keyName,
      // and both return null.
      if (sortName.mKeyName.equals(keyName)) {
        return sortName;
      }
    }
    return null;
  }

  public static List<SortByOption> getOptionsList(Context context) {
    List<SortByOption> optionList = new ArrayList<>();
    for (SortName sortName : values()) {
      // Every option is built with false as its second argument.
      optionList.add(new SortByOption(sortName.mKeyName, false, sortName.getDisplayName(context)));
    }
    return optionList;
  }
}
