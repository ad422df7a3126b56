/*
 * Dagger component that injects InstanceIdService, taking shared bindings from AppComponent and
 * notification bindings from NotificationModule.
 */
package com.velvevel.find.di.components

import com.velvevel.app.scope.ActivityScope
import com.velvevel.find.app.messaging.InstanceIdService
import com.velvevel.messaging.di.NotificationModule
import dagger.Component

@ActivityScope
@Component(
        dependencies = [AppComponent::class],
        modules = [NotificationModule::class]
)
interface InstanceIdServiceComponent {
    fun inject(service: InstanceIdService)
}
