/*
 * Integer codes for the stages of a profile share, with one extra code for records that are
 * outside that workflow.
 */
package com.velvevel.jobseeker.models.jobseeker;

public class ProfileShareStatus {

    public static final int INCOMPLETE = 0;
    public static final int READY = 1;
    public static final int SUBMITTED = 2;
    // Non-ProfileShare workflow
    public static final int NOT_PROFILE_SHARE = 3;
}
