/*
 * Edits management qualifications through two check boxes, for relocation and overnight travel,
 * and two text fields, for certifications and experience. onCreateView creates a Saripaar
 * Validator that reports back to this fragment, and initializeLayout binds the widgets.
 * fetchModelAndRenderLayout then fills the widgets from the bundle's ManagementModel or from one
 * fetched through ManagementService. Continuing runs validation. Only on success is the form
 * copied into the model and sent to the service, and a successful response then fires the complete
 * event and saves the module as an update.
 */
package com.velvevel.jobseeker.app.profile.management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import com.mobsandgeeks.saripaar.Validator
import com.mobsandgeeks.saripaar.annotation.NotEmpty
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.BaseModuleEditFragment
import com.velvevel.jobseeker.app.profile.BaseModuleFragment
import com.velvevel.jobseeker.app.profile.ProfileModuleType
import com.velvevel.jobseeker.models.profile.ManagementModel
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.profile.ManagementService
import com.velvevel.jobseeker.utilities.StringUtilities

/**
 * Fragment for editing management experience
 */
class ManagementEditFragment : BaseModuleEditFragment() {

    override val moduleType: Int
        get() = ProfileModuleType.MANAGEMENT

    /**
     * Saripaar checks this annotation when validate runs, so an empty experience field stops the
     * save and shows the required-field message.
     */
    @NotEmpty(messageResId = R.string.this_field_is_required)
    private var describeExperience: EditText? = null
    private var availableToTravel: CheckBox? = null
    private var willingToRelocate: CheckBox? = null
    private var describeCertifications: EditText? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Registering this fragment as the listener is what routes a passing validation to
        // onValidationSucceeded.
        this.validator = Validator(this)
        this.validator?.setValidationListener(this)
        return inflater.inflate(R.layout.fragment_management_edit, container, false)
    }

    override fun fetchModelAndRenderLayout() {
        // The start event fires on every load, before the model is checked.
        fireModuleStartEvent()

        // A model of any other type counts as missing and is replaced by the fetched one.
        if (profileBundleModel.model != null && profileBundleModel.model is ManagementModel) {
            renderLayout()

        } else {
            ManagementService.getManagementExperience(activity, object : ICallback<ManagementModel> {
                // A null result leaves the form unfilled.
                override fun success(managementModel: ManagementModel?) {
                    if (managementModel != null) {
                        profileBundleModel.model = managementModel
                        renderLayout()
                    }
                }

                override fun failure(exception: Exception) {
                    handleFetchServiceException(exception)
                }
            })
        }
    }

    override fun initializeLayout(view: View) {
        setActionBarTitle(R.string.management_qualifications)
        // The generic ids map as follows: check_box_1 is travel, check_box_2 is relocation,
        // text_view_1 is certifications and text_view_2 is experience. Swapping any of them would
        // store each value in the wrong model field.
        availableToTravel = view.findViewById<View>(R.id.check_box_1) as CheckBox
        willingToRelocate = view.findViewById<View>(R.id.check_box_2) as CheckBox
        describeCertifications = view.findViewById<View>(R.id.text_view_1) as EditText
        describeExperience = view.findViewById<View>(R.id.text_view_2) as EditText
    }

    override fun renderLayout() {
        val managementModel = profileBundleModel.model as ManagementModel?
        val view = view

        // Returns early when the model or the view is missing, leaving the widgets as they were.
        if (managementModel == null || view == null) {
            return
        }

        // A null flag leaves the box in its current state instead of unchecking it, because the
        // null check runs before the ?: fallback.
        if (managementModel.isWillingToRelocate != null && willingToRelocate != null) {
            willingToRelocate!!.isChecked = managementModel.isWillingToRelocate ?: false
        }

        if (managementModel.isAvailableForOvernightTravel != null && availableToTravel != null) {
            availableToTravel!!.isChecked = managementModel.isAvailableForOvernightTravel ?: false
        }

        if (describeCertifications != null) {
            describeCertifications!!.setText(managementModel.certificationDescription)
        }

        if (describeExperience != null) {
            describeExperience!!.setText(managementModel.experienceDescription)
        }
    }

    override fun saveModelState() {
        // When no model exists yet, a new one is created and put in the bundle, so code that reads
        // the bundle afterwards sees the saved form.
        var managementModel = profileBundleModel.model as ManagementModel?

        if (managementModel == null) {
            managementModel = ManagementModel()
            profileBundleModel.model = managementModel
        }

        // If a check box was never bound, the flag is stored as null rather than false.
        managementModel.setIsWillingToRelocate(willingToRelocate?.isChecked)
        managementModel.setIsAvailableForOvernightTravel(availableToTravel?.isChecked)
        // The description is reset to "" first, so an unbound field saves an empty string rather
        // than null or a value from an earlier save.
        managementModel.certificationDescription = ""

        if (describeCertifications?.text != null) {
            managementModel.certificationDescription = describeCertifications?.text.toString()
        }

        managementModel.experienceDescription = ""

        // The experience text is copied only when StringUtilities reports the field as non-empty;
        // otherwise the "" set above remains.
        if (!StringUtilities.isNullOrEmpty(describeExperience)) {
            managementModel.experienceDescription = describeExperience?.text.toString()
        }
    }

    override fun completeModuleAndContinue() {
        // Validation reads the current widget contents. Nothing is saved or sent until the
        // listener reports success.
        validator?.validate()
    }

    override fun onValidationSucceeded() {
        // Form values are copied into the bundle's model before the call, so the service receives
        // what the user entered.
        saveModelState()
        val managementModel = profileBundleModel.model as ManagementModel?

        if (managementModel != null) {
            ManagementService.saveManagementExperience(activity, managementModel, object : ICallback<ManagementModel> {
                override fun success(managementModel: ManagementModel?) {
                    // The complete event fires before saveModule. The returned model is
                    // ignored.
                    fireModuleCompleteEvent(profileBundleModel)
                    // The update action runs only after the service confirms the save. A failure
                    // instead shows the unable-to-save-management message.
                    saveModule(ProfileBundleModel.ACTION_UPDATE)
                }

                override fun failure(exception: Exception) {
                    handleSaveServiceException(exception, R.string.unable_to_save_management)
                }
            })
        }
    }

    companion object {

        /**
         * Returns a new instance of the current fragment
         *
         * @param profileBundleModel - profile bundle model associated with current module
         * @param showContinueButton - boolean indicating whether or not to show the continue button
         * @return fragment
         */
        @JvmStatic
        fun newInstance(profileBundleModel: ProfileBundleModel, showContinueButton: Boolean): ManagementEditFragment {
            val args = Bundle()
            // The bundle is passed in the fragment arguments as a Serializable under the base
            // class key, together with the flag that controls whether the continue button is
            // shown.
            args.putSerializable(BaseModuleFragment.MODEL, profileBundleModel)
            args.putBoolean(BaseModuleFragment.SHOW_CONTINUE_BUTTON, showContinueButton)
            val managementFragment = ManagementEditFragment()
            managementFragment.arguments = args
            return managementFragment
        }
    }
}
