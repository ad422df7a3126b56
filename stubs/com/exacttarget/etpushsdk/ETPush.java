// Stand-in for ExactTarget's ETPush (com.exacttarget.etpushsdk, ETPush 4.x), which no registry serves: keeps the
// settings it is started with, the attributes it is given and whether push is on (there is no marketing server).
package com.exacttarget.etpushsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ETPush {
    private static ETPush instance;

    public final Context context;
    public final String appId;
    public final String accessToken;
    public final String gcmSenderId;
    public final boolean analyticsEnabled;
    public final boolean locationEnabled;
    public final boolean cloudPagesEnabled;
    public final Map<String, String> attributes = new HashMap<>();
    public boolean pushEnabled = true;

    private ETPush(Context context, String appId, String accessToken, String gcmSenderId, boolean analytics,
                   boolean location, boolean cloudPages) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.accessToken = accessToken;
        this.gcmSenderId = gcmSenderId;
        this.analyticsEnabled = analytics;
        this.locationEnabled = location;
        this.cloudPagesEnabled = cloudPages;
    }

    public static synchronized void readyAimFire(Context context, String appId, String accessToken, String gcmSenderId,
                                                 boolean analytics, boolean location, boolean cloudPages) throws ETException {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(accessToken)) throw new ETException("appId and accessToken are required");
        // In this stub readyAimFire only checks and stores the settings; the library's
        // readyAimFire also registers the device for push with the marketing servers, which never
        // happens here.
        instance = new ETPush(context, appId, accessToken, gcmSenderId, analytics, location, cloudPages);
    }

    public static synchronized ETPush pushManager() throws ETException {
        if (instance == null) throw new ETException("ETPush.readyAimFire wasn't called");
        return instance;
    }

    public synchronized void addAttribute(String key, String value) throws ETException {
        if (TextUtils.isEmpty(key)) throw new ETException("An attribute needs a name");
        attributes.put(key, value);
    }

    public synchronized void enablePush() {
        pushEnabled = true;
    }

    public synchronized void disablePush() {
        pushEnabled = false;
    }
}
