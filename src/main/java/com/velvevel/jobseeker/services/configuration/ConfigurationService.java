/*
 * Keeps one process-wide configuration model in a static field and answers typed lookups from it.
 * On first use it loads the model either from the copy saved for the current app version or, when
 * none fits, by parsing the app.settings asset and saving that result. fetchConfiguration then
 * asks the server for this version's settings, writes them over the local values, saves the merged
 * model and posts ConfigurationRetrievedBroadcast. A key with no value, a value that fails to
 * parse in the typed getters, or a model that never loaded all yield the caller's default.
 */
package com.velvevel.jobseeker.services.configuration;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.velvevel.jobseeker.entities.configuration.ConfigurationEntity;
import com.velvevel.jobseeker.models.configuration.ConfigurationModel;
import com.velvevel.jobseeker.models.configuration.ConfigurationResponseModel;
import com.velvevel.jobseeker.providers.configuration.ConfigurationProvider;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.jobseeker.utilities.bus.Bus;
import com.velvevel.jobseeker.utilities.bus.broadcasts.ConfigurationRetrievedBroadcast;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConfigurationService {
    private static final String TAG = "ConfigurationService";

    private static final String CONFIGURATION_FILENAME = "app.settings";
    /**
     * Shared by every method; stays null when loading fails, and getConfiguration retries while it
     * is null.
     */
    private static ConfigurationModel configurationModel;

    public static void fetchConfiguration(final Context context) {
        // Load the local configuration first
        configurationModel = ConfigurationService.getConfiguration(context);

        // Request the remote configuration for the current version and merge it into the local one
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            final ConfigurationProvider configurationProvider = new ConfigurationProvider(context);
            // Retrofit runs this request asynchronously, so lookups made before the callback runs
            // see only the local values.
            configurationProvider.fetchConfiguration(packageInfo.versionName, new Callback<ConfigurationResponseModel>() {
                @Override
                public void success(ConfigurationResponseModel configurationResponseModel, Response response) {
                    if (configurationResponseModel != null) {
                        // Merging writes into the model getConfiguration returns, so remote values
                        // replace local ones key by key and local keys the server omits stay.
                        ConfigurationModel mergedConfiguration = mergeConfigurations(context, configurationResponseModel);

                        ConfigurationEntity configurationEntity = new ConfigurationEntity();
                        configurationEntity.setConfigurationModel(mergedConfiguration);
                        configurationEntity.setVersionName(packageInfo.versionName);
                        // Saving with the version name lets the next start reuse these merged
                        // values instead of re-reading the asset.
                        configurationEntity.save(context);

                        configurationModel = mergedConfiguration;

                        // Posted after the field is updated, so listeners reading settings in
                        // response see the merged values.
                        Bus.getInstance().post(new ConfigurationRetrievedBroadcast());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // On failure the local model stays in use and nothing is saved.
                    Log.d(TAG, "Unable to fetch remote configuration.", error);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }

    public static boolean getBoolean(final String key, boolean defaultValue) {
        if (configurationModel != null) {
            try {
                String value = configurationModel.getValue(key);
                if (!StringUtilities.isNullOrEmpty(value)) {
                    // Boolean.valueOf accepts only true in any case; a value like yes or 1 yields
                    // false, not the default.
                    defaultValue = Boolean.valueOf(value);
                }
            } catch (Exception e) {
                Log.d(TAG, "" + e.getMessage());
            }
        }
        return defaultValue;
    }

    public static synchronized ConfigurationModel getConfiguration(Context context)
    {
        if (configurationModel == null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

                // The asset is re-read when nothing is saved, when the version name is develop in
                // any case, or when it differs exactly from the saved one; otherwise the saved
                // model is reused.
                ConfigurationEntity configurationEntity = ConfigurationEntity.findOne(context, ConfigurationEntity.class);

                // use version name to prevent caching for develop versions
                if (configurationEntity == null || packageInfo.versionName.equalsIgnoreCase("develop") || !packageInfo.versionName.equals(configurationEntity.getVersionName())) {
                    // Do initial retrieval of app.settings file
                    configurationModel = getConfigurationFromFile(context);

                    ConfigurationEntity entity = new ConfigurationEntity();
                    entity.setConfigurationModel(configurationModel);
                    entity.setVersionName(packageInfo.versionName);
                    entity.save(context);
                } else {
                    configurationModel = configurationEntity.getConfigurationModel();
                }

            } catch (Exception e) {
                // Any failure leaves the field null, so getters return their defaults and the next
                // call tries again.
                Log.e(TAG, "" + e.getMessage(), e);
            }
        }

        return configurationModel;
    }

    public static double getDouble(final String key, double defaultValue) {
        if (configurationModel != null) {
            try {
                String value = configurationModel.getValue(key);
                if (!StringUtilities.isNullOrEmpty(value)) {
                    defaultValue = Double.valueOf(value);
                }
            } catch (NumberFormatException e) {
                Log.d(TAG, "" + e.getMessage());
            }
        }
        return defaultValue;
    }

    public static int getInt(final String key, int defaultValue) {
        if (configurationModel != null) {
            try {
                String value = configurationModel.getValue(key);
                if (!StringUtilities.isNullOrEmpty(value)) {
                    // Text such as 1.5 or abc throws NumberFormatException here, which is logged
                    // and the default kept.
                    defaultValue = Integer.valueOf(value);
                }
            } catch (NumberFormatException e) {
                Log.d(TAG, "" + e.getMessage());
            }
        }
        return defaultValue;
    }

    public static String getValue(final String key) {
        return getValue(key, null);
    }

    public static String getValue(final String key, final String defaultValue) {
        String value = defaultValue;
        if (configurationModel != null) {
            value = configurationModel.getValue(key);
            // An empty string counts as absent, so a settings line like Key: with nothing after
            // the colon yields the default.
            if (StringUtilities.isNullOrEmpty(value)) {
                value = defaultValue;
            }
        }
        return value;
    }

    private static ConfigurationModel getConfigurationFromFile(Context context) {
        ConfigurationModel configuration = new ConfigurationModel();

        BufferedReader in = null;
        InputStreamReader inReader = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(CONFIGURATION_FILENAME);
            inReader = new InputStreamReader(is);
            in = new BufferedReader(inReader);

            String line = null;
            while ((line = in.readLine()) != null) {
                // The limit of 2 splits only at the first colon: Key: a:b gives key Key and value
                // a:b, while a line with no colon gives one element and is skipped.
                String[] keyValue = line.split(":", 2);
                if (isLineIsOkay(keyValue)) {
                    configuration.putValue(keyValue[0].trim(), keyValue[1].trim());
                }
            }
        } catch (IOException e) {
            // On a read error the entries parsed so far are kept, so the model may be partial or
            // empty but not null.
            e.printStackTrace();
        } finally {
            IOUtility.SafeClose(new Closeable[]{in, inReader, is});
        }

        return configuration;
    }

    private static boolean isLineIsOkay(String[] line) {
        // Lines whose key starts with # are comments and are skipped even when they contain a
        // colon.
        return (line != null && line.length == 2 && !line[0].trim().startsWith("#"));
    }

    private static ConfigurationModel mergeConfigurations(Context context, ConfigurationResponseModel newConfiguration) {
        ConfigurationModel original = ConfigurationService.getConfiguration(context);

        for (ConfigurationResponseModel.ConfigurationProperty item : newConfiguration.getConfigurationProperties()) {
            original.putValue(item.getKey(), item.getValue());
        }

        return original;
    }
}
