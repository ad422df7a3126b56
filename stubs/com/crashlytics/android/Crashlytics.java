// Stand-in for Fabric Crashlytics (com.crashlytics.android), which no registry serves: keeps the non-fatal
// exceptions it is given, in memory (there is no crash server).
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.List;

public class Crashlytics extends Kit {
    public static final List<Throwable> exceptions = new ArrayList<>();

    public static synchronized void logException(Throwable throwable) {
        exceptions.add(throwable);
    }
}
