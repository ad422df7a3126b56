/*
 * Hosts an ExternalSearchFragment opened from a web link or a notification payload, and carries
 * out save and unsave requests for jobs shown in it. While resumed, an anonymous bus subscriber
 * receives save requests. Signed-in users' requests are re-posted as authenticated requests that
 * reach onSaveJob. Otherwise the job is parked in jobToSave and the sign-in screen is started.
 * onActivityResult then finishes the parked request once sign-in succeeds.
 */
package com.velvevel.jobseeker.app.search;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvevel.Services;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.DrawerActivity;
import com.velvevel.jobseeker.app.authentication.AuthenticationActivity;
import com.velvevel.jobseeker.app.debug.DebugActivity;
import com.velvevel.jobseeker.config.RequestCode;
import com.velvevel.jobseeker.exceptions.UnauthorizedException;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.models.jobs.PostingIdCollection;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.debug.DebugService;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.jobseeker.SavedJobService;
import com.velvevel.jobseeker.services.session.SessionService;
import com.velvevel.jobseeker.utilities.NetworkUtilities;
import com.velvevel.jobseeker.utilities.bus.Bus;
import com.velvevel.jobseeker.utilities.bus.broadcasts.SaveJobAuthenticatedRequestBroadcast;
import com.velvevel.jobseeker.utilities.bus.broadcasts.SaveJobRequestBroadcast;
import com.squareup.otto.Subscribe;

public class ExternalSearchActivity extends DrawerActivity {
	/**
	 * The job whose save or unsave waits for a sign-in round trip; set before
	 * AuthenticationActivity starts and cleared once the request is sent.
	 */
	private JobDetailModel jobToSave;
	
	public static final String URI = "uri";
	public static final String PAYLOAD = "payload";
	
	/**
	 * Mode values passed to ExternalSearchFragment.newInstance to say whether the extras carry a
	 * URI or a notification payload.
	 */
	private static final int WEB_BASED = 2;
	private static final int NOTIFICATION_BASED = 4;
	
	/**
	 * Bus subscriber kept as a separate object so it can be registered in onResume and
	 * unregistered in onPause.
	 */
	private Object eventListeners = new Object() {
		@Subscribe
		public void saveJobRequestListener(SaveJobRequestBroadcast broadcast) {
			if(broadcast == null)
				return;
			JobDetailModel job = broadcast.getJobDetailModel();
			Boolean isSaved = broadcast.isSaved();
			
			if(job == null)
				return;
			
			// Signed-out users are sent to sign in first; the job waits in jobToSave until
			// onActivityResult sees RESULT_OK.
			if (!Services.getJobSeekerService().isLoggedIn()) {
				jobToSave = job;
				Intent intent = new Intent(ExternalSearchActivity.this, AuthenticationActivity.class);
				startActivityForResult(intent, AuthenticationActivity.AUTHENTICATION_REQUEST_CODE);
			} else {
				// Auth source 0 marks a request that needed no sign-in; this object's second
				// subscriber receives the broadcast while it is registered.
				Bus.getInstance().post(new SaveJobAuthenticatedRequestBroadcast(0, isSaved, job));
				jobToSave = null;
			}
			
		}
		
		@Subscribe
		public void saveJobAuthenticatedRequestBroadcastListener(SaveJobAuthenticatedRequestBroadcast broadcast) {
			if(broadcast == null || broadcast.getJobDetailModel() == null)
				return;
			onSaveJob(broadcast.getJobDetailModel(), broadcast.getAuthSource(), broadcast.isSaved());
		}
	};
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Dispatch is on the result code first; request codes are checked only inside the OK and
    	// canceled branches.
    	switch(resultCode) {
	    	case RESULT_OK:
		    	switch(requestCode) {
		    		case AuthenticationActivity.AUTHENTICATION_REQUEST_CODE:				
								
						// Stays 0 when the result carries no authenticationType extra.
						int authSource = 0;
						if (data != null && data.getExtras() != null) {
							Bundle extras = data.getExtras();
							if (extras.containsKey("authenticationType"))
								authSource = extras.getInt("authenticationType");
						}
						
						if (jobToSave != null) {
							// The saved state is re-read from the service rather than taken from
							// the original broadcast, so the toggle uses the state after sign-in.
							SaveJobAuthenticatedRequestBroadcast broadcast = new SaveJobAuthenticatedRequestBroadcast(authSource,
									Services.getJobSeekerService().isSavedJob(ExternalSearchActivity.this, jobToSave), jobToSave);
							onSaveJob(broadcast.getJobDetailModel(), broadcast.getAuthSource(), broadcast.isSaved());
							jobToSave = null;
						}
						
		    			break;
		    		default:
		    			break;
		    	}
	    		break;
    		
	    	case RESULT_CANCELED:
		    	switch (requestCode) {
	    			// Coming back from either settings screen without a result restarts this
	    			// activity with its own intent.
	    			case RequestCode.ACTION_WIRELESS_SETTINGS:
	    			case RequestCode.ACTION_GENERIC_SETTINGS:
	    	    		startActivity(getIntent());
	    	    		finish();
		    			break;
	    			
		    	}
	    	    	
	    		break;
	    	
	    	// Result code 10 opens the debug screen whatever the request code was.
	    	case 10:
	    		DebugService.setDebugInfoEnabled(this, true);
	    		Intent intent = new Intent(this, DebugActivity.class);
	    		startActivity(intent);	    		
	    		break;	    		
    	}
    }
    
	@Override
	protected int getContentView() {
		return R.layout.activity_external_search;
	}
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventService.trackAdobeAppState("Results: List (From Web)", null);
		
	    // grab the information from the intent
	    Bundle extras = getIntent().getExtras();
	    FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft;
		ExternalSearchFragment fragment;
		
		// Fragments are added only on a fresh start; after recreation the fragment manager
		// restores the existing one. A URI takes precedence when both extras are present.
		if (savedInstanceState == null && extras != null && extras.containsKey(URI)) {
			ft = fm.beginTransaction();
			fragment = ExternalSearchFragment.newInstance(extras, WEB_BASED);			
			ft.add(R.id.fragment_container, fragment).commit();
		} else if (savedInstanceState == null && extras != null && extras.containsKey(PAYLOAD)) {
			ft = fm.beginTransaction();
			fragment = ExternalSearchFragment.newInstance(extras, NOTIFICATION_BASED);			
			ft.add(R.id.fragment_container, fragment).commit();
		}
		

		setActionBarTitle("");
	}

	@Override public void onPause() {
		super.onPause();
		
		Bus.getInstance().unregister(eventListeners);
	}

	@Override public void onResume() {
		super.onResume();
		
		Bus.getInstance().register(eventListeners);
	}
	
	public void onSaveJob(final JobDetailModel job, final int authSource, Boolean isSaved) {
		if(job == null){
			return;
		}
		
		try {
			// isSaved describes the job's current state: false saves it, true deletes the saved
			// copy. A null value throws when unboxed and falls into the catch block below.
			if(!isSaved) {
				SavedJobService.saveJob(this, job.getId(), new ICallback<PostingIdCollection>() {
					public void success(PostingIdCollection result) {
						
					}
					
					public void failure(Exception e) {
						// A rejected session parks the job and asks the user to sign in again, so
						// onActivityResult can retry it.
						if (e instanceof UnauthorizedException) {
							SessionService.setEventIntent(ExternalSearchActivity.this, "savejob");						
							jobToSave = job;
							Intent intent = new Intent(ExternalSearchActivity.this, AuthenticationActivity.class);
							startActivityForResult(intent, AuthenticationActivity.AUTHENTICATION_REQUEST_CODE);
						}		
		
			            if (!NetworkUtilities.isNetworkActive(ExternalSearchActivity.this)) {
			                Toast.makeText(ExternalSearchActivity.this, getString(R.string.lost_internet_message), Toast.LENGTH_LONG).show();
						}
					}		
			    });
				// Fired as soon as the save request is sent, without waiting for the callback; the
				// two flags are true only when authSource equals the sign-in or register type.
				EventService.fireSavedJobEvent(ExternalSearchActivity.this, "Save Job", "Search", job, authSource == AuthenticationActivity.TYPE_SIGN_IN, authSource == AuthenticationActivity.TYPE_REGISTER);
			} else {
				SavedJobService.deleteSavedJob(this, job.getId(), new ICallback<Void>() {
					public void success(Void result) {

					}
					
					public void failure(Exception e) {
						if (e instanceof UnauthorizedException) {
							SessionService.setEventIntent(ExternalSearchActivity.this, "savejob");						
							jobToSave = job;
							Intent intent = new Intent(ExternalSearchActivity.this, AuthenticationActivity.class);
							startActivityForResult(intent, AuthenticationActivity.AUTHENTICATION_REQUEST_CODE);
						}						
		            			
			            if (!NetworkUtilities.isNetworkActive(ExternalSearchActivity.this))
			                Toast.makeText(ExternalSearchActivity.this, getString(R.string.lost_internet_message), Toast.LENGTH_LONG).show();
					}		
			    });
			}
		} catch (Exception ex) {
			// Any exception thrown while sending the request is handled by asking for sign-in, but
			// jobToSave is not set here, so nothing is retried afterwards.
			SessionService.setEventIntent(ExternalSearchActivity.this, "savejob");
			
			Intent intent = new Intent(this, AuthenticationActivity.class);
			startActivityForResult(intent, AuthenticationActivity.AUTHENTICATION_REQUEST_CODE);
		}	
	}
}
