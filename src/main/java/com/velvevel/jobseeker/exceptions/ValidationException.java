package com.velvevel.jobseeker.exceptions;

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
}
