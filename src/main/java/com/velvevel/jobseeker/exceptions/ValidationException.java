package com.velvevel.jobseeker.exceptions;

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
     * The validation codes the server gave, as the screens list them: the one this exception
     * carries, or none.
     */
    public List<String> getMessages() {
        return getMessage() == null ? new ArrayList<String>() : Collections.singletonList(getMessage());
    }
}
