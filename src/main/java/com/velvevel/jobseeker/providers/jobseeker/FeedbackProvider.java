/*
 * Posts the job seeker's feedback to /v1/job-seekers/feedback, using the adapter from
 * Network.INSTANCE.getAdapter(), with the JWT as the Authorization header. No seeker id appears in
 * the path, and the callback sees only a status.
 */
package com.velvevel.jobseeker.providers.jobseeker;

import com.velvevel.Network;
import com.velvevel.jobseeker.models.jobseeker.FeedbackModel;
import com.velvevel.providers.IRetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class FeedbackProvider implements IRetrofitProvider {

    @Override
    public IFeedbackProvider getProvider() {
        return Network.INSTANCE.getAdapter().create(IFeedbackProvider.class);
    }

    public void postFeedback(String jwt, FeedbackModel feedbackModel, Callback<Void> callback) {
        // The feedback model is the whole body, and nothing in the reply is parsed.
        Call<Void> call = getProvider().postFeedback(jwt, feedbackModel);

        call.enqueue(callback);
    }

    private interface IFeedbackProvider {
        @POST("/v1/job-seekers/feedback")
        Call<Void> postFeedback(@Header("Authorization") String jwt, @Body FeedbackModel feedbackModel);
    }
}
