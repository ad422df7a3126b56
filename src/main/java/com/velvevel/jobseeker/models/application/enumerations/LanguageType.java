/*
 * Integer flag codes for the two application languages, English and Spanish.
 */
package com.velvevel.jobseeker.models.application.enumerations;

public class LanguageType {
    public static final int ENGLISH = 0x00000001;
    public static final int SPANISH = 0x00000002;
}
