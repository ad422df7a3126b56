/*
 * Binds IUserInteractor to a new MockUserInteractor per call; every one shares the same static
 * user.
 */
package com.velvevel.di.modules;

import com.velvevel.authentication.IUserInteractor;
import com.velvevel.di.MockUserInteractor;

import dagger.Provides;

@dagger.Module
public class MockUserModule {

    @Provides
    public IUserInteractor provideUserInteractor() {
        return new MockUserInteractor();
    }
}
