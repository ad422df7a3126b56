/*
 * Turns facet keys from search results into localized labels, using a key-to-string-resource map
 * that the constructor fills with four fixed keys. getDisplayName and updateDisplayName need the
 * exact key and skip or return null for anything else, while isDisplayedFacet ignores case.
 */
package com.velvevel.search.entities;

import android.content.Context;

import com.velvevel.jobseeker.R;
import com.velvevel.search.app.results.models.viewmodel.Facet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FacetName {
  public static final String CATEGORY = "category";
  public static final String CITY_STATE = "citystate";
  public static final String COMPANY = "company";
  public static final String INDUSTRY = "industry";

  /**
   * Filled only in the constructor, so every instance knows the same four keys.
   */
  Map<String, Integer> facetNames;

  public FacetName() {

    facetNames = new HashMap<>();

    facetNames.put(CATEGORY, R.string.category);
    facetNames.put(CITY_STATE, R.string.city_state);
    facetNames.put(COMPANY, R.string.company);
    facetNames.put(INDUSTRY, R.string.industry);
  }

  public String getDisplayName(Context context, String facetName) {

    // The comparison is case-sensitive, so a name like "Company" matches nothing and the method
    // returns null.
    for (String key : facetNames.keySet()) {
      if (key.equals(facetName)) {
        return context.getResources().getString(facetNames.get(facetName));
      }
    }

    return null;
  }

  public void updateDisplayName(Context context, List<Facet> facets) {
    if (facets != null) {
      for (Facet facet : facets) {
        // A facet whose name is not one of the four keys, or is null, gets no resource id here and
        // keeps its current display name.
        Integer displayNameResId = facetNames.get(facet.getName());
        if (displayNameResId != null) {
          facet.setDisplayName(context.getResources().getString(displayNameResId));
        }
      }
    }
  }

  public boolean isDisplayedFacet(String facetName) {
    for (String key : facetNames.keySet()) {
      // Because case is ignored, "CityState" counts as displayed even though getDisplayName
      // returns null for it.
      if (key.equalsIgnoreCase(facetName)) {
        return true;
      }
    }
    return false;
  }
}
