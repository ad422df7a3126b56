/*
 * Numeric event type codes for the keyed-data requests. Callers convert a code with String.valueOf
 * before calling setEventType. The codes are not sequential and do not follow declaration order,
 * so each one must be used by name.
 */
package com.velvevel.jobseeker.services.events;

public class OmnitureEventType {
    /**
     * SWIPE_ITEM is the only String constant here, so String.valueOf leaves it as it is, while
     * every other constant is an int.
     */
    public static final String SWIPE_ITEM = "jobSearchItemSwipe";

    public static final int LOGIN_VIEWED = 1;
    public static final int LOGIN_FAILURE = 2;
    public static final int LOGIN_SUCCESS = 3;

    public static final int REGISTRATION_VIEWED = 4;
    public static final int REGISTRATION_FAILURE = 5;
    public static final int REGISTRATION_SUCCESS = 6;
    public static final int GUEST_PROFILE_CREATED = 7;

    // Profile Share Events
    public static final int PROFILE_SHARE_START = 59;
    public static final int PROFILE_SHARE_COMPLETE = 60;
    public static final int PROFILE_SHARE_INTRO_COMPLETE = 69;

    // Profile Module Events
    public static final int PROFILE_MODULE_START = 70;
    /**
     * COMPLETE has a lower value than START, so code must not infer that one step follows another
     * from the order of these values.
     */
    public static final int PROFILE_MODULE_COMPLETE = 66;

    // Profile Module Item Events
    public static final int PROFILE_MODULE_ITEM_ADD_START = 61;
    /**
     * Add, edit and delete codes interleave between 61 and 65, so numeric ranges cannot separate
     * them by kind.
     */
    public static final int PROFILE_MODULE_ITEM_ADD_COMPLETE = 64;

    public static final int PROFILE_MODULE_ITEM_EDIT_START = 62;
    public static final int PROFILE_MODULE_ITEM_EDIT_COMPLETE = 65;

    public static final int PROFILE_MODULE_ITEM_DELETE_COMPLETE = 63;

    public static final int SEARCH = 24;
    public static final int POSTING_DETAIL_IMPRESSION = 25;
    public static final int SAVE_JOB = 26;
    public static final int APPLY_INTENT = 67;

    //First Launch events
    public static final int FIRST_LAUNCH = 82;
    public static final int APP_INSTALL = 81;

    //Daily Feed Events
    public static final int DAILY_JOB_FEED_OFFER = 201;
    /**
     * ACCEPT is one below OFFER, which again shows that the values do not follow the order of
     * steps.
     */
    public static final int DAILY_JOB_FEED_ACCEPT = 200;

    public static final int PREFERENCE_CENTER_CHANGED = 56;

    //Linked Account Events
    public static final int ACCOUNT_LINKED = 83;

}
