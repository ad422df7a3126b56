/*
 * Shows the signed-in user's job applications in a list fragment, or sends a user with no cached
 * profile to authentication. onCreate places the fragment, and onActivityResult reacts to replies
 * from the archive and login screens. onLoadItems lets the fragment's retry path reload the list.
 * While resumed, the activity listens for missing collection items and opens the activity that
 * takes them; onPause drops that subscription.
 */
package com.velvevel.jobseeker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.velvevel.Services;
import com.velvevel.find.archive.app.ArchiveActivity;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.DrawerActivity;
import com.velvevel.jobseeker.app.authentication.AuthenticationSelectionActivity;
import com.velvevel.jobseeker.app.authentication.pactsafe.PactSafeActivity;
import com.velvevel.jobseeker.fragments.ApplicationListFragment;
import com.velvevel.jobseeker.fragments.ErrorFragment;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.pactsafe.PactSafeGetCollectionItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class ApplicationStatusActivity extends DrawerActivity implements
		ApplicationListFragment.RetryLoadItemsListener {
	public static final String FRAGMENT_APPLICATION_TAG = "ApplicationTag";
	public static final String SHOULD_REFRESH = "shouldRefresh";

	private static final String APPLICATION_STATE_NAME = "Applications List";
	/**
	 * Request code for the archive screen. A RESULT_OK reply carrying SHOULD_REFRESH as true
	 * reloads the list.
	 */
	static final int REFRESH_APPLICATION_LIST = 1002;

	private final CompositeDisposable disposable = new CompositeDisposable();

	private ApplicationListFragment mActiveApplicationFragment;

	@Override
	protected int getContentView() {
		return R.layout.activity_application_status;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Any result code other than RESULT_OK finishes this activity, whatever the request. For
		// example, if the archive screen returns RESULT_CANCELED, the list closes too.
		switch (resultCode) {
			case RESULT_OK:
				switch (requestCode) {
					case REFRESH_APPLICATION_LIST:
						// A missing extra reads as false, so the list is not reloaded.
						if (data.getBooleanExtra(SHOULD_REFRESH, false)) {
							onLoadItems();
						}
						break;
					case AuthenticationSelectionActivity.AUTHENTICATION_REQUEST_CODE:
						// if the user is now logged in, restart the activity
						if (Services.getJobSeekerService().isLoggedIn()) {
							// Relaunches with the same intent and finishes this instance, so
							// onCreate runs again with the new login state.
							startActivity(getIntent());
							finish();
						} else {
							swapFragment(new ErrorFragment(R.string.applications_needs_login));
						}
						break;
					default:
						super.onActivityResult(requestCode, resultCode, data);
						break;
				}
				break;
			default:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Services.getJobSeekerService().getCachedJobSeeker(this) != null) {
			FrameLayout contentFrame = (FrameLayout) findViewById(R.id.content_frame);
			FragmentManager fm = getSupportFragmentManager();
			// After a configuration change the fragment manager may still hold the fragment under
			// this tag. Reusing it keeps its state, and a new fragment is made only when none is
			// found.
			mActiveApplicationFragment = (ApplicationListFragment) fm.findFragmentByTag(FRAGMENT_APPLICATION_TAG);
			if (mActiveApplicationFragment == null) {
				mActiveApplicationFragment = ApplicationListFragment.newInstance(false);
			}
			fm.beginTransaction().replace(contentFrame.getId(), mActiveApplicationFragment,
					FRAGMENT_APPLICATION_TAG).commit();

			// Tracks the screen view only on first creation, not when the activity is recreated
			// from saved state.
			if (savedInstanceState == null) {
				EventService.trackAdobeAppState(APPLICATION_STATE_NAME, null);
			}
		} else {
			//send user to the authentication activity
			startAuthenticationActivity(false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// clear() disposes the subscription but leaves the container usable, so onResume can add a
		// new one. Each resumed period therefore holds at most one subscription.
		disposable.clear();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// observeOn moves delivery to the main thread before an activity is started. Each emitted
		// list opens that activity again, tagged "session resume".
		disposable.add(Services.getPactSafeService().pactSafeRequiredCollectionStream()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<ArrayList<PactSafeGetCollectionItem>>() {
				@Override
				public void accept(ArrayList<PactSafeGetCollectionItem> missingCollection) throws Exception {
					PactSafeActivity.start(ApplicationStatusActivity.this, "session resume", missingCollection);
				}
			}));
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.menu_application, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.archive) {
			Intent intent = new Intent(this, ArchiveActivity.class);
			// Opened for a result, so its reply reaches onActivityResult under
			// REFRESH_APPLICATION_LIST. super still runs for every item, including this one.
			startActivityForResult(intent, REFRESH_APPLICATION_LIST);
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onLoadItems() {
		// The fragment is set only when a cached user was found, so without one a retry does
		// nothing.
		if (mActiveApplicationFragment != null) {
			mActiveApplicationFragment.onLoadItems();
		}
	}
}
