/*
 * Serializable availability profile with average weekly hours as a string, a transportation flag,
 * a profile share id and a list of AvailabilityDetailModel time frames. The list starts empty and
 * grows through add, while getDetail, setDetail and getSize work on it by position.
 */
package com.velvevel.jobseeker.models.jobseeker;

import java.io.Serializable;
import java.util.ArrayList;

public class AvailabilityCollectionModel implements Serializable {

    private String averageHoursWillingToWorkPerWeek;
    private Boolean hasReliableTransportation;
    private String profileShareId;

    private ArrayList<AvailabilityDetailModel> availableTimeFrames = new ArrayList<AvailabilityDetailModel>();

    public void add(AvailabilityDetailModel availabilityDetail) {
        availableTimeFrames.add(availabilityDetail);
    }

    public String getAverageHoursWillingToWorkPerWeek() {
        return averageHoursWillingToWorkPerWeek;
    }

    public void setAverageHoursWillingToWorkPerWeek(
            String averageHoursWillingToWorkPerWeek) {
        this.averageHoursWillingToWorkPerWeek = averageHoursWillingToWorkPerWeek;
    }

    /**
     * Returns the boxed field, which is null until the setter runs; the setter takes a primitive,
     * so it never stores null.
     */
    public Boolean hasReliableTransportation() {
        return hasReliableTransportation;
    }

    public void setHasReliableTransportation(boolean hasReliableTransportation) {
        this.hasReliableTransportation = hasReliableTransportation;
    }

    /**
     * Returns null when index is at or past the end, for example index 3 on a list of 3; a
     * negative index still reaches get and throws.
     */
    public AvailabilityDetailModel getDetail(int index) {
        if (availableTimeFrames.size() > index) {
            return availableTimeFrames.get(index);
        }

        return null;
    }

    /**
     * Unlike getDetail, this has no bounds check, so an index outside 0 to size-1 throws
     * IndexOutOfBoundsException; use add to append.
     */
    public void setDetail(int index, AvailabilityDetailModel detail) {
        availableTimeFrames.set(index, detail);
    }

    public ArrayList<AvailabilityDetailModel> getList() {
        return availableTimeFrames;
    }

    public void setList(ArrayList<AvailabilityDetailModel> availability) {
        availableTimeFrames = availability;
    }

    public int getSize() {
        if (availableTimeFrames != null) {
            return availableTimeFrames.size();
        }

        return 0;
    }

    public String getProfileShareId() {
        return profileShareId;
    }

    public void setProfileShareId(String profileShareId) {
        this.profileShareId = profileShareId;
    }
}
