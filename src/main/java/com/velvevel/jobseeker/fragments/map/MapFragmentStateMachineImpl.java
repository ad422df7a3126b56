/*
 * Keeps the current map state and performs transitions. The old state is left; the new one
 * receives this machine and the shared properties and is created with no saved bundle; it then
 * becomes current and is entered if the fragment is ready. Passing null leaves the current state
 * and clears it.
 */
package com.velvevel.jobseeker.fragments.map;

public class MapFragmentStateMachineImpl  implements MapFragmentStateMachine {

  private MapFragmentState currentState;
  private MapFragmentProperties mapFragmentProperties;

  public MapFragmentStateMachineImpl(MapFragmentProperties mapFragmentProperties) {
      this.mapFragmentProperties = mapFragmentProperties;
  }

  @Override
  public void moveToState(MapFragmentState newState) {

      if (isCurrentStateValid()) {
          currentState.onLeaveState();
      }

      if (newState != null) {
          newState.setStateMachine(this);
          newState.setMapFragmentProperties(mapFragmentProperties);
          newState.onCreate(null);
      }

      currentState = newState;

      enterCurrentState();
  }

  /**
   * Assigns without leaving, creating or entering any state.
   */
  public void setCurrentState(MapFragmentState state) {
      this.currentState = state;
  }

  public MapFragmentState getCurrentState() {
      return this.currentState;
  }

  public boolean isCurrentStateValid() {
      return this.currentState != null;
  }

  public void enterCurrentState() {
      // A state skipped because the tab is inactive or the map not yet loaded is entered by a
      // later call to this method; the entered flag prevents a second entry.
      if (isCurrentStateValid() && !currentState.isStateEntered() && mapFragmentProperties.isTabActive() && mapFragmentProperties.isMapLoaded()) {
          currentState.onEnterState();
      }
  }

}
