package com.velvevel.jobseeker.app;

import android.content.BroadcastReceiver;
import android.os.Bundle;

import com.velvevel.jobseeker.handlers.AlertHandler;
import com.velvevel.service.AsyncServiceRequestProcessor;

import java.util.HashMap;

/**
 * Base list fragment of the older screens, the list sibling of app.Fragment: its alert handler's
 * dialog goes with the fragment, and the service requests it runs report to the receivers that
 * addBroadcastReceiverMappings names, as with app.Activity.
 */
public abstract class ListFragment extends androidx.fragment.app.ListFragment {
	/**
	 * When a centralized alert handler is needed, set this to something appropriate. Its dialog is
	 * destroyed together with the fragment.
	 */
	protected AlertHandler alertHandler;

	private final AsyncServiceRequestProcessor requestProcessor = new AsyncServiceRequestProcessor();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		HashMap<Class, BroadcastReceiver> mappings = new HashMap<>();
		addBroadcastReceiverMappings(mappings);
		requestProcessor.onCreate(mappings, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		requestProcessor.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		requestProcessor.onPause(getActivity());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		requestProcessor.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (alertHandler != null)
			alertHandler.destroyDialog();
	}

	/**
	 * Maps each service request class the fragment runs to the receiver of its results.
	 */
	protected abstract void addBroadcastReceiverMappings(HashMap<Class, BroadcastReceiver> mappings);
}
