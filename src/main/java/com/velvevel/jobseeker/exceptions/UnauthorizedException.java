/*
 * A RestException subtype with an optional code string; its public constants name codes that
 * callers can compare the code against.
 */
package com.velvevel.jobseeker.exceptions;

public class UnauthorizedException extends RestException {

    // Public constants

    public static final String  FORCE_PASSWORD_RESET = "RESETPASSWORD";
    public static final String  INVALID_PASSWORD = "INVALIDPASSWORD";
    public static final String  USER_DOES_NOT_EXIST = "USERDOESNOTEXIST";

    // Constructors

    public UnauthorizedException() {
        super();
    }

    public UnauthorizedException(String code) {
        super(code);
    }
}
