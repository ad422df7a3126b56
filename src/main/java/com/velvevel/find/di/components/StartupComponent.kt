/*
 * Activity-scoped Dagger graph for StartupActivity, drawing its bindings from AppComponent's
 * provisions.
 */
package com.velvevel.find.di.components

import com.velvevel.app.scope.ActivityScope
import com.velvevel.find.app.startup.StartupActivity
import dagger.Component

@ActivityScope
@Component(dependencies = [AppComponent::class])
interface StartupComponent {
    fun inject(activity: StartupActivity)
}
