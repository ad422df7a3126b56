/*
 * Integer codes for profile module item events: add and edit each have a start and a complete
 * code, and delete has only a complete code.
 */
package com.velvevel.jobseeker.app.profile;

public class ProfileModuleItemEventType {
    public static final int MODULE_ITEM_ADD_START_EVENT = 1;
    public static final int MODULE_ITEM_ADD_COMPLETE_EVENT = 2;
    public static final int MODULE_ITEM_EDIT_START_EVENT = 3;
    public static final int MODULE_ITEM_EDIT_COMPLETE_EVENT = 4;
    public static final int MODULE_ITEM_DELETE_COMPLETE_EVENT = 5;
}
