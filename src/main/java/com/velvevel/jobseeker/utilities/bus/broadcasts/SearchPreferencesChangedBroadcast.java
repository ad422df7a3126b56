package com.velvevel.jobseeker.utilities.bus.broadcasts;

/**
 * Receive the Search Preferences changed event.
 */
public class SearchPreferencesChangedBroadcast {
}
