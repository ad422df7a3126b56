/*
 * Edits one education history entry held in profileBundleModel as an EducationDetailModel,
 * covering school type, start and end dates, graduation and current enrollment. Each picker field
 * keeps two values: the EditText tag holds the real value (the school type id or a Date) and the
 * text holds what is shown. ListDialogFragment answers through ModuleCoordinator's stream, and
 * DatePickerDialog answers through notifyDateSelected. Saving runs in order: the annotation
 * Validator, the date checks in onValidationSucceeded, saveModelState, then EducationService.
 * Deleting goes through a confirmation dialog, and both paths fire item events before calling
 * saveModule.
 */
package com.velvevel.jobseeker.app.profile.educationhistory

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.mobsandgeeks.saripaar.Validator
import com.mobsandgeeks.saripaar.annotation.NotEmpty
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.BaseModuleEditFragment
import com.velvevel.jobseeker.app.profile.BaseModuleFragment
import com.velvevel.jobseeker.app.profile.ModuleCoordinator
import com.velvevel.jobseeker.app.profile.ProfileModuleItemEventType
import com.velvevel.jobseeker.app.profile.ProfileModuleType
import com.velvevel.jobseeker.app.profile.widgets.DatePickerDialog
import com.velvevel.jobseeker.app.profile.widgets.DatePickerListener
import com.velvevel.jobseeker.app.profile.widgets.ListDialogFragment
import com.velvevel.jobseeker.models.jobseeker.EducationDetailModel
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.jobseeker.EducationService
import com.velvevel.jobseeker.ui.dialogs.ConfirmationDialog
import com.velvevel.jobseeker.ui.dialogs.IConfirmationDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date

/**
 * Implements DatePickerListener so the date dialogs opened here report their choice back to
 * notifyDateSelected.
 */
class EducationHistoryEditFragment : BaseModuleEditFragment(), DatePickerListener {

    /**
     * The Validator made in onCreateView checks the shown text. The selected id lives in the tag,
     * which saveModelState copies into the model.
     */
    @NotEmpty(messageResId = R.string.this_field_is_required)
    private var schoolType: EditText? = null
    /**
     * The tag holds the chosen Date, which saveModelState and the validation read; the text only
     * shows it as month and year.
     */
    private var startDate: EditText? = null
    private var endDate: EditText? = null
    private var didYouGraduate: CheckBox? = null
    private var currentlyEnrolled: CheckBox? = null
    /**
     * Container around the end date input, shown or hidden according to the currently enrolled
     * checkbox.
     */
    private var endDateBox: LinearLayout? = null

    /**
     * Tells the shared module code that this screen edits a single education history item.
     */
    override val moduleType: Int get() {
        return ProfileModuleType.EDUCATION_HISTORY_ITEM
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Validator(this) checks this fragment's annotated fields, so school type is required
        // before onValidationSucceeded runs.
        validator = Validator(this)
        validator?.setValidationListener(this)

        return inflater.inflate(R.layout.fragment_education_history_edit, container, false)
    }

    override fun onResume() {
        super.onResume()

        // A selection made in the school type list dialog arrives as a key and value. The key
        // becomes the tag (the id) and the value becomes the text, matching how renderLayout fills
        // the field.
        val disposable = ModuleCoordinator.listItemSelectedStream()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { listItemSelected ->
                    schoolType?.tag = listItemSelected.key
                    schoolType?.setText(listItemSelected.value)
                }
        // The disposable is kept in subscriptions with the others.
        subscriptions.add(disposable)
    }

    override fun fetchModelAndRenderLayout() {
        // Draws the form only when the model is an EducationDetailModel; any other or missing
        // model gets a toast instead.
        if (profileBundleModel.model != null &&
                profileBundleModel.model is EducationDetailModel) {
            renderLayout()
        } else {
            Toast.makeText(activity, "No data to display.  Please reload this step.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun initializeLayout(v: View) {
        schoolType = v.findViewById<View>(R.id.school_type) as EditText?
        if (schoolType != null) {
            schoolType!!.setOnClickListener {
                // Shows a single-choice list built from the parallel id and display arrays, with
                // the school type label as its title.
                val fragment = ListDialogFragment.newInstance(
                        android.R.layout.simple_list_item_single_choice,
                        R.array.education_items_ids,
                        R.array.education_items_display,
                        R.string.cap_words_school_type)
                fragmentManager?.let { fragment.show(it, "schoolType") }
            }
        }
        startDate = v.findViewById<View>(R.id.start_date) as EditText?
        if (startDate != null) {
            // Each date field passes its own tag constant, so notifyDateSelected can tell which
            // field the chosen date belongs to.
            startDate!!.setOnClickListener(
                    getDatePickerOnClickListener(DATE_PICKER_START)
            )
        }
        endDate = v.findViewById<View>(R.id.end_date) as EditText?
        if (endDate != null) {
            endDate!!.setOnClickListener(getDatePickerOnClickListener(DATE_PICKER_END))
        }
        endDateBox = v.findViewById<View>(R.id.education_history_end_date_box) as LinearLayout?
        didYouGraduate = v.findViewById<View>(R.id.did_you_graduate) as CheckBox?
        currentlyEnrolled = v.findViewById<View>(R.id.currently_enrolled) as CheckBox?
        currentlyEnrolled?.setOnClickListener(onCurrentlyEnrolledClickListener)
        v.findViewById<View>(R.id.delete).setOnClickListener {
            // On OK, an existing model is deleted through the service by its id. Success dismisses
            // the dialog, fires the delete-complete event and saves the module with ACTION_DELETE,
            // while failure shows the delete error.
            alertDialog = ConfirmationDialog.getDialog(activity, getString(R.string.are_you_sure),
                    getString(R.string.are_you_sure_delete_education), getString(R.string.ok),
                    getString(R.string.cancel), object : IConfirmationDialog {
                override fun onPositiveButtonClick(dialog: DialogInterface, id: Int) {
                    if (profileBundleModel.model != null) {
                        EducationService.deleteEducationDetail(activity,
                                (profileBundleModel.model as EducationDetailModel).id,
                                object : ICallback<Any> {

                                    override fun success(result: Any?) {
                                        dialog.dismiss()
                                        fireModuleItemEvent(ProfileModuleItemEventType.MODULE_ITEM_DELETE_COMPLETE_EVENT, profileBundleModel)
                                        saveModule(ProfileBundleModel.ACTION_DELETE)
                                    }

                                    override fun failure(e: Exception) {
                                        dialog.dismiss()
                                        handleSaveServiceException(e,
                                                R.string.unable_to_delete_education_item)
                                    }
                                })
                    } else {
                        // With no model there is nothing to delete on the server, so the same
                        // completion steps run at once.
                        dialog.dismiss()
                        fireModuleItemEvent(ProfileModuleItemEventType.MODULE_ITEM_DELETE_COMPLETE_EVENT, profileBundleModel)
                        saveModule(ProfileBundleModel.ACTION_DELETE)
                    }
                }

                override fun onNegativeButtonClick(dialog: DialogInterface?, id: Int) {
                    dialog?.dismiss()
                }

            }).also { it.show() }
        }
    }

    /**
     * The title and the start event depend on the action: adding hides the delete button and fires
     * the add-start event, while any other action fires the edit-start event.
     */
    override fun renderLayout() {
        var deleteBtn: Button? = null
        if (view != null) deleteBtn = view!!.findViewById<View>(R.id.delete) as Button?
        if (profileBundleModel.action == ProfileBundleModel.ACTION_ADD) {
            setActionBarTitle(R.string.add_education)
            deleteBtn?.visibility = View.GONE
            fireModuleItemEvent(ProfileModuleItemEventType.MODULE_ITEM_ADD_START_EVENT, profileBundleModel)
        } else {
            setActionBarTitle(R.string.edit_education)
            fireModuleItemEvent(ProfileModuleItemEventType.MODULE_ITEM_EDIT_START_EVENT, profileBundleModel)
        }

        val details = profileBundleModel.model as EducationDetailModel?
        details?.let {
            // The id and display arrays are parallel. If the stored id sits at index 2 of the id
            // array, the text becomes entry 2 of the display array. An id not found (-1) still
            // sets the tag but leaves the text unchanged.
            if (it.schoolTypeId != null && resources != null) {
                schoolType?.tag = it.schoolTypeId
                var listToLook =
                        Arrays.asList(*resources.getStringArray(R.array.education_items_ids))
                val schoolTypePos = listToLook.indexOf(it.schoolTypeId)
                if (schoolTypePos != -1) {
                    listToLook =
                            Arrays.asList(*resources.getStringArray(R.array.education_items_display))
                    schoolType?.setText(listToLook[schoolTypePos])
                }
            }
            // Dates are shown as the full month name followed by the four-digit year; the same
            // pattern is used in notifyDateSelected.
            val dateString = SimpleDateFormat("MMMM yyyy")
            val cal = Calendar.getInstance()
            it.startDate?.let { date ->
                cal.time = date
                startDate?.tag = date
                startDate?.setText(dateString.format(date))
            }
            it.endDate?.let { date ->
                cal.time = date
                endDate?.tag = date
                endDate?.setText(dateString.format(date))
            }
            // The checkboxes are only ever checked here, never cleared, so a false flag leaves
            // them as the layout set them.
            if (it.isGraduated) didYouGraduate?.isChecked = true
            // An ongoing enrollment has no end date, so the end date box starts hidden, matching
            // the click listener's hidden state.
            if (it.isCurrentlyEnrolled) {
                currentlyEnrolled?.isChecked = true
                endDateBox?.visibility = View.GONE
            } else {
                endDateBox?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Copies the inputs into the model. Tags are read rather than text, so the school type id and
     * Date objects are stored, not their display strings.
     */
    override fun saveModelState() {
        val details = profileBundleModel.model as EducationDetailModel?
        var dateHolder: Date?
        if (details != null && view != null) {
            schoolType?.let { details.schoolTypeId = it.tag as String? }
            startDate?.let {
                dateHolder = it.tag as Date?
                details.startDate = dateHolder
            }

            // Enrollment, end date and graduation are written only when all three views exist, and
            // are otherwise left as they were.
            if (currentlyEnrolled != null && endDate != null && didYouGraduate != null) {
                val isCurrentlyEnrolled = currentlyEnrolled!!.isChecked
                details.isCurrentlyEnrolled = isCurrentlyEnrolled

                // An ongoing enrollment has neither an end date nor a graduation
                if (!isCurrentlyEnrolled) {
                    dateHolder = endDate!!.tag as Date?
                    details.endDate = dateHolder
                    val didGraduate = didYouGraduate!!.isChecked
                    details.isGraduated = didGraduate
                } else {
                    details.endDate = null
                    details.isGraduated = false
                }
            }
        }
    }

    /**
     * Runs once the annotated school type has passed; the date rules here are checked by hand. Any
     * failure returns before saving and leaves error marks on the labels. With no view, the checks
     * are skipped and the save still runs.
     */
    override fun onValidationSucceeded() {
        var fail = false

        if (view != null) {

            val startDateHolder = startDate?.tag as Date?
            val endDateHolder = endDate?.tag as Date?

            val startDateLabel = view!!.findViewById<View>(R.id.start_date_validation) as TextView
            // Clears the error from an earlier attempt so only current problems are shown.
            startDateLabel.error = null
            if (startDateHolder == null) {
                fail = true
                startDateLabel.error = this.getString(R.string.start_date_is_required)
            }

            var isCurrentlyEnrolled = false
            if (currentlyEnrolled != null) {
                isCurrentlyEnrolled = currentlyEnrolled!!.isChecked
            }
            // The end date is checked only when not enrolled, and it must be strictly after the
            // start date. Equal Date values fail just as an earlier end date does, and a missing
            // start date also puts the error on the end label.
            if (!isCurrentlyEnrolled) {
                val endDateLabel = view!!.findViewById<View>(R.id.end_date_validation) as TextView
                endDateLabel.error = null
                if (endDateHolder == null) {
                    fail = true
                    endDateLabel.error = this.getString(R.string.end_date_required_education)
                } else if (startDateHolder == null ||
                        startDateHolder == endDateHolder || startDateHolder.after(endDateHolder)) {
                    fail = true
                    endDateLabel.error = this.getString(R.string.end_date_before_start_date)
                }
            }
            if (fail) {
                return
            }
        }
        // The progress dialog is shown here, and every path below calls hideDialog.
        showDialog("Saving Education History...")
        // The model must be updated from the views before it is sent, or the service would get
        // stale values.
        saveModelState()

        val model = (profileBundleModel.model as EducationDetailModel?)
        if (model != null) {
            EducationService.saveEducationDetail(activity, model,
                    object : ICallback<EducationDetailModel> {

                        override fun success(result: EducationDetailModel?) {
                            if (result != null) {
                                val action: Int

                                // The item event carries clonedModel, with its parentSessionEventId
                                // set to moduleStartEventId.
                                var clonedModel = profileBundleModel.clone()
                                clonedModel.parentSessionEventId = moduleStartEventId

                                // An add stays ACTION_ADD; any other action is saved as
                                // ACTION_UPDATE, with the matching complete event.
                                if (profileBundleModel.action == ProfileBundleModel.ACTION_ADD) {
                                    action = ProfileBundleModel.ACTION_ADD
                                    fireModuleItemEvent(ProfileModuleItemEventType.MODULE_ITEM_ADD_COMPLETE_EVENT, clonedModel)
                                } else {
                                    action = ProfileBundleModel.ACTION_UPDATE
                                    fireModuleItemEvent(ProfileModuleItemEventType.MODULE_ITEM_EDIT_COMPLETE_EVENT, clonedModel)
                                }
                                // The clone was taken before this line, so the event carries the
                                // model as it was sent, while the bundle keeps the server's
                                // result.
                                profileBundleModel.model = result
                                hideDialog()
                                saveModule(action)
                            } else {
                                // A success with a null result is reported with the same message
                                // as a failure.
                                hideDialog()
                                displayToast(getString(R.string.unable_to_save_education_item), Toast.LENGTH_SHORT)
                            }
                        }

                        override fun failure(e: Exception) {
                            hideDialog()
                            handleSaveServiceException(e, R.string.unable_to_save_education_item)
                        }
                    })
        } else {
            hideDialog()
        }
    }

    /**
     * Checking slides the end date box out and hides it when the animation ends. Unchecking makes
     * it visible first so the slide-in can be seen. This listener finds the box through the
     * activity, not through the endDateBox field.
     */
    private val onCurrentlyEnrolledClickListener = View.OnClickListener { v ->
        val endAnim: Animation?
        val activity = activity

        val endDateBox = activity?.findViewById<View>(R.id.education_history_end_date_box) as LinearLayout?
        if ((v as CheckBox).isChecked) {
            endAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_top)
        } else {
            endDateBox?.visibility = View.VISIBLE
            endAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_top)
        }
        // fillAfter keeps the last frame of the animation in place once it finishes.
        endAnim?.apply { fillAfter = true }
        endAnim!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation)
            {

            }

            // The end date box is hidden only after it has slid out
            override fun onAnimationEnd(animation: Animation) {
                // The checkbox is read again at the end, so a box unchecked while sliding out
                // stays visible.
                if ((v as CheckBox).isChecked) {
                    endDateBox?.visibility = View.GONE
                }
            }

            override fun onAnimationRepeat(animation: Animation)
            {

            }
        }
        )
        endDateBox?.startAnimation(endAnim)
    }

    /**
     * The picker opens on the date already stored in the field's tag, or on the current date if
     * none is stored, and uses a title that matches the field.
     */
    private fun getDatePickerOnClickListener(tag: String): View.OnClickListener {
        return View.OnClickListener {
            var date = Date()
            var title = 0
            if (tag == DATE_PICKER_START) {
                if (startDate != null && startDate!!.tag != null) {
                    date = startDate!!.tag as Date
                }
                title = R.string.cap_words_start_date
            } else if (tag == DATE_PICKER_END) {
                if (endDate != null && endDate!!.tag != null) {
                    date = endDate!!.tag as Date
                }
                title = R.string.cap_words_end_date
            }
            // Kept in datePickerDialog so notifyDateSelected can dismiss it after a choice.
            datePickerDialog = DatePickerDialog(activity,
                    this@EducationHistoryEditFragment, date, title, tag)
            datePickerDialog!!.show()
        }
    }

    /**
     * The tag passed back names the field to update. A tag matching neither constant changes
     * nothing, but the dialog is still dismissed.
     */
    override fun notifyDateSelected(date: Date, tag: String) {
        val instance = Calendar.getInstance()
        instance.time = date

        val dateString = SimpleDateFormat("MMMM yyyy")

        if (tag == DATE_PICKER_START) {
            // The Date goes through a Calendar and is stored in the tag, which is what validation
            // and saveModelState read.
            startDate!!.tag = instance.time
            startDate!!.setText(dateString.format(date))
        } else if (tag == DATE_PICKER_END) {
            endDate!!.tag = instance.time
            endDate!!.setText(dateString.format(date))
        }
        datePickerDialog?.let { it.dismiss() }
    }
    companion object {
        /**
         * These two strings name the date pickers; they are matched in the click listener and in
         * notifyDateSelected.
         */
        private val DATE_PICKER_START = "datePickerStart"
        private val DATE_PICKER_END = "datePickerEnd"

        @JvmStatic
        fun newInstance(incomingPBM: ProfileBundleModel): EducationHistoryEditFragment {

            // The ProfileBundleModel travels in the fragment arguments as a Serializable under
            // BaseModuleFragment.MODEL.
            val bundle = Bundle()
            bundle.putSerializable(BaseModuleFragment.MODEL, incomingPBM)

            val fragment = EducationHistoryEditFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
