package com.velvevel.api.exception;

import com.velvevel.api.data.HttpResponseEntity;

/**
 * The UnauthorizedException class is the top level exception that is thrown when
 * a resource returns with an Unauthorized status (401).
 */
public class UnauthorizedException extends RestException {

    /**
     * Initializes a new instance of the UnauthorizedException class.
     * @see RestException.RestException
     */
    public UnauthorizedException(HttpResponseEntity entity) {
        // There is no extra handling; the body becomes the model just as in RestException.
        super(entity);
    }

}
