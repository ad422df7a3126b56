/*
 * Describes a device's manufacturer, model and OS version; os defaults to Android.
 */
package com.velvevel.jobseeker.services.signals

data class Native(val manufacturer: String,
                  val model: String,
                  val os: String = "Android",
                  val osVersion: String)
