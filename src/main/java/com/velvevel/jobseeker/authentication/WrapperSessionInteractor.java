/*
 * Builds an ISession from the stored tracking info. getSession wraps getSessionSynchronously in an
 * Observable, so the lookup runs only when something subscribes, on the subscriber's scheduler.
 * Code that already runs off the main path can call the synchronous form directly.
 */
package com.velvevel.jobseeker.authentication;

import android.content.Context;

import com.velvevel.jobseeker.models.trackinginfo.TrackingInfoModel;
import com.velvevel.jobseeker.services.trackinginfo.TrackingInfoService;
import com.velvevel.session.ISession;
import com.velvevel.session.ISessionInteractor;
import com.velvevel.session.Session;

import java.util.concurrent.Callable;

import rx.Observable;

public class WrapperSessionInteractor implements ISessionInteractor {
    private Context mContext;

    public WrapperSessionInteractor(Context context) {
        mContext = context;
    }

    @Override
    public Observable<ISession> getSession() {
        // fromCallable defers the call until subscription and delivers any exception from it
        // through onError.
        return Observable.fromCallable(new Callable<ISession>() {
            @Override
            public ISession call() throws Exception {
                return getSessionSynchronously();
            }
        });
    }

    public ISession getSessionSynchronously() {
        TrackingInfoModel trackingInfo = TrackingInfoService.getTrackingInfo(mContext);
        // The session id and the permanent id both come from a single tracking-info read, so they
        // describe the same state.
        return new Session(trackingInfo.getSessionId(), trackingInfo.getPermanentId());
    }
}
