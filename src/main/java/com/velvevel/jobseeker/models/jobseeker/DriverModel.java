/*
 * Serializable set of four driver qualification flags with getters and setters and no logic. Each
 * flag is a primitive boolean that reads false until set, so an unset flag and an explicit false
 * look the same.
 */
package com.velvevel.jobseeker.models.jobseeker;

import java.io.Serializable;

public class DriverModel implements Serializable {

    /**
     * Because these are primitives, none of them can hold null, and every flag always carries a
     * value.
     */
    private boolean ownVehicleForDeliveries;
    private boolean proofOfInsuranceRegistration;
    private boolean twoYearsExperience;
    private boolean validDriversLicense;

    public boolean isOwnVehicleForDeliveries() {
        return ownVehicleForDeliveries;
    }

    public void setOwnVehicleForDeliveries(boolean ownVehicleForDeliveries) {
        this.ownVehicleForDeliveries = ownVehicleForDeliveries;
    }

    public boolean isProofOfInsuranceRegistration() {
        return proofOfInsuranceRegistration;
    }

    public void setProofOfInsuranceRegistration(boolean proofOfInsuranceRegistration) {
        this.proofOfInsuranceRegistration = proofOfInsuranceRegistration;
    }

    public boolean isTwoYearsExperience() {
        return twoYearsExperience;
    }

    public void setTwoYearsExperience(boolean twoYearsExperience) {
        this.twoYearsExperience = twoYearsExperience;
    }

    public boolean isValidDriversLicense() {
        return validDriversLicense;
    }

    public void setValidDriversLicense(boolean validDriversLicense) {
        this.validDriversLicense = validDriversLicense;
    }
}
