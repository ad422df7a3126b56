/*
 * Dagger module that binds IUserInteractor to WrapperUserInteractor. It is unscoped, so each
 * injection gets a new wrapper built from the context.
 */
package com.velvevel.find.di.modules

import android.content.Context
import com.velvevel.authentication.IUserInteractor
import com.velvevel.jobseeker.authentication.WrapperUserInteractor
import dagger.Module
import dagger.Provides

@Module
internal class UserModule() {

    @Provides
    fun providesUserInteractor(context: Context): IUserInteractor {
        return WrapperUserInteractor(context)
    }

}
