/*
 * Holds one process-wide ConfigurationSettings and offers typed lookups with default values. The
 * constructor hands a callback to Configurations.InitializeConfiguration, which loads the settings
 * and calls back before it returns, so config is filled in by the time getSingleton hands out the
 * instance. Every typed getter goes through get(key), treats null or empty text as absent, and
 * falls back to the default when parsing fails. setConfig swaps in a whole settings object.
 */
package com.velvevel.jobseeker.config;

import android.content.Context;
import android.util.Log;

import java.util.Collection;

public class Configuration
{
	private static final String TAG = "Configuration";

	/**
	 * Created on the first getSingleton call; the Context from that call is the one used to load
	 * settings, and later Contexts are ignored.
	 */
	private static Configuration singleton = null;

    protected ConfigurationSettings config = null;

	private Configuration(Context context)
    {
        // The callback runs synchronously inside InitializeConfiguration, so the assignment below
        // happens during construction.
        Configurations.InitializeConfiguration(new IConfigurationCallback<ConfigurationSettings>()
        {
            @Override
            public void onGetConfiguration(ConfigurationSettings config)
            {
                Configuration.this.config = config;
            }
        }, context);
    }

	/**
	 * Synchronized so that two threads making the first call cannot build two instances.
	 */
	public static synchronized Configuration getSingleton(Context context)
	{
		if (singleton == null)
			singleton = new Configuration(context);
		return singleton;
	}

    public void setConfig(ConfigurationSettings config)
    {
        this.config = config;
    }

	public String get(String key)
	{
		// Returns null for a missing key, as ConfigurationSettings.get does.
		return config.get(key);
	}

    public String get(String key, String defaultValue)
    {
        String value = get(key);
        // An empty stored value counts as missing, so "" with default "x" returns "x".
        if(value == null || value.equals(""))
            value = defaultValue;
        return value;
    }

	public boolean getBoolean(String key, boolean defaultValue)
	{
		boolean b = defaultValue;
		String value = get(key);
		if(value != null && ! value.equals(""))
		{
			try
			{
				// parseBoolean does not throw; it gives true only for "true" in any case, so a
				// stored "yes" yields false rather than the default.
				b = Boolean.parseBoolean(value);
			}
			catch (Exception e)
			{
                Log.e(TAG, "" + e.getMessage());
			}
		}
		return b;
	}

    public double getDouble(String key, double defaultValue)
    {
        double d = defaultValue;
        String value = get(key);
        if(value != null && ! value.equals(""))
        {
            try
            {
                // Unparsable text such as "abc" is silently ignored and the default is returned,
                // while "1e3" parses to 1000.0.
                d = Double.parseDouble(value);
            }
            catch (NumberFormatException e)
            {}
        }
        return d;
    }

    public int getInt(String key, int defaultValue)
    {
        int i = defaultValue;
        String value = get(key);
        if (value != null && !value.equals(""))
        {
            try
            {
                // Text like "3.5", or a number outside the int range, fails to parse and leaves
                // the default.
                i = Integer.parseInt(value);
            }
            catch (NumberFormatException e)
            {
            }
        }
        return i;
    }

	/**
	 * Returns the map's live key set, so keys added later through set show up in it.
	 */
	public Collection<String> getKeys()
	{
		return config.getKeys();
	}
}
