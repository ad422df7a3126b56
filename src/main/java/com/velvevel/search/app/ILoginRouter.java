/*
 * Navigation contract for opening the authentication screen and for observing login attempts as a
 * stream of Void events.
 */
package com.velvevel.search.app;

import rx.Observable;

public interface ILoginRouter {
    void openAuthenticationScreen();
    Observable<Void> loginAttempts();
}
