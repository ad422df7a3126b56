/*
 * Serializable pair of a day of week and a time frame, both free-form strings with no validation;
 * each instance is one entry in AvailabilityCollectionModel's list.
 */
package com.velvevel.jobseeker.models.jobseeker;

import java.io.Serializable;

public class AvailabilityDetailModel implements Serializable {

    private String dayOfWeek;
    private String timeFrame;

    public String getDayOfWeek() { return dayOfWeek; }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getTimeFrame() { return timeFrame; }

    public void setTimeFrame(String timeFrame) { this.timeFrame = timeFrame; }
}
