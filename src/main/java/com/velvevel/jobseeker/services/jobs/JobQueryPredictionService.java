/*
 * Builds autocomplete suggestions for the job keyword and location search boxes. It sends request
 * objects through JobProvider and turns the responses into prediction collection models. Keyword
 * requests first pass through addLocationAndPreferencesToQueryRequest, which applies saved search
 * preferences and may swap a current-location label for coordinates from getLocation. Location
 * requests are sent with only the typed text. Each kind has a blocking method that returns the
 * model and may throw, and a variant that reports through an ICallback. getLocation keeps its
 * result in the static location field, which every keyword request reads.
 */
package com.velvevel.jobseeker.services.jobs;

import android.content.Context;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.models.jobs.JobLocationPredictionCollectionGetResponse;
import com.velvevel.jobseeker.models.jobs.JobLocationPredictionCollectionModel;
import com.velvevel.jobseeker.models.jobs.JobLocationPredictionRequest;
import com.velvevel.jobseeker.models.jobs.JobQueryPredictionCollectionGetResponse;
import com.velvevel.jobseeker.models.jobs.JobQueryPredictionCollectionModel;
import com.velvevel.jobseeker.models.jobs.JobQueryPredictionRequest;
import com.velvevel.jobseeker.models.searchpreferences.SearchPreferencesModel;
import com.velvevel.jobseeker.providers.jobs.JobProvider;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService;
import com.velvevel.jobseeker.utilities.Location;
import com.velvevel.jobseeker.utilities.Log;
import com.velvevel.jobseeker.utilities.PreferenceUtility;
import com.velvevel.location.LocationService;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class JobQueryPredictionService {

    private static final String TAG = "JobQueryPredictionService";
    /**
     * Cached coordinates shared across calls. getLocation fills it only while it is null, so once
     * it is set it is reused rather than read again from the device or preferences.
     */
    public static Location location;

    /**
     * Tries the device's last known fix first, then the location saved under "pref_location". When
     * neither yields a value it returns null and leaves the cache empty, so the next call tries
     * again.
     */
    public static Location getLocation(Context context) {
        if (location == null) {
            android.location.Location lastLocation = LocationService.getLastKnownLocation();

            location = Location.fromAndroidLocation(lastLocation);

            if (location == null)
                location = PreferenceUtility.getFromSharedPreferences(context, "pref_location", Location.class);
        }
        return location;
    }

    /**
     * Blocking variant. The request gets the same preference enrichment as the callback variant,
     * then fetchQueryPredictions performs the call and any provider exception propagates to the
     * caller.
     */
    public static JobQueryPredictionCollectionModel getKeywordAutoComplete(final Context context, String query, String location) throws Exception {

        JobQueryPredictionRequest request = new JobQueryPredictionRequest();
        request.query = query;
        request.location = location;
        // The helper edits and returns the same request object it was given.
        request = addLocationAndPreferencesToQueryRequest(context, request);
        return fetchQueryPredictions(context, request);
    }

    public static void getKeywordAutoComplete(final Context context, String query, String location, final ICallback<JobQueryPredictionCollectionModel> callback) throws Exception {

        JobQueryPredictionRequest request = new JobQueryPredictionRequest();
        request.query = query;
        request.location = location;
        request = addLocationAndPreferencesToQueryRequest(context, request);

        JobProvider provider = new JobProvider(context);
        // The response is a list whose second element holds the suggestion strings. For example, a
        // two-element response yields element 1 as the predictions, while a null, empty or
        // one-element response yields a model with no predictions set.
        provider.fetchQueryPredictions(request, new Callback<JobQueryPredictionCollectionGetResponse>() {
            @Override
            public void success(JobQueryPredictionCollectionGetResponse jobQueryPredictionCollectionGetResponse, Response response) {

                JobQueryPredictionCollectionModel predictionResponse = new JobQueryPredictionCollectionModel();
                if (jobQueryPredictionCollectionGetResponse != null && jobQueryPredictionCollectionGetResponse.size() > 1) {
                    ArrayList<String> predictions = (ArrayList<String>) jobQueryPredictionCollectionGetResponse.get(1);
                    predictionResponse.setPredictions(predictions);
                }
                callback.success(predictionResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                // The RetrofitError is dropped, so callers receive null instead of an exception
                // and must handle that.
                callback.failure(null);
            }
        });
    }


    /**
     * Location suggestions get no preferences or coordinates added; only the typed text is sent.
     */
    public static JobLocationPredictionCollectionModel getLocationAutoComplete(final Context context, String location) throws Exception {

        JobLocationPredictionRequest request = new JobLocationPredictionRequest();
        request.location = location;

        return fetchLocationPredictions(context, request);
    }

    public static JobLocationPredictionCollectionModel fetchLocationPredictions(Context context, JobLocationPredictionRequest request) throws Exception {

        JobProvider provider = new JobProvider(context);
        JobLocationPredictionCollectionGetResponse jobLocationPredictionCollectionGetResponse = provider.fetchLocationPredictions(request);

        JobLocationPredictionCollectionModel predictionResponse = new JobLocationPredictionCollectionModel();
        // Each suggestion's Value is appended in the order the server returned it. With no
        // response or no suggestions, the model is returned as it was created.
        if (jobLocationPredictionCollectionGetResponse != null && jobLocationPredictionCollectionGetResponse.Suggestions != null && jobLocationPredictionCollectionGetResponse.Suggestions.size() > 0) {
            for (JobLocationPredictionCollectionGetResponse.LocationSuggestion suggestion : jobLocationPredictionCollectionGetResponse.Suggestions) {
                predictionResponse.addPrediction(suggestion.Value);
            }
        }

        Log.d("JobsQueryPredictionsRequest", "DEBUG: AUTO COMPLETE RESULTS: " + predictionResponse.getPredictions().size());
        return predictionResponse;
    }

    public static void getLocationAutoComplete(Context context, String location, final ICallback<JobLocationPredictionCollectionModel> callback) throws Exception {

        JobLocationPredictionRequest request = new JobLocationPredictionRequest();
        request.location = location;

        JobProvider provider = new JobProvider(context);
        provider.fetchLocationPredictions(request, new Callback<JobLocationPredictionCollectionGetResponse>() {

            @Override
            public void success(JobLocationPredictionCollectionGetResponse jobLocationPredictionCollectionGetResponse, Response response) {

                JobLocationPredictionCollectionModel predictionResponse = new JobLocationPredictionCollectionModel();
                // Unlike the blocking path, a present but empty Suggestions list still sets the
                // model's predictions to a new empty list. A null response or null Suggestions
                // leaves the model untouched.
                if (jobLocationPredictionCollectionGetResponse != null && jobLocationPredictionCollectionGetResponse.Suggestions != null) {
                    ArrayList<String> list = new ArrayList<String>();
                    if (jobLocationPredictionCollectionGetResponse.Suggestions.size() > 0) {
                        for (JobLocationPredictionCollectionGetResponse.LocationSuggestion suggestion : jobLocationPredictionCollectionGetResponse.Suggestions) {
                            list.add(suggestion.Value);
                        }
                    }
                    predictionResponse.setPredictions(list);
                }

                Log.d("JobsQueryPredictionsRequest", "DEBUG: AUTO COMPLETE RESULTS: " + predictionResponse.getPredictions().size());
                callback.success(predictionResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                // The callback receives null rather than the error, matching the keyword callback
                // path.
                callback.failure(null);

                Log.d("JobsQueryPredictionsRequest", "FAILURE TO GET QUERY PREDICTIONS");
            }
        });
    }


    public static JobQueryPredictionCollectionModel fetchQueryPredictions(Context context, JobQueryPredictionRequest request) throws Exception {

        JobProvider provider = new JobProvider(context);
        JobQueryPredictionCollectionGetResponse queryPredictionCollectionGetResponse = provider.fetchQueryPredictions(request);

        JobQueryPredictionCollectionModel predictionResponse = new JobQueryPredictionCollectionModel();
        // The same shape rule as the callback path applies: only index 1 of a response with at
        // least two elements is read and cast to a list of strings.
        if (queryPredictionCollectionGetResponse != null && queryPredictionCollectionGetResponse.size() > 1) {
            ArrayList<String> predictions = (ArrayList<String>) queryPredictionCollectionGetResponse.get(1);
            predictionResponse.setPredictions(predictions);
        }

        Log.d("JobsQueryPredictionsRequest", "DEBUG: AUTO COMPLETE RESULTS: " + predictionResponse.getPredictions().size());
        return predictionResponse;
    }

    /**
     * Applies saved search preferences to a keyword request; when no preferences exist, only
     * paging is set. The request's location must be non-null here, because it is compared with
     * equals before any null check.
     */
    private static JobQueryPredictionRequest addLocationAndPreferencesToQueryRequest(Context context, JobQueryPredictionRequest jobQueryPredictionRequest) {

        SearchPreferencesModel searchPreferencesModel = SearchPreferencesService.getSearchPreferences(context);

        if (searchPreferencesModel != null) {

            String myLocationString = context.getString(R.string.current_location);
            // If the text is the localized current-location label, it is replaced by coordinates
            // and cleared to empty. When no location is available, the label stays as the text.
            if (jobQueryPredictionRequest.location.equals(myLocationString)) {

                if (getLocation(context) != null) {
                    // Reads the static field that getLocation has just filled.
                    jobQueryPredictionRequest.lat = location.getLatitude();
                    jobQueryPredictionRequest.lng = location.getLongitude();
                    jobQueryPredictionRequest.location = "";
                }

            }

            String nationWideString = context.getString(R.string.nationwide_title_case);
            String drawnAreaString = context.getString(R.string.drawn_area);
            // The nationwide and drawn-area labels are blanked, so the request carries no text
            // location for either.
            if (jobQueryPredictionRequest.location.equals(nationWideString) || jobQueryPredictionRequest.location.equals(drawnAreaString)) {
                jobQueryPredictionRequest.location = "";
            }


            jobQueryPredictionRequest.rad = searchPreferencesModel.getRadius();

            // Only adds the OneClickApply feature; when the preference is off, the feature list is
            // left as the request built it.
            if (searchPreferencesModel.isProfileApply()) {

                jobQueryPredictionRequest.feature = new ArrayList<String>();
                jobQueryPredictionRequest.feature.add("OneClickApply");

            }

            if (searchPreferencesModel.getCategories() != null) {
                jobQueryPredictionRequest.category = searchPreferencesModel.getCategories();
            }

            if (searchPreferencesModel.getIndustries() != null) {
                jobQueryPredictionRequest.industry = searchPreferencesModel.getIndustries();
            }
        }

        // Paging is set even without preferences: up to 50 suggestions, starting at 1.
        jobQueryPredictionRequest.num = 50;
        jobQueryPredictionRequest.start = 1;

        return jobQueryPredictionRequest;
    }
}
