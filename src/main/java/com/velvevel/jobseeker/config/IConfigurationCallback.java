package com.velvevel.jobseeker.config;

/*
 * Defines common configuration actions
 */
public interface IConfigurationCallback<T>
{
	// Called when the configuration object is retrieved
	public void onGetConfiguration(T configuration);
}
