/*
 * Maps failed REST calls to the app's RestException subtypes, with one overload for HTTP error
 * responses keyed on status code and one for transport throwables.
 */
package com.velvevel.jobseeker.services;

import com.velvevel.jobseeker.exceptions.NetworkException;
import com.velvevel.jobseeker.exceptions.NotFoundException;
import com.velvevel.jobseeker.exceptions.RestException;
import com.velvevel.jobseeker.exceptions.UnauthorizedException;
import com.velvevel.jobseeker.exceptions.UnknownException;
import com.velvevel.jobseeker.exceptions.ValidationException;

import java.io.IOException;

import retrofit2.Response;

@Deprecated
public class ExceptionFactory {

    public static RestException getException(Response<?> response, String message) {

        switch (response.code()) {
            case 401: // Unauthorized
                return new UnauthorizedException(message);
            case 404: // Not Found
                return new NotFoundException(message);
            case 412: // Precondition Failed
                return new ValidationException(message);
            // Every other status, such as 400 or 500, becomes UnknownException carrying only the
            // given message.
            default:
                return new UnknownException(message);
        }
    }

    public static RestException getException(Throwable t) {
        // Only IOException counts as a network problem and is wrapped whole; any other throwable
        // keeps just its message.
        if (t instanceof IOException) {
            return new NetworkException(t);
        }

        return new UnknownException(t.getMessage());
    }
}
