/*
 * Holds the details of one tracked event as a mutable bean that Gson maps to and from JSON, with
 * each Kotlin property bound to a capitalized JSON key through @SerializedName. All properties are
 * nullable and start as null, so a caller fills in only the fields that apply to an event. With
 * Gson's default settings, null properties are left out of the serialized JSON.
 */
package com.velvevel.events.network

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Has a no-argument constructor and var properties, so Gson can create an instance and set its
 * fields by reflection.
 */
class EventTrackingInfoDetail {
    @SerializedName("Browser")
    var browser: String? = null

    @SerializedName("EventNote")
    var eventNote: String? = null

    /**
     * How this Date is written as text is decided by the Gson instance that serializes it, not by
     * this class.
     */
    @SerializedName("EventTime")
    var eventTime: Date? = null

    @SerializedName("EventType")
    var eventType: String? = null

    @SerializedName("FieldSelected")
    var fieldSelected: Boolean? = null

    @SerializedName("ItemNumber")
    var itemNumber: Int? = null

    @SerializedName("JobSeekerId")
    var jobSeekerId: String? = null

    @SerializedName("LastKnownJobSeekerId")
    var lastKnownJobSeekerId: String? = null

    @SerializedName("LocationId")
    var locationId: String? = null

    @SerializedName("OS")
    var os: String? = null

    @SerializedName("PageNumber")
    var pageNumber: Int? = null

    @SerializedName("Placement")
    var placement: String? = null

    @SerializedName("PostingId")
    var postingId: String? = null

    @SerializedName("Quantity")
    var quantity: Int? = null

    @SerializedName("QueryString")
    var queryString: String? = null

    @SerializedName("RefCode")
    var refCode: String? = null

    @SerializedName("RequiredLogin")
    var requiredLogin: Boolean? = null

    @SerializedName("RequiredRegistration")
    var requiredRegistration: Boolean? = null

    @SerializedName("Rule")
    var rule: String? = null

    /**
     * These four Boolean? flags stay null unless set, so an explicit false and an unset flag
     * serialize differently.
     */
    @SerializedName("SendToElasticSearch")
    var sendToElasticSearch: Boolean? = null

    @SerializedName("SendToSplunk")
    var sendToSplunk: Boolean? = null

    @SerializedName("SendToStatsD")
    var sendToStatsD: Boolean? = null

    @SerializedName("SendToWarehouse")
    var sendToWarehouse: Boolean? = null

    @SerializedName("SessionId")
    var sessionId: String? = null

    @SerializedName("Source")
    var source: String? = null

    @SerializedName("Target")
    var target: String? = null

    @SerializedName("TestGroup")
    var testGroup: String? = null

    @SerializedName("UserGuid")
    var userGuid: String? = null

    @SerializedName("Value")
    var value: String? = null
}
