/*
 * Sends the current answers of an in-flight application back to the server and returns the
 * Application it replies with. Before the put, process walks every question in every group. Phone
 * answers are reduced to digits and reformatted, and video answers are passed to
 * VideoUtilities.encodeVideo. These changes are made in place on the Application given to the
 * constructor, so the caller's object is altered even if the put later fails.
 */
package com.velvevel.jobseeker.services.apply;

import android.content.Context;

import com.velvevel.jobseeker.api.applications.InflightApplicationCollectionPutRequest;
import com.velvevel.jobseeker.api.applications.InflightApplicationProvider;
import com.velvevel.jobseeker.models.application.Application;
import com.velvevel.jobseeker.models.application.Group;
import com.velvevel.jobseeker.models.application.MobileConfig;
import com.velvevel.jobseeker.models.application.Question;
import com.velvevel.jobseeker.models.application.enumerations.QuestionType;
import com.velvevel.jobseeker.models.application.enumerations.SpecificationType;
import com.velvevel.jobseeker.models.application.exception.ApplicationException;
import com.velvevel.jobseeker.models.application.exception.ApplicationExceptionType;
import com.velvevel.Services;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.utilities.VideoUtilities;
import com.velvevel.service.AsyncServiceRequest;

import java.io.Serializable;

/**
 * Saves an inflight application
 *
 */
public class SaveApplicationRequest extends AsyncServiceRequest {

    private Application application;

    public SaveApplicationRequest(Application application) {
        this.application = application;
    }

    @Override
    protected Class getHandlingService() {
        return ApplyService.class;
    }

    @Override
    protected Serializable process(Context context) throws Exception {

        JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
        String jobSeekerId = jobSeeker != null ? jobSeeker.jobSeekerId : null;

        if (jobSeekerId == null)
            throw new ApplicationException(ApplicationExceptionType.LOGIN_REQUIRED);

        // application must be non-null. A null application throws here, outside the try, instead
        // of being reported as APPLICATION_NOT_SENT.
        if (application.getId() == null)
            throw new ApplicationException(ApplicationExceptionType.APPLICATION_ERROR);

        try {

            InflightApplicationCollectionPutRequest request = new InflightApplicationCollectionPutRequest();
            request.setId(application.getId());
            request.setJobSeekerId(jobSeekerId);
            request.setMobileConfig(new MobileConfig(context));
            request.setPageId(application.getPageId());
            request.setStepId(application.getStepId());

            request.setSupportedSpecificationTypes(SpecificationType.getSupportedTypes());
            request.setSupportedQuestionTypes(QuestionType.getSupportedTypes());

            for (Group group : application.getGroups()) {
                for (Question question : group.getQuestions()) {
                    switch (question.getType()) {
                        case QuestionType.PHONE_NUMBER:
                            // format ten digit phone numbers as xxx-xxx-xxxx
                            String answer = question.getStringAnswer();
                            if (answer != null) {
                                // Keeps only digits, for example "(555) 123-4567" becomes
                                // "5551234567".
                                answer = answer.replaceAll("[^\\d]", "");
                                // Only exactly ten digits are reformatted. With any other count,
                                // setAnswer is not called, so the original answer stays as typed
                                // rather than the stripped digits.
                                if (answer.length() == 10) {
                                    // Splits the digits into groups of 3, 3 and the remaining 4,
                                    // so "5551234567" becomes "555-123-4567".
                                    answer = answer.replaceFirst("(\\d{3})(\\d{3})(\\d+)", "$1-$2-$3");
                                    question.setAnswer(answer);
                                }
                            }
                            break;
                        case QuestionType.VIDEO:
                            // A video question needs an answer object here. A null answer throws
                            // inside the try, and the whole save then fails as
                            // APPLICATION_NOT_SENT.
                            VideoUtilities.encodeVideo(question.getAnswer().getLocalVideoPath(), question);
                            break;
                    }
                }
            }

            // The same group list, now holding the modified answers, is attached to the request.
            request.setGroups(application.getGroups());

            InflightApplicationProvider provider = new InflightApplicationProvider(context);
            return (Serializable)provider.put(request, Application.class);

        } catch (Exception e) {
            throw new ApplicationException(ApplicationExceptionType.APPLICATION_NOT_SENT, e.getMessage());
        }
    }

}
