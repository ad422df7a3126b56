/*
 * Fetches job recommendations for the after-apply placement for the cached job seeker. A single
 * recommendation request is built from the job seeker id, the location choice in saved search
 * preferences and the device time zone offset. The provider's job collection is then returned as
 * this request's result.
 */
package com.velvevel.jobseeker.services.jobs;

import android.content.Context;

import com.velvevel.jobseeker.api.jobs.JobRecommendationCollectionGetRequest;
import com.velvevel.jobseeker.api.jobs.JobRecommendationCollectionProvider;
import com.velvevel.jobseeker.models.jobs.JobCollectionModel;
import com.velvevel.jobseeker.models.searchpreferences.SearchPreferencesModel;
import com.velvevel.jobseeker.services.GoogleApiService;
import com.velvevel.Services;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService;
import com.velvevel.jobseeker.utilities.Location;
import com.velvevel.service.AsyncServiceRequest;

import java.io.Serializable;
import java.util.Date;
import java.util.TimeZone;

public class AfterApplyRequest extends AsyncServiceRequest implements Serializable
{

    @Override
    protected Class getHandlingService()
    {
        return JobsService.class;
    }

    @Override
    protected Serializable process(final Context context) throws Exception
    {

        JobRecommendationCollectionGetRequest jobRecommendationCollectionGetRequest = new JobRecommendationCollectionGetRequest();

        jobRecommendationCollectionGetRequest.setJobsPlacement("applythankyou");

        JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
        String jobSeekerId = jobSeeker != null ? jobSeeker.jobSeekerId : null;
        // Without a cached job seeker, or with a null id, the request fails with a plain Exception
        // before the provider is called.
        if (jobSeekerId == null)
        {
            throw new Exception();
        }

        jobRecommendationCollectionGetRequest.setJobSeekerId(jobSeekerId);

        SearchPreferencesModel searchPreferencesModel = SearchPreferencesService.getSearchPreferences(context);
        if(searchPreferencesModel != null)
        {
            // With use-my-location on, latitude and longitude are sent only for a non-null, valid
            // last device location, otherwise no location. With it off, the saved location text is
            // sent when not null. Missing preferences leave location unset.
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
                if(searchPreferencesModel.getLocation() != null)
                {
                    jobRecommendationCollectionGetRequest.setLocation(searchPreferencesModel.getLocation());
                }
            }
        }

        TimeZone timeZone = TimeZone.getDefault();
        // getOffset covers daylight saving at the current instant, so a zone at UTC-5 with no
        // daylight saving gives -18000000 ms.
        Integer offset = timeZone.getOffset(new Date().getTime());
        jobRecommendationCollectionGetRequest.setDeviceTimeZoneOffsetInMillis(offset);

        //fetch job recommendations
        JobRecommendationCollectionProvider jobRecommendationCollectionProvider = new JobRecommendationCollectionProvider(context);
        return (Serializable) jobRecommendationCollectionProvider.get(jobRecommendationCollectionGetRequest, JobCollectionModel.class);
    }

}
