/*
 * Builds the app's ConfigurationSettings. getStoredConfiguration reuses the cached copy when its
 * PreviousVersion matches the installed versionName; otherwise it reads the app.settings asset and
 * stamps the current version. onConfigurationLoaded merges that result into any cached copy and
 * writes it back under the class-name key. It then overlays the local.settings asset values and
 * passes the result to the callback. All of this runs synchronously on the calling thread.
 */
package com.velvevel.jobseeker.config;

import android.content.Context;
import android.content.pm.PackageManager;

import com.velvevel.data.cache.Cache;
import com.velvevel.data.cache.CachedItem;
import com.velvevel.jobseeker.io.IoHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Date;

public class Configurations {
    public static void InitializeConfiguration(
			IConfigurationCallback<ConfigurationSettings> configurationCallback, Context context) {
		InitializeConfiguration(configurationCallback, context, "app.settings");
	}

	public static void InitializeConfiguration(
			IConfigurationCallback<ConfigurationSettings> configurationCallback, Context context, String defaultSettingsFileName){

		ConfigurationSettings config = getStoredConfiguration(context, defaultSettingsFileName);

		onConfigurationLoaded(config, configurationCallback, context);
	}
	
	/**
	 * Entry point for settings obtained elsewhere: merges them into the cache and applies local
	 * overrides without a callback.
	 */
	public static void onConfigurationLoaded(ConfigurationSettings config, Context context) {
		onConfigurationLoaded(config, null, context);
	}

    private static void onConfigurationLoaded(ConfigurationSettings config,
                                              IConfigurationCallback<ConfigurationSettings> configurationCallback,
                                              Context context) {
        // update config cache if it exists
        final ConfigurationSettings cachedConfig = getCachedConfiguration(context);

        if (cachedConfig != null) {
            // Cached keys missing from the incoming settings survive, and incoming values win on
            // shared keys: cached {A:1,B:2} merged with {B:3} gives {A:1,B:3}.
            cachedConfig.merge(config);

            config = cachedConfig;
        }

        Cache.getInstance(context).addOrUpdate(new CachedItem<Serializable>(getCacheKey(), "ConfigurationSettings", config, (Date) null));

        // If configuration locally guide avaliable, override configuration from local guide
        overrideFromLocal(config, context);

        if (configurationCallback != null)
            configurationCallback.onGetConfiguration(config);
    }

    private static ConfigurationSettings getStoredConfiguration(Context context, String defaultSettingsFileName) {
        ConfigurationSettings config = getCachedConfiguration(context);

        // Starts as "" so that, if the package lookup fails, the stamped version is "" and will
        // not match a real versionName on the next start.
        String versionName = "";

        if (config != null) {
            try {
                String cachedVersionName = config.get(ConfigurationKey.PREVIOUS_VERSION);
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

                // Any missing or differing version drops the cached copy: cached "1.2" against
                // installed "1.3" deletes the entry and forces a reload from the asset.
                if (cachedVersionName == null || versionName == null || !cachedVersionName.equals(versionName)) {
                    Cache.getInstance(context).delete(getCacheKey());
                    config = null;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // do nothing
            }
        }

        if (config == null) {
            config = getFromFile(context, defaultSettingsFileName);
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // do nothing
            }
            // Stamps the version so the next start can detect an app update.
            config.set(ConfigurationKey.PREVIOUS_VERSION, versionName);
        }

        return config;
    }

	private static ConfigurationSettings getFromFile(Context context, String assetFileName) {
		ConfigurationSettings config = new ConfigurationSettings();

        InputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;

		try {
			fis = context.getAssets().open(assetFileName);
			isr = new InputStreamReader(fis);
			reader = new BufferedReader(isr);

			String line = "";
			while ((line = reader.readLine()) != null) {
				// Splits only at the first colon, so "Key: a:b" yields key "Key" and value "a:b".
				final String[] split = line.split(":", 2);

				// Lines without a colon, or whose key starts with "#", are skipped.
				if (isLineIsOkay(split))
					config.set(split[0].trim(), split[1].trim());
			}
		} catch (IOException e1) {
			// A missing asset, such as an absent local.settings, ends up here, and the method
			// returns whatever was read so far, possibly nothing.
			e1.printStackTrace();
		}
		finally {
			IoHelpers.SafeClose(reader, isr, fis);
		}

		return config;
	}

	private static void overrideFromLocal(ConfigurationSettings config, Context context) {
		// Keys present in local.settings override both asset and cached values, and keys absent
		// from it are left unchanged.
		config.merge(getFromFile(context, "local.settings"));
	}

	private static boolean isLineIsOkay(String[] split) {
		return split.length == 2 && (
				split.length <= 0 ||
						!split[0].trim().startsWith("#")
		);
	}

    private static ConfigurationSettings getCachedConfiguration(Context context) {
        final Cache cache = Cache.getInstance(context);
        final ConfigurationSettings cacheItemValue;
        final Serializable cachedItem = cache.get(getCacheKey(),
                ConfigurationSettings.class);

        // A null cache result means nothing is stored, and callers treat that as no cached
        // configuration.
        if (cachedItem == null) {
            cacheItemValue = null;
        } else {
            cacheItemValue = (ConfigurationSettings) cachedItem;
        }

        return cacheItemValue;
    }

    private static String getCacheKey() {
        // The fully qualified class name is used as the key, so every read, write and delete
        // targets the same cache entry.
        return ConfigurationSettings.class.getName();
    }
}
