/*
 * Posts one event to /v1/events, using the adapter from Network.INSTANCE.getAdapter(), and hands
 * the outcome to the caller's callback.
 */
package com.velvevel.jobseeker.providers.events;

import com.velvevel.Network;
import com.velvevel.jobseeker.models.events.EventDetailPostRequest;
import com.velvevel.providers.IRetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class EventProvider implements IRetrofitProvider {
    public EventProvider() {}

    public void addEvent(EventDetailPostRequest eventDetailPostRequest, Callback<Void> callback) {
        // With Void, the reply body is thrown away, so success can only be judged from the
        // response status.
        Call<Void> call = getProvider().addEvent(eventDetailPostRequest);

        call.enqueue(callback);
    }

    @Override
    public IProvider getProvider() {
        return Network.INSTANCE.getAdapter().create(IProvider.class);
    }

    private interface IProvider {
        @POST("/v1/events")
        Call<Void> addEvent(@Body EventDetailPostRequest requestModel);
    }
}
