/*
 * Activity-scoped Dagger component that depends on AppComponent and declares injection for
 * DrawerActivity; DaggerDrawerComponent implements it.
 */
package com.velvevel.worker.di.components;

import com.velvevel.app.scope.ActivityScope;
import com.velvevel.find.di.components.AppComponent;
import com.velvevel.jobseeker.app.DrawerActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = {AppComponent.class})
public interface DrawerComponent {
    void inject(DrawerActivity drawerActivity);
}
