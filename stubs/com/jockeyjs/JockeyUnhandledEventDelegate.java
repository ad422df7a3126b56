// Stand-in for Jockey's JockeyUnhandledEventDelegate (com.jockeyjs), which no registry serves: told of page events
// that no handler is registered for.
package com.jockeyjs;

import android.webkit.WebView;

public interface JockeyUnhandledEventDelegate {

    void call(WebView webView, JockeyWebViewPayload payload);
}
