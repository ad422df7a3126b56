/*
 * Declares a service-scoped graph for injecting EventTrackingServiceImpl, built on AppComponent
 * with no modules of its own.
 */
package com.velvevel.worker.di.components;

import com.velvevel.di.scope.ServiceScope;
import com.velvevel.find.di.components.AppComponent;
import com.velvevel.worker.events.EventTrackingServiceImpl;

import dagger.Component;

@ServiceScope
@Component(dependencies = AppComponent.class)
public interface EventTrackingComponent {
    void inject(EventTrackingServiceImpl injected);
}
