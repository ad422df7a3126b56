/*
 * Contract for a map job search. It reports and draws its search area, runs the search either with
 * a callback or through a request processor, saves and restores its own state, and supplies the
 * points and padding for zooming to the result.
 */
package com.velvevel.jobseeker.fragments.map.search;

import android.os.Bundle;

import com.velvevel.jobseeker.models.jobs.map.LatLngModel;
import com.velvevel.jobseeker.models.jobs.map.MapCollectionModel;
import com.velvevel.jobseeker.models.jobs.map.RegionCoordinatesModel;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.utilities.Location;
import com.velvevel.service.AsyncServiceRequestProcessor;

import java.util.ArrayList;

public interface MapSearch {
  int getZoomPadding();
  boolean hasSearchArea();
  boolean canClearSearch();
  boolean canDrawSearchArea();

  void search(ICallback<MapCollectionModel> searchCallback);
  /**
   * The same search as a MapRequest run by the processor; its receiver gets the result.
   */
  void search(AsyncServiceRequestProcessor requestProcessor);

  void clearSearch();
  void drawSearchArea();
  void removeSearchArea();

  void onSaveInstanceState(Bundle savedInstanceState);
  void onRestoreInstanceState(Bundle savedInstanceState);

  ArrayList<LatLngModel> getZoomBoundsCoordinates(RegionCoordinatesModel regionCoordinatesModel);

  /**
   * Handles a successful result; in this package it reports the found jobs and may update the
   * search's own fields.
   */
  void onSuccess(MapCollectionModel model);
  void searchWithScreenRegion(Location location, ArrayList<LatLngModel> screenBounds, ICallback<MapCollectionModel> searchCallback);
  void searchWithScreenRegion(AsyncServiceRequestProcessor requestProcessor, ArrayList<LatLngModel> screenBounds);
}
