/*
 * Creates a new in-flight application for a posting on behalf of the cached job seeker and returns
 * the Application the server replies with. process checks the login and the posting id. It then
 * posts a request carrying the language code, the device config and the supported specification
 * and question types. Validation errors keep their own types, while any failure in building or
 * sending the request becomes APPLICATION_NOT_STARTED with the original message.
 */
package com.velvevel.jobseeker.services.apply;

import android.content.Context;

import com.velvevel.jobseeker.api.applications.InflightApplicationCollectionPostRequest;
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
 * Starts an application
 *
 */
public class StartApplicationRequest extends AsyncServiceRequest {

    private String postingId;
    /**
     * Language code sent with the request. ApplyService.startApplication always supplies 1.
     */
    private int language;

    public StartApplicationRequest(String postingId, int language) {
        this.language = language;
        this.postingId = postingId;
    }

    @Override
    protected Class getHandlingService() {
        return ApplyService.class;
    }

    @Override
    protected Serializable process(Context context) throws Exception {

        JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
        String jobSeekerId = jobSeeker != null ? jobSeeker.jobSeekerId : null;

        // Login is checked before the posting id, so LOGIN_REQUIRED wins when both are missing.
        if (jobSeekerId == null)
            throw new ApplicationException(ApplicationExceptionType.LOGIN_REQUIRED);

        if (postingId == null)
            throw new ApplicationException(ApplicationExceptionType.POSTING_ID_REQUIRED);

        try {

            InflightApplicationCollectionPostRequest request = new InflightApplicationCollectionPostRequest();
            request.setJobSeekerId(jobSeekerId);
            request.setLanguage(language);
            request.setMobileConfig(new MobileConfig(context));
            request.setPostingId(postingId);
            request.setSupportedSpecificationTypes(SpecificationType.getSupportedTypes());
            request.setSupportedQuestionTypes(QuestionType.getSupportedTypes());

            InflightApplicationProvider provider = new InflightApplicationProvider(context);
            // The provider parses the reply into an Application, which becomes the request's
            // result.
            return (Serializable)provider.post(request, Application.class);

        } catch (Exception e) {
            throw new ApplicationException(ApplicationExceptionType.APPLICATION_NOT_STARTED, e.getMessage());
        }
    }
}
