/*
 * Puts the map into a neutral starting view, then immediately hands off to ExecuteMapSearchState.
 * Location, the draw and clear buttons and all map controls are switched off, and the camera is
 * centred on US_CENTER.
 */
package com.velvevel.jobseeker.fragments.map.states;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.velvevel.jobseeker.fragments.map.MapFragmentState;

public class InitialState extends MapFragmentState {

    /**
     * Latitude and longitude in degrees, used as the camera target before any search result is
     * available.
     */
    private static final LatLng US_CENTER = new LatLng(39.50, -96.35);

    @Override
    public void onEnterState() {
        super.onEnterState();

        mapFragmentProperties.getMap().setMyLocationEnabled(false);
        mapFragmentProperties.getDrawButton().setVisibility(View.GONE);
        mapFragmentProperties.getClearButton().setVisibility(View.GONE);
        setMapControls(MapControlsMode.ALL_DISABLED);
        mapFragmentProperties.getMap().moveCamera(CameraUpdateFactory.newLatLng(US_CENTER));

        moveToState(new ExecuteMapSearchState());
    }
}
