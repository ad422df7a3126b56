package com.velvevel.api.exception;

import com.velvevel.api.data.HttpResponseEntity;

/**
 * The NotFoundException class is the top level exception that is thrown when a
 * resource request returns with status code 404.
 */
public class NotFoundException extends RestException {

    /**
     * Initializes a new instance of the NotFoundException class.
     * @see RestException.RestException
     */
    public NotFoundException(HttpResponseEntity entity) {
        // RestException builds the model from the response body.
        super(entity);
    }

}
