package com.velvevel.session;

import rx.Observable;

/**
 * Interactions between the session provider and other areas of the app.
 */
public interface ISessionInteractor {

    /**
     * Gets the current session observable.
     * @return {@link ISession}
     */
    Observable<ISession> getSession();
}
