// Stand-in for Firebase Crash Reporting (firebase-crash), which no registry serves: keeps the log lines it is
// given, in memory (there is no crash server).
package com.google.firebase.crash;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrash {
    public static final List<String> logs = new ArrayList<>();

    public static synchronized void log(String message) {
        logs.add(message);
    }
}
