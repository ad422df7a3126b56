package com.velvevel.jobseeker.app.application;

import java.io.Serializable;

/**
 * Whether an answer passed validation, and the message to show when it did not.
 */
public class ValidationResult implements Serializable {

    private boolean valid;
    private String errorMessage;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
