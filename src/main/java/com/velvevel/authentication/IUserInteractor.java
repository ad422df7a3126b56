/*
 * Declares one method that supplies IUser values as an Rx Observable.
 */
package com.velvevel.authentication;

import rx.Observable;

public interface IUserInteractor {

    Observable<IUser> getUser();
}
