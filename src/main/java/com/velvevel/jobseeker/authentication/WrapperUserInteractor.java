package com.velvevel.jobseeker.authentication;

import android.content.Context;

import com.velvevel.authentication.IUser;
import com.velvevel.authentication.IUserInteractor;
import com.velvevel.Services;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Exposes the stored job seeker as an IUser through IUserInteractor.
 */
public class WrapperUserInteractor implements IUserInteractor {
    private Context mContext;

    public WrapperUserInteractor(Context context) {
        mContext = context;
    }

    @Override
    public Observable<IUser> getUser() {
        // Deferred until subscription; the read runs on the subscribing thread and exceptions
        // reach onError.
        return Observable.fromCallable(new Callable<IUser>() {
            @Override
            public IUser call() throws Exception {
                return getUserSynchronously();
            }
        });
    }

    public JobSeekerUser getUserSynchronously() {
        JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(mContext);

        // No stored job seeker means no user: callers get null, not an exception. A cached seeker
        // always has an id and token (a signed-in account), so it is never a guest.
        if (jobSeeker == null) {
            return null;
        }

        return new JobSeekerUser(jobSeeker.jobSeekerId, jobSeeker.getMemberId(),
                jobSeeker.getAuthToken(), false);
    }
}
