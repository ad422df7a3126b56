package com.velvevel.jobseeker.services.mpi;

import android.content.Context;

import retrofit.RestAdapter;

/**
 * Base of the Retrofit 1 providers of the MPI API: holds the adapter they create their endpoints
 * from.
 */
public abstract class BaseProvider {

    protected RestAdapter restAdapter;

    protected BaseProvider(Context context) {
        restAdapter = com.velvevel.jobseeker.providers.RestAdapter.getLegacyAdapter(context);
    }
}
