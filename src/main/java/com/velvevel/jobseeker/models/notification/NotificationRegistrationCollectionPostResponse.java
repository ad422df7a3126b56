/*
 * Holds the Id of a registration POST reply; Gson matches it to the JSON key "Id" by name.
 */
package com.velvevel.jobseeker.models.notification;

import com.google.gson.annotations.Expose;

public class NotificationRegistrationCollectionPostResponse {
    @Expose public String Id;
}
