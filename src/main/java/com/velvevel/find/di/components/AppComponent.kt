/*
 * Declares the application-wide Dagger graph assembled from the listed modules. It exposes the
 * shared objects other code needs, such as settings, networking, the database, the user, the
 * session, location and event tracking. Dependent components such as StartupComponent can reach
 * only the bindings exposed here as provision methods, so a new shared dependency must be added
 * both to a module and to this interface. inject fills FindApp's injected members.
 */
package com.velvevel.find.di.components

import android.content.ComponentName
import android.content.Context
import com.squareup.moshi.Moshi
import com.velvevel.app.scope.ApplicationScope
import com.velvevel.authentication.IUserInteractor
import com.velvevel.data.room.dao.SeekerDatabase
import com.velvevel.di.modules.AppModule
import com.velvevel.di.modules.ExperimentEventModule
import com.velvevel.di.modules.NetworkModule
import com.velvevel.di.modules.PreferenceModule
import com.velvevel.di.modules.SettingsModule
import com.velvevel.events.data.IEventTrackingQueueService
import com.velvevel.events.di.EventTrackingModule
import com.velvevel.events.network.IEventService
import com.velvevel.experiments.Experiments
import com.velvevel.find.FindApp
import com.velvevel.find.di.modules.ExperimentsModule
import com.velvevel.find.di.modules.RoomModule
import com.velvevel.find.di.modules.SessionModule
import com.velvevel.find.di.modules.UserModule
import com.velvevel.location.LocationInteractor
import com.velvevel.location.di.modules.LocationModule
import com.velvevel.remoteconfig.Settings
import com.velvevel.session.ISessionInteractor
import com.velvevel.user.IPreferences
import com.velvevel.worker.di.modules.ComponentNameModule
import dagger.Component
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * With both scopes on the component, bindings annotated with either scope can be installed here
 * and are created once per component.
 */
@ApplicationScope
@Component(modules = [AppModule::class, LocationModule::class, SettingsModule::class, NetworkModule::class,
    RoomModule::class, UserModule::class, SessionModule::class, ExperimentsModule::class, ExperimentEventModule::class,
    EventTrackingModule::class, ComponentNameModule::class, PreferenceModule::class])
@Singleton
interface AppComponent {
    val context: Context

    @get:Named("Debugging")
    val debug: Boolean

    val settings: Settings

    val experiments: Experiments

    val retrofit: Retrofit

    val moshi: Moshi

    val room: SeekerDatabase

    val preferences: IPreferences

    val user: IUserInteractor

    val session: ISessionInteractor

    val location: LocationInteractor

    val eventTrackingQueueService: IEventTrackingQueueService

    val eventService: IEventService

    /**
     * The two ComponentName bindings share one type and are told apart only by their names.
     */
    @get:Named("EventTrackingServiceComponentName")
    val eventTrackingServiceComponent: ComponentName

    @Named("SavedSearchDeleteServiceComponentName")
    fun provideSavedSearchDeleteServiceComponent(): ComponentName

    fun inject(app: FindApp)
}
