package com.velvevel.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * A base service class to handle common tasks we do not want to cover
 * across all services.
 *
 * This makes it so that we can implement a logging technique in one location, and it will
 * be handled a single time for all services.
 */
public abstract class BaseService extends IntentService{

    /**
     * Lets the app route service errors to its own logger. If none is set, errors are dropped.
     */
    public interface IBaseServiceLogHandler {
        void OnLogError(Context context, String errorMessage, Exception e);
    }

    private static IBaseServiceLogHandler logHandler;



    public BaseService(String name) {
        super(name);
    }

    /**
     * Runs the request in the service with no stored result and no broadcast.
     */
    protected static void runAsyncRequestWithoutCallback(Context context, AsyncServiceRequest request){
        request.start(context, true);
    }

    public static void setLogHandler(IBaseServiceLogHandler value) {
        logHandler = value;
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        try{
            // A missing extra or one of the wrong type ends up in the catch below.
            AsyncServiceRequest request = (AsyncServiceRequest)intent.getSerializableExtra(AsyncServiceRequest.INTENT_EXTRA_KEY_REQUEST);

            boolean fireAndForget = intent.getBooleanExtra(AsyncServiceRequest.INTENT_EXTRA_KEY_FIRE_AND_FORGET, false);

            if (fireAndForget) {
                request.performRequestWithoutCallback(this);
            } else {
                // try to pull back this result
                ServiceResult result = ServiceResult.findOne(request.getRequestId(), getApplicationContext(), ServiceResult.class);

                // A PENDING record means the request has already been taken up, so nothing is
                // started or sent here.
                if (result != null) {
                    // we already have a finished result, so let anyone else know
                    if (result.getStatus() != ServiceResultStatus.PENDING)
                        request.broadCastRequestCompleted(this);
                } else
                    // this is new, spin up the request
                    request.performRequest(this);
            }
        }
        catch (Exception e) {
            // Prefixing "" turns a null message into the text "null" rather than a null string.
            if (logHandler != null)
                logHandler.OnLogError(getApplicationContext(), "" + e.getLocalizedMessage(), e);

            //no request...IntentService stops itself once no other request is queued
        }
    }
}
