/*
 * Holds a single ProfileBundleModel payload that the profile module broadcasts inherit and pass
 * along to their receivers.
 */
package com.velvevel.jobseeker.utilities.bus.broadcasts.profile;

import com.velvevel.jobseeker.models.profile.ProfileBundleModel;

public class BaseModuleBroadcast {

    /**
     * Null until setProfileBundleModel is called.
     */
    private ProfileBundleModel profileBundleModel;

    public ProfileBundleModel getProfileBundleModel() {
        return profileBundleModel;
    }

    public void setProfileBundleModel(ProfileBundleModel profileBundleModel) {
        this.profileBundleModel = profileBundleModel;
    }
}
