/*
 * Loads an in-flight application for the cached job seeker, optionally at a given page and step,
 * and returns it as an Application. process first checks the login and the application id. It then
 * builds the detail request with the device config and the lists of supported specification and
 * question types, and sends it through the in-flight provider.
 */
package com.velvevel.jobseeker.services.apply;

import android.content.Context;

import com.velvevel.jobseeker.api.applications.InflightApplicationDetailGetRequest;
import com.velvevel.jobseeker.api.applications.InflightApplicationProvider;
import com.velvevel.jobseeker.models.application.Application;
import com.velvevel.jobseeker.models.application.MobileConfig;
import com.velvevel.jobseeker.models.application.enumerations.QuestionType;
import com.velvevel.jobseeker.models.application.enumerations.SpecificationType;
import com.velvevel.jobseeker.models.application.exception.ApplicationException;
import com.velvevel.jobseeker.models.application.exception.ApplicationExceptionType;
import com.velvevel.Services;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.service.AsyncServiceRequest;

import java.io.Serializable;

/**
 * Gets an application
 *
 */
public class GetApplicationRequest  extends AsyncServiceRequest {

    private String applicationId;
    private String nextPageId;
    private String nextStepId;

    public GetApplicationRequest(String applicationId, String nextPageId, String nextStepId) {
        this.applicationId = applicationId;
        this.nextPageId = nextPageId;
        this.nextStepId = nextStepId;
    }

    @Override
    protected Class getHandlingService() {
        return ApplyService.class;
    }

    @Override
    protected Serializable process(Context context) throws Exception {

        JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
        String jobSeekerId = jobSeeker != null ? jobSeeker.jobSeekerId : null;

        // Login is checked before the application id, so a logged-out user gets LOGIN_REQUIRED
        // even when the id is also null.
        if (jobSeekerId == null)
            throw new ApplicationException(ApplicationExceptionType.LOGIN_REQUIRED);

        if (applicationId == null)
            throw new ApplicationException(ApplicationExceptionType.APPLICATION_ERROR);

        // Both checks sit outside the try, so their exception types reach the caller unchanged.
        // Any failure inside the try is rewrapped as APPLICATION_NOT_SENT and keeps only the
        // original message.
        try {

            InflightApplicationDetailGetRequest request = new InflightApplicationDetailGetRequest();
            request.setId(applicationId);
            request.setJobSeekerId(jobSeekerId);
            request.setMobileConfig(new MobileConfig(context));

            // The page and step ids are passed through unchanged, including when they are null.
            request.setNextPageId(nextPageId);
            request.setNextStepId(nextStepId);

            // The start and save requests send the same two type lists.
            request.setSupportedSpecificationTypes(SpecificationType.getSupportedTypes());
            request.setSupportedQuestionTypes(QuestionType.getSupportedTypes());

            InflightApplicationProvider provider = new InflightApplicationProvider(context);
            return (Serializable)provider.get(request, Application.class);

        } catch (Exception e) {
            throw new ApplicationException(ApplicationExceptionType.APPLICATION_NOT_SENT, e.getMessage());
        }
    }

}
