/*
 * Binds ISessionInteractor to a new MockSessionInteractor per call. All of these share one static
 * session.
 */
package com.velvevel.di.modules;

import com.velvevel.di.MockSessionInteractor;
import com.velvevel.session.ISessionInteractor;

import dagger.Provides;

@dagger.Module
public class MockSessionModule {

    @Provides
    public ISessionInteractor provideSessionInteractor() {
        return new MockSessionInteractor();
    }
}
