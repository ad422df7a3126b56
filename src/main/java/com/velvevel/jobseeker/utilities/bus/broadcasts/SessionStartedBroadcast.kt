/*
 * Marker class with no data and no Serializable; two instances never compare equal.
 */
package com.velvevel.jobseeker.utilities.bus.broadcasts

class SessionStartedBroadcast
