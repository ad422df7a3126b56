package com.velvevel.api.exception;

import com.velvevel.api.data.HttpResponseEntity;

import java.io.Serializable;

/**
 * The RestException class is the top level exception that is thrown when
 * a resource throws an exception.
 */
public class RestException extends Exception {
    /**
     * Subclasses may replace this model through setModel after construction.
     */
    private Serializable model;

    /**
     * Initializes a new instance of the RestException class.
     * @param entity The HTTP response entity that threw the exception.
     */
    public RestException(HttpResponseEntity entity) {
        // The body is deserialized as a plain Object and cast to Serializable, so a result that is
        // not Serializable throws ClassCastException here.
        this.model = (Serializable) entity.getResponse(Object.class);
    }

    /**
     * Sets the model that is associated with this exception.
     * @param model The model that should be associated with this exception.
     */
    public void setModel(Serializable model) {
        this.model = model;
    }

    /**
     * Gets the model that was returned with this exception.
     * @return Returns the model that was returned with this exception.
     */
    public Serializable getModel() {
        return this.model;
    }
}
