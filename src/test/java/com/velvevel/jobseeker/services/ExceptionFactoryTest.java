/*
 * Checks how ExceptionFactory turns Retrofit error responses and thrown exceptions into the app's
 * RestException subclasses. Every response comes from status, so each case differs only in its
 * HTTP code and the message passed beside it.
 */
package com.velvevel.jobseeker.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.velvevel.jobseeker.exceptions.NetworkException;
import com.velvevel.jobseeker.exceptions.NotFoundException;
import com.velvevel.jobseeker.exceptions.RestException;
import com.velvevel.jobseeker.exceptions.UnauthorizedException;
import com.velvevel.jobseeker.exceptions.UnknownException;
import com.velvevel.jobseeker.exceptions.ValidationException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.Response;

public class ExceptionFactoryTest {

    /**
     * The body is always the same empty JSON object, so no case can turn on body content.
     */
    private static Response<Object> status(int code) {
        return Response.error(code, ResponseBody.create(MediaType.parse("application/json"), "{}"));
    }

    @Test
    public void httpErrorsAndFailuresBecomeTheAppsExceptions() {
        RestException unauthorized = ExceptionFactory.getException(status(401), UnauthorizedException.INVALID_PASSWORD);
        assertTrue(unauthorized instanceof UnauthorizedException);
        // The 401 result carries the passed constant as its message.
        assertEquals("INVALIDPASSWORD", unauthorized.getMessage());
        assertTrue(ExceptionFactory.getException(status(404), "gone") instanceof NotFoundException);

        // A refused sign-in comes back as 412 with the reason as its message.
        RestException refused = ExceptionFactory.getException(status(412), "invalidpassword");
        assertTrue(refused instanceof ValidationException);
        // Of the two 412 reasons tried, only "invalidpassword" counts as a failed login, and
        // "emailtaken" gives false below.
        assertTrue(((ValidationException) refused).invalidLogin());
        assertFalse(((ValidationException) ExceptionFactory.getException(status(412), "emailtaken")).invalidLogin());

        RestException serverError = ExceptionFactory.getException(status(500), "Server Error");
        // A 500 gives the catch-all type and keeps the passed text as its message.
        assertTrue(serverError instanceof UnknownException);
        assertEquals("Server Error", serverError.getMessage());

        IOException timeout = new SocketTimeoutException("timeout");
        RestException offline = ExceptionFactory.getException(timeout);
        assertTrue(offline instanceof NetworkException);
        // A network failure is wrapped, not replaced: the original IOException stays reachable as
        // the cause.
        assertSame(timeout, offline.getCause());

        // A throwable that is not an IOException also becomes UnknownException, and its own
        // message is carried over.
        RestException crash = ExceptionFactory.getException(new IllegalStateException("bad state"));
        assertTrue(crash instanceof UnknownException);
        assertEquals("bad state", crash.getMessage());
    }
}
