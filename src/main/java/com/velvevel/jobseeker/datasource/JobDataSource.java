/*
 * Holds a list of loaded jobs and defines how subclasses fetch more through an asynchronous
 * request processor. onCreate collects each subclass's request-to-receiver mappings and passes
 * them to the processor, and onPause and onResume forward to it with the context.
 * onSaveInstanceState saves the processor state and registers this source with
 * JobCollectionEntity. Results reach listeners through MoreJobsLoadedCallback, and
 * showDialogIfNetworkInactive lets subclasses show the lost-network dialog.
 */
package com.velvevel.jobseeker.datasource;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;

import com.velvevel.jobseeker.entities.JobCollectionEntity;
import com.velvevel.jobseeker.models.jobs.JobCollectionModel;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.models.jobs.JobRequestModel;
import com.velvevel.jobseeker.ui.dialogs.NetworkLostDialog;
import com.velvevel.jobseeker.utilities.NetworkUtilities;
import com.velvevel.service.AsyncServiceRequest;
import com.velvevel.service.AsyncServiceRequestProcessor;

import java.util.ArrayList;
import java.util.HashMap;

//basically - a wrapper class for a set of jobs that can also be refreshed with more jobs as needed
public abstract class JobDataSource {

    protected Context mContext;
    /**
     * null means no page has been loaded; the paging subclasses then start at 1 and use the parent
     * session event id.
     */
    protected ArrayList<JobDetailModel> mLoadedJobs;
    protected JobRequestModel mRequestModel;
    protected int mPosition = 0; //only used when saving state
    protected MoreJobsLoadedCallback mMoreJobsLoadedCallback;
    private String parentSessionEventId;

    protected AsyncServiceRequestProcessor mRequestProcessor = new AsyncServiceRequestProcessor();

    public abstract boolean canLoadMore();
    public abstract void loadMoreJobs();
    public abstract JobRequestModel getRequestModel();
    protected abstract void addBroadcastReceiverMappings(HashMap<Class, BroadcastReceiver> mappings);

    public JobDataSource(Context context) {
        mContext = context;
    }

    public void clear() {
        // Emptying the list first also empties it for anyone holding the reference from
        // getLoadedJobs.
        if (mLoadedJobs != null) {
            mLoadedJobs.clear();
        }
        mLoadedJobs = null;
    }

    public void setMoreJobsLoadedCallback(MoreJobsLoadedCallback callback) {
        mMoreJobsLoadedCallback = callback;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int numberOfLoadedJobs() {
        return mLoadedJobs == null ? 0 : mLoadedJobs.size();
    }

    /**
     * Returns the live list, which the paging callback appends to, not a copy.
     */
    public ArrayList<JobDetailModel> getLoadedJobs() {
        return mLoadedJobs;
    }

    public void setLoadedJobs(ArrayList<JobDetailModel> loadedJobs) {
        if (loadedJobs == null) {
            mLoadedJobs = null;
        } else {
            // The list is copied, so later changes to the caller's list do not reach this source.
            mLoadedJobs = new ArrayList<>(loadedJobs);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        HashMap<Class, BroadcastReceiver> mappings = new HashMap<>();
        // Mappings are collected fresh on every onCreate and passed to the processor together with
        // the saved bundle.
        addBroadcastReceiverMappings(mappings);
        mRequestProcessor.onCreate(mappings, savedInstanceState);
    }

    public void onPause() {
        mRequestProcessor.onPause(mContext);
    }

    public void onResume() {
        mRequestProcessor.onResume(mContext);
    }

    public void onSaveInstanceState(Bundle outState) {
        mRequestProcessor.onSaveInstanceState(outState);
        // Stores this source and its position in JobCollectionEntity; mPosition is read only here.
        JobCollectionEntity.setDataSource(mContext, this, mPosition);
    }

    protected void runAsyncServiceRequest(AsyncServiceRequest request) {
        mRequestProcessor.runAsyncServiceRequest(mContext, request);
    }

    public String getParentSessionEventId() {
        return parentSessionEventId;
    }

    public void setParentSessionEventId(String parentSessionEventId) {
        this.parentSessionEventId = parentSessionEventId;
    }

    /**
     * Returns true only when the network is inactive and the dialog was shown, so callers can skip
     * their own error handling.
     */
    public boolean showDialogIfNetworkInactive() {
        boolean showing = false;
        if (!NetworkUtilities.isNetworkActive(mContext)) {
            AlertDialog alertDialog = NetworkLostDialog.getDialog(mContext);
            alertDialog.show();
            showing = true;
        }
        return showing;
    }

    public interface MoreJobsLoadedCallback {
        void onMoreJobsLoaded(JobDataSource dataSource, JobCollectionModel collection);
        void onMoreJobsError(Exception ex);
    }
}
