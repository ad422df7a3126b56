// Stand-in for play-services-appindexing's AppIndexApi (the old App Indexing API), which no registry serves: keeps
// the actions that are started and not yet ended (there is no index server); each call completes at once.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public final class AppIndexApi {
    public final List<Action> started = new ArrayList<>();

    public synchronized PendingResult<Status> start(GoogleApiClient client, Action action) {
        started.add(action);
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    public synchronized PendingResult<Status> end(GoogleApiClient client, Action action) {
        started.remove(action);
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }
}
