/*
 * String constants naming tracked events, grouped with nested classes that hold placement names,
 * source-trigger codes, handled-exception placements and tap placements. The constant values are
 * the text a request carries. FirstLaunchEvent, for example, sets FIRST_LAUNCH as an event type
 * before handing the request to EventService.processEvent. getSourceTrigger is the one method. It
 * turns a Placement name into its SourceTrigger code, and it yields an empty string for placements
 * that have no code.
 */
package com.velvevel.jobseeker.services.events;

public class EventType {
    public static final String ACCOUNT_LINKED = "Account Linked";
    public static final String APP_INSTALL = "App Install";
    public static final String APPLY_INTENT = "Apply Intent";
    public static final String DAILY_JOB_FEED_ACCEPT = "Daily Job Feed Accept";
    public static final String DAILY_JOB_FEED_OFFER = "Daily Job Feed Offer";
    public static final String DAILY_JOB_IMPRESSION = "Daily Job Impression";
    public static final String DISMISS_JOB = "Dismiss Job";
    public static final String FIRST_LAUNCH = "First Launch";
    public static final String HANDLED_EXCEPTION = "Handled Exception";
    /**
     * The login and registration constants carry values that read differently from their names.
     * LOGIN_SUCCESS is "Login", LOGIN_VIEWED is "Login Start", and REGISTRATION_SUCCESS is
     * "Profile Create", so search by the value when matching these to reported data.
     */
    public static final String LOGIN_FAILURE = "Login Fail";
    public static final String LOGIN_SUCCESS = "Login";
    public static final String LOGIN_VIEWED = "Login Start";
    public static final String LOGOUT = "Logout";
    public static final String NETWORK_EXCEPTION = "Network Exception";
    public static final String NOTIFICATION_PREFERENCE_CHANGED = "Notification Preferences Changed";
    public static final String POSTING_DETAIL_IMPRESSION = "Posting Detail Impression";
    public static final String PROFILE_MODULE_COMPLETE = "Profile Module Complete";
    public static final String PROFILE_MODULE_ITEM_ADD_START = "Profile Module Item Add Start";
    public static final String PROFILE_MODULE_ITEM_ADD_COMPLETE = "Profile Module Item Add Complete";
    public static final String PROFILE_MODULE_ITEM_EDIT_START = "Profile Module Item Edit Start";
    public static final String PROFILE_MODULE_ITEM_EDIT_COMPLETE = "Profile Module Item Edit Complete";
    public static final String PROFILE_MODULE_ITEM_DELETE_COMPLETE = "Profile Module Item Delete Complete";
    public static final String PROFILE_MODULE_START = "Profile Module Start";
    public static final String PROFILE_REVIEW = "Profile Review";
    public static final String PROFILE_SHARE_INTRO_COMPLETE = "Profile Share Intro Complete";
    public static final String PROFILE_SHARE_INTRO_START = "Profile Share Intro Start";
    public static final String PROFILE_SHARE_COMPLETE = "Profile Share Complete";
    public static final String PROFILE_SHARE_START = "Profile Share Start";
    public static final String PROMOTED_POSTING_DETAIL_CLICK = "Promoted Posting Detail Click";
    public static final String RATING_PROMPT_ACTION_TAKEN = "Rating Prompt Action Taken";
    public static final String RATING_PROMPT_SHOWN = "Rating Prompt Shown";
    public static final String REGISTRATION_FAILURE = "Profile Create Fail";
    public static final String REGISTRATION_SUCCESS = "Profile Create";
    public static final String REGISTRATION_VIEWED = "Profile Create Start";
    public static final String SAVE_JOB = "Save Job";
    public static final String SEARCH = "Search";
    public static final String SESSION_START = "Session Start";
    public static final String SWIPE_ITEM = "Swipe Item";
    public static final String TAP_EVENT = "User Tap";
    public static final String PACTSAFE_START = "PactSafe Start";
    public static final String PACTSAFE_FAIL = "PactSafe Fail";
    public static final String PACTSAFE_ACCEPT = "PactSafe Accept";
    public static final String WEB_CALLBACK_INVOKED = "Web Callback Invoked";

    /**
     * Declared as an inner (non-static) class, but every member is a static final String constant,
     * so callers read them as EventType.Placement.LIST without any EventType instance.
     */
    public class Placement {
        public static final String AFTER_APPLY = "After Apply";
        public static final String DAILY_JOBS = "Daily Jobs";
        public static final String DEEP_LINK = "Deep Link";
        public static final String JOB_DETAIL = "Job Detail";
        public static final String LIST = "List";
        public static final String MAP = "Map";
        public static final String PUSH_NOTIFICATION = "Push Notification";
        public static final String SAVED_JOBS = "Saved Jobs";
        public static final String SIMILAR_JOBS = "Similar Jobs";
    }

    /**
     * Upper-case codes that getSourceTrigger returns for matching Placement values. The names
     * differ for two of them: List maps to LIST_SEARCH and Map maps to MAP_SEARCH.
     */
    public class SourceTrigger {
        public static final String LIST_SEARCH = "LIST_SEARCH";
        public static final String AFTER_APPLY = "AFTER_APPLY";
        public static final String SAVED_JOBS = "SAVED_JOBS";
        public static final String DAILY_JOBS = "DAILY_JOBS";
        public static final String MAP_SEARCH = "MAP_SEARCH";
        public static final String DEEP_LINK = "DEEP_LINK";
        public static final String PUSH_NOTIFICATION = "PUSH_NOTIFICATION";
    }

    public class HandledExceptionPlacement {
        public static final String APPLICATION_INTENT_SIGNAL_ASSEMBLY = "Application Intent Signal Assembly";
        public static final String APPLY_LEAD_SIGNAL_ASSEMBLY = "Apply Lead Signal Assembly";
        public static final String JOB_DETAIL_VIEW_SIGNAL_ASSEMBLY = "Job Detail View Signal Assembly";
    }

    /**
     * TapPlacement.MAP and Placement.MAP hold the same text "Map", so code comparing placement
     * strings cannot tell them apart.
     */
    public class TapPlacement {
        public static final String MAP = "Map";
        public static final String DIRECTIONS_BUTTON = "Directions Button";
    }

    /**
     * Compares with equalsIgnoreCase, so "list" or "LIST" both give "LIST_SEARCH". A null
     * placement throws NullPointerException on the first comparison, because the method is called
     * on the argument itself.
     */
    public static String getSourceTrigger(String placement) {
        String returnString = "";
        // The Placement values are all distinct, so the order of these branches does not change
        // the result.
        if (placement.equalsIgnoreCase(Placement.LIST)) {
            returnString = SourceTrigger.LIST_SEARCH;
        } else if (placement.equalsIgnoreCase(Placement.AFTER_APPLY)) {
            returnString = SourceTrigger.AFTER_APPLY;
        } else if (placement.equalsIgnoreCase(Placement.SAVED_JOBS)) {
            returnString = SourceTrigger.SAVED_JOBS;
        } else if (placement.equalsIgnoreCase(Placement.DAILY_JOBS)) {
            returnString = SourceTrigger.DAILY_JOBS;
        } else if (placement.equalsIgnoreCase(Placement.MAP)) {
            returnString = SourceTrigger.MAP_SEARCH;
        } else if (placement.equalsIgnoreCase(Placement.DEEP_LINK)) {
            returnString = SourceTrigger.DEEP_LINK;
        } else if (placement.equalsIgnoreCase(Placement.PUSH_NOTIFICATION)) {
            returnString = SourceTrigger.PUSH_NOTIFICATION;
        }
        // Stays empty for unmatched placements, including Placement.JOB_DETAIL and
        // Placement.SIMILAR_JOBS, which have no SourceTrigger entry.
        return returnString;
    }
}
