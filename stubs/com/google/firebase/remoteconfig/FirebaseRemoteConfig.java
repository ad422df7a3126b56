// Stand-in for Firebase Remote Config (firebase-config), which no registry serves. Defaults come from the XML
// resource the app passes (<defaultsMap><entry><key>…</key><value>…</value></entry>…), read with the app's
// resources. There is no config server: a fetch completes on this machine with no new values, so the active
// values are the defaults. Missing keys give the library's static defaults (false, 0, "").
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private FirebaseRemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public synchronized void setDefaults(int resourceId) {
        if (FirebaseApp.getApplicationContext() == null) throw new IllegalStateException("Firebase has no app context yet");
        Map<String, String> values = new HashMap<>();
        try (XmlResourceParser parser = FirebaseApp.getApplicationContext().getResources().getXml(resourceId)) {
            String key = null, value = null, tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if (tag.equals("entry")) key = value = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if (parser.getName().equals("entry") && key != null) values.put(key.trim(), value == null ? "" : value);
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Can't read the remote config defaults " + resourceId, e);
        }
        defaults.clear();
        defaults.putAll(values);
    }

    /** Completes with no server: the fetched set holds no new values. */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        fetched = new HashMap<>(active);
        return Tasks.forResult(null);
    }

    /** Makes the last fetched values the active ones; false when nothing was fetched since the last activation. */
    public synchronized boolean activateFetched() {
        if (fetched == null) return false;
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return true;
    }

    public boolean getBoolean(String key) {
        String value = value(key);
        return value != null && TRUE.matcher(value).matches();
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(value(key));
        } catch (NullPointerException | NumberFormatException e) {
            return 0.0;
        }
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(value(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getString(String key) {
        String value = value(key);
        return value == null ? "" : value;
    }

    private synchronized String value(String key) {
        return active.containsKey(key) ? active.get(key) : defaults.get(key);
    }
}
