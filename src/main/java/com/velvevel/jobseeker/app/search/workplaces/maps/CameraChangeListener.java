/*
 * Fans one Google Map camera-change callback out to any number of listeners, because the map
 * accepts a single OnCameraChangeListener. Listeners run in the order they were added, each on the
 * same camera position.
 */
package com.velvevel.jobseeker.app.search.workplaces.maps;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import java.util.ArrayList;
import java.util.List;

public class CameraChangeListener implements GoogleMap.OnCameraChangeListener{

	List<GoogleMap.OnCameraChangeListener> listeners = new ArrayList<>();

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		for(GoogleMap.OnCameraChangeListener onCameraChangeListener : listeners) {
			onCameraChangeListener.onCameraChange(cameraPosition);
		}
	}

	public void addListener(GoogleMap.OnCameraChangeListener listener){
		listeners.add(listener);
	}

	public List<GoogleMap.OnCameraChangeListener> getListeners() {
		return listeners;
	}

	public void setListeners(List<GoogleMap.OnCameraChangeListener> listeners) {
		// The given list is stored as is, not copied, so later changes to it change who receives
		// callbacks.
		this.listeners = listeners;
	}
}
