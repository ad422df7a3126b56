/*
 * Names the delete-complete step for the shared profile module item event through the two type
 * overrides. Its arguments go to BaseProfileModuleItemEvent unchanged.
 */
package com.velvevel.jobseeker.services.events;

public class ProfileModuleItemDeleteCompleteEvent extends BaseProfileModuleItemEvent {

    public ProfileModuleItemDeleteCompleteEvent(String profileShareId, String postingId, int moduleType, int position, String parentSessionEventId, String sessionEventId, String objectId) {
        super(profileShareId, postingId, moduleType, position, parentSessionEventId, sessionEventId, objectId);
    }

    @Override
    protected String getDWEventType() {
        return "Profile Module Item Delete Complete";
    }

    @Override
    protected int getOmnitureEventType() {
        // Delete has only a complete code in OmnitureEventType, with no matching start event.
        return OmnitureEventType.PROFILE_MODULE_ITEM_DELETE_COMPLETE;
    }

}
