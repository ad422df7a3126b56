/*
 * Names the edit-complete step for the shared profile module item event by overriding its two type
 * hooks. All constructor arguments go to BaseProfileModuleItemEvent unchanged.
 */
package com.velvevel.jobseeker.services.events;

public class ProfileModuleItemEditCompleteEvent extends BaseProfileModuleItemEvent {
    public ProfileModuleItemEditCompleteEvent(String profileShareId, String postingId, int moduleType, int position, String parentSessionEventId, String sessionEventId, String objectId) {
        super(profileShareId, postingId, moduleType, position, parentSessionEventId, sessionEventId, objectId);
    }

    @Override
    protected String getDWEventType() {
        return "Profile Module Item Edit Complete";
    }

    @Override
    protected int getOmnitureEventType() {
        // Pairs with the text type above; the edit-start counterpart uses
        // PROFILE_MODULE_ITEM_EDIT_START.
        return OmnitureEventType.PROFILE_MODULE_ITEM_EDIT_COMPLETE;
    }
}
