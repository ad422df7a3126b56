/*
 * Builds Retrofit calls for the workplace search and typeahead endpoints. It turns a Request into
 * query parameters with QueryMapper and enqueues the call, so the callback runs asynchronously.
 * Each method first stores a timeout in the instance field. getProvider then builds a fresh
 * adapter from Network, using that value for both timeout arguments, so the field must be set
 * before getProvider runs.
 */
package com.velvevel.jobseeker.services.workplaces;

import com.velvevel.Network;
import com.velvevel.jobseeker.app.search.workplaces.models.WorkplaceCollection;
import com.velvevel.jobseeker.providers.QueryMapper;
import com.velvevel.jobseeker.services.workplaces.models.Request;
import com.velvevel.providers.IRetrofitProvider;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class WorkplaceProvider implements IRetrofitProvider {
    /**
     * Read only by getProvider; it holds whatever value the most recent request method on this
     * instance assigned.
     */
    private int timeout;

    void getWorkplaces(Request request, Callback<WorkplaceCollection> callback){
        // Fixed at 1 for full searches, overriding any value an earlier getSuggestions call left
        // on the same instance.
        timeout = 1;

        HashMap<String, String> queryParams = QueryMapper.build(request);

        Call<WorkplaceCollection> call = this.getProvider().getWorkplaces(queryParams);
        call.enqueue(callback);
    }

    public void getSuggestions(Request request, int timeoutMin, Callback<WorkplaceCollection> callback){
        this.timeout = timeoutMin;

        HashMap<String, String> queryParams = QueryMapper.build(request);

        Call<WorkplaceCollection> call = this.getProvider().getSuggestions(queryParams);
        call.enqueue(callback);
    }

    @Override
    public IProvider getProvider() {
        // A new adapter and service proxy are created on every call, so a changed timeout takes
        // effect on the very next request.
        return Network.INSTANCE.getAdapter(timeout, timeout, false).create(IProvider.class);
    }

    private interface IProvider {
        @GET("/v1/workplaces")
        Call<WorkplaceCollection> getWorkplaces(@QueryMap HashMap<String, String> queryMap);

        @GET("/v1/workplaces/typeahead")
        Call<WorkplaceCollection> getSuggestions(@QueryMap HashMap<String, String> queryMap);
    }
}
