/*
 * Keeps the job seeker's email address, gender and DOB as a single stored record, read and written
 * through the ActiveSingleRecord base; each field is a plain value with no checks and may be null.
 */
package com.velvevel.jobseeker.entities;

import com.velvevel.data.ActiveSingleRecord;

import java.io.Serializable;
import java.util.Date;

/**
 * The stored ad-targeting details of the job seeker (one record).
 */
public class AdvertisingInfoEntity extends ActiveSingleRecord<AdvertisingInfoEntity> implements Serializable {
    /**
     * A fixed version keeps saved serialized copies readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private String emailAddress;
    private String gender;
    private Date DOB;

    public AdvertisingInfoEntity() {
        super(null);
    }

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
