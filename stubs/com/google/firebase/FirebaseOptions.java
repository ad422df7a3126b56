// Stand-in for Firebase's FirebaseOptions (firebase-common), which no registry serves: the project settings read
// from the app's Firebase string resources (google_app_id, google_api_key, gcm_defaultSenderId).
package com.google.firebase;

import android.content.Context;
import android.text.TextUtils;

public final class FirebaseOptions {
    public final String applicationId;
    public final String apiKey;
    public final String gcmSenderId;

    private FirebaseOptions(String applicationId, String apiKey, String gcmSenderId) {
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.gcmSenderId = gcmSenderId;
    }

    /** The options from the app's resources, or null when the app has no google_app_id resource. */
    public static FirebaseOptions fromResource(Context context) {
        FirebaseApp.remember(context);
        String applicationId = string(context, "google_app_id");
        if (TextUtils.isEmpty(applicationId)) return null;
        return new FirebaseOptions(applicationId, string(context, "google_api_key"), string(context, "gcm_defaultSenderId"));
    }

    private static String string(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
