/*
 * Three integer codes: no is 0, yes is 1 and partial is 2.
 */
package com.velvevel.jobseeker.models.application.enumerations;

public class NativeSupport {
    public static final int NO = 0x00000000;
    public static final int YES = 0x00000001;
    public static final int PARTIAL = 0x00000002;
}
