/*
 * Runs the onboarding location step: the user either asks to use the device location or types a
 * location with autocomplete suggestions, and the choice is saved in the stored search preferences
 * before the host activity is told through OnFragmentActionListener. onAttach casts the host to
 * that listener; onActivityCreated looks up views, several of them in the activity layout rather
 * than rootView, and wires the click, editor, item and focus listeners. Focusing the text field
 * runs animateIn, which fades the hidden block and the alternate button, slides the edit block
 * near the top and disables both buttons; animateOut reverses this using the Y recorded by
 * animateIn. The use-my-location path goes through LocationServicesAlertHandler, whose callbacks
 * either finish the step or open the system location settings.
 */
package com.velvevel.jobseeker.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.adapters.LocationAutoCompleteAdapter;
import com.velvevel.jobseeker.app.Application;
import com.velvevel.jobseeker.app.Fragment;
import com.velvevel.jobseeker.config.RequestCode;
import com.velvevel.jobseeker.handlers.AlertHandler;
import com.velvevel.jobseeker.handlers.LocationServicesAlertHandler;
import com.velvevel.jobseeker.models.jobs.JobLocationPredictionCollectionModel;
import com.velvevel.jobseeker.models.searchpreferences.SearchPreferencesModel;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.data.PermanentStorageService;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.jobs.JobQueryPredictionService;
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService;
import com.velvevel.jobseeker.utilities.Log;
import com.velvevel.jobseeker.utilities.NetworkUtilities;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.jobseeker.widget.AutoCompleteTextView;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;

public class OnboardingLocationFragment extends Fragment implements LocationServicesAlertHandler.OnRequestDeviceLocationListener, AlertHandler.OnAlertActionClickListener {

    private static final String TAG = "OnboardingLocationFragment";

    public interface OnFragmentActionListener {
        void onButtonClick();
    }

    private View rootView;
    private OnFragmentActionListener onFragmentActionCallback;
    protected AlertHandler alertHandler;
    /**
     * Lives in the activity layout; faded to transparent by animateIn and back to opaque by
     * animateOut.
     */
    LinearLayout hiddenLayoutBlock;
    private Toolbar toolbar;
    LinearLayout locationEditBlock;
    /**
     * Edit block's Y before animateIn moved it, written when that animation ends and used as the
     * target by animateOut; it holds 0 until the first animateIn completes.
     */
    private float locationEditOriginalY;
    private Button useMyLocationButton;
    private Button useThisLocationInsteadButton;
    private AutoCompleteTextView autoCompleteLocationTextView;
    /**
     * Allows only one autocomplete request at a time; set before the request and cleared on
     * success, on failure, or when the call throws.
     */
    private boolean pendingSearch;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isAdded()) {
            // These views belong to the activity layout, so they are looked up here, after the
            // activity has been created, rather than in onCreateView.
            toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
            hiddenLayoutBlock = (LinearLayout)getActivity().findViewById(R.id.hidden_layout_block);
            locationEditBlock = (LinearLayout)getActivity().findViewById(R.id.location_edit_block);
            autoCompleteLocationTextView = (AutoCompleteTextView) getActivity().findViewById(R.id.onboarding_location_edit);
            RelativeLayout content = (RelativeLayout) rootView.findViewById(R.id.content);
            if (content != null) {
                // Tapping the background clears the field's focus, which triggers the focus
                // listener and so animateOut.
                content.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        autoCompleteLocationTextView.clearFocus();
                    }
                });
            }

            useMyLocationButton = (Button) rootView.findViewById(R.id.onboarding_use_my_location_button);
            if (useMyLocationButton != null) {
                useMyLocationButton.setVisibility(View.VISIBLE);
                useMyLocationButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        executeCurrentLocationSearch();
                    }
                });
            }

            useThisLocationInsteadButton = (Button)getActivity().findViewById(R.id.onboarding_use_alternate_location_button);
            if (useThisLocationInsteadButton != null) {
                useThisLocationInsteadButton.setVisibility(View.VISIBLE);
                useThisLocationInsteadButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        saveTextLocationToEntityAndExecuteCallback();
                    }
                });
            }

            // Suggestions come from the LocationAutoCompleteAdapter as the user types, shown in
            // the platform's single-line dropdown layout.
            autoCompleteLocationTextView.setAdapter(new LocationAutoCompleteAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, false, false));
            autoCompleteLocationTextView.setThreshold(1); // Suggestions start after the first typed character
            autoCompleteLocationTextView.setOnEditorActionListener(onEditorActionListener);
            autoCompleteLocationTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Choosing a suggestion puts its text in the field and restores the layout
                    // through animateOut.
                    if (adapterView != null) {
                        String description = (String) adapterView.getItemAtPosition(position);
                        autoCompleteLocationTextView.setText(description, false);
                        animateOut();
                    }
                }
            });
            // Focus drives the layout: gaining it moves the field up for editing, losing it moves
            // the field back.
            autoCompleteLocationTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        animateIn();
                    } else {
                        animateOut();
                    }
                }
            });
            EventService.fireOnboardingImpressionEvent(getActivity(), "ONBOARDING Location");
        }
    }

    /**
     * The host activity must implement OnFragmentActionListener; any other activity makes this
     * cast throw ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity != null) {
            onFragmentActionCallback = (OnFragmentActionListener)activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_onboarding_location, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RefWatcher refWatcher = Application.getRefWatcher(getActivity());
        refWatcher.watch(this);
    }

    /**
     * Offline, only a toast is shown and preferences stay unchanged; otherwise useMyLocation is
     * saved as true before the alert handler checks location services, and the handler reports
     * back through this fragment's listener methods below.
     */
    public void executeCurrentLocationSearch() {
        if (!NetworkUtilities.isNetworkActive(getActivity())) {
            displayToast(getString(R.string.lost_internet_message), Toast.LENGTH_SHORT);
            return;
        }
        SearchPreferencesModel searchPreferences = SearchPreferencesService.getSearchPreferences(getActivity());
        searchPreferences.setUseMyLocation(true);
        searchPreferences.setSearchPreferencesType("onboarding");
        SearchPreferencesService.saveSearchPreferences(getActivity(), searchPreferences);

        if (searchPreferences.getUseMyLocation()) {
            alertHandler = new LocationServicesAlertHandler(getActivity(), this);
            alertHandler.execute();
        }
    }

    /**
     * Only the keyboard's search action is consumed; returning false for other actions leaves them
     * to the default handling.
     */
    protected TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                validateTextLocationSearch();
                handled = true;
            }
            return handled;
        }
    };

    /**
     * Blank input only sets an error; otherwise a single prediction request runs, and while one is
     * pending a repeat call does nothing.
     */
    public void validateTextLocationSearch() {
        String location = StringUtilities.getStringFromEditText(autoCompleteLocationTextView);

        // Reset errors.
        autoCompleteLocationTextView.setError(null);

        // Location field must not be blank
        if (TextUtils.isEmpty(location)) {
            autoCompleteLocationTextView.setError(getString(R.string.please_enter_a_location));
        } else {
            try {
                if(!pendingSearch) {
                    pendingSearch = true;
                    JobQueryPredictionService.getLocationAutoComplete(getActivity(), location, new ICallback<JobLocationPredictionCollectionModel>() {
                        @Override
                        public void success(JobLocationPredictionCollectionModel result) {
                            pendingSearch = false;
                            if (result != null) {
                                ArrayList<String> predictions = result.getPredictions();
                                if (predictions != null) {
                                    // Several predictions open the dropdown; exactly one is filled
                                    // in and closes editing; zero predictions only close editing.
                                    // A null result or null prediction list changes nothing beyond
                                    // clearing the flag.
                                    if (predictions.size() > 1) {
                                        autoCompleteLocationTextView.showDropDown();
                                    } else {
                                        if (predictions.size() == 1) { // Automatically complete to first and only option if exactly one prediction returned
                                            autoCompleteLocationTextView.setText(predictions.get(0));
                                        }
                                        animateOut();
                                    }
                                }
                            }
                        }

                        @Override
                        public void failure(Exception ex) {
                            pendingSearch = false;
                            // The toast is shown only when attached and offline; other failures
                            // are only logged.
                            if(isAdded() && !NetworkUtilities.isNetworkActive(getActivity())) {
                                displayToast(getString(R.string.lost_internet_message), Toast.LENGTH_SHORT);
                            }
                            Log.d(TAG, "Unable to get autocomplete locations from mpi");
                        }
                    });
                }
            } catch (Exception e) {
                // A synchronous failure also clears the flag, so later searches are not blocked.
                pendingSearch = false;
                Log.d("AutocompleteLocation", "Unable to autocomplete onboarding location field");
            }
        }
    }

    /**
     * Saves the typed text as the location, sets the same permanent-storage flag as
     * onLocationServicesActive, then notifies the host so onboarding can move on. Blank input sets
     * an error and saves nothing.
     */
    public void saveTextLocationToEntityAndExecuteCallback() {
        String location = StringUtilities.getStringFromEditText(autoCompleteLocationTextView);

        // Reset errors.
        autoCompleteLocationTextView.setError(null);

        // Location field must not be blank
        if (TextUtils.isEmpty(location)) {
            autoCompleteLocationTextView.setError(getString(R.string.please_enter_a_location));
        } else {
            SearchPreferencesModel searchPreferences = SearchPreferencesService.getSearchPreferences(getActivity());
            searchPreferences.setSearchPreferencesType("onboarding");
            // A field holding exactly the current-location label means the device location, so
            // useMyLocation is true; any other text, such as a typed city, sets it false.
            if (location.equals(getString(R.string.current_location))) {
                searchPreferences.setUseMyLocation(true);
            } else {
                searchPreferences.setUseMyLocation(false);
            }

            searchPreferences.setLocation(location);
            SearchPreferencesService.saveSearchPreferences(getActivity(), searchPreferences);
            PermanentStorageService.setSeenJuly2014Tutorial(getActivity());

            // Notify the host activity that the location was submitted
            if(onFragmentActionCallback != null) {
                onFragmentActionCallback.onButtonClick();
            }
        }
    }

    public void animateIn() {
        // While editing, the toolbar shows a back arrow whose tap runs animateOut.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateOut();
            }
        });

        // Converts the 20 dp target to pixels; at density 2.0 the block slides to y = 40 px.
        float scale = getResources().getDisplayMetrics().density;
        AnimatorSet animatorSet = new AnimatorSet();
        // Records the block's Y when the slide starts and publishes it only when the animation
        // ends, so animateOut returns to the position held before editing.
        animatorSet.addListener(new Animator.AnimatorListener() {
            private float originalY;
            @Override
            public void onAnimationStart(Animator animator) {
                originalY = locationEditBlock.getY();

            }
            @Override
            public void onAnimationEnd(Animator animator) {
                locationEditOriginalY = originalY;
            }
            @Override
            public void onAnimationCancel(Animator animator) { }
            @Override
            public void onAnimationRepeat(Animator animator) { }
        });
        // Both fades last 75 ms, while the slide keeps the animator's default duration.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(hiddenLayoutBlock, "alpha", 0).setDuration(75),
                ObjectAnimator.ofFloat(locationEditBlock, "y", locationEditBlock.getY(), 20 * scale),
                ObjectAnimator.ofFloat(useThisLocationInsteadButton, "alpha", 0).setDuration(75));
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
        // The buttons are disabled while faded out so the invisible buttons cannot be tapped.
        disableHiddenBlock();
    }
    public void animateOut() {
        // Removes the back arrow and its listener added by animateIn.
        toolbar.setNavigationIcon(null);
        toolbar.setNavigationOnClickListener(null);

        // Hiding the keyboard needs the activity, so it is skipped when the fragment is detached.
        if (isAdded()) {
            View view = getActivity().findViewById(android.R.id.content);
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(hiddenLayoutBlock, "alpha", 1).setDuration(75),
                ObjectAnimator.ofFloat(locationEditBlock, "y", locationEditBlock.getY(), locationEditOriginalY),
                ObjectAnimator.ofFloat(useThisLocationInsteadButton, "alpha", 1).setDuration(75));
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
        // Clearing focus here keeps the field's focus in line with the restored layout.
        autoCompleteLocationTextView.clearFocus();
        enableHiddenBlock();
    }

    public void disableHiddenBlock() {
        useThisLocationInsteadButton.setEnabled(false);
        useMyLocationButton.setEnabled(false);
    }
    public void enableHiddenBlock() {
        useThisLocationInsteadButton.setEnabled(true);
        useMyLocationButton.setEnabled(true);
    }

    /**
     * Skipped when the fragment is not added, so no toast is made without a host activity.
     */
    protected void displayToast(String message, int toastLength) {
        if (isAdded()) {
            Toast.makeText(getActivity(), message, toastLength).show();
        }
    }

    @Override
    public void onNegativeButtonClick(AlertHandler sender) {
    }

    @Override
    public void onNeutralButtonClick(AlertHandler sender) {
        // Required by the listener interface
    }

    @Override
    public void onPositiveButtonClick(AlertHandler sender) {
        // Required by the listener interface
    }

    /**
     * Location services are available; preferences were already saved with useMyLocation in
     * executeCurrentLocationSearch, so this only sets the storage flag and notifies the host, as
     * the typed path does.
     */
    public void onLocationServicesActive() {
        PermanentStorageService.setSeenJuly2014Tutorial(getActivity());
        if(onFragmentActionCallback != null) {
            onFragmentActionCallback.onButtonClick();
        }
    }

    @Override
    public void onRequestLocationServices() {
        // Opens the system screen where the user can switch location services on.
        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Started from the activity, so the result reaches the activity's onActivityResult with
        // request code LOCATION_SETTINGS, not this fragment's.
        getActivity().startActivityForResult(myIntent, RequestCode.LOCATION_SETTINGS);
    }
}
