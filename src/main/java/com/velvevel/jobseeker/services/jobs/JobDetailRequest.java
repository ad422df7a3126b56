/*
 * Loads the full details of one posting, by the id fixed at construction, through
 * JobDetailProvider and returns the model as the request's result.
 */
package com.velvevel.jobseeker.services.jobs;

import android.content.Context;

import com.velvevel.jobseeker.api.jobs.JobDetailGetRequest;
import com.velvevel.jobseeker.api.jobs.JobDetailProvider;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.service.AsyncServiceRequest;

import java.io.Serializable;

public class JobDetailRequest extends AsyncServiceRequest implements Serializable
{

    protected String postingId;

    public JobDetailRequest(String postingId)
    {
        this.postingId = postingId;
    }

    @Override
    protected Class getHandlingService()
    {
        return JobsService.class;
    }

    @Override
    protected Serializable process(final Context context) throws Exception
    {
        JobDetailGetRequest jobDetailGetRequest = new JobDetailGetRequest();
        jobDetailGetRequest.id = postingId;
        // Set on every request, so expired postings are requested too.
        jobDetailGetRequest.expiredOk = true;
        JobDetailProvider jobDetailProvider = new JobDetailProvider(context);
        return (Serializable) jobDetailProvider.get(jobDetailGetRequest, JobDetailModel.class);
    }

}
