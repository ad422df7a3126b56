package com.velvevel.session;

/**
 * The interface for Velvevel Sessions
 */
public interface ISession {

    /**
     * ISessionInteractor.getSession() emits values of this type.
     */
    String getUserGuid();

    String getSessionId();
}
