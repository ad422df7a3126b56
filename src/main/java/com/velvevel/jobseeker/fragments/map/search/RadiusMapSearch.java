/*
 * Search whose area is the center and radius reported by the last successful result. Each search
 * sends an empty bounds list, and onSuccess then copies the result's center and radius into this
 * object. From those fields the area can be drawn as a highlighted circle, and they are carried
 * across instance state in the bundle. Zoom fits the given region's corners with 15 pixels of
 * padding, and a search here can never be cleared.
 */
package com.velvevel.jobseeker.fragments.map.search;

import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.velvevel.jobseeker.fragments.map.MapFragmentProperties;
import com.velvevel.jobseeker.models.jobs.map.LatLngModel;
import com.velvevel.jobseeker.models.jobs.map.MapCollectionModel;
import com.velvevel.jobseeker.models.jobs.map.RegionCoordinatesModel;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.utilities.Location;
import com.velvevel.jobseeker.utilities.MapUtilities;
import com.velvevel.jobseeker.utilities.PreferenceUtility;
import com.velvevel.service.AsyncServiceRequestProcessor;

import java.util.ArrayList;

public class RadiusMapSearch extends MapSearchBase {

    private static final String RADIUS_KEY = "mapSearchRadius";
    private static final String CENTER_KEY = "mapSearchCenter";
    private static final int BOUNDS_PADDING_PIXELS = 15;

    private Polygon searchArea;
    private Integer radius;
    private LatLngModel center;

    public RadiusMapSearch(MapFragmentProperties mapFragmentProperties) {
        super(mapFragmentProperties);
    }

    public void onSaveInstanceState(Bundle outState) {
        // Either value may be null; restore then ignores the pair.
        outState.putSerializable(RADIUS_KEY, radius);
        outState.putSerializable(CENTER_KEY, center);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {

      if (savedInstanceState != null) {
        Integer radius = (Integer) savedInstanceState.getSerializable(RADIUS_KEY);
        LatLngModel center = (LatLngModel) savedInstanceState.getSerializable(CENTER_KEY);

        // The saved pair is restored only when both values are present; otherwise the current
        // fields are left unchanged.
        if ((radius != null) && (center != null)) {
          this.radius = radius;
          this.center = center;
        }
      }
    }

    @Override
    public boolean canClearSearch() {
      return false;
    }

    public boolean hasSearchArea() {
        return searchArea != null;
    }

    public void drawSearchArea() {

        removeSearchArea();

        // Needs canDrawSearchArea to be true; center and radius are both used here.
        searchArea = mapFragmentProperties.getMap().addPolygon(
                MapUtilities.highlightedCircle(
                        new LatLng(center.getLatitude(), center.getLongitude()), this.radius).
                        fillColor(this.mapFragmentProperties.getDrawFillColor()).
                        strokeColor(this.mapFragmentProperties.getDrawLineColor()).
                        strokeWidth(this.mapFragmentProperties.getDrawLineWidth()));
    }

    public void removeSearchArea() {
        if (searchArea != null) {
            searchArea.remove();
            searchArea = null;
        }
    }


    public boolean canDrawSearchArea() {
      return radius != null && center != null;
    }

    public void search(final ICallback<MapCollectionModel> searchCallback) {

      Location sajLocation = PreferenceUtility.getFromSharedPreferences(mapFragmentProperties.getContext(), "pref_location", Location.class);

      // No screen bounds are sent; this object's center and radius come from the result through
      // onSuccess.
      searchWithScreenRegion(sajLocation, new ArrayList<LatLngModel>(),
              new ICallback<MapCollectionModel>() {
                  @Override
                  public void success(MapCollectionModel mapCollectionModel) {
                      searchCallback.success(mapCollectionModel);
                  }

                  @Override
                  public void failure(Exception e) {
                      // The failure path allows a null callback, but the success path calls the
                      // callback without checking.
                      if (searchCallback != null) {
                          searchCallback.failure(e);
                      }
                  }
              });
    }

    public void search(AsyncServiceRequestProcessor requestProcessor) {
      searchWithScreenRegion(requestProcessor, new ArrayList<LatLngModel>());
    }

    public ArrayList<LatLngModel> getZoomBoundsCoordinates(RegionCoordinatesModel regionCoordinatesModel) {
        ArrayList<LatLngModel> coordinates = new ArrayList<>();
        // The bottom-right corner is added first, then the top-left, each taken from the given
        // region.
        coordinates.add(regionCoordinatesModel.getBottomRight());
        coordinates.add(regionCoordinatesModel.getTopLeft());
        return coordinates;
    }

    public int getZoomPadding() {
        return BOUNDS_PADDING_PIXELS;
    }

    public void onSuccess(MapCollectionModel mapCollectionModel) {

      // The base class fires the event with the stored request model. The fields are then
      // overwritten, so a result without a center or radius makes canDrawSearchArea false.
      super.onSuccess(mapCollectionModel);

      this.center = mapCollectionModel.getCenter();
      this.radius = mapCollectionModel.getSearchRadius();

    }
}
