/*
 * Carries the paging window, coordinates, screen point, session id and searched location for one
 * map query, as public fields with no Gson annotations.
 */
package com.velvevel.jobseeker.models.jobs.map;

import com.velvevel.jobseeker.utilities.Location;

import java.util.ArrayList;

public class MapRequest {
    public ArrayList<LatLngModel> coordinates = new ArrayList<LatLngModel>();
    public int returning;
    public String sessionEventId;
    public int startingAt;
    public int screenX;
    public int screenY;
    public Location searchLocation;

    /**
     * Leaves coordinates as an empty list and each other field at its default of zero or null.
     */
    public MapRequest() {};

    /**
     * Copies each argument into its field; coordinatesToSearch replaces the default list by
     * reference, so passing null leaves coordinates null.
     */
    public MapRequest(int startingAtPosition, int returningNumber, ArrayList<LatLngModel> coordinatesToSearch, int xPointerLocation, int yPointerLocation, String sessionId, Location locationSearched) {
        coordinates = coordinatesToSearch;
        returning = returningNumber;
        sessionEventId = sessionId;
        startingAt = startingAtPosition;
        screenX = xPointerLocation;
        screenY = yPointerLocation;
        searchLocation = locationSearched;
    }
}
