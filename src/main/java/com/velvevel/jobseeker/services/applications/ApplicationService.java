/*
 * Named background service for submitted applications, with a static factory that builds the
 * request fetching one application in formatted form.
 */
package com.velvevel.jobseeker.services.applications;

import com.velvevel.service.BaseService;

/**
 * Handles tasks for submitted applications
 *
 */
public class ApplicationService extends BaseService {

    public ApplicationService() {
        super("ApplicationService");
    }

    public static GetFormattedApplicationRequest getFormattedApplicationRequest(String applicationId) { return new GetFormattedApplicationRequest(applicationId); }
}
