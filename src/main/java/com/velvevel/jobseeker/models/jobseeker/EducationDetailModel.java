/*
 * Serializable education record with start and end dates, graduation and enrollment flags, and
 * three string ids. No method relates the fields to each other, so nothing keeps startDate before
 * endDate or stops graduated and currentlyEnrolled from both being true.
 */
package com.velvevel.jobseeker.models.jobseeker;

import java.io.Serializable;
import java.util.Date;

public class EducationDetailModel implements Serializable {

    /**
     * Date is mutable, and the getters and setters pass the same object through, so changing a
     * returned Date also changes this record.
     */
    private Date endDate;
    private boolean graduated, currentlyEnrolled;
    private String id, schoolTypeId, profileShareId;
    private Date startDate;

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public boolean isGraduated() {
        return graduated;
    }

    public void setGraduated(boolean graduated) {
        this.graduated = graduated;
    }

    public boolean isCurrentlyEnrolled() {
        return currentlyEnrolled;
    }

    public void setCurrentlyEnrolled(boolean currentlyEnrolled) {
        this.currentlyEnrolled = currentlyEnrolled;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchoolTypeId() {
        return schoolTypeId;
    }

    public void setSchoolTypeId(String schoolTypeId) {
        this.schoolTypeId = schoolTypeId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public String getProfileShareId() {
        return profileShareId;
    }

    public void setProfileShareId(String profileShareId) {
        this.profileShareId = profileShareId;
    }
}
