/*
 * Integer codes for application specification steps, with getSupportedTypes listing all six of
 * them.
 */
package com.velvevel.jobseeker.models.application.enumerations;

public class SpecificationType {
    public static final int FINISH           = 0x00000010;
    public static final int PROFILE_REVIEW   = 0x0000002A;
    public static final int QUALIFICATIONS   = 0x00000029;
    public static final int VIDEO_INTRO      = 0x00000027;
    public static final int VIDEO_UPLOAD     = 0x00000028;
    public static final int KNOCKOUT         = 0x00000025;

    /**
     * Returns a fresh array on each call, and its order differs from the numeric order of the
     * codes.
     */
    public static int[] getSupportedTypes() {
        return new int[] { FINISH, PROFILE_REVIEW, QUALIFICATIONS, VIDEO_INTRO, VIDEO_UPLOAD, KNOCKOUT };
    }
}
