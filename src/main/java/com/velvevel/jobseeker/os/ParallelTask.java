package com.velvevel.jobseeker.os;

import android.os.AsyncTask;

/**
 * Runs AsyncTasks side by side on the thread pool rather than one after another.
 */
public class ParallelTask {

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
