// Stand-in for Fabric Answers (com.crashlytics.android.answers), which no registry serves: keeps the custom events
// it is given, in memory (there is no analytics server).
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.List;

public class Answers {
    private static final Answers instance = new Answers();

    public final List<CustomEvent> events = new ArrayList<>();

    public static Answers getInstance() {
        return instance;
    }

    public synchronized void logCustom(CustomEvent event) {
        events.add(event);
    }
}
