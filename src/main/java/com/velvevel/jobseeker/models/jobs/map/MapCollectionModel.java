/*
 * Holds a map search result: a list of groups, each with its jobs, plus a total job count, a
 * center point, zoom level, search radius and region bounds. Groups are added at the end or
 * replaced by index.
 */
package com.velvevel.jobseeker.models.jobs.map;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class MapCollectionModel implements Serializable {

    @Expose
    private ArrayList<GroupCollectionModel> list = new ArrayList<GroupCollectionModel>();
    @Expose private int totalJobs;
    @Expose private LatLngModel center;
    @Expose private int zoomLevel;
    @Expose private int searchRadius;
    @Expose private RegionCoordinatesModel regionCoords;

    public void addGroup(GroupCollectionModel group) {
        list.add(group);
    }

    public LatLngModel getCenter() {
        return center;
    }

    public ArrayList<GroupCollectionModel> getGroups() {
        return list;
    }

    public RegionCoordinatesModel getRegionCoords() { return regionCoords; }

    public int getSearchRadius() {
        return searchRadius;
    }

    public int getTotalJobs() {
        return totalJobs;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    /**
     * Overwrites by index; a groupPosition outside 0 to size minus 1 makes ArrayList.set throw
     * IndexOutOfBoundsException.
     */
    public void replaceGroup(int groupPosition, GroupCollectionModel groupCollectionModel) {
        list.set(groupPosition, groupCollectionModel);
    }

};
