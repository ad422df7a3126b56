/*
 * Shows and saves a signed-in job seeker's email alert frequencies for four categories, each
 * chosen by a spinner whose position encodes the frequency. When no one is signed in, onCreate
 * opens the sign-in screen instead. onActivityResult then either reopens this screen with the
 * sign-in type or just closes it. Otherwise the stored preferences are fetched, mapped to spinner
 * positions by getNotificationFrequency and shown. Every later selection runs
 * SaveNotificationPreferences, which compares positions with the stored ones, records the change
 * type, rebuilds the preference list through setPreferences and sends the model; it does nothing
 * until the first fetch has returned a model.
 */
package com.velvevel.jobseeker.app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.app.authentication.AuthenticationActivity;
import com.velvevel.jobseeker.models.jobseeker.NotificationPreferenceModel;
import com.velvevel.jobseeker.models.jobseeker.Preference;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.Services;
import com.velvevel.jobseeker.services.jobseeker.NotificationPreferenceService;
import com.velvevel.jobseeker.services.session.SessionService;

import java.util.ArrayList;

public class NotificationPreferencesActivity extends Activity {
	/**
	 * Change types recorded on the model for a modified category; determineChangeType picks one
	 * from the old and new spinner positions.
	 */
	private static final String CHANGE_INCREASE_FREQUENCY = "up";
	private static final String CHANGE_DECREASE_FREQUENCY = "down";	
	private static final String CHANGE_OFF = "off";
	/**
	 * Frequency names as the service uses them; getNotificationFrequency and getFrequencyText map
	 * them to and from spinner positions 0 to 3.
	 */
	private static final String FREQUENCY_DAILY = "daily";
	private static final String FREQUENCY_WEEKLY = "weekly";
	private static final String FREQUENCY_MONTHLY = "monthly";
	private static final String FREQUENCY_OFF = "off";
	/**
	 * Alert names are compared, trimmed and ignoring case, with each loaded Preference, and
	 * written as they are into saved ones.
	 */
	private static final String ALERT_TYPE_JOBS = "JobAlerts";
	private static final String ALERT_TYPE_EMPLOYERS = "EmployerAlerts";
	private static final String ALERT_TYPE_RECRUITERS = "RecruiterAlerts";
	private static final String ALERT_TYPE_PARTNERS = "PartnerEmail";
	private static final String AUTHENTICATION_TYPE = "authenticationType";

	/**
	 * Set only after a fetched model has been shown. Until then selection callbacks, such as the
	 * spinners' first ones, save nothing. After a failed or empty fetch, saving stays off.
	 */
	private Boolean mHasLoaded = false;
	/**
	 * Spinner positions last loaded or sent for each category, 0 meaning off;
	 * SaveNotificationPreferences compares the current positions with these to find what changed.
	 */
	private int mJobFrequency;
	private int mEmployerFrequency;
	private int mRecruiterFrequency;
	private int mPartnerFrequency;	
	private Spinner spJobEmails;
	private Spinner spEmployerEmails;
	private Spinner spRecruiterEmails;
	private Spinner spPartnerEmails;
	private String mJobSeekerId;
	private String mAuthToken;
	/**
	 * The model from the fetch, changed in place and resent on every save.
	 */
	private NotificationPreferenceModel mNotificationPreferenceModel;

	@Override
	protected int getContentView() {
		return R.layout.activity_notification_preferences;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only the sign-in request is handled, and whatever its result, this screen closes.
		switch (requestCode) {
			case AuthenticationActivity.AUTHENTICATION_REQUEST_CODE:
				if (Services.getJobSeekerService().isLoggedIn()) {
					// After a successful sign-in that returned extras, the screen relaunches
					// itself from its own intent with the sign-in type added, or TYPE_UNKNOWN when
					// none came back. Without extras it only closes.
					final Intent intent = getIntent();
					if (data != null && data.getExtras() != null) {
						final Bundle bundle = data.getExtras();
						if (bundle.containsKey(AUTHENTICATION_TYPE))
							intent.putExtra(AUTHENTICATION_TYPE, bundle.getInt(AUTHENTICATION_TYPE));
						else
							intent.putExtra(AUTHENTICATION_TYPE, AuthenticationActivity.TYPE_UNKNOWN);

						startActivity(intent);
					}
				}
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(final Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);

		// Set the title and back button of the action bar.
		setActionBarTitle(getString(R.string.email_preferences));
		setActionBarBackEnabled(true);		

		// When signed out, the spinners are left unbound and the sign-in screen is opened; its
		// result comes back through onActivityResult.
		if (!Services.getJobSeekerService().isLoggedIn()) {
			SessionService.setEventIntent(this, "Notification preferences");
			final Intent intent = new Intent(this, AuthenticationActivity.class);
			startActivityForResult(intent, AuthenticationActivity.AUTHENTICATION_REQUEST_CODE);
		} else {
			spJobEmails = (Spinner) findViewById(R.id.job_alert_spinner);
			spEmployerEmails = (Spinner)findViewById(R.id.employer_alert_spinner);
			spRecruiterEmails = (Spinner)findViewById(R.id.recruiter_alert_spinner);
			spPartnerEmails = (Spinner)findViewById(R.id.partner_alert_spinner);			
				
			// Any spinner's selection saves the whole set, and SaveNotificationPreferences works
			// out which categories moved.
			spJobEmails.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
					SaveNotificationPreferences();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			spEmployerEmails.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
					SaveNotificationPreferences();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});	

			spRecruiterEmails.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
					SaveNotificationPreferences();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});	

			spPartnerEmails.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
					SaveNotificationPreferences();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});				

			// The id and token are read once here and attached to the model on each save.
			mJobSeekerId = Services.getJobSeekerService().getCachedJobSeeker(this).jobSeekerId;
			mAuthToken = Services.getJobSeekerService().getAuthToken();			
			
			NotificationPreferenceService.getNotificationPreferences(this, new ICallback<NotificationPreferenceModel>() {
				@Override
				public void success(NotificationPreferenceModel notificationPreferenceModel) {
					if(notificationPreferenceModel!=null){						
						// Each stored position is set before setSelection, so a selection callback
						// for that loaded value finds no difference and sends nothing. For
						// example, a stored weekly job alert gives 2, the spinner moves to 2, and
						// the comparison 2 != 2 is false.
						mNotificationPreferenceModel = notificationPreferenceModel;
						mJobFrequency = getNotificationFrequency(notificationPreferenceModel.getPreferences(),  ALERT_TYPE_JOBS);
						spJobEmails.setSelection(mJobFrequency);
						spJobEmails.setVisibility(View.VISIBLE);
						
						mEmployerFrequency = getNotificationFrequency(notificationPreferenceModel.getPreferences(),  ALERT_TYPE_EMPLOYERS);
						spEmployerEmails.setSelection(mEmployerFrequency);
						spEmployerEmails.setVisibility(View.VISIBLE);
						
						mRecruiterFrequency = getNotificationFrequency(notificationPreferenceModel.getPreferences(), ALERT_TYPE_RECRUITERS);
						spRecruiterEmails.setSelection(mRecruiterFrequency);
						spRecruiterEmails.setVisibility(View.VISIBLE);

						mPartnerFrequency = getNotificationFrequency(notificationPreferenceModel.getPreferences(),  ALERT_TYPE_PARTNERS);
						spPartnerEmails.setSelection(mPartnerFrequency);
						spPartnerEmails.setVisibility(View.VISIBLE);
						
						mHasLoaded = true;
					}					
				}

				@Override
				public void failure(Exception exception) {
					// On failure the spinners are not made visible here, and mHasLoaded stays
					// false, so no selection is ever sent.
					Toast.makeText(NotificationPreferencesActivity.this, R.string.preferences_cannot_be_fetched, Toast.LENGTH_LONG).show();
				}
			});			
		}		
		
		// Store the fact that the user opened this screen.
		EventService.trackAdobeAppState("Settings: Messaging", null);		
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem _item) {
		// Handle item selection
		switch (_item.getItemId()) {
			// The back arrow closes the screen, and the item still goes on to the base class.
			case android.R.id.home:
				finish();
				break;
		}

		return super.onOptionsItemSelected(_item);
	}
	
	/**
	 * Reads all four positions every time, but acts only once mHasLoaded is set and at least one
	 * position differs from its stored value.
	 */
	private void SaveNotificationPreferences(){
		int newJobFrequency = spJobEmails.getSelectedItemPosition();
		int newEmployerFrequency  = spEmployerEmails.getSelectedItemPosition();
		int newRecruiterFrequency  = spRecruiterEmails.getSelectedItemPosition();
		int newPartnerFrequency = spPartnerEmails.getSelectedItemPosition();		
		
		if(mHasLoaded){
			Boolean isFrequencyModified = (newJobFrequency!= mJobFrequency) || (newEmployerFrequency!= mEmployerFrequency) || 
					(newRecruiterFrequency!= mRecruiterFrequency) || (newPartnerFrequency!= mPartnerFrequency);	
			
			if(isFrequencyModified) {
				// Each changed category sets the model's modified category and change type in
				// turn, in the order jobs, employers, recruiters, partners. For example, jobs
				// moving from 1 to 3 records JobAlerts with down.
				if(newJobFrequency!=mJobFrequency) {
					mNotificationPreferenceModel.setModifiedPreferenceCategory(ALERT_TYPE_JOBS);
					String changeType = determineChangeType(newJobFrequency, mJobFrequency);												
					mNotificationPreferenceModel.setModifiedPreferenceChangeType(changeType);					
				}
	
				if(newEmployerFrequency!=mEmployerFrequency) {
					mNotificationPreferenceModel.setModifiedPreferenceCategory(ALERT_TYPE_EMPLOYERS);
					String changeType = determineChangeType(newEmployerFrequency, mEmployerFrequency);
					mNotificationPreferenceModel.setModifiedPreferenceChangeType(changeType);					
				}
	
				if(newRecruiterFrequency!=mRecruiterFrequency) {
					mNotificationPreferenceModel.setModifiedPreferenceCategory(ALERT_TYPE_RECRUITERS);
					String changeType = determineChangeType(newRecruiterFrequency, mRecruiterFrequency);
					mNotificationPreferenceModel.setModifiedPreferenceChangeType(changeType);					
				}
	
				if(newPartnerFrequency!=mPartnerFrequency) {
					mNotificationPreferenceModel.setModifiedPreferenceCategory(ALERT_TYPE_PARTNERS);
					String changeType = determineChangeType(newPartnerFrequency, mPartnerFrequency);
					mNotificationPreferenceModel.setModifiedPreferenceChangeType(changeType);
				}
	
				mNotificationPreferenceModel.setAuthToken(mAuthToken);
				mNotificationPreferenceModel.setJobSeekerId(mJobSeekerId);
				// The stored positions are updated before setPreferences because it builds the
				// list from these fields. A failed save still leaves them updated, so later
				// changes compare against the new values.
				mJobFrequency = newJobFrequency;
				mEmployerFrequency = newEmployerFrequency;
				mPartnerFrequency = newPartnerFrequency;
				mRecruiterFrequency = newRecruiterFrequency;			
	
				setPreferences();
	
				NotificationPreferenceService.saveNotificationPreferences(this, mNotificationPreferenceModel, new ICallback<NotificationPreferenceModel>() {
					@Override
					public void success(NotificationPreferenceModel notificationPreferenceModel) {
						// The save reports no model (null), so the event reads the one just sent.
						EventService.fireNotificationPreferenceChangedEvent(NotificationPreferencesActivity.this, mNotificationPreferenceModel);
					}
	
					@Override
					public void failure(Exception exception) {
						Toast.makeText(NotificationPreferencesActivity.this, R.string.preferences_cannot_be_saved, Toast.LENGTH_LONG).show();
					}
				});
			}
		}		
    }	
	
	/**
	 * A new value of 0 always gives "off", even if the old value was also 0. Otherwise a smaller
	 * index, which is more frequent, or any index after off gives "up" and a larger one "down". For
	 * example, 3 to 1 gives "up" and 2 to 3 gives "down". Equal values give an empty string.
	 */
	private String determineChangeType(int newValue, int oldValue) {
		return (newValue == 0) ? CHANGE_OFF : (newValue == oldValue) ? "" : (oldValue == 0 || newValue < oldValue) ? CHANGE_INCREASE_FREQUENCY : CHANGE_DECREASE_FREQUENCY;
	}

	private void setPreferences(){
		// Only categories above 0 are listed, so a category turned off is sent by its absence
		// rather than as off.
		ArrayList<Preference> prefs = new ArrayList<Preference>();
		
		if(mJobFrequency>0) {
			Preference preference = new Preference();
			preference.setFrequency(getFrequencyText(mJobFrequency));			  
			preference.setAlertName(ALERT_TYPE_JOBS);			
			prefs.add(preference);
		} 
		
		if(mEmployerFrequency>0) {
			Preference preference = new Preference();
			preference.setFrequency(getFrequencyText(mEmployerFrequency));			  
			preference.setAlertName(ALERT_TYPE_EMPLOYERS);			
			prefs.add(preference);
		}
		
		if(mPartnerFrequency>0) {
			Preference preference = new Preference();
			// The partner spinner is Off/Weekly, so its index 1 is weekly (as it loads).
			preference.setFrequency(FREQUENCY_WEEKLY);			  
			preference.setAlertName(ALERT_TYPE_PARTNERS);			
			prefs.add(preference);			
		}
		
		if(mRecruiterFrequency>0) {
			Preference preference = new Preference();
			preference.setFrequency(getFrequencyText(mRecruiterFrequency));			  
			preference.setAlertName(ALERT_TYPE_RECRUITERS);			
			prefs.add(preference);
		}
		
		mNotificationPreferenceModel.setPreferences(prefs);
	}
	
	/**
	 * Maps a position to a name: 0 off, 1 daily, 2 weekly, and 3 or any larger value monthly.
	 */
	private String getFrequencyText(int frequency){
		return frequency==0 ? FREQUENCY_OFF : frequency==1 ? FREQUENCY_DAILY : frequency == 2 ? FREQUENCY_WEEKLY : FREQUENCY_MONTHLY;
	}
	
	/**
	 * Uses the first preference whose alert name matches the category; a missing category or an
	 * unknown frequency gives 0, off. Weekly maps to 2 for most categories but to 1 for partners,
	 * so it matches that spinner's position.
	 */
	private int getNotificationFrequency(ArrayList<Preference> preferences, String category) {
		int value = 0;
		String frequency;
		for(Preference p:preferences){
			if(p.getAlertName().trim().equalsIgnoreCase(category.trim())){
				frequency = p.getFrequency();
				switch (frequency.toLowerCase()) {
				    case FREQUENCY_OFF:
				        value = 0;
				        break;
				    case FREQUENCY_DAILY:
				        value = 1;
				        break;
				    case FREQUENCY_WEEKLY:
				        value = category.equalsIgnoreCase(ALERT_TYPE_PARTNERS) ? 1 : 2;
				        break;
				    case FREQUENCY_MONTHLY:
				        value = 3;
				        break;				        
				    default:
				        value = 0;
				        break;
				}
				// Stops at the first match, so later duplicates of a category are ignored.
				break;
	        }
        }
		
		return value;
	}
	
	private int getSpinnerIndex(Spinner spinner, String myString)
    {
        int index = 0;
        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
                index = i;
                break;
            }
        }
        return index;
    }
}
