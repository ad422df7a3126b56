/*
 * Empty response type for saving a job.
 */
package com.velvevel.jobseeker.api.jobseeker;

public class JobSeekerSavedJobPostResponse {
}
