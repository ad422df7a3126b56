// Stand-in for Localytics' lifecycle callbacks (com.localytics.android), which no registry serves: opens the
// Localytics session while a screen is resumed.
package com.localytics.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class LocalyticsActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public LocalyticsActivityLifecycleCallbacks(Context context) {
        Localytics.integrate(context);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only a flag is set here, while the Localytics library's callbacks open a real session
        // and start an upload.
        Localytics.sessionOpen = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Localytics.sessionOpen = false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
