/*
 * Serves a test user through an Observable. setUser and removeUser change the one static user that
 * every instance reports, so before setUser or after removeUser, getUser emits null.
 */
package com.velvevel.di;

import com.velvevel.authentication.IUser;
import com.velvevel.authentication.IUserInteractor;

import rx.Observable;

public class MockUserInteractor implements IUserInteractor {

    private static IUser mUser;

    @Override
    public Observable<IUser> getUser() {
        return Observable.just(mUser);
    }

    public void setUser() {
        mUser = new MockUser("MOCK_USER_ID_PLACEHOLDER", "AUTH_TOKEN_PLACEHOLDER");
    }

    public void removeUser() {
        mUser = null;
    }
}
