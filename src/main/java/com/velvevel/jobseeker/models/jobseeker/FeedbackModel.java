/*
 * Serializable feedback form with public capitalized fields; Rating is a primitive int that reads
 * 0 when unset, and every other field is a string that defaults to null.
 */
package com.velvevel.jobseeker.models.jobseeker;

import java.io.Serializable;

public class FeedbackModel implements Serializable {

    public String OS;
    public String Comments;
    public String AppVersion;
    public String DeviceName;
    public String EmailAddress;
    public String FeedbackType;
    public String FirstName;
    public String LastName;
    public String JobSeekerId;
    public String Phone;
    public int Rating;
    public String SessionId;
    public String UserGuid;

}
