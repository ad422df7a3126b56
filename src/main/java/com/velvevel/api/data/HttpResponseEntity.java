package com.velvevel.api.data;

import com.velvevel.data.ActiveRecord;
import com.velvevel.data.JsonSerialization;

import java.util.Date;

/**
 * The HttpResponseEntity class is used by cachable implementations of HTTP responses. An entity consists
 * primarily of the status code (200, 404, etc.) and the (HTTP) response returned.
 */
public class HttpResponseEntity extends ActiveRecord<HttpResponseEntity> {

    /** The HTTP response body. */
    protected String response;

    /** The HTTP response status code. */
    protected Integer statusCode;

    /**
     * @see ActiveRecord.ActiveRecord
     */
    public HttpResponseEntity(String key, Date expiration) {
        // The key and expiration are passed unchanged to ActiveRecord.
        super(key, expiration);
    }

    /**
     * Gets the HTTP response.
     * @return The HTTP response body.
     */
    public String getResponse() {
        return this.response;
    }

    /**
     * Gets a deserialized representation of the HTTP response body.
     * @param className Type object referencing <T> class type.
     * @param <T> The type of object to deserialize the response body.
     * @return A deserialized representation of the response body data.
     */
    public <T> T getResponse(Class className) {
        // The body is parsed again on every call, and the result is not kept.
        // This cast is unchecked, so if T differs from className, the ClassCastException surfaces
        // at the caller's assignment, not here.
        return (T) JsonSerialization.deserialize(response, className);
    }

    /**
     * Gets the HTTP status code.
     * @return The HTTP status code.
     */
    public Integer getStatusCode() {
        return this.statusCode;
    }

    /**
     * Sets the HTTP response.
     * @param response The HTTP response body.
     */
    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * Sets the HTTP status code.
     * @param statusCode The HTTP status code.
     */
    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

}
