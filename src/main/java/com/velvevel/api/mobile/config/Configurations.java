/*
 * Fetches this app's remote configuration and wraps it in an AppsVersionModel. A local flag picks
 * one of two endpoints. The apps-version route is keyed by app id, platform id and the installed
 * version name. The conf route is keyed by the platform and version held in local configuration.
 * Either way, the response's key/value properties are copied into a new ConfigurationSettings, and
 * its status string is parsed into upgradeStatusId. A null context or a failed request gives null
 * instead of an exception.
 */
package com.velvevel.api.mobile.config;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.velvevel.api.exception.NotFoundException;
import com.velvevel.api.exception.ValidationException;
import com.velvevel.api.mobile.models.AppsVersionModel;
import com.velvevel.api.mobile.resources.apps.AppsVersionDetailConfigurationProperty;
import com.velvevel.api.mobile.resources.apps.AppsVersionDetailGetRequest;
import com.velvevel.api.mobile.resources.apps.AppsVersionDetailGetResponse;
import com.velvevel.api.mobile.resources.apps.AppsVersionDetailProvider;
import com.velvevel.api.mobile.resources.conf.ConfDetailConfigurationProperty;
import com.velvevel.api.mobile.resources.conf.ConfDetailGetRequest;
import com.velvevel.api.mobile.resources.conf.ConfDetailGetResponse;
import com.velvevel.api.mobile.resources.conf.ConfDetailProvider;
import com.velvevel.jobseeker.config.Configuration;
import com.velvevel.jobseeker.config.ConfigurationSettings;
import com.velvevel.jobseeker.utilities.Log;

public class Configurations extends com.velvevel.jobseeker.config.Configurations {
    /**
     * Loads the remote configuration settings for the specified context.
     * @param context The application context.
     */
    public static AppsVersionModel loadRemoteConfiguration(Context context) {
        if (context == null) {
            return null;
        }

        String usesNewConfigRoute = Configuration.getSingleton(context).get(ConfigurationKey.USES_NEW_CONFIG_ROUTE);

        // A missing flag, or any value but "true" (for example "yes"), takes the apps-version
        // route. "TRUE" takes the conf route.
        if (usesNewConfigRoute == null || !usesNewConfigRoute.equalsIgnoreCase("true")) {
            // If the package lookup below fails, the request is still sent with this initial
            // value.
            String versionId = "";
            try {
                // This is the version name of the app's own package, looked up with no extra
                // flags.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionId = packageInfo.versionName;
            } catch (Exception e) {
                Log.e(Configurations.class.getSimpleName(), "Unable to get app version ID.");
            }

            AppsVersionDetailProvider provider = new AppsVersionDetailProvider(context);
            AppsVersionDetailGetRequest request = new AppsVersionDetailGetRequest();

            // Each value is read from the local Configuration singleton, so the keys must be
            // configured before this call.
            request.appId = Configuration.getSingleton(context).get(ConfigurationKey.APP_ID);
            request.platformId = Configuration.getSingleton(context).get(ConfigurationKey.PLATFORM_ID);
            request.versionId = versionId;

            try {
                // The provider is given the response class to build. A NotFoundException or
                // ValidationException is dropped without logging, other failures are logged, and
                // each of these paths ends at the null return.
                AppsVersionDetailGetResponse response = (AppsVersionDetailGetResponse) provider.get(request, AppsVersionDetailGetResponse.class);
                ConfigurationSettings confSettings = new ConfigurationSettings();
                for (AppsVersionDetailConfigurationProperty property : response.ConfigurationProperties) {
                    confSettings.set(property.Key, property.Value);
                }
                AppsVersionModel model = new AppsVersionModel();
                // The status arrives as a string. A non-numeric value throws
                // NumberFormatException, which the general catch below turns into null.
                model.upgradeStatusId = Integer.parseInt(response.UpgradeStatusId);
                model.configurationSettings = confSettings;
                return model;
    		} catch (NotFoundException e) {
            } catch (ValidationException e) {
            } catch (Exception e) {
               	Log.e(Configurations.class.getSimpleName(), "Error retrieving remote configuration");
            }
            return null;
        } else {
            ConfDetailProvider provider = new ConfDetailProvider(context);
            ConfDetailGetRequest request = new ConfDetailGetRequest();

            request.platform = Configuration.getSingleton(context).get(ConfigurationKey.PLATFORM);
            request.version  = Configuration.getSingleton(context).get(ConfigurationKey.VERSION);

            try {
                ConfDetailGetResponse response = (ConfDetailGetResponse) provider.get(request, ConfDetailGetResponse.class);
                ConfigurationSettings confSettings = new ConfigurationSettings();
                // Unlike the other route, this one checks the property list for null and leaves
                // the settings empty when it is absent.
                if ((response != null) && (response.Properties != null)) {
                    for (ConfDetailConfigurationProperty property : response.Properties) {
                        confSettings.set(property.Key, property.Value);
                    }
                }
                AppsVersionModel model = new AppsVersionModel();
                model.upgradeStatusId = Integer.parseInt(response.Status);
                model.configurationSettings = confSettings;
                return model;
    		} catch (Exception e) {
               	// Every failure on this route is logged with its message, and then the method
               	// returns null.
               	Log.e(Configurations.class.getSimpleName(), e.getMessage());
            }
            return null;
        }
    }
}
