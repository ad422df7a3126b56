package com.velvevel.jobseeker.exceptions;

import com.velvevel.jobseeker.models.exceptions.ValidationExceptionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ValidationException extends RestException {

    // Private constants

    private static final String INVALIDPASSWORD = "invalidpassword";
    private static final String USERDOESNOTEXIST = "userdoesnotexist";

    // Constructors

    public ValidationException(String code) {
        super(code);
    }

    /**
     * Case-sensitive exact match on the message; a null message or the upper-case Unauthorized
     * codes give false.
     */
    public boolean invalidLogin() {
        final String code = getMessage();
        return USERDOESNOTEXIST.equals(code) || INVALIDPASSWORD.equals(code);
    }

    /**
     * The server's validation messages from the error body, or null when no Retrofit error with a
     * body came with this exception.
     */
    public ValidationExceptionModel getModel() {
        return (ValidationExceptionModel) deserializeModel(ValidationExceptionModel.class);
    }

    /**
     * The validation codes the server gave, as the screens list them: the one this exception
     * carries, or none.
     */
    public List<String> getMessages() {
        return getMessage() == null ? new ArrayList<String>() : Collections.singletonList(getMessage());
    }
}
