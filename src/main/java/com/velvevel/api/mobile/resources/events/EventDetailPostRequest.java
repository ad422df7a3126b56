/*
 * Body for posting a tracking event to the events resource.
 * AsyncEventTrackingRequest.getAsPostRequest fills every field from its own field of the same
 * name. A field added here therefore needs a matching field and a copy line in that class too.
 */
package com.velvevel.api.mobile.resources.events;

import com.velvevel.api.BaseRequest;

public class EventDetailPostRequest extends BaseRequest{
	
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
	 * Boxed types start as null rather than false or 0, so an unset value can be told apart from a
	 * false or zero one.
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

	
	public EventDetailPostRequest() {
	    }

}
