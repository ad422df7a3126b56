/*
 * Builds a list of key/value diagnostics and shows it in a ListView through an inner ArrayAdapter.
 * The values are the app version name and code, the cached job seeker and member IDs, the session
 * ID and user GUID, the Firebase instance ID and token, and the rsids value read from the
 * ADBMobileConfig.json asset. getDebugInfo is the single source of those pairs. onCreate calls it
 * once to fill the list, and onEmailButtonClick calls it again, so the email carries the values as
 * they are at send time. The finish handler turns debug info off through DebugService before
 * closing.
 */
package com.velvevel.jobseeker.app.debug;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.firebase.iid.FirebaseInstanceId;
import com.velvevel.Services;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.services.configuration.IOUtility;
import com.velvevel.jobseeker.services.debug.ConfigSettingPair;
import com.velvevel.jobseeker.services.debug.DebugService;
import com.velvevel.session.Session;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of settings that are active.
 * Allows the user to get an email that contains the settings.
 */
public class DebugActivity extends Activity {

    /**
     * Layout used for this screen; it has to contain config_values_list, because onCreate looks
     * that view up and sets its adapter.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_debug;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list is built once here and is not refreshed while the activity stays open.
        List<ConfigSettingPair> m_configValues = getDebugInfo();
        ConfigValuesAdapter mAdapter = new ConfigValuesAdapter(m_configValues);

        ListView mConfigValuesListView = findViewById(R.id.config_values_list);
        mConfigValuesListView.setAdapter(mAdapter);

        // The title is set twice: first plainly through the base class helper, then below as a
        // light-typeface span, which replaces it whenever a support action bar exists.
        setActionBarBackEnabled(true);
        setActionBarTitle("Debug Mode Enabled");

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            SpannableString s = new SpannableString("Debug Mode Enabled");
            // SPAN_EXCLUSIVE_EXCLUSIVE over 0..length styles the whole title text; text inserted
            // at either edge later would not take the span.
            s.setSpan(new TypefaceSpan("sans-serif-light"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(s);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_debug, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow (android.R.id.home) is handled here, and it closes the activity rather
        // than navigating to a parent; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Adapter over the pairs from getDebugInfo; each row shows one key and its value in
     * debug_info_list_item.
     */
    private class ConfigValuesAdapter extends ArrayAdapter<ConfigSettingPair> {
        public ConfigValuesAdapter(List<ConfigSettingPair> configSettings) {
            super(DebugActivity.this, R.layout.debug_info_list_item, configSettings);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated only when the ListView offers none to reuse,
            // and both text fields are rewritten on every call so a recycled row shows no stale
            // data.
            if (convertView == null) {
                convertView = LayoutInflater.from(DebugActivity.this).inflate(R.layout.debug_info_list_item, parent, false);
            }

            TextView key = convertView.findViewById(R.id.key_text);
            TextView value = convertView.findViewById(R.id.value_text);

            ConfigSettingPair configSetting = getItem(position);

            key.setText(configSetting.getKey());
            value.setText(configSetting.getValue());

            return convertView;
        }
    }

    /**
     * Scans the asset line by line instead of parsing JSON, so it relies on the rsids key and its
     * value sharing one line. It returns the cleaned text after the first colon on the first
     * matching line, or an empty string if no line matches or reading fails.
     */
    private String getAdobeRsidsValue(Context context) {
        String adobeRsidsValue = "";
        InputStream inputStream = null;
        InputStreamReader streamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = context.getAssets().open("ADBMobileConfig.json");
            streamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(streamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("rsids")) {
                    // The limit of 2 keeps later colons inside the value. If a matched line has no
                    // colon, index 1 throws, and that unchecked exception is caught around the
                    // call in getDebugInfo.
                    adobeRsidsValue = line.split(":", 2)[1];
                    adobeRsidsValue = adobeRsidsValue.replace("\"", "");
                    // This removes only the trailing comma after the value. For example,
                    // "rsids": "a,b", becomes a,b.
                    adobeRsidsValue = adobeRsidsValue.replaceAll(",\\s*$", "");
                    // Trim runs after the comma removal. For example, ' a,b,' becomes ' a,b' and
                    // then 'a,b', dropping the space left by the split.
                    adobeRsidsValue = adobeRsidsValue.trim();
                    // Only the first matching line is used.
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the reader chain from outer to inner; any of the three may still be null if
            // opening failed partway.
            IOUtility.SafeClose(new Closeable[]{bufferedReader, streamReader, inputStream});
        }
        return adobeRsidsValue;
    }

    /**
     * Builds the pairs in display order. A version lookup failure is logged and its two rows are
     * skipped. The job seeker rows appear only when a cached job seeker exists, and the FCM token
     * row only when a token is returned.
     */
    private List<ConfigSettingPair> getDebugInfo() {
        ArrayList<ConfigSettingPair> configValues = new ArrayList<>();
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            configValues.add(new ConfigSettingPair("Version Name", versionName));
            String versionCode = String.valueOf(pInfo.versionCode);
            configValues.add(new ConfigSettingPair("Version Code", versionCode));
        } catch (Exception ex) {
            Log.d("DebugActivity", "Couldn't get version");
        }
        Session session = Services.getSessionService().getSessionFromLegacyTrackingInfo(this);
        JobSeeker mJobSeeker = Services.getJobSeekerService().getCachedJobSeeker(this);
        if (mJobSeeker != null) {
            configValues.add(new ConfigSettingPair("JobSeeker ID", mJobSeeker.jobSeekerId));
            configValues.add(new ConfigSettingPair("Member ID", mJobSeeker.getMemberId()));
        }
        configValues.add(new ConfigSettingPair("Session ID", session.getSessionId()));
        configValues.add(new ConfigSettingPair("App Instance ID (UserGUID)", session.getUserGuid()));
        configValues.add(new ConfigSettingPair("Device Id", FirebaseInstanceId.getInstance().getId()));
        // getToken is called twice: this check only decides whether the row is added, and the
        // second call supplies its value.
        if (FirebaseInstanceId.getInstance().getToken() != null) {
            configValues.add(new ConfigSettingPair("FCM Token", FirebaseInstanceId.getInstance().getToken()));
        }

        try {
            // This catch covers runtime errors from the rsids parsing, such as a matching line
            // with no colon; IOExceptions are already handled inside getAdobeRsidsValue.
            configValues.add(new ConfigSettingPair("Adobe RSIDs", getAdobeRsidsValue(this)));
        } catch (Exception ex) {
            Log.d("DebugActivity", "Couldn't get Adobe rsids");
        }

        return configValues;
    }

    /**
     * Formats fresh pairs as key:value lines with no space after the colon, for example 'Version
     * Code:42'. The message/rfc822 type limits the chooser to apps that handle email-style sends;
     * if no activity can take the intent, a toast is shown instead.
     */
    public void onEmailButtonClick(MenuItem item) {
        Intent mailIntent = new Intent(Intent.ACTION_SEND);
        mailIntent.setType("message/rfc822");
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.debug_email_subject));

        List<ConfigSettingPair> debugInfoValues = getDebugInfo();
        // 1000 is only the starting capacity; the builder grows if the text is longer.
        StringBuilder debugInfoStr = new StringBuilder(1000);

        for (int i=0; i<debugInfoValues.size(); i++) {
            debugInfoStr.append(debugInfoValues.get(i).getKey()).append(":").append(debugInfoValues.get(i).getValue()).append("\n");
        }

        mailIntent.putExtra(Intent.EXTRA_TEXT, debugInfoStr.toString());
        try {
            startActivity(Intent.createChooser(mailIntent, getString(R.string.send_mail) + "..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, getString(R.string.no_email_client_installed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns debug info off through DebugService first, then closes the screen.
     */
    public void onFinishButtonClick(MenuItem item) {
        DebugService.setDebugInfoEnabled(this, false);
        finish();
    }
}
