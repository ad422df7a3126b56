/*
 * Base for every profile module fragment. It holds the ProfileBundleModel and its flags, restores
 * them in onCreate from saved state (marking orientationChanged) or else from the fragment
 * arguments, and writes them back in onSaveInstanceState. onViewCreated can reveal a continue
 * button and then calls fetchModelAndRenderLayout. A continue click hides the keyboard and calls
 * completeModuleAndContinue, which by default fires the complete event and then saves through
 * ModuleCoordinator. The error handlers pick a toast message and duration from the exception and
 * network state.
 */
package com.velvevel.jobseeker.app.profile

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.Activity
import com.velvevel.jobseeker.exceptions.NetworkException
import com.velvevel.jobseeker.exceptions.ValidationException
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.utilities.NetworkUtilities
import java.util.UUID

abstract class BaseModuleFragment : Fragment() {

    /**
     * True only when the fragment was rebuilt from saved state; used to avoid firing start events
     * again.
     */
    protected var orientationChanged: Boolean = false
    protected var showContinueButton: Boolean = false
    protected var applyMode: Boolean = false
    protected var postingId: String? = null

    /**
     * Replaced in onCreate by the saved or argument model; this default stays only when neither is
     * present.
     */
    var profileBundleModel: ProfileBundleModel = ProfileBundleModel(moduleType)
        protected set

    /**
     * Shared by the start and complete events, and saved across recreation so a complete event
     * after rotation still links to its start.
     */
    protected var moduleStartEventId: String? = null

    protected abstract val moduleType: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            orientationChanged = true
            // onSaveInstanceState always writes MODEL, so the cast relies on that key being
            // present.
            profileBundleModel = savedInstanceState.getSerializable(MODEL) as ProfileBundleModel
            showContinueButton = savedInstanceState.getBoolean(SHOW_CONTINUE_BUTTON, false)
            moduleStartEventId = savedInstanceState.getString(MODULE_START_EVENT_ID)
            applyMode = savedInstanceState.getBoolean(APPLY_MODE, false)
            postingId = savedInstanceState.getString(POSTING_ID, null)
        } else {
            if (arguments != null) {
                val arguments = arguments
                if (arguments != null) {
                    // Arguments must carry a ProfileBundleModel under MODEL; moduleStartEventId is
                    // not read from arguments and stays null.
                    profileBundleModel = arguments.getSerializable(MODEL) as ProfileBundleModel
                    showContinueButton = arguments.getBoolean(SHOW_CONTINUE_BUTTON, false)
                    applyMode = arguments.getBoolean(APPLY_MODE, false)
                    postingId = arguments.getString(POSTING_ID, null)
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(MODEL, profileBundleModel)
        outState.putBoolean(SHOW_CONTINUE_BUTTON, showContinueButton)
        outState.putString(MODULE_START_EVENT_ID, moduleStartEventId)
        outState.putBoolean(APPLY_MODE, applyMode)
        outState.putString(POSTING_ID, postingId)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The button appears only when the flag is set and the layout contains continue_button.
        if (showContinueButton) {
            val continueButton = view.findViewById<Button>(R.id.continue_button)
            if (continueButton != null) {
                continueButton.visibility = View.VISIBLE
                continueButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Hides the keyboard before completing, so the module advances with the
                        // soft input closed.
                        handleFocus()
                        completeModuleAndContinue()
                    }
                })
            }
        }

        // Runs before super so the subclass loads its data as soon as the view exists.
        fetchModelAndRenderLayout()
        super.onViewCreated(view, savedInstanceState)
    }


    protected abstract fun renderLayout()

    protected fun handleFocus() {
        val activity = this.activity
        if (activity != null) {
            val focusView = activity.currentFocus
            if (focusView != null) {
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(focusView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    protected fun setActionBarTitle(resId: Int) {
        val activity = this.activity
        if (activity != null) {
            // The host must be the app's Activity class, or the cast throws.
            val actionBarTitle = getString(resId)
            (activity as Activity).setActionBarTitle(actionBarTitle)
        }
    }

    fun saveModule(action: Int) {
        // The action is set on the shared model itself before it is handed to the coordinator.
        profileBundleModel.action = action
        ModuleCoordinator.saveModule(profileBundleModel)
    }

    /**
     * Open so subclasses can add steps before calling continueToNextModule; the default advances
     * directly.
     */
    protected open fun completeModuleAndContinue() {
        continueToNextModule()
    }

    protected fun continueToNextModule() {
        // The complete event fires before the save, using the current moduleStartEventId.
        fireModuleCompleteEvent(profileBundleModel)
        saveModule(ProfileBundleModel.ACTION_NONE)
    }

    protected abstract fun fetchModelAndRenderLayout()


    protected fun fireModuleCompleteEvent(afterEvent: ProfileBundleModel) {
        ModuleCoordinator.fireModuleEvent(afterEvent, EVENT_COMPLETE, moduleStartEventId)
    }

    protected fun fireModuleStartEvent() {
        // An existing id, including one restored after rotation, is kept so the later complete
        // event matches it.
        if (moduleStartEventId == null) {
            moduleStartEventId = UUID.randomUUID().toString()
        }
        ModuleCoordinator.fireModuleEvent(profileBundleModel, EVENT_START, moduleStartEventId)
    }

    /**
     * NetworkException shows a long lost-internet toast and ValidationException shows nothing. Any
     * other exception shows messageId briefly. With no exception, a long lost-internet toast
     * appears only when the network is down; otherwise nothing is shown.
     */
    fun handleSaveServiceException(exception: Exception?, messageId: Int) {

        val activity = activity
        if (activity != null) {

            var toastDuration = Toast.LENGTH_SHORT
            var toastMessage: String

            when {
                exception != null -> {
                    if (exception is NetworkException) {
                        toastMessage = getString(R.string.lost_internet_message)
                        toastDuration = Toast.LENGTH_LONG
                        displayToast(toastMessage, toastDuration)
                    } else {
                        if (exception !is ValidationException) {
                            toastMessage = getString(messageId)
                            displayToast(toastMessage, toastDuration)
                        }
                    }
                }
                !NetworkUtilities.isNetworkActive(activity) -> {
                    toastMessage = getString(R.string.lost_internet_message)
                    toastDuration = Toast.LENGTH_LONG
                    displayToast(toastMessage, toastDuration)
                }
            }
        }
    }

    protected fun handleFetchServiceException(throwable: Throwable?) {

        // isAdded is required because getString needs an attached fragment.
        if (activity != null && isAdded) {

            val toastMessage: String
            val toastDuration: Int

            if (throwable is NetworkException) {
                toastMessage = getString(R.string.lost_internet_message)
                toastDuration = Toast.LENGTH_LONG
            } else {
                toastMessage = getString(R.string.please_reload_step)
                toastDuration = Toast.LENGTH_SHORT
            }
            displayToast(toastMessage, toastDuration)

            // The model is cleared before renderLayout, so the subclass renders without data after
            // a failed fetch.
            profileBundleModel.model = null

            renderLayout()
        }
    }

    protected fun displayToast(toastMessage: String, toastDuration: Int) {
        // Toasts requested while the fragment is detached are dropped.
        if (isAdded) {
            Toast.makeText(activity, toastMessage, toastDuration).show()
        }
    }

    /**
     * Keys shared by the argument bundle and the saved state bundle; restoring works only with the
     * same key strings used when writing.
     */
    companion object {
        val MODEL = "model"
        val SHOW_CONTINUE_BUTTON = "showContinueButton"
        val MODULE_START_EVENT_ID = "moduleStartEventId"
        val APPLY_MODE = "isIterator"
        val POSTING_ID = "postingId"
    }
}
