/*
 * Activity-scoped Dagger component that depends on AppComponent and injects the dependencies of an
 * AccountSettingsActivity through inject.
 */
package com.velvevel.worker.di.components;

import com.velvevel.app.scope.ActivityScope;
import com.velvevel.find.di.components.AppComponent;
import com.velvevel.jobseeker.app.profile.settings.AccountSettingsActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface AccountSettingsComponent {

    void inject(AccountSettingsActivity activity);

}
