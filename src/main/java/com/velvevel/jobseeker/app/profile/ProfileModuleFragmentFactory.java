/*
 * Maps a ProfileBundleModel's module type to the fragment that shows or edits it. getViewInstance
 * returns the read-only fragment for a module. getEditInstance and getIteratorEditInstance both
 * delegate to the private three-argument overload, passing different iterator flags and tracker
 * GUIDs. A type with no matching case falls back to UnknownModuleFragment on both the view and
 * edit paths.
 */
package com.velvevel.jobseeker.app.profile;

import com.velvevel.jobseeker.app.profile.availability.AvailabilityEditFragment;
import com.velvevel.jobseeker.app.profile.availability.AvailabilityFragment;
import com.velvevel.jobseeker.app.profile.basic.BasicInformationEditFragment;
import com.velvevel.jobseeker.app.profile.basic.BasicInformationFragment;
import com.velvevel.jobseeker.app.profile.driver.DriverEditFragment;
import com.velvevel.jobseeker.app.profile.driver.DriverFragment;
import com.velvevel.jobseeker.app.profile.educationhistory.EducationHistoryEditFragment;
import com.velvevel.jobseeker.app.profile.educationhistory.EducationHistoryFragment;
import com.velvevel.jobseeker.app.profile.error.UnknownModuleFragment;
import com.velvevel.jobseeker.app.profile.image.ProfileImageFragment;
import com.velvevel.jobseeker.app.profile.management.ManagementEditFragment;
import com.velvevel.jobseeker.app.profile.management.ManagementFragment;
import com.velvevel.jobseeker.app.profile.publicprofile.PublicProfileFragment;
import com.velvevel.jobseeker.app.profile.qualifications.QualificationsEditFragment;
import com.velvevel.jobseeker.app.profile.qualifications.QualificationsFragment;
import com.velvevel.jobseeker.app.profile.references.ReferenceEditFragment;
import com.velvevel.jobseeker.app.profile.references.ReferencesFragment;
import com.velvevel.jobseeker.app.profile.traitify.TraitifyEditFragment;
import com.velvevel.jobseeker.app.profile.traitify.TraitifyFragment;
import com.velvevel.jobseeker.app.profile.workhistory.WorkHistoryEditFragment;
import com.velvevel.jobseeker.app.profile.workhistory.WorkHistoryFragment;
import com.velvevel.jobseeker.models.profile.ProfileBundleModel;

class ProfileModuleFragmentFactory {

    static BaseModuleViewFragment getViewInstance(ProfileBundleModel moduleBundle, boolean inIterator) {
        // UNKNOWN_MODULE shares the default branch, so any type without its own case, such as
        // VIDEO, MONETIZATION or the item types, yields UnknownModuleFragment.
        switch (moduleBundle.getModuleType()) {
            case ProfileModuleType.UNKNOWN_MODULE:
            default:
                return UnknownModuleFragment.newInstance();
            case ProfileModuleType.PROFILE_IMAGE:
                return ProfileImageFragment.newInstance(moduleBundle);
            case ProfileModuleType.BASIC_INFORMATION:
                // inIterator reaches only the basic information and qualifications view fragments;
                // the others ignore it.
                return BasicInformationFragment.newInstance(moduleBundle, inIterator);
            case ProfileModuleType.AVAILABILITY:
                return AvailabilityFragment.newInstance(moduleBundle);
            case ProfileModuleType.WORK_HISTORY:
                // The work history, education and references list fragments always get false here;
                // true is passed only by the iterator edit path below.
                return WorkHistoryFragment.newInstance(moduleBundle, false);
            case ProfileModuleType.EDUCATION_HISTORY:
                return EducationHistoryFragment.newInstance(moduleBundle, false);
            case ProfileModuleType.QUALIFICATION_QUESTIONS:
                return QualificationsFragment.newInstance(moduleBundle, inIterator);
            case ProfileModuleType.DRIVER:
                return DriverFragment.newInstance(moduleBundle);
            case ProfileModuleType.REFERENCES:
                return ReferencesFragment.newInstance(moduleBundle, false);
            case ProfileModuleType.MANAGEMENT:
                return ManagementFragment.newInstance(moduleBundle);
            case ProfileModuleType.PUBLIC_PROFILE:
                return PublicProfileFragment.newInstance(moduleBundle);
            case ProfileModuleType.TRAITIFY:
                return TraitifyFragment.newInstance(moduleBundle);

        }
    }

    /**
     * Standalone editing: no tracker GUID and not inside the iterator.
     */
    static BaseModuleFragment getEditInstance(ProfileBundleModel moduleBundle) {
        return getEditInstance(moduleBundle, null, false);
    }

    /**
     * Editing inside the iterator; trackerGuid is used only by the qualifications fragment.
     */
    static BaseModuleFragment getIteratorEditInstance(ProfileBundleModel moduleBundle, String trackerGuid) {
        return getEditInstance(moduleBundle, trackerGuid, true);
    }

    private static BaseModuleFragment getEditInstance(ProfileBundleModel moduleBundle, String trackerGuid, boolean inIterator) {

        switch (moduleBundle.getModuleType()) {
            // Item and whole-module types share a branch. Inside the iterator, the list fragment
            // is reused with its flag set to true; outside it, the single-item edit fragment
            // opens.
            case ProfileModuleType.WORK_HISTORY_ITEM:
            case ProfileModuleType.WORK_HISTORY:
                if (inIterator) {
                    return WorkHistoryFragment.newInstance(moduleBundle, true);
                } else {
                    return WorkHistoryEditFragment.newInstance(moduleBundle);
                }
            case ProfileModuleType.EDUCATION_HISTORY_ITEM:
            case ProfileModuleType.EDUCATION_HISTORY:
                if (inIterator) {
                    return EducationHistoryFragment.newInstance(moduleBundle, true);
                } else {
                    return EducationHistoryEditFragment.newInstance(moduleBundle);
                }
            case ProfileModuleType.QUALIFICATION_QUESTIONS:
                // Example: QUALIFICATION_QUESTIONS through getIteratorEditInstance(bundle, guid)
                // gives newInstance(bundle, guid, true); through getEditInstance(bundle) it gives
                // newInstance(bundle, null, false).
                return QualificationsEditFragment.newInstance(moduleBundle, trackerGuid, inIterator);
            case ProfileModuleType.DRIVER:
                return DriverEditFragment.newInstance(moduleBundle, inIterator);
            case ProfileModuleType.REFERENCES:
            case ProfileModuleType.REFERENCE_ITEM:
                if (inIterator) {
                    return ReferencesFragment.newInstance(moduleBundle, true);
                } else {
                    return ReferenceEditFragment.newInstance(moduleBundle);
                }
            case ProfileModuleType.BASIC_INFORMATION:
                return BasicInformationEditFragment.newInstance(moduleBundle, inIterator);
            case ProfileModuleType.AVAILABILITY:
                return AvailabilityEditFragment.newInstance(moduleBundle, inIterator);
            case ProfileModuleType.MANAGEMENT:
                return ManagementEditFragment.newInstance(moduleBundle, inIterator);
            case ProfileModuleType.TRAITIFY:
                // TraitifyEditFragment takes no iterator flag, so both entry points build it the
                // same way.
                return TraitifyEditFragment.newInstance(moduleBundle);
            // PROFILE_IMAGE has no edit fragment here and, like PUBLIC_PROFILE and every unmatched
            // type, returns UnknownModuleFragment.
            case ProfileModuleType.PROFILE_IMAGE:
            default:
                return UnknownModuleFragment.newInstance();
        }
    }
}
