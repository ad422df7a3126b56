/*
 * Shared base for the personality result screens, supplying the "model" bundle key their arguments
 * use. It dismisses any dialog held in alertDialog when the fragment pauses. It also sets the
 * host's action bar title, casting the activity to BaseProfileActivity, so these fragments must be
 * hosted by that type.
 */
package com.velvevel.jobseeker.app.profile.traitify.results;

import android.app.AlertDialog;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvevel.jobseeker.app.profile.BaseProfileActivity;

public class BaseTraitifyResultFragment extends Fragment {
    protected static final String MODEL = "model";

    protected AlertDialog alertDialog;

    @Override
    public void onPause() {
        super.onPause();

        // The null check covers fragments that never created a dialog.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    protected void setActionBarTitle(@StringRes int title) {
        // The activity is null when the fragment is detached; the title is then left unchanged.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseProfileActivity) activity).setActionBarTitle(getString(title));
        }
    }
}
