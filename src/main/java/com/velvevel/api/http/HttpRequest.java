package com.velvevel.api.http;

import java.io.Serializable;
import java.util.Map;

/**
 * The HttpRequest class represents a request to the REST API layer that can be cached.
 */
public class HttpRequest implements Serializable {
    /**
     * Requests are Serializable so they can be cached; change this value if the fields change
     * incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /** The body of the HTTP request. */
    protected String body;

    /** The HTTP headers to send with the cache request. */
    protected Map<String, String> headers;

    /** The HTTP method. */
    protected String method;

    /** The HTTP guid used to track the HTTP request. */
    protected String key;

    /** The URI to send the request to. */
    protected String uri;

    /**
     * Initializes a new instance of the HttpRequest class.
     * @param method The HTTP method of the request.
     * @param uri The URI to send the request to.
     * @param body The body to send with the request.
     * @param headers The HTTP headers to send with the request.
     * @param key A guid used to track the HTTP request.
     */
    public HttpRequest(String method, String uri, String body, Map<String, String> headers, String key) {
        // The header map is stored by reference and not copied, so later changes to the map show
        // up in this request.
        this.body = body;
        // This must not be null, because RestClient.parseHeaders iterates over it without a check.
        this.headers = headers;
        this.method = method;
        this.uri = uri;
        this.key = key;
    }

    public String getBody() {
        return this.body;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public String getKey() {
        return this.key;
    }

    public String getMethod() {
        return this.method;
    }

    public String getUri() {
        return this.uri;
    }

}
