/*
 * Chooses the map search from the saved search preferences. A stored polygon area gives a
 * PolygonMapSearch built from those preferences; otherwise a RadiusMapSearch is created.
 */
package com.velvevel.jobseeker.fragments.map.search;

import com.velvevel.jobseeker.fragments.map.MapFragmentProperties;
import com.velvevel.jobseeker.models.searchpreferences.SearchPreferencesModel;
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService;

public class MapSearchFactory {

  public static MapSearch createMapSearchFromPreferences(MapFragmentProperties mapFragmentProperties) {
    MapSearch mapSearch;
    SearchPreferencesModel searchPreferencesModel = SearchPreferencesService.getSearchPreferences(mapFragmentProperties.getContext());
    // Only null selects the radius search; an empty polygon list still picks the polygon search,
    // which then reports it cannot draw.
    if (searchPreferencesModel.getPolygonSearchArea() != null) {
        mapSearch = new PolygonMapSearch(mapFragmentProperties, searchPreferencesModel);
    } else {
        mapSearch = new RadiusMapSearch(mapFragmentProperties);
    }
    return mapSearch;
  }

}
