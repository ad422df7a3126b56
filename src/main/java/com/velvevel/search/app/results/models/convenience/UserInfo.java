package com.velvevel.search.app.results.models.convenience;

/**
 * The stored user's id and auth token, read from the local session.
 */
public class UserInfo {

    private String mId;
    private String mAuthToken;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getAuthToken() {
        return mAuthToken;
    }

    public void setAuthToken(String authToken) {
        mAuthToken = authToken;
    }
}
