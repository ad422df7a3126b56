/*
 * Records availability for one day of the week and one time frame, both stored as plain ints with
 * no range check, plus a flag for whether that slot is available.
 */
package com.velvevel.jobseeker.models.application;

import java.io.Serializable;

public class ProfileAvailability implements Serializable {

    private int dayOfWeek;

    private boolean isAvailable;

    private int timeFrame;

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public int getTimeFrame() {
        return timeFrame;
    }

    public void setTimeFrame(int timeFrame) {
        this.timeFrame = timeFrame;
    }
}
