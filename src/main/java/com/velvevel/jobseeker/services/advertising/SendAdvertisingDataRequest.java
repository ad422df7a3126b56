/*
 * Gathers the cached job seeker's id, the device id and, if the Google Play Services lookup
 * succeeds, the advertising id into one post request and sends it through the user-info provider.
 * The work runs in process, and AdvertisingService is named as the handling service. Nothing
 * useful is returned.
 */
package com.velvevel.jobseeker.services.advertising;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.velvevel.Services;
import com.velvevel.jobseeker.api.advertising.UserInfoCollectionPostRequest;
import com.velvevel.jobseeker.api.advertising.UserInfoCollectionProvider;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.utilities.Device;
import com.velvevel.service.AsyncServiceRequest;

import java.io.Serializable;

/**
 * Sends advertising data for the logged in job seeker
 *
 */
public class SendAdvertisingDataRequest extends AsyncServiceRequest implements Serializable {

    @Override
    protected Class getHandlingService() { return AdvertisingService.class; }

    @Override
    protected Serializable process(Context context) throws Exception {

        try {
            JobSeeker seeker = Services.getJobSeekerService().getCachedJobSeeker(context);
            String jobSeekerId = seeker != null ? seeker.jobSeekerId : null;
            // If there is no cached job seeker, or its id is empty, nothing is posted and null is
            // returned without error.
            if(jobSeekerId!= null && !jobSeekerId.isEmpty()) {
                UserInfoCollectionPostRequest req = new UserInfoCollectionPostRequest();
                req.setJobSeekerId(jobSeekerId);

                // Device is initialized with the context before its id is read.
                Device.initialize(context);
                req.setDeviceId(Device.getId());

                //get google id
                try {
                    // The advertising id is optional: if this lookup throws, the exception is
                    // swallowed and the request is posted without it.
                    AdvertisingIdClient.Info appIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    req.setAdvertisingId(appIdInfo.getId());
                } catch (Exception ignored) {

                }
                final UserInfoCollectionProvider provider = new UserInfoCollectionProvider(context);
                provider.post(req);

            }
        } catch (Exception ex) {
            // Any other failure, including the post itself, is logged at debug level and rethrown,
            // so the caller can tell a failed post from a successful one.
            Log.d("SendAdvertisingDataRequest", "" + ex.getMessage());
            throw ex;
        }

        // The result is always null, so callers learn of a failure only through the rethrown
        // exception.
        return null;
    }

}
