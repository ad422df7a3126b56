package com.velvevel.find.di.components

import com.velvevel.app.scope.ApplicationScope
import com.velvevel.di.modules.AppModule
import com.velvevel.find.FindApp
import com.velvevel.location.LocationInteractor
import com.velvevel.location.di.modules.LocationModule
import dagger.Component
import javax.inject.Singleton

@ApplicationScope
@Component(modules = [AppModule::class, LocationModule::class])
@Singleton
interface AppComponent {
    /**
     * Dependent components such as StartupComponent can use only what is exposed here.
     */
    val location: LocationInteractor

    fun inject(app: FindApp)
}
