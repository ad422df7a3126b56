/*
 * Holds one session record in Realm: session id, user guid, user id and auth token. Each public
 * getter and setter goes through the matching realmGet$ or realmSet$ method of
 * RealmSessionRealmProxyInterface, and those methods read and write the plain fields.
 */
package com.velvevel.search.app.saved.data;

import io.realm.RealmObject;
import io.realm.RealmSessionRealmProxyInterface;

public class RealmSession extends RealmObject implements RealmSessionRealmProxyInterface {

    private String authToken;
    private String sessionId;
    private String userGuid;
    private String userId;

    public String getSessionId() {
        return realmGet$sessionId();
    }

    public void setSessionId(String sessionId) {
        realmSet$sessionId(sessionId);
    }

    public String getUserGuid() {
        return realmGet$userGuid();
    }

    public void setUserGuid(String userGuid) {
        realmSet$userGuid(userGuid);
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public String getAuthToken() {
        return realmGet$authToken();
    }

    public void setAuthToken(String authToken) {
        realmSet$authToken(authToken);
    }

    /**
     * Keeping every read and write behind these accessors means a subclass that overrides them
     * changes how all the public getters and setters reach the data.
     */
    @Override
    public String realmGet$authToken() {
        return authToken;
    }

    @Override
    public String realmGet$sessionId() {
        return sessionId;
    }

    @Override
    public String realmGet$userGuid() {
        return userGuid;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$authToken(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public void realmSet$sessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void realmSet$userGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }
}
