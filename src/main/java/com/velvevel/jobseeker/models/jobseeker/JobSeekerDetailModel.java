/*
 * Holds the job seeker's fields with getters for every field but setters for only some. The ids,
 * member id, gender, postal code, availability and guest flag have no setter, so they cannot be
 * changed through this class once filled, for example by deserialization.
 */
package com.velvevel.jobseeker.models.jobseeker;

import com.velvevel.jobseeker.models.application.Question;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * The signed-in job seeker as the legacy API returns it: ids, auth token, profile details, and the
 * qualification, availability and video answers of the profile.
 */
public class JobSeekerDetailModel implements Serializable {
    private String jobSeekerId;
    private String authToken;
    private String memberId;
    private String firstName;
    private String lastName;
    /**
     * getBirthDate returns this Date object itself, and setBirthDate stores the given one. A later
     * change to either Date object changes this model.
     */
    private Date birthDate;
    private String emailAddress;
    private String phone;
    private String gender;
    private String postalCode;
    private String imageUrl;
    /**
     * Starts null, not empty, so callers must check for null before iterating. setQualifications
     * stores the given list itself.
     */
    private ArrayList<Question> qualifications;
    /**
     * Availability and video are single Question objects, each null until filled.
     */
    private Question availability;
    private Question video;
    /**
     * Primitive boolean, so it reads as false when the data never sets it.
     */
    private boolean isGuestUser;

    public String getJobSeekerId() {
        return jobSeekerId;
    }

    public String getAuthToken() {
        return authToken;
    }

    /**
     * Lets the stored token be replaced in place, so later requests built from this model carry
     * the new value.
     */
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGender() {
        return gender;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ArrayList<Question> getQualifications() {
        return qualifications;
    }

    public void setQualifications(ArrayList<Question> qualifications) {
        this.qualifications = qualifications;
    }

    public Question getAvailability() {
        return availability;
    }

    public Question getVideo() {
        return video;
    }

    public void setVideo(Question video) {
        this.video = video;
    }

    public boolean isGuestUser() {
        return isGuestUser;
    }
}
