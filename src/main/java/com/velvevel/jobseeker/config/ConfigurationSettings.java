/*
 * Stores string settings in a synchronized HashMap and is Serializable so the whole object can be
 * cached. merge copies each entry of another instance into this one, and incoming values overwrite
 * existing ones.
 */
package com.velvevel.jobseeker.config;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/*
 * Represents the configuration settings object
 */
public class ConfigurationSettings implements Serializable
{
	private Map<String, String> properties = Collections.synchronizedMap(new HashMap<String, String>());

	public Collection<String> getKeys()
	{
		return properties.keySet();
	}

	public String get(String key)
	{
		return !properties.containsKey(key) ? null : properties.get(key);
	}

	public void set(String key, String value)
	{
		properties.put(key, value);
	}

	public void merge(ConfigurationSettings config)
	{
		if (config != null)
			for (String key : config.getKeys())
				set(key, config.get(key));
	}
}
