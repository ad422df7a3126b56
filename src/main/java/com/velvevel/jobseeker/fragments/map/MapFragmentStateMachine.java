/*
 * Lets a state switch the fragment to another state and ask which state is current.
 */
package com.velvevel.jobseeker.fragments.map;

public interface MapFragmentStateMachine {

  void moveToState(MapFragmentState newState);
  MapFragmentState getCurrentState();

}
