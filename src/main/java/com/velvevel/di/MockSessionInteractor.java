package com.velvevel.di;

import com.velvevel.session.ISession;
import com.velvevel.session.ISessionInteractor;
import com.velvevel.session.Session;

import java.util.UUID;

import rx.Observable;

/**
 * Mock implementation of the session interactor to use with tests, for providing mock sessions.
 */
public class MockSessionInteractor implements ISessionInteractor {

    /**
     * Static, so every instance, including each one MockSessionModule creates, shares one session
     * for the life of the process.
     */
    private static ISession mSession;

    @Override
    public Observable<ISession> getSession() {
        if (mSession == null) {
            mSession = new Session(UUID.randomUUID().toString(), UUID.randomUUID().toString());
        }
        return Observable.just(mSession);
    }
}
