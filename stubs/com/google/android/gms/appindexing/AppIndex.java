// Stand-in for play-services-appindexing's AppIndex (the old GoogleApiClient App Indexing API), which no registry
// serves. API is an Api whose client connects on this machine (there is no Play services app to bind to).
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.LocalApi;

public final class AppIndex {
    public static final Api<Api.ApiOptions.NoOptions> API = LocalApi.create("AppIndex.API");

    public static final AppIndexApi AppIndexApi = new AppIndexApi();
}
