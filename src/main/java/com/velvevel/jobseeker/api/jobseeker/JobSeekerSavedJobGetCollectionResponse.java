/*
 * Wraps the saved-job items in a field named List, next to what BaseCollectionResponse carries.
 */
package com.velvevel.jobseeker.api.jobseeker;

import com.google.gson.annotations.Expose;
import com.velvevel.api.BaseCollectionResponse;

import java.util.ArrayList;

public class JobSeekerSavedJobGetCollectionResponse extends BaseCollectionResponse {
    @Expose
    public ArrayList<JobSeekerSavedJobCollectionGetResponseItem> List;
}
