/*
 * Dagger module that builds a NotificationService on the Retrofit instance held by
 * Network.adapter.
 */
package com.velvevel.messaging.di

import com.velvevel.Network
import com.velvevel.messaging.network.NotificationService
import dagger.Module
import dagger.Provides

@Module
class NotificationModule {

    @Provides
    fun provideNotificationService() : NotificationService = NotificationService(Network.adapter)

}
