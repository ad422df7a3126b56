package com.velvevel.jobseeker.models.advertising;

import java.util.Date;

/**
 * What the ads are targeted by: the job seeker's email address, gender and birth date.
 */
public class AdvertisingModel {
    private String emailAddress;
    private String gender;
    private Date DOB;

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Date getDOB() {
        return DOB;
    }

    public void setDOB(Date DOB) {
        this.DOB = DOB;
    }
}
