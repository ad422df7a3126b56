package com.velvevel.jobseeker.app;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.utilities.IntentUtilities;
import com.velvevel.jobseeker.utilities.JobUtilities;

/**
 * This base class is used for new fragments.
 */
public class NewFragment extends androidx.fragment.app.Fragment {

    /**
     * This method is called when the fragment is terminated and destroyed. It tells
     * the RefWatcher class to check if memory being used in the fragment
     * will be cleaned up or if there will be leaks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        Application.getRefWatcher(getActivity()).watch(this);
    }

    /**
     * Display a toast when the user loses connection with the internet.
     */
    protected void displayLostInternetToast() {
        // The fragment must be attached, because getString and getActivity need its activity.
        if (isAdded())
            Toast.makeText(getActivity(), getString(R.string.lost_internet_message), Toast.LENGTH_SHORT).show();
    }

    /**
     * This method is used to launch a map for the job on the user's current
     * device. If no application can handle the map intent, an error event is fired.
     *
     * @param job    The job to show on the map
     * @param logTag The log tag of the calling fragment to help find the log
     */
    protected void launchMaps(JobDetailModel job, String logTag) {
        try {
            Intent i = JobUtilities.INSTANCE.getMapIntent(job);

            // Checking for a handler first avoids the exception startActivity throws when no app
            // can show the map.
            if (IntentUtilities.isIntentAvailable(getActivity(), i)) {
                startActivity(i);
            } else {
                // Handle case where no application for google maps exists
                EventService.fireIntentNotSupportedError(getActivity(), i);
            }
        } catch (Exception ex) {
            // Any failure is only logged at debug level, and the user sees nothing.
            Log.d(logTag, "Unable able to open google map.");
        }
    }
}
