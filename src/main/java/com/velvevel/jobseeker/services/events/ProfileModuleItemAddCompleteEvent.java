/*
 * Names the add-complete step for the shared profile module item event by overriding the two type
 * hooks of BaseProfileModuleItemEvent. All seven constructor arguments pass to the base class
 * unchanged.
 */
package com.velvevel.jobseeker.services.events;

public class ProfileModuleItemAddCompleteEvent extends BaseProfileModuleItemEvent {

    public ProfileModuleItemAddCompleteEvent(String profileShareId, String postingId, int moduleType, int position, String parentSessionEventId, String sessionEventId, String objectId) {
        super(profileShareId, postingId, moduleType, position, parentSessionEventId, sessionEventId, objectId);
    }

    @Override
    protected String getDWEventType() {
        // This text type pairs with PROFILE_MODULE_ITEM_ADD_COMPLETE below. Keep the two in step
        // when renaming.
        return "Profile Module Item Add Complete";
    }

    @Override
    protected int getOmnitureEventType() {
        return OmnitureEventType.PROFILE_MODULE_ITEM_ADD_COMPLETE;
    }
}
