/*
 * Builds a banner ad view whose request carries targeting extras: device id, last known
 * coordinates, and gender, age, age band and birth date from AdvertisingService. The request
 * builder and the debug flag are computed on the first call and reused by all later calls on the
 * same instance, so the extras reflect the state at that first call. Each call still creates a new
 * PublisherAdView and loads it with a new request built from the cached builder.
 */
package com.velvevel.jobseeker.advertising;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.velvevel.jobseeker.models.advertising.AdvertisingModel;
import com.velvevel.jobseeker.services.advertising.AdvertisingService;
import com.velvevel.jobseeker.services.configuration.ConfigurationService;
import com.velvevel.jobseeker.utilities.DateUtilities;
import com.velvevel.jobseeker.utilities.Device;
import com.velvevel.location.LocationService;

import java.text.SimpleDateFormat;

public class AdBuilder {

    private PublisherAdRequest.Builder builder;
    /**
     * Boxed so that null means the "AdsDebug" configuration value has not been read yet.
     */
    private Boolean debugAds;

    public PublisherAdView getAdViewForPosition(Context context, int position) {
        if(debugAds == null) {
            debugAds = ConfigurationService.getBoolean("AdsDebug", false);
        }

        // The field is assigned only at the end of this block, so it never holds a builder that is
        // only partly configured.
        if(this.builder == null) {
            // only stored once fully configured
            PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();

            Bundle extras = new Bundle();

            // Debug mode registers this device as a test device and flags the request with
            // "apptest".
            if (debugAds) {
                builder.addTestDevice(Device.getId());
                extras.putString("apptest", "true");
            }

            extras.putString("did", Device.getId());

            AdvertisingModel advertisingModel = AdvertisingService.getInfo(context);

            Location lastKnownLocation = LocationService.getLastKnownLocation();
            com.velvevel.jobseeker.utilities.Location location = com.velvevel.jobseeker.utilities.Location.fromAndroidLocation(lastKnownLocation);

            // Coordinates are sent only when a location exists and is valid; otherwise "lat" and
            // "long" are left out.
            if (location != null && location.isValid()) {
                Location androidLocation = new Location("");
                androidLocation.setLatitude(location.getLatitude());
                androidLocation.setLongitude(location.getLongitude());
                extras.putString("lat", Double.toString(androidLocation.getLatitude()));
                extras.putString("long", Double.toString(androidLocation.getLongitude()));
            }

            if (advertisingModel.getGender() != null)
                extras.putString("g", advertisingModel.getGender().toLowerCase());

            if (advertisingModel.getDOB() != null) {
                // Age counts full years only. A birthday not yet reached this year does not
                // count.
                int age = DateUtilities.getAge(advertisingModel.getDOB());
                String ageSlot = "";
                // Each band is checked on its own. Age 30 gives "25to34", 55 gives "45to55" and 56
                // gives "55plus". Any age under 14 leaves the band empty, while "a" still carries
                // the exact age.
                if (age >= 14 && age <= 17)
                    ageSlot = "14to17";
                if (age >= 18 && age <= 24)
                    ageSlot = "18to24";
                if (age >= 25 && age <= 34)
                    ageSlot = "25to34";
                if (age >= 35 && age <= 44)
                    ageSlot = "35to44";
                if (age >= 45 && age <= 55)
                    ageSlot = "45to55";
                if (age > 55)
                    ageSlot = "55plus";

                extras.putInt("a", age);
                extras.putString("ag", ageSlot);

                // The birth date is sent as compact year, month and day digits; for example, March
                // 7, 1990 becomes "19900307".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                String dob = simpleDateFormat.format(advertisingModel.getDOB());
                extras.putString("dob", dob);
            }

            builder.addNetworkExtras(new AdMobExtras(extras));

            this.builder = builder;
        }

		PublisherAdView adView = new PublisherAdView(context);
		// The unit id is the configured "AdsDfp" prefix followed by the search-results path from
		// AdUnits.
		adView.setAdUnitId(ConfigurationService.getValue("AdsDfp") + AdUnits.SEARCH_RESULTS);
        adView.setAdSizes(AdSize.BANNER);
        adView.loadAd(this.builder.build());

        return adView;
    }
}
