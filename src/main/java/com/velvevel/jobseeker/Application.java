/*
 * Application subclass whose onCreate adds nothing beyond the framework's default startup.
 */
package com.velvevel.jobseeker;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
