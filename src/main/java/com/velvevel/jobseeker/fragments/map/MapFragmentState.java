/*
 * Base for the map fragment's states, driven by a MapFragmentStateMachine. The machine injects
 * itself and the shared MapFragmentProperties, calls onCreate so the state can register its result
 * receivers with its own AsyncServiceRequestProcessor, and then enters the state. Entering resumes
 * that processor and leaving pauses it. Both use the properties' context, so properties must be
 * set before either call. Every default handler does nothing, except onSearchPreferencesUpdated,
 * which starts a new search state.
 */
package com.velvevel.jobseeker.fragments.map;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.UiSettings;
import com.velvevel.jobseeker.fragments.map.states.ExecuteMapSearchState;
import com.velvevel.service.AsyncServiceRequestProcessor;

import java.util.HashMap;

public abstract class MapFragmentState {
    private MapFragmentStateMachine stateMachine;
    protected MapFragmentProperties mapFragmentProperties;
    /**
     * Set true by onEnterState and not cleared in this class; the machine checks it so that it
     * does not enter the same instance twice.
     */
    private boolean stateEntered;
    /**
     * Runs the state's service requests. Results reach the receivers that
     * addBroadcastReceiverMappings names while the state is entered, as with app.Activity.
     */
    protected AsyncServiceRequestProcessor requestProcessor = new AsyncServiceRequestProcessor();

    public void setStateMachine(MapFragmentStateMachine stateMachine) {
        this.stateMachine = stateMachine;
    }

    public void setMapFragmentProperties(MapFragmentProperties mapFragmentProperties) {
        this.mapFragmentProperties = mapFragmentProperties;
    }

    /**
     * Does nothing until setStateMachine has run, which the machine does before creating the
     * state.
     */
    protected void moveToState(MapFragmentState state) {
        if (stateMachine != null) {
            stateMachine.moveToState(state);
        }
    }

    public boolean isStateEntered() {
        return stateEntered;
    }

    /**
     * Compares by identity and dereferences stateMachine, so it needs setStateMachine to have been
     * called first.
     */
    public boolean isCurrentState() { return this == stateMachine.getCurrentState(); }

    public void onEnterState() {
        stateEntered = true;
        requestProcessor.onResume(mapFragmentProperties.getContext());
    }
    public void onLeaveState() { requestProcessor.onPause(mapFragmentProperties.getContext()); }
    public void onSaveInstanceState(Bundle bundle) {}

    /**
     * The machine calls this with a null bundle. The mapping table is built fresh through the
     * subclass hook and handed to the processor before the state is entered.
     */
    public void onCreate(Bundle savedInstanceState) {
        HashMap<Class, BroadcastReceiver> mappings = new HashMap<>();
        addBroadcastReceiverMappings(mappings);
        requestProcessor.onCreate(mappings, savedInstanceState);
    }

    /**
     * Maps each service request class the state runs to the receiver of its results.
     */
    protected void addBroadcastReceiverMappings(HashMap<Class, BroadcastReceiver> addTo) {}
    public boolean onWrapperTouch(final View v, final MotionEvent event) { return false; }

    public void onDrawButtonClick(final View v) {}
    public void onClearButtonClick(final View v) {}
    /**
     * By default a change in search preferences discards the current state and runs a new search.
     */
    public void onSearchPreferencesUpdated() { moveToState(new ExecuteMapSearchState()); }
    public void onLowMemory() {}

    /**
     * Enables or disables the map's gestures and zoom controls for the given mode.
     */
    protected void setMapControls(MapControlsMode mode) {
        // getMap must not be null here; only a null UiSettings is tolerated.
        UiSettings uiSettings = mapFragmentProperties.getMap().getUiSettings();
        if (uiSettings != null) {
            // Compass, rotate and tilt stay off in every mode. ZOOM_AND_PAN turns on only
            // scrolling, zoom buttons and zoom gestures, and ALL_DISABLED, like any other mode,
            // turns all six off.
            switch (mode) {
                case ZOOM_AND_PAN:
                    uiSettings.setScrollGesturesEnabled(true);
                    uiSettings.setZoomControlsEnabled(true);
                    uiSettings.setZoomGesturesEnabled(true);
                    uiSettings.setCompassEnabled(false);
                    uiSettings.setRotateGesturesEnabled(false);
                    uiSettings.setTiltGesturesEnabled(false);
                    break;
                default:
                    uiSettings.setScrollGesturesEnabled(false);
                    uiSettings.setZoomControlsEnabled(false);
                    uiSettings.setZoomGesturesEnabled(false);
                    uiSettings.setCompassEnabled(false);
                    uiSettings.setRotateGesturesEnabled(false);
                    uiSettings.setTiltGesturesEnabled(false);
                    break;
            }
        }
    }

    protected enum MapControlsMode {
        ALL_DISABLED,
        ZOOM_AND_PAN
    }
}
