/*
 * Carries the ValidationMessage list for a validation error; messages stays null until something
 * assigns it.
 */
package com.velvevel.jobseeker.models.exceptions;

import java.io.Serializable;
import java.util.ArrayList;

public class ValidationExceptionModel implements Serializable {

    public ValidationExceptionModel() { }

    public ArrayList<ValidationMessage> messages;

    public ArrayList<ValidationMessage> getMessages() {
        return messages;
    }

}
