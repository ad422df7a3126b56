/*
 * Holds a rectangular region as its top-left and bottom-right corners. With no setters or
 * constructor, the corners stay null unless set by reflection such as Gson deserialization.
 */
package com.velvevel.jobseeker.models.jobs.map;

import java.io.Serializable;

public class RegionCoordinatesModel implements Serializable {

    private LatLngModel bottomRight;
    private LatLngModel topLeft;

    public LatLngModel getBottomRight()
    {
        return bottomRight;
    }

    public LatLngModel getTopLeft()
    {
        return topLeft;
    }

}
