/*
 * Integer codes for the progress of an application: in progress, complete or knocked out.
 */
package com.velvevel.jobseeker.models.application.enumerations;

public class StatusType {
    public static final int IN_PROGRESS = 1;
    public static final int COMPLETE = 2;
    public static final int KNOCKED_OUT = 3;
}
