/*
 * Redirects the Trusted Web Activity launch URL to a fixed host unless its host already contains
 * "pwa.".
 */
package com.velvevel.jobseeker;

import android.net.Uri;

public class LauncherActivity extends com.google.androidbrowserhelper.trusted.LauncherActivity {
    @Override
    protected Uri getLaunchingUrl() {
        Uri uri = super.getLaunchingUrl();
        // This is a substring match, so a host like a.pwa.b also passes unchanged.
        if (!uri.getHost().contains("pwa."))
            try {
                uri = replaceHostInUri(uri);
            } catch (Exception ex) {
                // keep the original URL if the host can't be replaced
            }
        return uri;
    }

    private Uri replaceHostInUri(Uri uri) {
        // Scheme, path and query are kept, while any port goes with the old authority.
        return uri.buildUpon().authority("pwa.jobboard.example").build();
    }

}
