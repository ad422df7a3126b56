/*
 * Holds an error's id, message and request text as Gson-exposed, serializable string fields.
 */
package com.velvevel.jobseeker.models.exceptions;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CommonExceptionModel implements Serializable {
    public CommonExceptionModel() {}

    @Expose
    public String id;
    @Expose
    public String message;
    @Expose
    public String request;
}
