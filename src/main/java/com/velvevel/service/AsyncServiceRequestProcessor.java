package com.velvevel.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.velvevel.jobseeker.utilities.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Helps to execute requests on background threads via service classes, and capture the results
 * and save until some broadcast receiver can capture the results.
 */
public class AsyncServiceRequestProcessor {

    private final String SERVICE_REQUESTS_KEY = "serviceRequests";
    private boolean isResumed = false;
    /**
     * Keyed by exact class. A request is served only by a receiver registered for its own class,
     * not for a superclass.
     */
    private HashMap<Class, BroadcastReceiver> broadcastReceiverMappings = new HashMap<Class, BroadcastReceiver>();

    // these are the set of requests that we still need results for; saved with the instance state
    protected ArrayList<AsyncServiceRequest> outstandingServiceRequests = new ArrayList<AsyncServiceRequest>();
    // this is the set of outstanding requests that are still running (non local) we do not want multiple calls
    // to work with the same task
    protected ArrayList<String> pendingServiceRequests = new ArrayList<String>();

    // this is a list of broadcast receiver wrappers that we have subscribed to the broadcast manager
    // we will unsubscribe whenever we pause, and reenable when we resume
    protected ArrayList<BroadcastReceiverWrapper> subscribedBroadcastReceiverWrappers = new ArrayList<BroadcastReceiverWrapper>();



    /**
     * During activity creation, the result processor needs to know some of the items that need to
     * be dealt with.
     *
     * @param broadcastReceiverMappings list of broadcast receivers (each subtasked by associated
     *                                  service request async class) to deal with the response
     *                                  resulting from the request
     * @param savedInstanceState bundle passed into the activity for a saveable state
     */
    public void onCreate(HashMap<Class, BroadcastReceiver> broadcastReceiverMappings, Bundle savedInstanceState)
    {
        // register the receivers
        if (broadcastReceiverMappings != null)
        {
            for (Class clazz : broadcastReceiverMappings.keySet())
                registerBroadcastReceiver(clazz, broadcastReceiverMappings.get(clazz));
        }

        // reload previous requests if we have closed the activity and it is reopening
        if (savedInstanceState != null && savedInstanceState.containsKey(SERVICE_REQUESTS_KEY))
        {
            // Restored requests are started or resubscribed in onResume. Removing the key keeps a
            // second read of this bundle from restoring them again.
            outstandingServiceRequests = (ArrayList<AsyncServiceRequest>)savedInstanceState.getSerializable(SERVICE_REQUESTS_KEY);
            savedInstanceState.remove(SERVICE_REQUESTS_KEY);
        }
    }


    /**
     * Mark our tracking status as paused, and clear the pending requests.
     * Since the activity is now paused, the activity no longer will need the broadcast receiver
     * registered against it.
     */
    public void onPause(Context context)
    {
        isResumed = false;
        // Clearing this makes onResume call start again for every outstanding request. The service
        // then finds the stored ServiceResult and only rebroadcasts a finished one instead of
        // processing it again.
        pendingServiceRequests.clear();

        // if we have any active broadcastReceivers we subscribed, unsubscribe them here
        if (outstandingServiceRequests != null)
        {
            // While paused no receiver is registered, so a completion sent now is missed. The
            // stored result and the rebroadcast after onResume deliver it later.
            for (BroadcastReceiverWrapper subscription : subscribedBroadcastReceiverWrappers)
                subscription.unregisterFromBroadcastManager(context);
            subscribedBroadcastReceiverWrappers.clear();
        }
    }


    /**
     * Mark the activity as resumed, and resubscribe to any outstanding requests
     * @param context activity the broadcast intent will be registered for
     */
    public void onResume(Context context)
    {
        // Must be set before the loop so runOutstandingRequest registers a receiver for each
        // request.
        isResumed = true;

        if (outstandingServiceRequests != null)
        {
            // reschedule the outstanding requests
            for (AsyncServiceRequest request : outstandingServiceRequests)
                runOutstandingRequest(context, request);
        }
    }


    /**
     * Save the outstanding service requests to allow us to pick up where we left off
     * @param outState the bundle to be saved for resurrection
     */
    public void onSaveInstanceState(Bundle outState)
    {
        // Only the requests are saved; their receivers come back from the mappings passed to
        // onCreate.
        outState.putSerializable(SERVICE_REQUESTS_KEY, outstandingServiceRequests);
    }


    public void runAsyncServiceRequest(Context context, AsyncServiceRequest request)
    {
        // If no receiver is mapped for the request's class, runOutstandingRequest removes it again
        // and never starts it.
        outstandingServiceRequests.add(request);

        runOutstandingRequest(context, request);
    }


    /**
     * Start the request and register the responses so that any result will come back to us.
     */
    private void runOutstandingRequest(Context context, AsyncServiceRequest request)
    {
        Class requestClass = request.getClass();
        BroadcastReceiver receiver = broadcastReceiverMappings.get(requestClass);

        if (receiver == null)
        {
            outstandingServiceRequests.remove(request);
            Log.e("AsyncServiceRequestProcessor",
                String.format("No broadcast receiver set up for class %s in Activity class %s",
                requestClass, context.getClass()));
        }
        else
        {
            // if we are in the resumed state, register the broadcast to pick up a response
            if (isResumed)
            {
                // One wrapper per registration; it unregisters itself after the first matching
                // broadcast.
                BroadcastReceiverWrapper wrapper = new BroadcastReceiverWrapper(receiver);
                subscribedBroadcastReceiverWrappers.add(wrapper);

                // Filtering on the request id means only this request's completion reaches the
                // wrapper.
                IntentFilter requestFilter = new IntentFilter(request.getRequestId());
                LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(wrapper, requestFilter);
            }

            // if we have not requested this yet, actually make the request
            if (!pendingServiceRequests.contains(request.getRequestId()))
            {
                pendingServiceRequests.add(request.getRequestId());
                request.start(context);
            }
        }
    }


    /**
     * Register a broadcast receiver with the listener, mapped to return values for a given task
     * associated with a given service request type.
     *
     * @param asyncServiceRequestClass the type of service request class that this broadcast receiver should receive
     *                                 results from
     * @param receiver the receiver that will wish to interact against that async request
     */
    @SuppressWarnings("unchecked")
    private void registerBroadcastReceiver(Class asyncServiceRequestClass, BroadcastReceiver receiver)
    {
        // A class that is not an AsyncServiceRequest is logged and left unmapped.
        if (!AsyncServiceRequest.class.isAssignableFrom(asyncServiceRequestClass))
        {
            Log.e("BaseActivity.registerBroadcastReceiver", "Only classes inheriting from AsyncServiceRequest can be registered with broadcast receivers");
        }
        else
        {
            broadcastReceiverMappings.put(asyncServiceRequestClass, receiver);
        }
    }


    /**
     * When a broadcast is subscribed against, tracking should be cleared out to allow for future requests.
     * This class should override the Receiver of the broadcast
     */
    private class BroadcastReceiverWrapper extends BroadcastReceiver
    {
        private BroadcastReceiver originalReceiver;

        /**
         * Wraps the activity's receiver so tracking for a request is cleared once its completion
         * arrives.
         */
        public BroadcastReceiverWrapper(BroadcastReceiver originalReceiver)
        {
            this.originalReceiver = originalReceiver;
        }

        /**
         * Pass the intent on to the original receiver, remove the completed request from tracking,
         * and unregister the broadcast by removing this wrapper.
         *
         * @param context the context this activity was acting in
         * @param intent the intent data for the request, mainly containing its ID
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The action is the request id set by broadCastRequestCompleted.
            String requestId = intent.getAction();

            // tell our saved receiver the event occured
            originalReceiver.onReceive(context, intent);

            // since we have finished up our $request, remove it from the tracker
            for (AsyncServiceRequest request : outstandingServiceRequests)
            {
                // The break right after removal is required; continuing a for-each after removing
                // from its list would throw ConcurrentModificationException.
                if (request.getRequestId().equals(requestId))
                {
                    outstandingServiceRequests.remove(request);
                    pendingServiceRequests.remove(requestId);
                    break;
                }
            }

            // forget about the broadcasts we subscribed to
            unregisterFromBroadcastManager(context);
            // Dropped from the tracked list as well, so onPause does not unregister it a second
            // time.
            subscribedBroadcastReceiverWrappers.remove(this);
        }


        /**
         * Remove our requests against the broadcast manager
         */
        public void unregisterFromBroadcastManager(Context context)
        {
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(this);
        }
    }
}
