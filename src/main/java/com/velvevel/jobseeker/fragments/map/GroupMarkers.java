package com.velvevel.jobseeker.fragments.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velvevel.jobseeker.models.jobs.map.GroupCollectionModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the group markers shown on the map, keyed by location and by marker id.
 */
public class GroupMarkers implements Serializable {
    /**
     * First map is keyed by rounded coordinates for deduplication, second by map marker id for
     * lookups from marker events.
     */
    private HashMap<String, GroupCollectionModel> groupMarkers = new HashMap<String, GroupCollectionModel>();
    private HashMap<String, GroupCollectionModel> groupMarkersById = new HashMap<String, GroupCollectionModel>();
    private int zoomLevel;

    public GroupMarkers() {
    }

    /**
     * Adds a list of GroupCollectionModels to the HashMap, uses deduplication to
     * filter out any duplicates. Also adds the GroupCollectionModels to the Google Map object.
     *
     * @param groupCollectionModels The GroupCollectionModels to add
     * @param googleMap The Google Map to populate
     */
    public void addGroupCollection(ArrayList<GroupCollectionModel> groupCollectionModels, GoogleMap googleMap) {
        // A null or empty list leaves both maps and the map markers unchanged.
        if (groupCollectionModels == null || groupCollectionModels.isEmpty()) {
            return;
        }

        for (GroupCollectionModel groupCollectionModel : groupCollectionModels) {
            String key = getMarkerKeyFromLatLng(groupCollectionModel.getLocationLatitude(), groupCollectionModel.getLocationLongitude());

            //don't bother adding empty markers
            if (!groupCollectionModel.getJobs().isEmpty() && !this.groupMarkers.containsKey(key)) {
                this.groupMarkers.put(key, groupCollectionModel);

                Marker marker = googleMap.addMarker(new MarkerOptions()
                        .title(groupCollectionModel.getTitle())
                        .snippet(groupCollectionModel.getSubTitle())
                        .position(new LatLng(groupCollectionModel.getLocationLatitude(),
                                groupCollectionModel.getLocationLongitude())));

                // Marker ids come from the map, so this lookup only works for markers added here.
                groupMarkersById.put(marker.getId(), groupCollectionModel);
            }
        }
    }

    public int getZoomLevel() {
        return this.zoomLevel;
    }

    public void setZoomLevel(int value) {
        this.zoomLevel = value;
    }

    public GroupCollectionModel getGroupCollectionByMarkerId(String id) {
        return groupMarkersById.get(id);
    }

    private static String getMarkerKeyFromLatLng(double latitude, double longitude) {
        // Rounds to five decimals, so 37.123456 and -77.5 give "37.12346x-77.50000". Points that
        // round to the same key count as one location.
        return String.format("%.5fx%.5f", latitude, longitude);
    }
}
