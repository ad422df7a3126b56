/*
 * Dagger module that binds ISessionInteractor to WrapperSessionInteractor. It is unscoped, so each
 * injection gets a new wrapper built from the context.
 */
package com.velvevel.find.di.modules

import android.content.Context
import com.velvevel.jobseeker.authentication.WrapperSessionInteractor
import com.velvevel.session.ISessionInteractor
import dagger.Module
import dagger.Provides

@Module
internal class SessionModule() {

    @Provides
    fun providesSessionInteractor(context: Context): ISessionInteractor {
        return WrapperSessionInteractor(context)
    }
}
