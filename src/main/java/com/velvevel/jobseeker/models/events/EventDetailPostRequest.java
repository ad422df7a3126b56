/*
 * Plain data holder for an event detail post: public mutable fields with no methods, read and
 * written directly. The Integer and Boolean fields are boxed, so a field that is never assigned
 * stays null instead of taking a primitive default, and any reader must allow for that.
 */
package com.velvevel.jobseeker.models.events;

public class EventDetailPostRequest {
  public String applicantId;
  public String applicationId;
  public String applicationType;
  public String billingAccountId;
  public String browser;
  /**
   * duration, itemNumber, pageNumber and quantity are the only numeric fields; all four are
   * Integer, so unboxing an unset one throws NullPointerException.
   */
  public Integer duration;
  public Boolean editingExistingData;
  public String employeeId;
  public String entityType;
  public String eventNote;
  public String eventTime;
  public String eventType;
  public String fieldList;
  public Boolean fieldPreChecked;
  public Boolean fieldSelected;
  public String impersonatedUserName;
  public Integer itemNumber;
  public String jobSeekerId;
  public String locationId;
  public String memberId;
  public Boolean newVisit;
  public String organizationId;
  public String os;
  public Integer pageNumber;
  public String placement;
  public String postingId;
  public Integer quantity;
  public String queryString;
  public String rule;
  public String refCode;
  public String referringUrl;
  public Boolean rememberMe;
  public Boolean requiredLogin;
  public Boolean requiredRegistration;
  public String sessionEventId;
  public String sessionId;
  public String sessionParentEventId;
  public String sourceIP;
  public String source;
  public Boolean sponsored;
  public Boolean sendToCache;
  public Boolean sendToSplunk;
  public Boolean sendToStatsD;
  public Boolean sendToWarehouse;
  public Boolean synchronous;
  public String testGroup;
  public String url;
  public String userAgent;
  public String userGuid;
  public Boolean userInitiated;
  public String userName;
  public String value;
  public String target;
  public String targetUrl;

}
