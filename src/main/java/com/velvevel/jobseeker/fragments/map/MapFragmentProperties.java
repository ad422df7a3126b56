/*
 * Read-only accessors that the map states and state machine use to reach the fragment's activity,
 * view, map, buttons, progress bar, drawing style, lifecycle flags, listeners and configured
 * search thresholds, without holding the fragment itself.
 */
package com.velvevel.jobseeker.fragments.map;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.google.android.gms.maps.GoogleMap;
import com.velvevel.jobseeker.interfaces.JobRequestListener;
import com.velvevel.jobseeker.interfaces.SearchLocationProvider;

public interface MapFragmentProperties {
    Activity getActivity();
    Context getContext();
    View getView();
    GoogleMap getMap();

    Button getDrawButton();
    Button getClearButton();

    int getDrawLineColor();
    int getDrawFillColor();
    int getDrawLineWidth();

    MapFragment.OnMapEventListener getMapEventListener();

    ProgressBar getProgressBar();

    boolean isTabActive();
    boolean isMapLoaded();
    boolean isResumed();

    JobRequestListener getJobRequestListener();
    SearchLocationProvider getSearchLocationProvider();

    double getMilesBetweenSearchLocations();
    double getZoomChangeThreshold();

    int getTimeBeforeMapConsideredStill();
}
