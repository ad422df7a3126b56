/*
 * Three possible results of an update check, from none to required.
 */
package com.velvevel.jobseeker.utilities;

public enum UpgradeTypes 
{
	NO_UPDATE_AVAILABLE,
	UPDATE_AVAILABLE,
	UPDATE_REQUIRED
}
