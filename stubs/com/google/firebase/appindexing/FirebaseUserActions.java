// Stand-in for Firebase App Indexing's FirebaseUserActions (firebase-appindexing), which no registry serves: keeps
// the actions it is told have ended, in memory (there is no index server); each call completes at once.
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUserActions {
    private static final FirebaseUserActions instance = new FirebaseUserActions();

    public final List<Action> ended = new ArrayList<>();

    public static FirebaseUserActions getInstance() {
        return instance;
    }

    public synchronized Task<Void> end(Action action) {
        ended.add(action);
        return Tasks.forResult(null);
    }
}
