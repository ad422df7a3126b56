/*
 * Holds one tracked analytics event as a mutable data class, with every property except source a
 * nullable var that defaults to null. The hand-written toString, equals and hashCode replace the
 * ones the data class would generate, and all three cover every one of the 29 properties, so two
 * instances are equal only when each field matches. Because hashCode reads the mutable fields, an
 * instance stored in a hash-based set or as a map key must not be changed while it is stored
 * there.
 */
package com.velvevel.events.entities

import java.util.Date

/**
 * Callers can fill only the fields an event needs, using named arguments or setters after
 * construction, since every parameter has a default.
 */
data class EventTrackingInfo (
    var eventNote: String? = null,
    var eventType: String? = null,
    var fieldSelected: Boolean? = null,
    var itemNumber: Int? = null,
    var jobSeekerId: String? = null,
    var lastKnownJobSeekerId: String? = null,
    var locationId: String? = null,
    var os: String? = null,
    var pageNumber: Int? = null,
    var placement: String? = null,
    var postingId: String? = null,
    var value: String? = null,
    var target: String? = null,
    var rule: String? = null,
    var queryString: String? = null,
    var refCode: String? = null,
    var requiredLogin: Boolean? = null,
    var requiredRegistration: Boolean? = null,
    var sendToElasticSearch: Boolean? = null,
    var sendToSplunk: Boolean? = null,
    var sendToStatsD: Boolean? = null,
    var sendToWarehouse: Boolean? = null,
    var sessionId: String? = null,
    val source: String = EVENT_SOURCE,
    var testGroup: String? = null,
    var userGuid: String? = null,
    var quantity: Int? = null,
    var eventTime: Date? = null,
    var username: String? = null
) {

    /**
     * Labels carry an m prefix, so they do not match the property names. Null values print as the
     * text null. String fields other than username are wrapped in single quotes. For example,
     * eventNote "x" with eventType null gives EventTrackingInfo{mEventNote='x', mEventType='null',
     * and so on.
     */
    override fun toString(): String {
        return "EventTrackingInfo{" +
                "mEventNote='" + eventNote + '\''.toString() +
                ", mEventType='" + eventType + '\''.toString() +
                ", mFieldSelected=" + fieldSelected +
                ", mItemNumber=" + itemNumber +
                ", mJobSeekerId='" + jobSeekerId + '\''.toString() +
                ", mLastKnownJobSeekerId='" + lastKnownJobSeekerId + '\''.toString() +
                ", mLocationId='" + locationId + '\''.toString() +
                ", mOS='" + os + '\''.toString() +
                ", mPageNumber=" + pageNumber +
                ", mPlacement='" + placement + '\''.toString() +
                ", mPostingId='" + postingId + '\''.toString() +
                ", mValue='" + value + '\''.toString() +
                ", mTarget='" + target + '\''.toString() +
                ", mRule='" + rule + '\''.toString() +
                ", mQueryString='" + queryString + '\''.toString() +
                ", mRefCode='" + refCode + '\''.toString() +
                ", mRequiredLogin=" + requiredLogin +
                ", mRequiredRegistration=" + requiredRegistration +
                ", mSendToElasticSearch=" + sendToElasticSearch +
                ", mSendToSplunk=" + sendToSplunk +
                ", mSendToStatsD=" + sendToStatsD +
                ", mSendToWarehouse=" + sendToWarehouse +
                ", mSessionId='" + sessionId + '\''.toString() +
                ", mSource='" + source + '\''.toString() +
                ", mTestGroup='" + testGroup + '\''.toString() +
                ", mUserGuid='" + userGuid + '\''.toString() +
                ", mQuantity=" + quantity +
                ", mEventTime=" + eventTime +
                ", mUsername=" + username +
                '}'.toString()
    }

    override fun equals(other: Any?): Boolean {
        // Returns early for the same reference, which skips all 29 field checks.
        if (this === other) return true
        // Null and any other type give false. After this check other is smart-cast, so its fields
        // can be read below.
        if (other !is EventTrackingInfo) return false
        // On nullable types != calls equals, so null matches only null, and a Boolean? null is not
        // equal to false.
        if (eventNote != other.eventNote) return false
        if (eventType != other.eventType) return false
        if (fieldSelected != other.fieldSelected) return false
        if (itemNumber != other.itemNumber) return false
        if (jobSeekerId != other.jobSeekerId) return false
        if (lastKnownJobSeekerId != other.lastKnownJobSeekerId) return false
        if (locationId != other.locationId) return false
        if (os != other.os) return false
        if (pageNumber != other.pageNumber) return false
        if (placement != other.placement) return false
        if (postingId != other.postingId) return false
        if (value != other.value) return false
        if (target != other.target) return false
        if (rule != other.rule) return false
        if (queryString != other.queryString) return false
        if (refCode != other.refCode) return false
        if (requiredLogin != other.requiredLogin) return false
        if (requiredRegistration != other.requiredRegistration) return false
        if (sendToElasticSearch != other.sendToElasticSearch) return false
        if (sendToSplunk != other.sendToSplunk) return false
        if (sendToStatsD != other.sendToStatsD) return false
        if (sendToWarehouse != other.sendToWarehouse) return false
        if (sessionId != other.sessionId) return false
        // Source takes part in equality even though it is read-only. Two events built with
        // different source arguments are unequal.
        if (source != other.source) return false
        if (testGroup != other.testGroup) return false
        if (userGuid != other.userGuid) return false
        if (quantity != other.quantity) return false
        // Date equality compares the millisecond instant, so two dates a millisecond apart differ.
        if (eventTime != other.eventTime) return false
        // This is the same as returning username == other.username once every earlier field has
        // matched.
        return if (username != other.username) false else true
    }

    /**
     * Folds each field's hash into the running result as result = 31 * result + hash, in the same
     * field order as equals, so equal objects get equal hashes. A null field adds 0. Int overflow
     * wraps silently. With every nullable field null, the result is source.hashCode() times 31 to
     * the fifth power, because five fields follow source.
     */
    override fun hashCode(): Int {
        var result = if (eventNote != null) eventNote.hashCode() else 0
        result = 31 * result + if (eventType != null) eventType.hashCode() else 0
        result = 31 * result + if (fieldSelected != null) fieldSelected.hashCode() else 0
        result = 31 * result + if (itemNumber != null) itemNumber.hashCode() else 0
        result = 31 * result + if (jobSeekerId != null) jobSeekerId.hashCode() else 0
        result = 31 * result + if (lastKnownJobSeekerId != null) lastKnownJobSeekerId.hashCode() else 0
        result = 31 * result + if (locationId != null) locationId.hashCode() else 0
        result = 31 * result + if (os != null) os.hashCode() else 0
        result = 31 * result + if (pageNumber != null) pageNumber.hashCode() else 0
        result = 31 * result + if (placement != null) placement.hashCode() else 0
        result = 31 * result + if (postingId != null) postingId.hashCode() else 0
        result = 31 * result + if (value != null) value.hashCode() else 0
        result = 31 * result + if (target != null) target.hashCode() else 0
        result = 31 * result + if (rule != null) rule.hashCode() else 0
        result = 31 * result + if (queryString != null) queryString.hashCode() else 0
        result = 31 * result + if (refCode != null) refCode.hashCode() else 0
        result = 31 * result + if (requiredLogin != null) requiredLogin.hashCode() else 0
        result = 31 * result + if (requiredRegistration != null) requiredRegistration.hashCode() else 0
        result = 31 * result + if (sendToElasticSearch != null) sendToElasticSearch.hashCode() else 0
        result = 31 * result + if (sendToSplunk != null) sendToSplunk.hashCode() else 0
        result = 31 * result + if (sendToStatsD != null) sendToStatsD.hashCode() else 0
        result = 31 * result + if (sendToWarehouse != null) sendToWarehouse.hashCode() else 0
        result = 31 * result + if (sessionId != null) sessionId.hashCode() else 0
        // Source cannot be null, so it is hashed directly without a null branch.
        result = 31 * result + source.hashCode()
        result = 31 * result + if (testGroup != null) testGroup.hashCode() else 0
        result = 31 * result + if (userGuid != null) userGuid.hashCode() else 0
        result = 31 * result + if (quantity != null) quantity.hashCode() else 0
        result = 31 * result + if (eventTime != null) eventTime.hashCode() else 0
        // Username is folded in last. A change to any field changes the result, which is why
        // mutation inside a hash collection loses the entry.
        result = 31 * result + if (username != null) username.hashCode() else 0
        return result
    }

    companion object {
        /**
         * This is the default for source. Every instance constructed without a source argument
         * carries this value, and it is included in equals, hashCode and toString.
         */
        private const val EVENT_SOURCE = "JobSeeker Android App"
    }
}
