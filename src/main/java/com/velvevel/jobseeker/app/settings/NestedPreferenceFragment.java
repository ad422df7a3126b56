/*
 * Preference screen showing either notification settings or email alert frequencies, chosen by the
 * int argument set in newInstance. For email it fetches the current frequencies from the server,
 * writes them into shared preferences and the four list preferences, and keeps a numeric code per
 * alert. While resumed it listens for changes; a change to one of the four alert keys rebuilds the
 * full alert list, tags it with the changed category and the direction of change, and saves it to
 * the server. Nothing is saved until a load has succeeded. The notification screen shows a
 * persistent snackbar while the marketing channel is off.
 */
package com.velvevel.jobseeker.app.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.velvevel.find.app.messaging.NotificationHelper;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.models.jobseeker.NotificationPreferenceModel;
import com.velvevel.jobseeker.models.jobseeker.Preference;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.jobseeker.NotificationPreferenceService;
import com.velvevel.util.SystemKt;

import java.util.ArrayList;

public class NestedPreferenceFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Shared-preference keys of the four alert lists; a change under any of them triggers a save.
	 */
	public static final String EMPLOYER_ALERT_PREFERENCE = "pref_employer_alert_emails";
	public static final String JOB_ALERT_PREFERENCE = "pref_job_alert_emails";
	public static final String RECRUITER_ALERT_PREFERENCE = "pref_recruiter_emails";
	public static final String PARTNER_ALERT_PREFERENCE = "pref_partner_emails";

	/**
	 * Server frequency names, matched after lower-casing and mapped to codes 0–3.
	 */
	private static final String FREQUENCY_OFF = "off";
	private static final String FREQUENCY_DAILY = "daily";
	private static final String FREQUENCY_WEEKLY = "weekly";
	private static final String FREQUENCY_MONTHLY = "monthly";

	/**
	 * Change directions sent with each save, chosen by determineChangeType.
	 */
	private static final String CHANGE_OFF = "off";
	private static final String CHANGE_INCREASE_FREQUENCY = "up";
	private static final String CHANGE_DECREASE_FREQUENCY = "down";

	/**
	 * Alert names as the server reports them and as the category sent with a save.
	 */
	private static final String ALERT_TYPE_JOBS = "JobAlerts";
	private static final String ALERT_TYPE_EMPLOYERS = "EmployerAlerts";
	private static final String ALERT_TYPE_PARTNERS = "PartnerEmail";
	private static final String ALERT_TYPE_RECRUITERS = "RecruiterAlerts";

	/**
	 * Argument key holding NOTIFICATION_PREFERENCES_KEY or EMAIL_PREFERENCES_KEY.
	 */
	private static final String NESTED_KEY = "NESTED_KEY";
	public static final int NOTIFICATION_PREFERENCES_KEY = 1;
	public static final int EMAIL_PREFERENCES_KEY = 2;

	/**
	 * The model from the last successful load; each save reuses it, changing its category, change
	 * type and alert list.
	 */
	private NotificationPreferenceModel mNotificationPreferenceModel;

	/**
	 * Per-alert codes last loaded or saved, used as the old value when working out a change's
	 * direction.
	 */
	private int mJobFrequency, mEmployerFrequency, mPartnerFrequency, mRecruiterFrequency;
	/**
	 * Becomes true together with mNotificationPreferenceModel being set, so saves never run
	 * without a model.
	 */
	private Boolean mHasLoaded = false;

	/**
	 * Kept so a later resume can dismiss it once notifications are turned back on.
	 */
	private Snackbar notificationSettingsSnackbar;

	/**
	 * Any key other than the two constants adds no preference resource in onCreate.
	 */
	public static NestedPreferenceFragment newInstance(int NestedKey) {

		NestedPreferenceFragment nestedPreferenceFragment = new NestedPreferenceFragment();
		Bundle args = new Bundle();
		args.putInt(NESTED_KEY, NestedKey);
		nestedPreferenceFragment.setArguments(args);

		return nestedPreferenceFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		checkPreferenceResource();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered only between resume and pause, so changes made while the fragment is paused
		// start no save here.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

		// Only the notification screen checks the channel; once the check passes, a snackbar left
		// from an earlier resume is dismissed.
		if(NOTIFICATION_PREFERENCES_KEY == getArguments().getInt(NESTED_KEY) &&
				!NotificationHelper.Companion.isNotificationChannelEnabled(getActivity(), "marketing")) {
			notificationSettingsSnackbar = Snackbar.make(getView(), R.string.notifications_are_disabled, Snackbar.LENGTH_INDEFINITE)
					.setAction(R.string.turn_on, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SystemKt.showNotificationSettings(NestedPreferenceFragment.this);
						}
					});
			notificationSettingsSnackbar.show();
		} else if (notificationSettingsSnackbar != null) {
			notificationSettingsSnackbar.dismiss();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	private void checkPreferenceResource() {

		// Only the email screen fetches remote values; the notification screen uses just its
		// preference resource.
		switch(getArguments().getInt(NESTED_KEY)) {

			case NOTIFICATION_PREFERENCES_KEY:
				addPreferencesFromResource(R.xml.notification_preferences);
				break;

			case EMAIL_PREFERENCES_KEY:
				addPreferencesFromResource(R.xml.email_preferences);
				loadEmailPreferences();
				break;
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

		int keyCheck;

		// The four alert keys map to 0–3 and any other key to -1, so only those four keys lead to
		// a save.
		switch(key) {

			case EMPLOYER_ALERT_PREFERENCE:
				keyCheck = 1;
				break;

			case JOB_ALERT_PREFERENCE:
				keyCheck = 0;
				break;

			case RECRUITER_ALERT_PREFERENCE:
				keyCheck = 2;
				break;

			case PARTNER_ALERT_PREFERENCE:
				keyCheck = 3;
				break;

			default:
				keyCheck = -1;
		}

			switch(keyCheck) {

				case 0:
				case 1:
				case 2:
				case 3:

					saveNotificationPreferences(sharedPreferences, key);
					break;
			}
	}

	private void loadEmailPreferences() {

		NotificationPreferenceService.getNotificationPreferences(this.getActivity(), new ICallback<NotificationPreferenceModel>() {

			@Override
			public void success(NotificationPreferenceModel notificationPreferenceModel) {

				// A null model leaves mHasLoaded false, so later changes are not sent.
				if(notificationPreferenceModel != null) {
					mNotificationPreferenceModel = notificationPreferenceModel;
					// All values go into one editor that is applied once after the loop.
					SharedPreferences.Editor sharedPreferenceEditor = getPreferenceManager().getSharedPreferences().edit();

					for(Preference preference : mNotificationPreferenceModel.getPreferences()) {

						int alertCheck;

						// Unknown alert names fall to continue; an alert missing from the response
						// keeps its old code, 0 by default.
						switch (preference.getAlertName()) {

							case ALERT_TYPE_EMPLOYERS:
								alertCheck = 1;
								break;
							case ALERT_TYPE_JOBS:
								alertCheck = 0;
								break;
							case ALERT_TYPE_PARTNERS:
								alertCheck = 3;
								break;
							case ALERT_TYPE_RECRUITERS:
								alertCheck = 2;
								break;
							default:
								alertCheck = -1;
						}

						switch (alertCheck) {

							case 0:
								mJobFrequency = getNotificationFrequency(preference.getFrequency(), preference.getAlertName());
								// The raw server string is written and given to the list preference,
								// which shows it. The numeric code is kept separately for change
								// detection.
								sharedPreferenceEditor.putString(JOB_ALERT_PREFERENCE, preference.getFrequency());
								((ListPreference) findPreference(JOB_ALERT_PREFERENCE)).setValue(preference.getFrequency());
								break;

							case 1:
								mEmployerFrequency = getNotificationFrequency(preference.getFrequency(), preference.getAlertName());
								sharedPreferenceEditor.putString(EMPLOYER_ALERT_PREFERENCE, preference.getFrequency());
								((ListPreference) findPreference(EMPLOYER_ALERT_PREFERENCE)).setValue(preference.getFrequency());
								break;

							case 2:
								mRecruiterFrequency = getNotificationFrequency(preference.getFrequency(), preference.getAlertName());
								sharedPreferenceEditor.putString(RECRUITER_ALERT_PREFERENCE, preference.getFrequency());
								((ListPreference) findPreference(RECRUITER_ALERT_PREFERENCE)).setValue(preference.getFrequency());
								break;

							case 3:
								mPartnerFrequency = getNotificationFrequency(preference.getFrequency(), preference.getAlertName());
								sharedPreferenceEditor.putString(PARTNER_ALERT_PREFERENCE, preference.getFrequency());
								((ListPreference) findPreference(PARTNER_ALERT_PREFERENCE)).setValue(preference.getFrequency());
								break;

							default:
								continue;
						}
					}

					// Writes all loaded values in a single apply.
					sharedPreferenceEditor.apply();

					mHasLoaded = true;
				}
			}

			@Override
			public void failure(Exception e) {
				// The view can be gone if the response arrives after the fragment was destroyed,
				// so the message is skipped then.
				View view = getView();
				if (view != null) {
					Snackbar.make(view, R.string.preferences_cannot_be_fetched, Snackbar.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Turns a frequency name into a code: off 0, daily 1, weekly 2, monthly 3, with any other
	 * name, including the empty default, treated as 0. Weekly for partners gives 1, so ("Weekly",
	 * "PartnerEmail") yields 1 while ("Weekly", "JobAlerts") yields 2.
	 */
	private int getNotificationFrequency(String frequency, String alertName) {

		frequency = frequency.toLowerCase();

		int f;

		switch(frequency) {

			case FREQUENCY_OFF:
				f = 0;
				break;
			case FREQUENCY_DAILY:
				f = 1;
				break;
			case FREQUENCY_WEEKLY:
				f = 2;
				break;
			case FREQUENCY_MONTHLY:
				f = 3;
				break;
			default:
				f = -1;
		}

		switch(f) {

			case 0:
				return 0;

			case 1:
				return 1;

			case 2:
				if(alertName.equalsIgnoreCase(ALERT_TYPE_PARTNERS)) {
					return 1;
				}
				return 2;

			case 3:
				return 3;
		}

		return 0;
	}

	private void saveNotificationPreferences(SharedPreferences newPreference, String key) {

		// Reads all four current values, not just the changed key, because each save sends the
		// whole set; a missing key reads "" and counts as off.
		final int job = getNotificationFrequency(newPreference.getString(JOB_ALERT_PREFERENCE, ""), ALERT_TYPE_JOBS);
		final int employer = getNotificationFrequency(newPreference.getString(EMPLOYER_ALERT_PREFERENCE, ""), ALERT_TYPE_EMPLOYERS);
		final int recruiter = getNotificationFrequency(newPreference.getString(RECRUITER_ALERT_PREFERENCE, ""), ALERT_TYPE_RECRUITERS);
		final int partner = getNotificationFrequency(newPreference.getString(PARTNER_ALERT_PREFERENCE, ""), ALERT_TYPE_PARTNERS);

		if(mHasLoaded) {

			int keyCheck;

			switch(key) {

				case EMPLOYER_ALERT_PREFERENCE:
					keyCheck = 1;
					break;

				case JOB_ALERT_PREFERENCE:
					keyCheck = 0;
					break;

				case RECRUITER_ALERT_PREFERENCE:
					keyCheck = 2;
					break;

				case PARTNER_ALERT_PREFERENCE:
					keyCheck = 3;
					break;

				default:
					keyCheck = -1;
			}

			// Only the changed alert sets the category and change type; the other three are sent
			// with their current values.
			switch(keyCheck) {

				case 0:
					mNotificationPreferenceModel.setModifiedPreferenceCategory(ALERT_TYPE_JOBS);
					// Compares the new code with the last saved one. For example, weekly (2) after
					// daily (1) gives "down".
					mNotificationPreferenceModel.setModifiedPreferenceChangeType(determineChangeType(job, mJobFrequency));
					break;

				case 1:
					mNotificationPreferenceModel.setModifiedPreferenceCategory(ALERT_TYPE_EMPLOYERS);
					mNotificationPreferenceModel.setModifiedPreferenceChangeType(determineChangeType(employer, mEmployerFrequency));
					break;

				case 2:
					mNotificationPreferenceModel.setModifiedPreferenceCategory(ALERT_TYPE_RECRUITERS);
					mNotificationPreferenceModel.setModifiedPreferenceChangeType(determineChangeType(recruiter, mRecruiterFrequency));
					break;

				case 3:
					mNotificationPreferenceModel.setModifiedPreferenceCategory(ALERT_TYPE_PARTNERS);
					mNotificationPreferenceModel.setModifiedPreferenceChangeType(determineChangeType(partner, mPartnerFrequency));
					break;
			}

			// Only alerts with a code above 0 are listed, so an alert set to off is left out of
			// the list rather than sent as "off".
			ArrayList<Preference> preferences = new ArrayList<>();

			if(job > 0) {
				Preference preference = new Preference();
				preference.setFrequency(getFrequencyText(job));
				preference.setAlertName(ALERT_TYPE_JOBS);
				preferences.add(preference);
			}

			if(employer > 0) {
				Preference preference = new Preference();
				preference.setFrequency(getFrequencyText(employer));
				preference.setAlertName(ALERT_TYPE_EMPLOYERS);
				preferences.add(preference);
			}

			if(partner > 0) {
				Preference preference = new Preference();
				preference.setFrequency(getFrequencyText(partner));
				preference.setAlertName(ALERT_TYPE_PARTNERS);
				preferences.add(preference);
			}

			if(recruiter > 0) {
				Preference preference = new Preference();
				preference.setFrequency(getFrequencyText(recruiter));
				preference.setAlertName(ALERT_TYPE_RECRUITERS);
				preferences.add(preference);
			}

			// Replaces the loaded alert list on the shared model before sending it.
			mNotificationPreferenceModel.setPreferences(preferences);
			NotificationPreferenceService.saveNotificationPreferences(this.getActivity(), mNotificationPreferenceModel, new ICallback<NotificationPreferenceModel>() {

				@Override
				public void success(NotificationPreferenceModel notificationPreferenceModel) {

					// If the fragment was detached before the reply, no event fires and the stored
					// codes stay as before.
					if(isAdded()) {
						// The save reports no model (null), so the event reads the one just sent.
						EventService.fireNotificationPreferenceChangedEvent(getActivity(), mNotificationPreferenceModel);
						// Stored codes move only on success, so after a failed save the next
						// change is still compared with the last saved value.
						mJobFrequency = job;
						mEmployerFrequency = employer;
						mPartnerFrequency = partner;
						mRecruiterFrequency = recruiter;
					}
				}

				@Override
				public void failure(Exception e) {
					View view = getView();
					if(view != null) {
						Snackbar.make(view, R.string.preferences_cannot_be_saved, Snackbar.LENGTH_LONG).show();
					}
				}
			});
		}
	}

	/**
	 * A new value of 0 always gives "off", even if the old value was already 0. A lower code is more
	 * frequent, so (1,3) and any change from off give "up", (2,1) gives "down", and equal values
	 * give "".
	 */
	private String determineChangeType(int newValue, int oldValue) {

		if(newValue == 0) {
			return CHANGE_OFF;
		} else if(newValue == oldValue) {
			return "";
		} else if(oldValue == 0 || newValue < oldValue) {
			return CHANGE_INCREASE_FREQUENCY;
		} else {
			return CHANGE_DECREASE_FREQUENCY;
		}
	}

	private String getFrequencyText(int frequency) {

		// Inverse of the code mapping, with any value above 2 giving monthly; a partner's weekly,
		// read as 1, is therefore sent back as daily.
		if(frequency == 0) {
			return FREQUENCY_OFF;
		} else if(frequency == 1) {
			return FREQUENCY_DAILY;
		} else if(frequency == 2) {
			return FREQUENCY_WEEKLY;
		} else {
			return FREQUENCY_MONTHLY;
		}
	}
}
