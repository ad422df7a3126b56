// Stand-in for androidbrowserhelper's LauncherActivity (com.google.androidbrowserhelper.trusted), which no registry
// serves: opens the launching URL (the intent's data, else the activity's DEFAULT_URL meta-data) in a Custom Tab,
// where the library would open a Trusted Web Activity, and finishes.
package com.google.androidbrowserhelper.trusted;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsIntent;

public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri url = getLaunchingUrl();
        if (url != null) new CustomTabsIntent.Builder().build().launchUrl(this, url);
        finish();
    }

    protected Uri getLaunchingUrl() {
        if (getIntent().getData() != null) return getIntent().getData();
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            String url = info.metaData == null ? null : info.metaData.getString("android.support.customtabs.trusted.DEFAULT_URL");
            return url == null ? null : Uri.parse(url);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
