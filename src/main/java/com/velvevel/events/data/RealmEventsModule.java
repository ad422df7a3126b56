/*
 * Declares a library Realm module whose schema holds only RealmEventTrackingInfo.
 */
package com.velvevel.events.data;

import io.realm.annotations.RealmModule;

@RealmModule(
        classes = { RealmEventTrackingInfo.class },
        library = true
)
public class RealmEventsModule {
}
