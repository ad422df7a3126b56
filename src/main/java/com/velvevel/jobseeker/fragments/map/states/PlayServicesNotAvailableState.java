/*
 * On entry, notifies the map event listener, if one is set, that Google Play services are
 * unavailable; it takes no other action.
 */
package com.velvevel.jobseeker.fragments.map.states;

import com.velvevel.jobseeker.fragments.map.MapFragmentState;

public class PlayServicesNotAvailableState extends MapFragmentState {

    @Override
    public void onEnterState() {
        super.onEnterState();

        if (mapFragmentProperties.getMapEventListener() != null) {
            mapFragmentProperties.getMapEventListener().onGooglePlayServicesNotAvailable();
        }
    }
}
