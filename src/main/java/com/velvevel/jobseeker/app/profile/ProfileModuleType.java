/*
 * Defines integer module-type codes and maps them to analytics page names. Each item code is its
 * module code times 1000, for example WORK_HISTORY 4 and WORK_HISTORY_ITEM 4000, and both forms
 * map to the same page name. The two-argument getOmniturePageName appends an add or edit suffix to
 * the single-argument name.
 */
package com.velvevel.jobseeker.app.profile;

public class ProfileModuleType {

    // constants used to determine the type of module and what UI component to create to
    // show/edit the module.
    public static final int PROFILE_IMAGE = 1;
    public static final int BASIC_INFORMATION = 2;
    public static final int AVAILABILITY = 3;
    public static final int WORK_HISTORY = 4;
    public static final int VIDEO = 5;
    public static final int EDUCATION_HISTORY = 6;
    public static final int REFERENCES = 7;
    public static final int MONETIZATION = 8;
    public static final int DRIVER = 9;
    public static final int MANAGEMENT = 10;
    public static final int TRAITIFY = 11;
    public static final int QUALIFICATION_QUESTIONS = 13;
    public static final int WORK_HISTORY_ITEM = 4000;
    public static final int EDUCATION_HISTORY_ITEM = 6000;
    public static final int REFERENCE_ITEM = 7000;

    // this is not a module
    public static final int PROFILE_REVIEW = 1000000000;

    public static final int PUBLIC_PROFILE = 9001;
    public static final int UNKNOWN_MODULE = 9000;


    // generate the page title for adding or editing an item of the module.
    public static String getOmniturePageName(int moduleType, boolean isAdd) {
        // Example: (WORK_HISTORY_ITEM, true) gives "PM:Work History Item Add", while an unmatched
        // type with false gives "PM:UNKNOWN Item Edit".
        return (ProfileModuleType.getOmniturePageName(moduleType) + (isAdd ? " Item Add" : " Item Edit"));
    }

    // generate the page title for the module on the list page.
    public static String getOmniturePageName(int moduleType) {
        switch (moduleType) {
            case ProfileModuleType.AVAILABILITY:
                return "PM:Availability";
            case ProfileModuleType.BASIC_INFORMATION:
                return "PM:Basic Info";
            case ProfileModuleType.PROFILE_IMAGE:
                return "PM:Profile Image";
            // VIDEO shares the default branch, as do PUBLIC_PROFILE, UNKNOWN_MODULE and
            // QUALIFICATION_QUESTIONS, so each of them reports "PM:UNKNOWN".
            case ProfileModuleType.VIDEO:
            default:
                return "PM:UNKNOWN";
            case ProfileModuleType.MONETIZATION:
                return "PM:Monetization";
            case ProfileModuleType.EDUCATION_HISTORY:
            case ProfileModuleType.EDUCATION_HISTORY_ITEM:
                return "PM:Education History";
            case ProfileModuleType.WORK_HISTORY:
            case ProfileModuleType.WORK_HISTORY_ITEM:
                return "PM:Work History";
            case ProfileModuleType.REFERENCES:
            case ProfileModuleType.REFERENCE_ITEM:
                return "PM:References";
            case ProfileModuleType.DRIVER:
                return "PM:Driver";
            case ProfileModuleType.MANAGEMENT:
                return "PM:Management";
            case ProfileModuleType.PROFILE_REVIEW:
                return "PM:Profile Review";
            case ProfileModuleType.TRAITIFY:
                return "PM:Traitify";
        }
    }

}
