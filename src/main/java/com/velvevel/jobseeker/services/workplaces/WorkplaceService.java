/*
 * Runs workplace searches and typeahead suggestions. Each fills a Request from a keyword and an
 * optional map viewport and hands it to a new WorkplaceProvider. getWorkplaces sends num 250 with
 * the caller's start value and auto-expand flag. getSuggestions sends num 10 with auto-expansion
 * always on and passes a caller-chosen timeout to the provider. Both give a successful response
 * body to success, and any unsuccessful response or transport error, converted by
 * ExceptionFactory, to failure. No cached job seeker is needed, and a null callback drops the
 * result.
 */
package com.velvevel.jobseeker.services.workplaces;

import android.content.Context;

import com.google.android.gms.maps.model.LatLngBounds;
import com.velvevel.jobseeker.app.search.workplaces.models.WorkplaceCollection;
import com.velvevel.jobseeker.exceptions.RestException;
import com.velvevel.jobseeker.services.ExceptionFactory;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.workplaces.models.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkplaceService {
    /**
     * Sent as num for full searches; suggestion requests use the much smaller SUGGESTION_RESULTS
     * instead.
     */
    private static final int WORKPLACE_RESULTS = 250;
    private static final int SUGGESTION_RESULTS = 10;

    public static void getWorkplaces(String keyword, LatLngBounds latLngBounds, int start, boolean autoExpand, final ICallback<WorkplaceCollection> callback, final Context context){
        Request request = new Request();
        request.setAutoExpand(autoExpand);
        request.setKeyword(keyword);
        request.setNum(WORKPLACE_RESULTS);
        request.setStart(start);

        // A null bounds sends no coordinates. Each corner is set only when present, so a bounds
        // with only a southwest corner yields just the bottom-left values. Example: southwest
        // (40.0, -75.0) and northeast (41.0, -74.0) become bottom-left 40.0/-75.0 and top-right
        // 41.0/-74.0.
        if(latLngBounds != null){
            if(latLngBounds.southwest != null){
                request.setBottomLeftLatitude(latLngBounds.southwest.latitude);
                request.setBottomLeftLongitude(latLngBounds.southwest.longitude);
            }
            if(latLngBounds.northeast != null) {
                request.setTopRightLatitude(latLngBounds.northeast.latitude);
                request.setTopRightLongitude(latLngBounds.northeast.longitude);
            }
        }

        // A fresh provider per call keeps the timeout it sets (fixed at 1 here) from affecting any
        // other request.
        WorkplaceProvider provider = new WorkplaceProvider();
        provider.getWorkplaces(request, new Callback<WorkplaceCollection>() {
            @Override
            public void onResponse(Call<WorkplaceCollection> call, Response<WorkplaceCollection> response) {
                if(response.isSuccessful()){
                    if(callback != null) {
                        callback.success(response.body());
                    }
                }
                else{
                    // An unsuccessful response goes straight to failure here, without the
                    // killJobSeekerWhen401 session check that the profile services apply.
                    RestException exception = ExceptionFactory.getException(response, response.message());

                    if(callback != null) {
                        callback.failure(exception);
                    }
                }
            }

            @Override
            public void onFailure(Call<WorkplaceCollection> call, Throwable t) {
                if(callback != null) {
                    callback.failure(ExceptionFactory.getException(t));
                }
            }
        });
    }

    /**
     * timeoutMin is not put in the Request; it only sets the timeout of the provider built for
     * this one call.
     */
    public static void getSuggestions(String keyword, LatLngBounds latLngBounds, int timeoutMin, final ICallback<WorkplaceCollection> callback, final Context context){
        Request request = new Request();
        request.setKeyword(keyword);
        request.setNum(SUGGESTION_RESULTS);
        // Auto-expansion is always on for suggestions, and no start value is set, unlike
        // getWorkplaces.
        request.setAutoExpand(true);

        // Same corner handling as getWorkplaces: a missing bounds or corner leaves those
        // coordinates unset.
        if(latLngBounds != null){
            if(latLngBounds.southwest != null){
                request.setBottomLeftLatitude(latLngBounds.southwest.latitude);
                request.setBottomLeftLongitude(latLngBounds.southwest.longitude);
            }
            if(latLngBounds.northeast != null) {
                request.setTopRightLatitude(latLngBounds.northeast.latitude);
                request.setTopRightLongitude(latLngBounds.northeast.longitude);
            }
        }

        WorkplaceProvider provider = new WorkplaceProvider();
        provider.getSuggestions(request, timeoutMin, new Callback<WorkplaceCollection>() {
            @Override
            public void onResponse(Call<WorkplaceCollection> call, Response<WorkplaceCollection> response) {
                if(response.isSuccessful()){
                    if(callback != null) {
                        callback.success(response.body());
                    }
                }
                else{
                    // As with full searches, no session check runs before failure is reported.
                    RestException exception = ExceptionFactory.getException(response, response.message());

                    if(callback != null) {
                        callback.failure(exception);
                    }
                }
            }

            @Override
            public void onFailure(Call<WorkplaceCollection> call, Throwable t) {
                if(callback != null) {
                    callback.failure(ExceptionFactory.getException(t));
                }
            }
        });
    }

}
