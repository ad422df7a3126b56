/*
 * Shows diagnostic values as key and value rows and lets the user email them or turn debug info
 * off. getDebugInfo collects the job seeker id, the tracking session and permanent ids, the device
 * id, a notification subscriber key when one is registered, and DebugService's own settings;
 * ConfigValuesAdapter renders each pair as a row. The list is built once in onCreate, while the
 * email button builds it again, so the mail carries the values current at the time of sending.
 */
package com.velvevel.jobseeker.activities;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevel.Services;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.models.notification.NotificationModel;
import com.velvevel.jobseeker.models.trackinginfo.TrackingInfoModel;
import com.velvevel.jobseeker.services.debug.ConfigSettingPair;
import com.velvevel.jobseeker.services.debug.DebugService;
import com.velvevel.jobseeker.services.messaging.NotificationService;
import com.velvevel.jobseeker.services.trackinginfo.TrackingInfoService;
import com.velvevel.jobseeker.utilities.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity for displaying various values used by the application.
 */
public class DebugActivity extends
		com.velvevel.jobseeker.app.Activity {

	private Button exitButton;
	private Button emailButton;
	private ListView listView;
	private ListAdapter adapter;

	/**
	 * Registers no broadcast receivers.
	 */
	@Override
	protected void addBroadcastReceiverMappings(
			HashMap<Class, BroadcastReceiver> mappings) {
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_debug;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setActionBarTitle(this.getResources().getString(
				R.string.title_debug_info));

		exitButton = (Button) findViewById(R.id.btn_exit_debug);
		emailButton = (Button) findViewById(R.id.btn_email_debug);

		listView = (ListView) findViewById(R.id.config_values_list);
		// Snapshot taken at creation; the rows are not refreshed while the screen stays open.
		List<ConfigSettingPair> settingsList = getDebugInfo();
		adapter = new ConfigValuesAdapter(settingsList);
		listView.setAdapter(adapter);

		exitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Debug info is switched off through DebugService before the screen closes.
				DebugService.setDebugInfoEnabled(DebugActivity.this, false);
				DebugActivity.this.finish();
			}
		});

		emailButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				// The message/rfc822 type asks for apps that handle email messages.
				emailIntent.setType("message/rfc822");
				String title = DebugActivity.this.getResources().getString(
						R.string.debug_email_subject);
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						title);

				List<ConfigSettingPair> dbgList = getDebugInfo(); // Create the
																	// list of
																	// info as a
																	// large
																	// String
				StringBuilder builder = new StringBuilder(1000);// avoid
																// reallocation
				for (int i = 0; i < dbgList.size(); i++) {
					// Each pair becomes one line, e.g. key "Session ID" with value "abc" gives
					// "Session ID:abc" followed by a newline.
					builder.append(dbgList.get(i).getKey()).append(":")
							.append(dbgList.get(i).getValue()).append("\n");
				}

				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						builder.toString());

				try {
					// When no app can send, startActivity throws ActivityNotFoundException and a
					// short toast says no email client is installed.
					startActivity(Intent.createChooser(emailIntent,
							getString(R.string.send_mail) + "..."));
				} catch (android.content.ActivityNotFoundException excp) {
					Toast.makeText(
							v.getContext(),
							DebugActivity.this
									.getResources()
									.getString(
											R.string.no_email_client_installed),
							Toast.LENGTH_SHORT).show();
				}
			}

		});

		// getActionBar can return null, so the up control is shown only when an action bar exists.
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

	}

	/**
	 * Helper method for gathering and constructing a list of configuration
	 * settings and their associated value that can used in the Activity's
	 * configuration settings list.
	 * 
	 * 
	 * @return A list of service names and values.
	 * 
	 */
	private List<ConfigSettingPair> getDebugInfo() {
		List<ConfigSettingPair> debugInfo = new ArrayList<ConfigSettingPair>();
		// Rows appear in the order added: the fixed identifiers first, then DebugService's
		// settings.
		TrackingInfoModel ti = TrackingInfoService.getTrackingInfo(this);

		// Add JobSeeker Setting parameters we want to display
		debugInfo.add(new ConfigSettingPair("JobSeeker ID", Services
				.getJobSeekerService().getJobSeekerId(this)));

		debugInfo.add(new ConfigSettingPair("Session ID", ti.getSessionId()));
		debugInfo.add(new ConfigSettingPair("User GUID", ti.getPermanentId()));

		// Device is initialised with this context before its id is read.
		Device.initialize(this);
		debugInfo.add(new ConfigSettingPair("Device ID", Device.getId()));

		// View ET subscription data if there is any
		NotificationModel nm = NotificationService.getRegistration(this);
		// Without a notification registration the subscriber key row is left out rather than shown
		// empty.
		if (nm != null)
			debugInfo.add(new ConfigSettingPair("ET Subscriber Key", nm
					.getSubscriberKey()));

		// Get the remaining prefs that are managed by the DebugService.
		debugInfo.addAll(DebugService.getConfigSettings(this));

		return debugInfo;
	}

	/**
	 * Backed by the list passed in; each row shows the pair's key and value in two text views.
	 */
	private class ConfigValuesAdapter extends ArrayAdapter<ConfigSettingPair> {

		public ConfigValuesAdapter(List<ConfigSettingPair> configPairs) {
			super(DebugActivity.this, R.layout.debug_info_list_item,
					configPairs);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			// A recycled row view is reused and only its texts are reset; a new one is inflated
			// without attaching, because the list view adds it.
			if (v == null) {
				LayoutInflater inflater = LayoutInflater
						.from(DebugActivity.this);
				v = inflater.inflate(R.layout.debug_info_list_item, parent,
            		false);
			}

			TextView keyTextView = (TextView) v.findViewById(R.id.key_text);
			TextView valueTextView = (TextView) v.findViewById(R.id.value_text);
			ConfigSettingPair item = getItem(position);
			keyTextView.setText(item.getKey());
			valueTextView.setText(item.getValue());

			return v;
		}
	}

}
