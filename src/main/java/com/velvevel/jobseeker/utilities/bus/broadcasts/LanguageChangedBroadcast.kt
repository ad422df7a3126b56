/*
 * Serializable marker class with no data; equality is identity, not value-based.
 */
package com.velvevel.jobseeker.utilities.bus.broadcasts

import java.io.Serializable

class LanguageChangedBroadcast : Serializable
