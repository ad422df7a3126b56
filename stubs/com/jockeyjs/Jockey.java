// Stand-in for Jockey (com.jockeyjs), the bridge between a WebView page and native handlers, which no registry
// serves; the app uses it as a static facade. The page's jockey.js sends an event by loading
// jockey://<type>/<id>?<url-encoded JSON {"id","type","payload"}>; JockeyWebViewClient hands the payload (JSON
// objects as maps, arrays as lists, strings as strings) to the handlers registered with `on` for that type, or to
// unhandledEventDelegate, then tells the page with Jockey.triggerCallback(id). `send` calls Jockey.trigger in the page.
package com.jockeyjs;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class Jockey {
    private static final Map<String, List<JockeyHandler>> handlers = new HashMap<>();
    private static int messageCount;
    public static JockeyUnhandledEventDelegate unhandledEventDelegate;

    public static synchronized void on(String type, JockeyHandler handler) {
        if (!handlers.containsKey(type)) handlers.put(type, new ArrayList<>());
        handlers.get(type).add(handler);
    }

    public static void send(String type, WebView webView, Map<Object, Object> payload) {
        int id;
        synchronized (Jockey.class) {
            id = messageCount++;
        }
        String json = payload == null ? "{}" : JSONObject.wrap(payload).toString();
        webView.loadUrl("javascript:Jockey.trigger(" + JSONObject.quote(type) + ", " + id + ", " + json + ")");
    }

    public static synchronized void onDestroy() {
        handlers.clear();
        unhandledEventDelegate = null;
    }

    static boolean deliver(WebView webView, Uri uri) {
        JockeyWebViewPayload event = new JockeyWebViewPayload();
        try {
            JSONObject message = new JSONObject(uri.getQuery() == null ? "{}" : uri.getQuery());
            event.id = message.optString("id", uri.getLastPathSegment());
            event.type = message.optString("type", uri.getHost());
            Object payload = message.opt("payload");
            event.payload = payload instanceof JSONObject ? map((JSONObject) payload) : new HashMap<>();
        } catch (Exception e) {
            return false;
        }
        List<JockeyHandler> registered;
        JockeyUnhandledEventDelegate delegate;
        synchronized (Jockey.class) {
            registered = handlers.containsKey(event.type) ? new ArrayList<>(handlers.get(event.type)) : null;
            delegate = unhandledEventDelegate;
        }
        if (registered != null) {
            for (JockeyHandler handler : registered) handler.perform(event.payload);
        } else if (delegate != null) {
            delegate.call(webView, event);
        }
        webView.loadUrl("javascript:Jockey.triggerCallback(" + JSONObject.quote(String.valueOf(event.id)) + ")");
        return true;
    }

    private static Map<Object, Object> map(JSONObject json) {
        Map<Object, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, value(json.opt(key)));
        }
        return map;
    }

    private static Object value(Object json) {
        if (json instanceof JSONObject) return map((JSONObject) json);
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(value(((JSONArray) json).opt(i)));
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    /** The WebViewClient that takes the page's jockey:// loads; true means the URL was a Jockey event. */
    public static class JockeyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            return "jockey".equals(uri.getScheme()) && deliver(view, uri);
        }
    }
}
