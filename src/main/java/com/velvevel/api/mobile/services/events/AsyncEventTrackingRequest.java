/*
 * Carries one tracking event through the async service path and turns it into a post to the events
 * resource. EventService.fire accepts it, and getHandlingService pairs it with EventService. When
 * process runs, it calls EventService.fireSynchronously, which takes the copy made by
 * getAsPostRequest and posts it through a new EventDetailProvider. The fields mirror
 * EventDetailPostRequest name for name and type for type, and getAsPostRequest copies each of the
 * 53 fields. The two classes and that method must therefore change together. The object is
 * Serializable, and its fields are Strings, boxed values and one String array.
 */
package com.velvevel.api.mobile.services.events;

import android.content.Context;

import com.velvevel.api.mobile.resources.events.EventDetailPostRequest;
import com.velvevel.jobseeker.utilities.Log;
import com.velvevel.service.AsyncServiceRequest;

import java.io.Serializable;

public class AsyncEventTrackingRequest extends AsyncServiceRequest implements Serializable {

    public String eventType;
    public String applicantId;
    public String applicationId;
    public String applicationType;
    public String billingAccountId;
    public String browser;
    public String employeeId;
    public String entityType;
    public String eventNote;
    public String impersonatedUserName;
    public String jobSeekerId;
    public String locationId;
    public String memberId;
    public String organizationId;
    public String os;
    public String placement;
    public String postingId;
    public String queryString;
    public String refCode;
    public String referringUrl;
    public String rule;
    public String sessionId;
    public String sessionEventId;
    public String sessionParentEventId;
    public String source;
    public String sourceIP;
    public String target;
    public String targetUrl;
    public String testGroup;
    public String[] testGroupAssignments;
    public String url;
    public String userAgent;
    public String userName;
    public String userGuid;

    /**
     * Boxed like the post request's fields, so a null value passes through the copy unchanged.
     */
    public Boolean userInitiated;
    public String value;

    public Integer itemNumber;
    public Integer pageNumber;
    public Integer duration;
    public String fieldList;

    public Boolean synchronous;
    public Boolean rememberMe;
    public Boolean newVisit;
    public Boolean editingExistingData;
    public Boolean fieldSelected;
    public Boolean fieldPreChecked;
    public Boolean requiredRegistration;
    public Boolean requiredLogin;
    public Boolean sponsored;
    public Boolean sendToCache;
    public Boolean sendToSplunk;
    public Boolean sendToStatsD;
    public Boolean sendToWarehouse;

    public AsyncEventTrackingRequest() {
    }

    /**
     * Pairs this request with EventService, whose fireSynchronously is what process calls.
     */
    @Override
    protected Class getHandlingService() {
        return EventService.class;
    }

    /**
     * Posts on the calling thread through fireSynchronously. Any exception from building or
     * sending the post leaves this method before the debug line is written. Returns null because
     * the event post gives back no value.
     */
    @Override
    protected Serializable process(Context context) throws Exception {

        EventService.fireSynchronously(context, this);

        // Logged only after the post returns without throwing; a null field prints as the text
        // null.
        Log.d("VELVEVEL EVENT FIRED", this.eventType + ": UserGUID: " + this.userGuid + "; SessionEventId: " + this.sessionEventId + "; ParentSessionEventId: " + this.sessionParentEventId);

        return null;
    }

    /**
     * Copies all 53 fields one by one into a new EventDetailPostRequest, nulls included. The copy
     * is shallow: testGroupAssignments is the same array object, so changing its elements after
     * the call also changes the posted request. The method is protected, so EventService in this
     * package can reach it.
     */
    protected EventDetailPostRequest getAsPostRequest() {
        EventDetailPostRequest returnRequest = new EventDetailPostRequest();
        returnRequest.applicantId = this.applicantId;
        returnRequest.applicationId = this.applicationId;
        returnRequest.applicationType = this.applicationType;
        returnRequest.billingAccountId = this.billingAccountId;
        returnRequest.browser = this.browser;
        returnRequest.duration = this.duration;
        returnRequest.editingExistingData = this.editingExistingData;
        returnRequest.employeeId = this.employeeId;
        returnRequest.entityType = this.entityType;
        returnRequest.eventNote = this.eventNote;
        returnRequest.eventType = this.eventType;
        returnRequest.fieldList = this.fieldList;
        returnRequest.fieldPreChecked = this.fieldPreChecked;
        returnRequest.fieldSelected = this.fieldSelected;
        returnRequest.impersonatedUserName = this.impersonatedUserName;
        returnRequest.itemNumber = this.itemNumber;
        returnRequest.jobSeekerId = this.jobSeekerId;
        returnRequest.locationId = this.locationId;
        returnRequest.memberId = this.memberId;
        returnRequest.newVisit = this.newVisit;
        returnRequest.os = this.os;
        returnRequest.organizationId = this.organizationId;
        returnRequest.pageNumber = this.pageNumber;
        returnRequest.placement = this.placement;
        returnRequest.postingId = this.postingId;
        returnRequest.queryString = this.queryString;
        returnRequest.refCode = this.refCode;
        returnRequest.referringUrl = this.referringUrl;
        returnRequest.rememberMe = this.rememberMe;
        returnRequest.requiredLogin = this.requiredLogin;
        returnRequest.requiredRegistration = this.requiredRegistration;
        returnRequest.rule = this.rule;
        returnRequest.sendToCache = this.sendToCache;
        returnRequest.sendToSplunk = this.sendToSplunk;
        returnRequest.sendToStatsD = this.sendToStatsD;
        returnRequest.sendToWarehouse = this.sendToWarehouse;
        returnRequest.sessionEventId = this.sessionEventId;
        returnRequest.sessionId = this.sessionId;
        returnRequest.sessionParentEventId = this.sessionParentEventId;
        returnRequest.source = this.source;
        returnRequest.sourceIP = this.sourceIP;
        returnRequest.sponsored = this.sponsored;
        returnRequest.synchronous = this.synchronous;
        returnRequest.target = this.target;
        returnRequest.targetUrl = this.targetUrl;
        returnRequest.testGroup = this.testGroup;
        returnRequest.testGroupAssignments = this.testGroupAssignments;
        returnRequest.url = this.url;
        returnRequest.userAgent = this.userAgent;
        returnRequest.userGuid = this.userGuid;
        returnRequest.userName = this.userName;
        returnRequest.userInitiated = this.userInitiated;
        returnRequest.value = this.value;

        return returnRequest;
    }
}
