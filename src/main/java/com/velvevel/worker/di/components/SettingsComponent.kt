/*
 * Builds the settings activity's object graph only from AppComponent's exposed bindings, since it
 * declares no module of its own.
 */
package com.velvevel.worker.di.components

import com.velvevel.app.scope.ActivityScope
import com.velvevel.find.di.components.AppComponent
import com.velvevel.jobseeker.app.settings.SettingsActivity
import dagger.Component

@ActivityScope
@Component(
    dependencies = [AppComponent::class]
)
interface SettingsComponent {
    fun inject(activity: SettingsActivity)
}
