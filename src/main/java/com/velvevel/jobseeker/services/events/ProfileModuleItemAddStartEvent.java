/*
 * Names the add-start step for the shared profile module item event through the two type
 * overrides. The constructor forwards every argument unchanged to BaseProfileModuleItemEvent.
 */
package com.velvevel.jobseeker.services.events;

public class ProfileModuleItemAddStartEvent extends BaseProfileModuleItemEvent {

    public ProfileModuleItemAddStartEvent(String profileShareId, String postingId, int moduleType, int position, String parentSessionEventId, String sessionEventId, String objectId) {
        super(profileShareId, postingId, moduleType, position, parentSessionEventId, sessionEventId, objectId);
    }

    @Override
    protected String getDWEventType() {
        return "Profile Module Item Add Start";
    }

    @Override
    protected int getOmnitureEventType() {
        // This code is lower than the add-complete code, in line with the non-sequential values in
        // OmnitureEventType.
        return OmnitureEventType.PROFILE_MODULE_ITEM_ADD_START;
    }

}
