/*
 * Gathers optional event-tracking fields in a mutable object and turns them into an
 * EventDetailPostRequest by copying each property by name into a fresh instance. Every field
 * starts as null. Callers set only the properties an event needs and then call getAsPostRequest.
 * Unset values stay null in the result rather than getting defaults.
 */
package com.velvevel.jobseeker.models.events

class AsyncEventTrackingRequest {
    /**
     * Every property is a nullable public var, so one instance can describe any kind of event;
     * none is checked or required here.
     */
    var applicantId: String? = null
    var applicationId: String? = null
    var applicationType: String? = null
    var billingAccountId: String? = null
    var browser: String? = null
    /**
     * Numeric and Boolean fields are nullable too, so zero or false stays distinct from unset, and
     * that difference passes through to the request unchanged.
     */
    var duration: Int? = null
    var editingExistingData: Boolean? = null
    var employeeId: String? = null
    var entityType: String? = null
    var eventNote: String? = null
    /**
     * eventTime is a String, so whatever format the caller puts in is passed on as is.
     */
    var eventTime: String? = null
    var eventType: String? = null
    var fieldList: String? = null
    var fieldPreChecked: Boolean? = null
    var fieldSelected: Boolean? = null
    var impersonatedUserName: String? = null
    var itemNumber: Int? = null
    var jobSeekerId: String? = null
    var locationId: String? = null
    var memberId: String? = null
    var newVisit: Boolean? = null
    var os: String? = null
    var organizationId: String? = null
    var pageNumber: Int? = null
    var placement: String? = null
    var postingId: String? = null
    var quantity: Int? = null
    var queryString: String? = null
    var refCode: String? = null
    var referringUrl: String? = null
    var rememberMe: Boolean? = null
    var requiredLogin: Boolean? = null
    var requiredRegistration: Boolean? = null
    var rule: String? = null
    /**
     * The sendTo flags are copied like any other field; nothing in this class acts on them.
     */
    var sendToCache: Boolean? = null
    var sendToSplunk: Boolean? = null
    var sendToStatsD: Boolean? = null
    var sendToWarehouse: Boolean? = null
    var sessionEventId: String? = null
    var sessionId: String? = null
    var sessionParentEventId: String? = null
    var source: String? = null
    var sourceIP: String? = null
    var sponsored: Boolean? = null
    var synchronous: Boolean? = null
    var target: String? = null
    var targetUrl: String? = null
    var testGroup: String? = null
    var url: String? = null
    var userAgent: String? = null
    var userGuid: String? = null
    var userInitiated: Boolean? = null
    var userName: String? = null
    var value: String? = null

    /**
     * Builds a new request on each call, so later changes to this object do not reach a request
     * already returned, and two calls give two separate instances.
     */
    fun getAsPostRequest(): EventDetailPostRequest {
        // Inside apply the receiver is the new request, whose properties share these names. The
        // qualified this@AsyncEventTrackingRequest is what reads the source object; dropping it
        // would make each line assign the request's property to itself.
        return EventDetailPostRequest().apply {
            applicantId = this@AsyncEventTrackingRequest.applicantId
            applicationId = this@AsyncEventTrackingRequest.applicationId
            applicationType = this@AsyncEventTrackingRequest.applicationType
            billingAccountId = this@AsyncEventTrackingRequest.billingAccountId
            browser = this@AsyncEventTrackingRequest.browser
            duration = this@AsyncEventTrackingRequest.duration
            editingExistingData = this@AsyncEventTrackingRequest.editingExistingData
            employeeId = this@AsyncEventTrackingRequest.employeeId
            entityType = this@AsyncEventTrackingRequest.entityType
            eventNote = this@AsyncEventTrackingRequest.eventNote
            eventTime = this@AsyncEventTrackingRequest.eventTime
            eventType = this@AsyncEventTrackingRequest.eventType
            fieldList = this@AsyncEventTrackingRequest.fieldList
            fieldPreChecked = this@AsyncEventTrackingRequest.fieldPreChecked
            fieldSelected = this@AsyncEventTrackingRequest.fieldSelected
            impersonatedUserName = this@AsyncEventTrackingRequest.impersonatedUserName
            itemNumber = this@AsyncEventTrackingRequest.itemNumber
            jobSeekerId = this@AsyncEventTrackingRequest.jobSeekerId
            locationId = this@AsyncEventTrackingRequest.locationId
            memberId = this@AsyncEventTrackingRequest.memberId
            newVisit = this@AsyncEventTrackingRequest.newVisit
            os = this@AsyncEventTrackingRequest.os
            organizationId = this@AsyncEventTrackingRequest.organizationId
            pageNumber = this@AsyncEventTrackingRequest.pageNumber
            placement = this@AsyncEventTrackingRequest.placement
            postingId = this@AsyncEventTrackingRequest.postingId
            quantity = this@AsyncEventTrackingRequest.quantity
            queryString = this@AsyncEventTrackingRequest.queryString
            refCode = this@AsyncEventTrackingRequest.refCode
            referringUrl = this@AsyncEventTrackingRequest.referringUrl
            rememberMe = this@AsyncEventTrackingRequest.rememberMe
            requiredLogin = this@AsyncEventTrackingRequest.requiredLogin
            requiredRegistration = this@AsyncEventTrackingRequest.requiredRegistration
            rule = this@AsyncEventTrackingRequest.rule
            sendToCache = this@AsyncEventTrackingRequest.sendToCache
            sendToSplunk = this@AsyncEventTrackingRequest.sendToSplunk
            sendToStatsD = this@AsyncEventTrackingRequest.sendToStatsD
            sendToWarehouse = this@AsyncEventTrackingRequest.sendToWarehouse
            // Session identifiers are copied as plain strings; no link between sessionEventId and
            // sessionParentEventId is checked.
            sessionEventId = this@AsyncEventTrackingRequest.sessionEventId
            sessionId = this@AsyncEventTrackingRequest.sessionId
            sessionParentEventId = this@AsyncEventTrackingRequest.sessionParentEventId
            source = this@AsyncEventTrackingRequest.source
            sourceIP = this@AsyncEventTrackingRequest.sourceIP
            sponsored = this@AsyncEventTrackingRequest.sponsored
            synchronous = this@AsyncEventTrackingRequest.synchronous
            target = this@AsyncEventTrackingRequest.target
            targetUrl = this@AsyncEventTrackingRequest.targetUrl
            testGroup = this@AsyncEventTrackingRequest.testGroup
            url = this@AsyncEventTrackingRequest.url
            userAgent = this@AsyncEventTrackingRequest.userAgent
            userGuid = this@AsyncEventTrackingRequest.userGuid
            // Order in this block does not matter, since each assignment stands alone; userName
            // and userInitiated appear swapped against the declarations with no effect.
            userName = this@AsyncEventTrackingRequest.userName
            userInitiated = this@AsyncEventTrackingRequest.userInitiated
            // A property added to this class needs a matching line here, or its value never leaves
            // this object.
            value = this@AsyncEventTrackingRequest.value
        }
    }
}
