/*
 * Holds the result of a remote configuration lookup: the upgrade status and the copied settings.
 */
package com.velvevel.api.mobile.models;

import com.velvevel.jobseeker.config.ConfigurationSettings;

/**
 * ViewModel to hold AppsVersionDetailProvider response.
 */
public class AppsVersionModel {
	public int upgradeStatusId;
	public String status;
	public ConfigurationSettings configurationSettings;
}
