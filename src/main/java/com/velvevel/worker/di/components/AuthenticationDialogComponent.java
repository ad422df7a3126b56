/*
 * Declares an activity-scoped component that reads bindings from AppComponent, adds
 * SavedPostingJobModule, and fills AuthenticationDialogActivity's injectable fields through
 * inject.
 */
package com.velvevel.worker.di.components;

import com.velvevel.di.scope.ActivityScope;
import com.velvevel.find.di.components.AppComponent;
import com.velvevel.jobseeker.app.AuthenticationDialogActivity;
import com.velvevel.savedpostings.di.SavedPostingJobModule;

import dagger.Component;

@ActivityScope
@Component(
        dependencies = AppComponent.class,
        modules = {
                SavedPostingJobModule.class})
public interface AuthenticationDialogComponent {
    void inject(AuthenticationDialogActivity activity);
}
