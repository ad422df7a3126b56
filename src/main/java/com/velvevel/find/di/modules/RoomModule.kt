/*
 * Dagger module that provides one SeekerDatabase per component, taken from its getInstance factory
 * using the injected context.
 */
package com.velvevel.find.di.modules

import android.content.Context
import com.velvevel.data.room.dao.SeekerDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class RoomModule {
    @Provides
    @Singleton
    fun providesRoom(context: Context): SeekerDatabase {
        return SeekerDatabase.getInstance(context)
    }
}
