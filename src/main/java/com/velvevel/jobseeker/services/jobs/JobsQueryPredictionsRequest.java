/*
 * Fetches keyword autocomplete suggestions for job searches. processSynchronously builds the
 * request from the typed keyword and location. It lets populateGetRequest add coordinates, radius,
 * filters and paging, calls the prediction provider and copies the prediction list into a new
 * model. process just returns that model.
 */
package com.velvevel.jobseeker.services.jobs;

import android.content.Context;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.api.jobs.JobQueryPredictionCollectionGetRequest;
import com.velvevel.jobseeker.api.jobs.JobQueryPredictionCollectionGetResponse;
import com.velvevel.jobseeker.api.jobs.JobQueryPredictionCollectionProvider;
import com.velvevel.jobseeker.models.jobs.JobQueryPredictionCollectionModel;
import com.velvevel.jobseeker.models.searchpreferences.SearchPreferencesModel;
import com.velvevel.jobseeker.services.GoogleApiService;
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService;
import com.velvevel.jobseeker.utilities.Location;
import com.velvevel.jobseeker.utilities.Log;
import com.velvevel.service.AsyncServiceRequest;

import java.io.Serializable;
import java.util.ArrayList;

public class JobsQueryPredictionsRequest extends AsyncServiceRequest implements Serializable
{

    protected String keyword;
    protected String location;

    public JobsQueryPredictionsRequest(String keyword, String location)
    {
        this.keyword = keyword;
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
     * Protected and typed like the location variant, so callers can run the lookup directly and
     * get the model without a cast.
     */
    protected JobQueryPredictionCollectionModel processSynchronously(final Context context) throws Exception
    {

        JobQueryPredictionCollectionGetRequest getRequest = new JobQueryPredictionCollectionGetRequest();
        getRequest.query = keyword;
        getRequest.location = location;
        populateGetRequest(context, getRequest);

        JobQueryPredictionCollectionProvider predictionCollectionProvider = new JobQueryPredictionCollectionProvider(context);
        JobQueryPredictionCollectionGetResponse response = (JobQueryPredictionCollectionGetResponse) predictionCollectionProvider.get(getRequest, JobQueryPredictionCollectionGetResponse.class);

        JobQueryPredictionCollectionModel jobQueryPredictionCollectionModel = new JobQueryPredictionCollectionModel();

        // Fewer than two elements means there are no predictions. The model is then returned
        // without setPredictions being called.
        if (response != null && response.size() > 1)
        {
            //the second element of the response holds the prediction list
            ArrayList<String> predictions = (ArrayList<String>) response.get(1);
            jobQueryPredictionCollectionModel.setPredictions(predictions);
        }

        Log.d("JobsQueryPredictionsRequest", "DEBUG: AUTO COMPLETE RESULTS: " + jobQueryPredictionCollectionModel.getPredictions().size());
        return jobQueryPredictionCollectionModel;

    }

    /**
     * Adjusts the request in place. Preference-based fields are set only when saved preferences
     * exist, while paging is set on every call.
     */
    private void populateGetRequest(final Context context, JobQueryPredictionCollectionGetRequest getRequest)
    {
        SearchPreferencesModel searchPreferencesModel = SearchPreferencesService.getSearchPreferences(context);
        if (searchPreferencesModel != null)
        {
            Location lastLocation = GoogleApiService.getLastLocation(context);
            // The typed location is compared with this localized current-location label. If the
            // text matches but no last device location is known, the label text itself is sent
            // unchanged.
            String myLocationString = context.getString(R.string.current_location);

            //Negotiate use my current location feature.
            if (getRequest.location.equals(myLocationString) && lastLocation != null)
            {
                //Fill the lat and lon if we have one.  Empty the search text.
                getRequest.lat = lastLocation.getLatitude();
                getRequest.lng = lastLocation.getLongitude();
                getRequest.location = "";
            }

            // Radius is copied from preferences whenever preferences exist.
            getRequest.rad = searchPreferencesModel.getRadius();

            // The profile apply preference replaces the feature list with one holding only
            // OneClickApply. Without it the feature field is left untouched.
            if (searchPreferencesModel.isProfileApply())
            {
                getRequest.feature = new ArrayList<>();
                getRequest.feature.add("OneClickApply");
            }

            // Categories and industries pass through only when non-null, so an absent list leaves
            // the request's own value in place.
            if (searchPreferencesModel.getCategories() != null)
            {
                getRequest.category = searchPreferencesModel.getCategories();
            }

            if (searchPreferencesModel.getIndustries() != null)
            {
                getRequest.industry = searchPreferencesModel.getIndustries();
            }
        }

        //Default to 50 items max and offset 1
        getRequest.num = 50;
        // Paging sits outside the preference check, so even with no saved preferences each request
        // asks for up to 50 predictions starting at 1.
        getRequest.start = 1;
    }

}
