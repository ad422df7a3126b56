package com.velvevel.service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.velvevel.jobseeker.utilities.Log;

import java.io.Serializable;
import java.util.UUID;

/**
 * Requests reach the service as serialized intent extras and are saved in activity state, so every
 * field of a subclass must be Serializable.
 */
public abstract class AsyncServiceRequest implements Serializable
{
    public static final String INTENT_EXTRA_KEY_REQUEST = "asyncServiceRequest";
    public static final String INTENT_EXTRA_KEY_FIRE_AND_FORGET = "fireAndForget";

    protected String requestId;


    public AsyncServiceRequest()
    {
        // The id is serialized with the request, so a copy restored from saved state or read by
        // the service keeps it. It keys the stored ServiceResult and is the completion broadcast's
        // action.
        this.requestId = UUID.randomUUID().toString();
    }


    /**
     * Each request should handle generating a valid request, making
     * the actual attempt to perform that request, and returning a
     * valid model.
     * @param context the context under which this is executing
     * @return the actual response that can be broadcast out.
     * @throws Exception
     */
    abstract protected Serializable process(Context context) throws Exception;

    /**
     * Each request should know which service class can be used to
     * perform this operation
     * @return the class that can perform this request
     */
    protected abstract Class getHandlingService();


    public String getRequestId()
    {
        return requestId;
    }


    /**
     * Start the request, putting the process on a background thread (via the expected service)
     * after which the operation can be processed.
     */
    void start(Context context)
    {
        start(context, false);
    }


    /**
     * Start the request, putting the process on a background thread (via the expected service)
     * after which the operation can be processed (and possibly discarded).
     */
    void start(Context context, boolean fireAndForget)
    {
        // start up the associated service class
        Intent intent = new Intent(context, getHandlingService());
        // The service works on a serialized copy of this request, not on this instance.
        intent.putExtra(INTENT_EXTRA_KEY_REQUEST, this);
        intent.putExtra(INTENT_EXTRA_KEY_FIRE_AND_FORGET, fireAndForget);
        context.startService(intent);
    }


    // perform request

    /**
     * Process the request, saving the result and dispatching a completion broadcast to any
     * interested listeners. This method should only be called in the handling service class.
     * @param context the context from which this request is being processed, MUST be a service class.
     */
    void performRequest(Context context)
    {
        // The PENDING record is saved before processing, so a repeated start for the same id finds
        // it and does not run the request a second time.
        ServiceResult result = new ServiceResult(getRequestId());
        result.save(context.getApplicationContext());

        try
        {
            Serializable response = process(context);
            result.setStatus(ServiceResultStatus.SUCCESS);
            result.setModel(response);
        }
        catch (Exception e)
        {
            result.setStatus(ServiceResultStatus.ERROR);
            // On failure the exception itself becomes the model; ServiceCallback casts it back to
            // Exception.
            result.setModel(e);
        }

        // Saved again before broadcasting, so receivers reading the record see the final status
        // and model.
        result.save(context.getApplicationContext());
        broadCastRequestCompleted(context);
    }

    /**
     * Process the request, but do not dispatch any responses.
     *
     * @param context the context from which this request is being processed, MUST be a service class.
     */
    void performRequestWithoutCallback(Context context)
    {
        // Fire-and-forget path: no result record and no broadcast. Failures are only logged.
        try
        {
            process(context);
        }
        catch (Exception e)
        {
            com.velvevel.jobseeker.utilities.Log.e("AsyncServiceRequest", String.format("Error in processing request %s without a callback", getClass()), e);
        }
    }



    /**
     * Broadcast to all interested parties that the request has finished processing.
     * @param context the context from which this request is being processed, MUST be a service class.
     */
    void broadCastRequestCompleted(Context context)
    {
        // The action is the request id, which is the same string the processor's IntentFilter
        // matches on.
        Intent requestIntent = new Intent(getRequestId());
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(requestIntent);
    }
}
