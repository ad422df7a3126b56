/*
 * Fetches one content block by its key as a background service request. process builds a detail
 * request carrying the key, sends it through a provider created from the given context, and
 * returns the response body parsed as a content block model. The key is the only state and travels
 * with the serialized request.
 */
package com.velvevel.jobseeker.services.contentblock;

import android.content.Context;

import com.velvevel.api.data.HttpResponseEntity;
import com.velvevel.jobseeker.api.contentblock.ContentBlockDetailGetRequest;
import com.velvevel.jobseeker.api.contentblock.ContentBlockProvider;
import com.velvevel.jobseeker.models.contentblock.ContentBlockDetailModel;
import com.velvevel.jobseeker.services.jobseeker.JobSeekerService;
import com.velvevel.service.AsyncServiceRequest;

import java.io.Serializable;

public class ContentBlockRequest extends AsyncServiceRequest implements Serializable {
    private String key;

    public ContentBlockRequest(String key) {
        this.key = key;
    }

    @Override
    @SuppressWarnings("rawtypes")
    protected Class getHandlingService(){
        // Routes this request to the job seeker service rather than to the event service the
        // tracking requests use.
        return JobSeekerService.class;
    }

    @Override
    protected Serializable process(Context context) throws Exception {
        ContentBlockDetailGetRequest aRequest = new ContentBlockDetailGetRequest();
        aRequest.key = this.key;
        ContentBlockProvider aContentBlockProvider = new ContentBlockProvider(context);
        HttpResponseEntity aHttpResponse = aContentBlockProvider.get(aRequest);
        return (ContentBlockDetailModel) aHttpResponse.getResponse(ContentBlockDetailModel.class);
    }
}
