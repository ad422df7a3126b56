// Stand-in for Adobe Mobile's Config (com.adobe.mobile, ADBMobile 4.x), which no registry serves: keeps the context,
// the notification icons, the user identifier and whether lifecycle data is being collected (and for which screen).
package com.adobe.mobile;

import android.app.Activity;
import android.content.Context;

public final class Config {
    public static Context context;
    public static int largeIconResourceId;
    public static int smallIconResourceId;
    /** The class name of the screen collecting lifecycle data, or null while collection is paused. */
    public static String lifecycleScreen;
    public static String userIdentifier;

    public static void setContext(Context given) {
        context = given.getApplicationContext();
    }

    public static void setLargeIconResourceId(int id) {
        largeIconResourceId = id;
    }

    public static void setSmallIconResourceId(int id) {
        smallIconResourceId = id;
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void collectLifecycleData(Activity activity) {
        lifecycleScreen = activity.getClass().getName();
    }

    public static void pauseCollectingLifecycleData() {
        lifecycleScreen = null;
    }
}
