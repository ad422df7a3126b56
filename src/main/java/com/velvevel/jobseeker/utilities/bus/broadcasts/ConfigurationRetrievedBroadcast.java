package com.velvevel.jobseeker.utilities.bus.broadcasts;

/**
 * Carries no fields; receivers react to the event type alone.
 */
public class ConfigurationRetrievedBroadcast {
	//No state needed, this just notifies that the configuration data has been retrieved.
}
