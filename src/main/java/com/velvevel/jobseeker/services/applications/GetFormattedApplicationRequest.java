/*
 * Fetches one submitted application by id and returns the server's answer parsed as a
 * FormattedApplicationDetailModel. The id given to the constructor is copied into a get request,
 * which the formatted-detail provider sends.
 */
package com.velvevel.jobseeker.services.applications;

import android.content.Context;

import com.velvevel.api.data.HttpResponseEntity;
import com.velvevel.jobseeker.api.applications.ApplicationDetailGetRequest;
import com.velvevel.jobseeker.api.applications.FormattedApplicationDetailProvider;
import com.velvevel.jobseeker.models.applications.FormattedApplicationDetailModel;
import com.velvevel.jobseeker.services.jobseeker.JobSeekerServiceAsyncRequest;

import java.io.Serializable;

/**
 * Gets a formatted application
 *
 */
public class GetFormattedApplicationRequest extends JobSeekerServiceAsyncRequest {

    private String applicationId;

    public GetFormattedApplicationRequest(String applicationId) {
        this.applicationId = applicationId;
    }

    @Override
    protected Serializable process(Context context) throws Exception {

        ApplicationDetailGetRequest applicationDetailGetRequest = new ApplicationDetailGetRequest();
        // The id is not checked, so a null id reaches the provider as it is.
        applicationDetailGetRequest.id = applicationId;

        FormattedApplicationDetailProvider provider = new FormattedApplicationDetailProvider(context);
        HttpResponseEntity output = provider.get(applicationDetailGetRequest);

        // The parsed body is cast to Serializable so that it can be the request's result.
        return (Serializable)output.getResponse(FormattedApplicationDetailModel.class);
    }

}
