/*
 * Registers this device for notifications. When Firebase issues a new instance token, the service
 * reports the SDK level, a fixed application id and version, the instance id and the token through
 * an injected NotificationService. A Dagger component built on first access supplies that service,
 * and onCreate must inject it before any token refresh reads the lateinit field.
 */
package com.velvevel.find.app.messaging

import android.os.Build
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService
import com.velvevel.find.di.components.DaggerInstanceIdServiceComponent
import com.velvevel.find.di.components.InstanceIdServiceComponent
import com.velvevel.find.util.app
import com.velvevel.messaging.di.NotificationModule
import com.velvevel.messaging.network.NotificationService
import timber.log.Timber
import java.io.IOException
import javax.inject.Inject

class InstanceIdService : FirebaseInstanceIdService() {

    val component: InstanceIdServiceComponent by lazy {
        DaggerInstanceIdServiceComponent.builder()
                .appComponent(app.component)
                .notificationModule(NotificationModule())
                .build()
    }

    @Inject lateinit var service: NotificationService

    override fun onCreate() {
        super.onCreate()
        // This must run before onTokenRefresh, because reading the lateinit service before
        // injection throws.
        component.inject(this)
    }

    override fun onTokenRefresh() {
        super.onTokenRefresh()

        FirebaseInstanceId.getInstance()?.let { device ->
            service.sendDeviceInformation(
                    androidVersion = Build.VERSION.SDK_INT,
                    applicationId = "com.velvevel.jobseeker",
                    applicationVersion = "6.4.0",
                    deviceId = device.id,
                    deviceToken = device.token!!
            )
                    .onErrorComplete { err ->
                        if(err !is IOException)
                            Timber.e(err)
                        // Returning true completes on every error, so failures are dropped after
                        // logging, and IOExceptions are not logged at all.
                        true
                    }
                    .subscribe({},{ if(it !is IOException) Timber.e(it) })
        }
    }
}
