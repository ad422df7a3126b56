/*
 * Builds the body of a job seeker detail update by copying fields from a JobSeekerDetailModel in
 * its constructor. The only constructor takes a model, so every instance is filled from one and
 * none can be made empty.
 */
package com.velvevel.jobseeker.api.jobseeker;

import com.velvevel.api.BaseRequest;
import com.velvevel.jobseeker.models.application.Question;
import com.velvevel.jobseeker.models.jobseeker.JobSeekerDetailModel;

import java.util.ArrayList;
import java.util.Date;

public class JobSeekerDetailPutRequest extends BaseRequest {
    public String jobSeekerId;
    public String authToken;
    public String memberId;
    public String firstName;
    public String lastName;
    public Date birthDate;
    public String emailAddress;
    /**
     * The empty default list is always overwritten by the constructor with whatever the model's
     * getter returns.
     */
    public ArrayList<Question> qualifications = new ArrayList<Question>();
    public Question availability;
    public String imageUrl;
    public String phone;
    public String gender;
    public Question video;


    /**
     * Copies all thirteen fields one to one from the model's getters; nothing is checked,
     * converted or defaulted here.
     */
    public JobSeekerDetailPutRequest(JobSeekerDetailModel model)
    {
        this.authToken = model.getAuthToken();
        this.availability = model.getAvailability();
        this.birthDate = model.getBirthDate();
        this.emailAddress = model.getEmailAddress();
        this.firstName = model.getFirstName();
        this.gender = model.getGender();
        this.imageUrl = model.getImageUrl();
        this.jobSeekerId = model.getJobSeekerId();
        this.lastName = model.getLastName();
        this.memberId = model.getMemberId();
        this.phone = model.getPhone();
        this.qualifications = model.getQualifications();
        this.video = model.getVideo();
    }
}
