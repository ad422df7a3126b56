/*
 * Carries the ValidationMessage list for an unauthorized error; messages stays null until
 * something assigns it.
 */
package com.velvevel.jobseeker.models.exceptions;

import java.io.Serializable;
import java.util.List;

public class UnauthorizedExceptionModel implements Serializable {

    public UnauthorizedExceptionModel() { }

    public List<ValidationMessage> messages;

    public List<ValidationMessage> getMessages() {
        return messages;
    }

}
