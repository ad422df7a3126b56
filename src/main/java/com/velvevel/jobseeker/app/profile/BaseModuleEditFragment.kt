/*
 * Base for fragments that edit one profile module item. While the fragment is resumed, each signal
 * on ModuleCoordinator's done stream runs the validator after the onBeforeValidate hook, or calls
 * onValidationSucceeded directly when there is no validator. Failures go inline to EditText fields
 * or out as toasts. Lifecycle overrides fix the order: the subclass builds its layout before the
 * base view setup, and it saves its model before the base writes the bundle. fireModuleItemEvent
 * sends analytics for item add, edit and delete; a start event creates a new id that later
 * complete events reuse as their link.
 */
package com.velvevel.jobseeker.app.profile

import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.services.events.EventService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.UUID

abstract class BaseModuleEditFragment : BaseModuleFragment(), Validator.ValidationListener {

    /**
     * When null, every done signal counts as a passed validation.
     */
    var validator: Validator? = null
        protected set
    var alertDialog: AlertDialog? = null
    /**
     * Dismissed along with alertDialog by hideDialog, which onPause calls.
     */
    protected var datePickerDialog: Dialog? = null
    protected val subscriptions = CompositeDisposable()

    protected abstract fun saveModelState()
    protected abstract fun initializeLayout(view: View)

    override fun onResume() {
        super.onResume()

        // Added in onResume and cleared in onPause, so only the editor in the foreground reacts to
        // done signals.
        val disposable = ModuleCoordinator.moduleDoneStream()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Any> {
                    @Throws(Exception::class)
                    override fun accept(o: Any) {
                        if (validator != null) {
                            onBeforeValidate()
                            // The outcome arrives through the ValidationListener callbacks,
                            // onValidationSucceeded or onValidationFailed.
                            validator!!.validate()
                        } else {
                            onValidationSucceeded()
                        }
                    }
                })

        subscriptions.add(disposable)
    }

    override fun onPause() {
        super.onPause()
        subscriptions.clear()
        // Closes the progress and date picker dialogs when the fragment leaves the foreground.
        hideDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The subclass layout is set up first because super.onViewCreated configures the continue
        // button and calls fetchModelAndRenderLayout on that view.
        initializeLayout(view)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The subclass copies its field values into the model first, so the base class saves the
        // updated profileBundleModel.
        saveModelState()
        super.onSaveInstanceState(outState)
    }

    protected open fun onBeforeValidate() {}

    /**
     * Errors are handled one by one: an EditText shows its message inline, and any other view gets
     * a separate long toast.
     */
    override fun onValidationFailed(errors: List<ValidationError>) {
        for (error in errors) {
            val view = error.view
            val message = error.getCollatedErrorMessage(activity)
            if (view is EditText) {
                view.error = message
            } else {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    // Event types: 1 add start, 2 add complete, 3 edit start, 4 edit complete, 5 delete complete
    @JvmOverloads
    fun fireModuleItemEvent(itemEventType: Int, afterEvent: ProfileBundleModel, ultimatFieldName: String? = null) {
        // Each call gets a fresh id; only the start events keep it as moduleStartEventId.
        val uuid = UUID.randomUUID().toString()
        // Integer division by 1000 drops the last three digits, so 3005 becomes 3.
        val moduleType = afterEvent.moduleType.div(1000)
        val activity = this.activity
        // With no activity nothing is sent and moduleStartEventId stays unchanged.
        if (activity != null) {
            when (itemEventType) {
                ProfileModuleItemEventType.MODULE_ITEM_ADD_START_EVENT -> {
                    // Stored so the next add complete event names this start as its link.
                    moduleStartEventId = uuid
                    val pageName = ProfileModuleType.getOmniturePageName(afterEvent.moduleType, true)
                    EventService.trackAdobeAppState(pageName, null)
                    EventService.fireProfileModuleItemAddStartEvent(
                        activity.applicationContext,
                        afterEvent.profileShareId,
                        afterEvent.postingId,
                        moduleType,
                        afterEvent.position,
                        afterEvent.parentSessionEventId,
                        uuid,
                        ultimatFieldName
                    )
                }
                // Complete events send the stored start id as their link and the new uuid as their
                // own id.
                ProfileModuleItemEventType.MODULE_ITEM_ADD_COMPLETE_EVENT -> EventService.fireProfileModuleItemAddCompleteEvent(
                    activity.applicationContext,
                    afterEvent.profileShareId,
                    afterEvent.postingId,
                    moduleType,
                    afterEvent.position,
                    moduleStartEventId,
                    uuid,
                    ultimatFieldName
                )
                ProfileModuleItemEventType.MODULE_ITEM_EDIT_START_EVENT -> {
                    moduleStartEventId = uuid
                    val pageName = ProfileModuleType.getOmniturePageName(afterEvent.moduleType, false)
                    EventService.trackAdobeAppState(pageName, null)
                    EventService.fireProfileModuleItemEditStartEvent(
                        activity.applicationContext,
                        afterEvent.profileShareId,
                        afterEvent.postingId,
                        moduleType,
                        afterEvent.position,
                        afterEvent.parentSessionEventId,
                        uuid,
                        ultimatFieldName
                    )
                }
                ProfileModuleItemEventType.MODULE_ITEM_EDIT_COMPLETE_EVENT -> EventService.fireProfileModuleItemEditCompleteEvent(
                    activity.applicationContext,
                    afterEvent.profileShareId,
                    afterEvent.postingId,
                    moduleType,
                    afterEvent.position,
                    moduleStartEventId,
                    uuid,
                    ultimatFieldName
                )
                // Deletes have no start event of their own and link to whatever start id was
                // stored last. An event type matching no branch sends nothing.
                ProfileModuleItemEventType.MODULE_ITEM_DELETE_COMPLETE_EVENT -> EventService.fireProfileModuleItemDeleteCompleteEvent(
                    activity.applicationContext,
                    afterEvent.profileShareId,
                    afterEvent.postingId,
                    moduleType,
                    afterEvent.position,
                    moduleStartEventId,
                    uuid,
                    ultimatFieldName
                )
            }
        }
    }

    protected fun showDialog(message: String) {

        val activity = this.activity

        // The dialog is created only while the activity is alive, and it cannot be dismissed by
        // the user.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            alertDialog = ProgressDialog(activity)
            if (alertDialog != null) {
                alertDialog!!.setCancelable(false)
                alertDialog!!.setTitle(null)
                alertDialog!!.setMessage(message)
                alertDialog!!.show()
            }
        }
    }

    /**
     * Both calls do nothing for a dialog that was never created.
     */
    protected fun hideDialog() {
        alertDialog?.dismiss()
        datePickerDialog?.dismiss()
    }
}
