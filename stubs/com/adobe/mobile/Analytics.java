// Stand-in for Adobe Mobile's Analytics (com.adobe.mobile, ADBMobile 4.x), which no registry serves: keeps the
// states and actions it is given, and the install referrer, in memory (there is no analytics server).
package com.adobe.mobile;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Analytics {
    public static final List<Pair<String, Map<String, Object>>> states = new ArrayList<>();
    public static final List<Pair<String, Map<String, Object>>> actions = new ArrayList<>();
    public static String referrer;

    public static synchronized void trackState(String state, Map<String, Object> data) {
        states.add(Pair.create(state, data));
    }

    public static synchronized void trackAction(String action, Map<String, Object> data) {
        actions.add(Pair.create(action, data));
    }

    /** Keeps the "referrer" extra of an install-referrer broadcast. */
    public static synchronized void processReferrer(Context context, Intent intent) {
        referrer = intent.getStringExtra("referrer");
    }
}
