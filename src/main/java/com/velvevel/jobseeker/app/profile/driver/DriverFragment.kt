package com.velvevel.jobseeker.app.profile.driver

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.BaseModuleFragment
import com.velvevel.jobseeker.app.profile.BaseModuleViewFragment
import com.velvevel.jobseeker.app.profile.ProfileModuleType
import com.velvevel.jobseeker.models.jobseeker.DriverModel
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.jobseeker.DriverService

/**
 * A simple [Fragment] subclass.
 */
class DriverFragment : BaseModuleViewFragment() {

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @param profileBundleModel Data to be displayed
         * @return A new instance of fragment DriverFragment.
         */
        @JvmStatic
        fun newInstance(profileBundleModel: ProfileBundleModel): DriverFragment {
            val args = Bundle()
            // Unlike the basic-information screen, no apply-mode flag is passed, so this screen
            // has no apply-mode styling.
            args.putSerializable(BaseModuleFragment.MODEL, profileBundleModel)
            val fragment = DriverFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_driver, container, false)
    }

    override fun fetchModelAndRenderLayout() {
        // A cached model is reused only when it is a DriverModel. A successful fetch that returns
        // null renders nothing.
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

    /**
     * renderHeader may return null. When it returns a view, tapping it opens the editor.
     */
    override fun renderLayout() {
        // Set the ActionBar
        val view = renderHeader(R.string.driver_qualifications, R.drawable.ic_directions_car_black_18dp)

        // Set on-click listeners
        view?.setOnClickListener { editModule() }

        // Fill in the data
        val driverModel = profileBundleModel?.model as DriverModel?

        if (driverModel != null && this.view != null) {
            // Build the valid drivers license Information display string.
            val validDriversLicenseString = getString(if (driverModel.isValidDriversLicense)
                R.string.i_have_a_valid_drivers_license
            else
                R.string.i_do_not_have_a_valid_drivers_license)

            // Build the two-years driving experience Information display string.
            val twoYearsExperienceString = getString(if (driverModel.isTwoYearsExperience)
                R.string.i_have_been_driving_on_a_full_license
            else
                R.string.i_havent_been_driving_on_a_full_license)

            // Build the own vehicle for deliveries Information display string.
            val ownVehicleForDeliveriesString = getString(if (driverModel.isOwnVehicleForDeliveries)
                R.string.i_do_own_a_vehicle_i_can_use_for_deliveries
            else
                R.string.i_do_not_own_a_vehicle_i_can_use_for_deliveries)

            // Build the proof of insurance and registration Information display string.
            val proofOfInsuranceRegistrationString = getString(if (driverModel.isProofOfInsuranceRegistration)
                R.string.i_can_provide_proof_of_valid_insurance_and_registration
            else
                R.string.i_cant_provide_proof_of_valid_insurance_and_registration)

            // Each flag picks either an affirmative or a negative sentence, so all four rows
            // always get text once a model is present. A row whose view is missing from the layout
            // is skipped by the safe calls.
            this.view?.findViewById<TextView>(R.id.valid_drivers_license)?.text = validDriversLicenseString
            this.view?.findViewById<TextView>(R.id.two_years_experience)?.text = twoYearsExperienceString
            this.view?.findViewById<TextView>(R.id.own_vehicle_for_deliveries)?.text = ownVehicleForDeliveriesString
            this.view?.findViewById<TextView>(R.id.proof_of_insurance_registration)?.text = proofOfInsuranceRegistrationString

            // The whole block is also tappable to edit, not just the header.
            val block = this.view?.findViewById<FrameLayout>(R.id.block)
            block?.setOnClickListener { editModule() }
        }
    }

    /**
     * Get current Driver Module Type
     *
     * @return Module Type
     */
    override val moduleType: Int get() {
        // Must match DriverEditFragment's module type (9), since both screens describe the same
        // module.
        return ProfileModuleType.DRIVER
    }
}
