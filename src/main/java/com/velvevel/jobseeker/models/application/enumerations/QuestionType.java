/*
 * Integer codes for application question kinds. getSupportedTypes lists seven of the nine codes
 * and leaves out EMAIL_FIELD and AVAILABILITY.
 */
package com.velvevel.jobseeker.models.application.enumerations;

public class QuestionType {
    public static final int EMAIL_FIELD = 1234;
    public static final int TEXT_FIELD = 0x00000001;
    public static final int MULTIPLE_CHOICE = 0x00000003;
    public static final int DROP_DOWN = 0x00000006;
    public static final int PHONE_NUMBER = 0x0000000D;
    public static final int DATE_PICKER = 0x0000000E;
    public static final int AVAILABILITY = 0x0000001B;
    public static final int VIDEO = 0x0000001F;
    public static final int PROFILE_AVAILABILITY = 100;

    /**
     * Builds a new array on every call, so a caller can change the result without affecting later
     * calls.
     */
    public static int[] getSupportedTypes() {
        return new int[] { DATE_PICKER, DROP_DOWN, MULTIPLE_CHOICE, PHONE_NUMBER, PROFILE_AVAILABILITY, TEXT_FIELD, VIDEO };
    }
}
