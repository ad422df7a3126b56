package com.velvevel.jobseeker.app;

import com.velvevel.jobseeker.handlers.AlertHandler;

public abstract class Fragment extends androidx.fragment.app.Fragment {
	/**
	 * When a centralized alert handler is needed, set this to
	 * something appropriate. Its dialog is destroyed together
	 * with the fragment.
	 */
	protected AlertHandler alertHandler;

	@Override
    public void onDestroy() {
        super.onDestroy();

        // The handler's dialog is destroyed with the fragment.
        if(alertHandler != null)
            alertHandler.destroyDialog();

        // getActivity must still return the activity here, or finding the watcher fails.
        Application.getRefWatcher(getActivity()).watch(this);
	}
}
