package com.velvevel.jobseeker.activities;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.search.FilterActivity;
import com.velvevel.jobseeker.config.RequestCode;
import com.velvevel.jobseeker.fragments.SearchModalFragment;

/**
 * Class is container for overlay of search popup UI.
 */
public class SearchModalActivity extends FragmentActivity implements SearchModalFragment.OnRequestNewSearch{

	/**
	 * The fragment is found again by this tag after recreation, so it is not added twice.
	 */
	protected static final String searchModalFragmentTag = "searchModalFragment";

	@Override
	public void onBackPressed() {

		triggerOutAnimation();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Overlay the content view with the quick search popup fragment
		setContentView(R.layout.activity_search_modal);

		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle("");
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		// After a recreation the fragment manager has already restored the fragment. Only the
		// callback, which is not restored, is attached again.
		if (fragmentManager.findFragmentByTag(searchModalFragmentTag) == null) {

			SearchModalFragment searchModalFragment = new SearchModalFragment();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

			// The fragment slides in, while go_nowhere keeps the outgoing content still.
			fragmentTransaction.setCustomAnimations(R.anim.slide_down_in, R.anim.go_nowhere);
			fragmentTransaction.replace(R.id.search_modal_frame, searchModalFragment, searchModalFragmentTag);
			fragmentTransaction.commit();
		} else {
			//Recreate the activity (lifecycle)
			SearchModalFragment searchModalFragment = (SearchModalFragment) fragmentManager.findFragmentByTag(searchModalFragmentTag);
			searchModalFragment.setCallback(this);

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.

		try {
			getMenuInflater().inflate(R.menu.ab_search_modal, menu);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {



		boolean result = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				// Close without setting a result

				triggerOutAnimation();
				break;
			case R.id.action_ic_filter:
				Intent searchFilterIntent = new Intent(this,FilterActivity.class);
				searchFilterIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

				startActivityForResult(searchFilterIntent,RequestCode.SEARCH_FILTER_MODAL);

				// falls through to the default handling
			default:
				// Reached by the filter case too, so super also sees that item.
				result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	@Override
	public void onRequestDebugMode() {
		// Result code 10 tells the caller to enter debug mode, separate from RESULT_OK (-1) for a
		// new search.
		setResult(10);
		triggerOutAnimation();
	}

	@Override
	public void onRequestNewSearch() {
		setResult(RESULT_OK);
		triggerOutAnimation();
	}

	@Override
	public void onRequestLocationServices(){
		// open the system location settings page
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivityForResult(intent, RequestCode.LOCATION_SETTINGS);
	}

	/**
	 * This activity displays as a modal based on intent filters and themes.  To help reinforce
	 * this modal we prevent the background from being clicked.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Set on every resume. The outer layout swallows touches, and touching the area around the
		// fragment closes the modal.
		LinearLayout linearLayoutModal = (LinearLayout) findViewById(R.id.search_modal);
		linearLayoutModal.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// consume the touch so it does nothing
				return true;
			}
		});

		LinearLayout linearLayoutFragment = (LinearLayout) findViewById(R.id.search_modal_fragment);
		linearLayoutFragment.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Touching this area closes the modal, same as the back button.
				triggerOutAnimation();
				return true;
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Skip system transition and run custom transition in
		overridePendingTransition(0,0);
	}

	/**
	 * Every close path comes through here. The window token is read while the view is still
	 * attached, so the keyboard can be hidden before finish.
	 */
	protected void triggerOutAnimation(){
		//Hide the soft keyboard.
		IBinder iBinder = findViewById(android.R.id.content).getWindowToken();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(iBinder, 0);

		finish();
	}

	@Override
	public void finish() {
		// overridePendingTransition has to follow finish directly to replace the system's exit
		// animation.
		super.finish();

		// Skip system transition and run custom transition out
		overridePendingTransition(R.anim.go_nowhere, R.anim.go_nowhere);
	}

}
