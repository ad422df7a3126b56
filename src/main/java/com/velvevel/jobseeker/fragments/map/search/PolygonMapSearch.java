/*
 * Search limited to a polygon area saved in search preferences. The points are read once when the
 * object is built. The search and the zoom bounds instead re-read the saved polygon screen bounds
 * from preferences on each call. Drawing shades the map outside the area, and clearing deletes the
 * polygon and its bounds from the saved preferences. Instance-state saving does nothing because
 * everything lives in preferences.
 */
package com.velvevel.jobseeker.fragments.map.search;

import android.os.Bundle;

import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.velvevel.jobseeker.fragments.map.MapFragmentProperties;
import com.velvevel.jobseeker.models.jobs.map.LatLngModel;
import com.velvevel.jobseeker.models.jobs.map.MapCollectionModel;
import com.velvevel.jobseeker.models.jobs.map.RegionCoordinatesModel;
import com.velvevel.jobseeker.models.searchpreferences.SearchPreferencesModel;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService;
import com.velvevel.jobseeker.utilities.Location;
import com.velvevel.jobseeker.utilities.MapUtilities;
import com.velvevel.jobseeker.utilities.PreferenceUtility;
import com.velvevel.service.AsyncServiceRequestProcessor;

import java.util.ArrayList;

public class PolygonMapSearch extends MapSearchBase {

    private ArrayList<LatLngModel> polygonPoints;
    private Polygon searchArea;

    public PolygonMapSearch(
            MapFragmentProperties mapFragmentProperties,
            SearchPreferencesModel searchPreferencesModel) {
      super(mapFragmentProperties);

      this.mapFragmentProperties = mapFragmentProperties;
      // Kept as read at construction: clearing preferences later does not change these points, and
      // drawing always uses them.
      this.polygonPoints = searchPreferencesModel.getPolygonSearchArea();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
      // no-op
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
      // no-op
    }

    @Override
    public boolean canClearSearch() {
      return true;
    }

    @Override
    public void clearSearch() {
      // After the preferences are saved without a polygon, the factory's next call returns a
      // RadiusMapSearch.
      super.clearSearch();
      SearchPreferencesModel searchPreferences = SearchPreferencesService.getSearchPreferences(mapFragmentProperties.getContext());

      // clear the polygon search areas
      searchPreferences.setPolygonSearchArea(null);
      searchPreferences.setPolygonScreenBounds(null);

      SearchPreferencesService.saveSearchPreferences(mapFragmentProperties.getContext(), searchPreferences);
    }

    @Override
    public boolean hasSearchArea() {
        return searchArea != null;
    }

    @Override
    public void drawSearchArea() {

      // Removing first ensures that repeated draws leave a single polygon on the map.
      removeSearchArea();

      // The saved points become a hole in the polygon from earthCoveringPolygon; a polygon's fill
      // does not cover its holes, so the shading lies outside the chosen area.
      PolygonOptions polygon = MapUtilities.earthCoveringPolygon()
              .addHole( MapUtilities.convertToLatLng(polygonPoints) )
              .strokeWidth( mapFragmentProperties.getDrawLineWidth() )
              .strokeColor( mapFragmentProperties.getDrawLineColor() )
              .fillColor( mapFragmentProperties.getDrawFillColor() );

      // The returned Polygon is kept so that removeSearchArea can take it off the map and
      // hasSearchArea can report it.
      searchArea = mapFragmentProperties.getMap().addPolygon(polygon);
    }

    @Override
    public void removeSearchArea() {
        if (searchArea != null) {
            searchArea.remove();
            searchArea = null;
        }
    }

    @Override
    public boolean canDrawSearchArea() {
      // A polygon needs at least three points; a list of two gives false.
      return polygonPoints != null && polygonPoints.size() > 2;
    }

    @Override
    public void search(final ICallback<MapCollectionModel> searchCallback) {

      SearchPreferencesModel searchPreferences = SearchPreferencesService.getSearchPreferences(mapFragmentProperties.getContext());
      Location sajLocation = PreferenceUtility.getFromSharedPreferences(mapFragmentProperties.getContext(), "pref_location", Location.class);

      // The wrapper only forwards; the base class has already run onSuccess before success reaches
      // it.
      searchWithScreenRegion(sajLocation, searchPreferences.getPolygonScreenBounds(),
              new ICallback<MapCollectionModel>() {
                  @Override
                  public void success(MapCollectionModel mapCollectionModel) {
                      searchCallback.success(mapCollectionModel);
                  }

                  @Override
                  public void failure(Exception e) {
                      searchCallback.failure(e);
                  }
              });
    }

    @Override
    public void search(AsyncServiceRequestProcessor requestProcessor) {
      SearchPreferencesModel searchPreferences = SearchPreferencesService.getSearchPreferences(mapFragmentProperties.getContext());
      searchWithScreenRegion(requestProcessor, searchPreferences.getPolygonScreenBounds());
    }

    @Override
    public ArrayList<LatLngModel> getZoomBoundsCoordinates(RegionCoordinatesModel regionCoordinatesModel) {
        SearchPreferencesModel searchPreferences = SearchPreferencesService.getSearchPreferences(mapFragmentProperties.getContext());
        // The region argument is ignored; zoom always fits the saved polygon bounds.
        return searchPreferences.getPolygonScreenBounds();
    }

    @Override
    public int getZoomPadding() {
      // No padding, so the zoom fits the saved bounds exactly.
      return 0;
    }

}
