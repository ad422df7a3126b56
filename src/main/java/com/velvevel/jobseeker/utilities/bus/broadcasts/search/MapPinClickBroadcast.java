/*
 * Carries no fields; the class type alone signals a map pin click.
 */
package com.velvevel.jobseeker.utilities.bus.broadcasts.search;

public class MapPinClickBroadcast {}
