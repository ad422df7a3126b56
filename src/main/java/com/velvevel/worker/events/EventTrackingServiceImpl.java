/*
 * Hooks dependency injection into the inherited event job service: it builds an event-tracking
 * component from the app's shared component and injects this instance.
 */
package com.velvevel.worker.events;

import com.velvevel.events.EventJobService;
import com.velvevel.find.util.ExtensionsKt;
import com.velvevel.worker.di.components.DaggerEventTrackingComponent;

public class EventTrackingServiceImpl extends EventJobService {
    @Override
    protected void initializeDependencyInjector() {
        DaggerEventTrackingComponent.builder()
                .appComponent(ExtensionsKt.getApp(this).getComponent())
                .build()
                .inject(this);
    }
}
