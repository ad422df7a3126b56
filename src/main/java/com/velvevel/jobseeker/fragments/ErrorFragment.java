/*
 * Shows an error screen whose title is a string resource id, defaulting to R.string.error_default.
 * The id is saved in the instance state and read back in onCreate, so a fragment recreated through
 * the no-arg constructor still shows the id it had before.
 */
package com.velvevel.jobseeker.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvevel.app.Fragment;
import com.velvevel.jobseeker.R;

public class ErrorFragment extends Fragment {

	private static final String SAVED_ERROR_CODE = "savedErrorCode";

	protected int errorCode;

	public ErrorFragment() {
		this(R.string.error_default);
	}

	public ErrorFragment(final int errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_error, container, false);
	}
	
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Zero skips setText and leaves the layout's own title.
		if (this.errorCode != 0) {
			final TextView titleTV = (TextView) this.getView().findViewById(R.id.error_title);
			titleTV.setText(this.errorCode);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			this.errorCode = savedInstanceState.getInt(SAVED_ERROR_CODE);
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		outState.putInt(SAVED_ERROR_CODE, this.errorCode);
		super.onSaveInstanceState(outState);
	}
}
