/*
 * Fills the on-disk daily job cache when it is empty and a job seeker is cached. It builds a
 * recommendation request from the job seeker id, the saved location preference and the device time
 * zone offset. It then fetches a job collection and saves it through DailyJobService. process
 * returns null when it completes, so the saved collection is its only output.
 */
package com.velvevel.jobseeker.services.jobs;

import android.content.Context;
import android.util.Log;

import com.velvevel.Services;
import com.velvevel.jobseeker.api.jobs.JobRecommendationCollectionGetRequest;
import com.velvevel.jobseeker.api.jobs.JobRecommendationCollectionProvider;
import com.velvevel.jobseeker.entities.jobs.DailyJobCollectionEntity;
import com.velvevel.jobseeker.models.jobs.JobCollectionModel;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.models.searchpreferences.SearchPreferencesModel;
import com.velvevel.jobseeker.services.GoogleApiService;
import com.velvevel.jobseeker.services.jobseeker.DailyJobService;
import com.velvevel.jobseeker.services.jobseeker.JobSeekerService;
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService;
import com.velvevel.jobseeker.utilities.Location;
import com.velvevel.service.AsyncServiceRequest;

import java.io.Serializable;
import java.util.Date;
import java.util.TimeZone;

public class DailyJobsRequest extends AsyncServiceRequest implements Serializable
{

    private static final String TAG = "DailyJobsRequest";

    @Override
    protected Class getHandlingService()
    {
        return JobSeekerService.class;
    }

    @Override
    protected Serializable process(final Context context) throws Exception
    {

        //Get the JobSeekerDetailModel
        JobSeeker jobSeekerDetailModel = Services.getJobSeekerService().getCachedJobSeeker(context);
        // No cached job seeker means nothing is fetched and the request ends quietly.
        if (jobSeekerDetailModel != null)
        {
            DailyJobCollectionEntity dailyJobCollectionEntity = DailyJobService.fetchDailyJobsFromDisk();
            // An existing collection on disk is kept as is; a fetch happens only when none is
            // stored.
            if(dailyJobCollectionEntity == null)
            {
                JobRecommendationCollectionGetRequest jobRecommendationCollectionGetRequest = new JobRecommendationCollectionGetRequest();
                //populate Job Seeker ID
                jobRecommendationCollectionGetRequest.setJobSeekerId(jobSeekerDetailModel.jobSeekerId);
                //populate Location
                SearchPreferencesModel searchPreferencesModel = SearchPreferencesService.getSearchPreferences(context);
                if (searchPreferencesModel != null)
                {
                    // Location rules match AfterApplyRequest: a valid last device location when
                    // use-my-location is on, otherwise the saved location text if set, otherwise
                    // nothing.
                    if (searchPreferencesModel.useMyLocation())
                    {
                        Location lastLocation = GoogleApiService.getLastLocation(context);
                        if (lastLocation != null && lastLocation.isValid())
                        {
                            jobRecommendationCollectionGetRequest.setLatitude(lastLocation.getLatitude());
                            jobRecommendationCollectionGetRequest.setLongitude(lastLocation.getLongitude());
                        }
                    } else
                    {
                        if (searchPreferencesModel.getLocation() != null)
                        {
                            jobRecommendationCollectionGetRequest.setLocation(searchPreferencesModel.getLocation());
                        }
                    }
                }

                TimeZone timeZone = TimeZone.getDefault();
                // Offset in milliseconds for the current instant, daylight saving included; a zone
                // at UTC+2 gives 7200000.
                Integer offset = timeZone.getOffset(new Date().getTime());
                jobRecommendationCollectionGetRequest.setDeviceTimeZoneOffsetInMillis(offset);
                //fetch daily jobs
                JobRecommendationCollectionProvider jobRecommendationCollectionProvider = new JobRecommendationCollectionProvider(context);

                // Only the provider call and the save are guarded. A failure there is logged at
                // info level and swallowed, while exceptions from the steps above still propagate
                // to the caller.
                try
                {
                    JobCollectionModel model = (JobCollectionModel) jobRecommendationCollectionProvider.get(jobRecommendationCollectionGetRequest, JobCollectionModel.class);
                    // A null model is not saved, so the disk stays empty and the next call tries
                    // again.
                    if (model != null)
                    {
                        DailyJobService.saveDailyJobCollection(model);
                    }
                }
                catch (Exception e)
                {
                    //probably failed because the job seeker is not logged in
                    Log.i(TAG, "The Job Seeker must be logged in to retrieve daily jobs");
                }
            }
        }

        return null;
    }

}
