/*
 * Serializable holder for a profile's management details: certification, experience and
 * total-experience text, plus two yes-or-no answers about overnight travel and relocation.
 */
package com.velvevel.jobseeker.models.profile;

import java.io.Serializable;

public class ManagementModel implements Serializable {

    private String certificationDescription;
    private String experienceDescription;
    /**
     * Has a getter but no setter, so no method of this class assigns it; it stays null unless it
     * is filled by means outside these methods.
     */
    private String totalWorkExperienceDescription;
    /**
     * Boxed, so this and isWillingToRelocate start as null until set. Unboxing either getter's
     * result into a boolean while it is unset throws NullPointerException.
     */
    private Boolean isAvailableForOvernightTravel;
    private Boolean isWillingToRelocate;

    public String getCertificationDescription() {
        return certificationDescription;
    }

    public void setCertificationDescription(String certificationDescription) {
        this.certificationDescription = certificationDescription;
    }

    public String getExperienceDescription() {
        return experienceDescription;
    }

    public void setExperienceDescription(String experienceDescription) {
        this.experienceDescription = experienceDescription;
    }

    /**
     * Returns the boxed value exactly as stored, null included.
     */
    public Boolean isAvailableForOvernightTravel() {
        return isAvailableForOvernightTravel;
    }

    public void setIsAvailableForOvernightTravel(Boolean isAvailableForOvernightTravel) {
        this.isAvailableForOvernightTravel = isAvailableForOvernightTravel;
    }

    public Boolean isWillingToRelocate() {
        return isWillingToRelocate;
    }

    public void setIsWillingToRelocate(Boolean isWillingToRelocate) {
        this.isWillingToRelocate = isWillingToRelocate;
    }

    public String getTotalWorkExperienceDescription() {
        return totalWorkExperienceDescription;
    }
}
