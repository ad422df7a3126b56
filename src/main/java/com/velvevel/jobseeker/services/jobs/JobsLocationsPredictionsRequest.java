/*
 * Turns a partial location string into location suggestions. process delegates to
 * processSynchronously, which returns the typed model. The text is sent to the prediction
 * provider, and each suggestion's Value is copied into a new model.
 */
package com.velvevel.jobseeker.services.jobs;

import android.content.Context;

import com.velvevel.jobseeker.api.jobs.JobLocationPredictionCollectionGetRequest;
import com.velvevel.jobseeker.api.jobs.JobLocationPredictionCollectionGetResponse;
import com.velvevel.jobseeker.api.jobs.JobLocationPredictionCollectionProvider;
import com.velvevel.jobseeker.models.jobs.JobLocationPredictionCollectionModel;
import com.velvevel.jobseeker.utilities.Log;
import com.velvevel.service.AsyncServiceRequest;

import java.io.Serializable;

public class JobsLocationsPredictionsRequest extends AsyncServiceRequest implements Serializable
{

    protected String location;

    public JobsLocationsPredictionsRequest(String location)
    {
        this.location = location;
    }

    @Override
    protected Class getHandlingService()
    {
        return JobsService.class;
    }

    @Override
    protected Serializable process(final Context context) throws Exception
    {
        return processSynchronously(context);
    }

    /**
     * Protected and typed, so subclasses or same-package callers can run the lookup directly on
     * their own thread and get the model without the Serializable cast.
     */
    protected JobLocationPredictionCollectionModel processSynchronously(final Context context) throws Exception
    {

        JobLocationPredictionCollectionGetRequest getRequest = new JobLocationPredictionCollectionGetRequest();
        getRequest.location = location;

        JobLocationPredictionCollectionProvider predictionProvider = new JobLocationPredictionCollectionProvider(context);
        JobLocationPredictionCollectionGetResponse response = (JobLocationPredictionCollectionGetResponse) predictionProvider.get(getRequest, JobLocationPredictionCollectionGetResponse.class);

        JobLocationPredictionCollectionModel locationPredictionCollectionModel = new JobLocationPredictionCollectionModel();

        // A null response or an empty Suggestions list adds nothing. A freshly built model is
        // still returned rather than null.
        if (response != null && response.Suggestions.size() > 0)
        {
            for (JobLocationPredictionCollectionGetResponse.LocationSuggestion suggestion : response.Suggestions)
            {
                locationPredictionCollectionModel.addPrediction(suggestion.Value);
            }
        }

        // Logs how many predictions the model holds after copying.
        Log.d("JobsQueryPredictionsRequest", "DEBUG: AUTO COMPLETE RESULTS: " + locationPredictionCollectionModel.getPredictions().size());
        return locationPredictionCollectionModel;
    }

}
