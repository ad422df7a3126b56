/*
 * Edits four yes/no driver qualifications with checkboxes and sends them to the server.
 * initializeLayout binds the checkbox fields and sets the title. fetchModelAndRenderLayout fires a
 * start event, then uses the bundled DriverModel or fetches one through DriverService, storing it
 * in the bundle before renderLayout copies its flags into the boxes. On continue, saveModelState
 * copies the boxes back into the bundled model, and updateDriver sends it; the completion event
 * and saveModule run only after that call succeeds. Because the checkbox fields are null until
 * initializeLayout runs, rendering earlier changes nothing, and saving earlier records every flag
 * as false.
 */
package com.velvevel.jobseeker.app.profile.driver

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.BaseModuleEditFragment
import com.velvevel.jobseeker.app.profile.BaseModuleFragment
import com.velvevel.jobseeker.app.profile.ProfileModuleType
import com.velvevel.jobseeker.models.jobseeker.DriverModel
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.jobseeker.DriverService

/**
 * A simple [Fragment] subclass.
 */
class DriverEditFragment : BaseModuleEditFragment() {

    /**
     * These stay null until initializeLayout binds them; every later access uses safe calls, so an
     * unbound box is skipped or read as false.
     */
    private var validDriversLicense: CheckBox? = null
    private var twoYearsDrivingExperience: CheckBox? = null
    private var ownVehicleForDeliveries: CheckBox? = null
    private var proofOfInsuranceRegistration: CheckBox? = null

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @param incomingPBM Data to be displayed
         * @param showContinueButton Display Continue/Save button
         * @return A new instance of fragment DriverEditFragment.
         */
        @JvmStatic
        fun newInstance(incomingPBM: ProfileBundleModel, showContinueButton: Boolean): DriverEditFragment {
            // The continue-button flag travels in the arguments next to the model, under
            // BaseModuleFragment's keys.
            val args = Bundle()
            args.putSerializable(BaseModuleFragment.MODEL, incomingPBM)
            args.putBoolean(BaseModuleFragment.SHOW_CONTINUE_BUTTON, showContinueButton)
            val fragment = DriverEditFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_driver_edit, container, false)
    }

    override fun fetchModelAndRenderLayout() {
        // The start event fires on every call, before the model check, whether or not a fetch
        // follows.
        fireModuleStartEvent()

        // A fetch runs only when the bundle lacks a DriverModel; a null success result leaves the
        // form unrendered.
        if (profileBundleModel?.model == null || profileBundleModel.model !is DriverModel) {
            DriverService.getDriver(activity, object : ICallback<DriverModel> {
                override fun success(model: DriverModel?) {
                    if (model != null) {
                        profileBundleModel.model = model
                        renderLayout()
                    }
                }

                override fun failure(exception: Exception) {
                    handleFetchServiceException(exception)
                }
            })
        } else {
            renderLayout()
        }
    }

    override fun initializeLayout(view: View) {
        setActionBarTitle(R.string.driver_qualifications)

        validDriversLicense = view.findViewById<CheckBox>(R.id.valid_drivers_license_check)
        twoYearsDrivingExperience = view.findViewById<CheckBox>(R.id.two_years_experience_check)
        ownVehicleForDeliveries = view.findViewById<CheckBox>(R.id.own_vehicle_for_deliveries_check)
        proofOfInsuranceRegistration = view.findViewById<CheckBox>(R.id.proof_of_insurance_registration_check)
    }

    public override fun renderLayout() {
        // Set the existing information
        val driverModel = profileBundleModel?.model as DriverModel?

        if (driverModel != null && view != null) {
            // Each checkbox mirrors one boolean on the model; saveModelState writes the same four
            // back in the same pairing.
            validDriversLicense?.isChecked = driverModel.isValidDriversLicense
            twoYearsDrivingExperience?.isChecked = driverModel.isTwoYearsExperience
            ownVehicleForDeliveries?.isChecked = driverModel.isOwnVehicleForDeliveries
            proofOfInsuranceRegistration?.isChecked = driverModel.isProofOfInsuranceRegistration
        }
    }

    override fun saveModelState() {
        // When the bundle has no model, a new DriverModel is created and put into the bundle
        // first, so onValidationSucceeded reads back this same instance.
        val driverModel = (profileBundleModel.model as DriverModel?) ?: DriverModel()
        profileBundleModel.model = driverModel
        // An unchecked box or an unbound field both store false.
        driverModel.setValidDriversLicense(validDriversLicense?.isChecked ?: false)
        driverModel.setTwoYearsExperience(twoYearsDrivingExperience?.isChecked ?: false)
        driverModel.setOwnVehicleForDeliveries(ownVehicleForDeliveries?.isChecked ?: false)
        driverModel.setProofOfInsuranceRegistration(proofOfInsuranceRegistration?.isChecked ?: false)
    }

    override fun completeModuleAndContinue() {
        // There is no separate validation step for this module; continuing goes straight to
        // saving.
        onValidationSucceeded()
    }

    override fun onValidationSucceeded() {
        // The boxes are copied into the model before it is read and sent, so the server gets what
        // is on screen now, not the fetched values.
        saveModelState()

        val driverModel = profileBundleModel.model as DriverModel?

        if (driverModel != null) {
            DriverService.updateDriver(activity, driverModel, object : ICallback<Void> {
                override fun success(model: Void?) {
                    // The completion event and saveModule run only after the server accepts the
                    // update. A failure shows unable_to_save_driver instead.
                    fireModuleCompleteEvent(profileBundleModel)
                    saveModule(ProfileBundleModel.ACTION_UPDATE)
                }

                override fun failure(exception: Exception) {
                    handleSaveServiceException(exception, R.string.unable_to_save_driver)
                }
            })
        }
    }

    /**
     * Uses the same DRIVER module type as the read-only driver view.
     */
    override val moduleType: Int get() {
        return ProfileModuleType.DRIVER
    }
}
