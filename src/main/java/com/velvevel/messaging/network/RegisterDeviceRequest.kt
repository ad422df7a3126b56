/*
 * Gson body of the device registration call. Each field is written under the name in its
 * SerializedName annotation, and deviceType defaults to "android", so callers need not set it.
 */
package com.velvevel.messaging.network

import com.google.gson.annotations.SerializedName

data class RegisterDeviceRequest(@SerializedName("OsVersion") val androidVersion: Int? = null,
                                 @SerializedName("AppId") val applicationId: String,
                                 @SerializedName("AppVersion") val applicationVersion: String? = null,
                                 @SerializedName("DeviceId") val deviceId: String,
                                 @SerializedName("RegistrationId") val deviceToken: String,
                                 @SerializedName("DeviceType") val deviceType: String = "android",
                                 @SerializedName("MemberId") val memberId: String? = null)
