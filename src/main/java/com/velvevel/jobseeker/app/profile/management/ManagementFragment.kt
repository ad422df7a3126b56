/*
 * Read-only view of the management qualifications, using the same model lookup as the editor. It
 * reuses the bundle's ManagementModel or fetches one through ManagementService. renderLayout draws
 * a header and then fills five text views. Two are travel and relocation sentences chosen from the
 * boolean flags, two are the quoted certification and experience descriptions, and the last is the
 * total work experience text. Tapping either the header or the block opens the editor.
 */
package com.velvevel.jobseeker.app.profile.management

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
import com.velvevel.jobseeker.models.profile.ManagementModel
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.profile.ManagementService
import com.velvevel.jobseeker.utilities.StringUtilities

/**
 * View for rendering and handling user interaction for management experience
 */
class ManagementFragment : BaseModuleViewFragment() {

    override val moduleType: Int = ProfileModuleType.MANAGEMENT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_management, container, false)
    }

    override fun fetchModelAndRenderLayout() {
        // Any model type other than ManagementModel, or no model at all, triggers a fetch. A
        // non-null result replaces the bundle's model before rendering.
        if (profileBundleModel.model != null && profileBundleModel.model is ManagementModel) {
            renderLayout()

        } else {
            ManagementService.getManagementExperience(activity, object : ICallback<ManagementModel> {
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

    override fun renderLayout() {
        // renderHeader may return null, and in that case the header gets no click handler.
        val view = renderHeader(R.string.management_qualifications,
                R.drawable.ic_supervisor_account_black_18dp)
        view?.setOnClickListener { editModule() }

        // Without a model only the header is rendered.
        val managementModel = profileBundleModel.model as ManagementModel?

        if (managementModel != null) {
            val rootView = getView()

            if (rootView != null) {
                // Each flag selects between an "available" string when true and a "not available"
                // string when false.
                val overnightTravelString = resources.getString(
                        if (managementModel.isAvailableForOvernightTravel)
                            R.string.i_am_available_to_travel_overnight
                        else R.string.im_not_available_to_travel_overnight)
                (rootView.findViewById<View>(R.id.text_view_1) as TextView).text = overnightTravelString
                val relocateString = resources.getString(
                        if (managementModel.isWillingToRelocate)
                            R.string.i_am_available_to_transfer_or_relocate
                        else
                            R.string.i_am_not_available_to_transfer_or_relocate)
                (rootView.findViewById<View>(R.id.text_view_2) as TextView).text = relocateString
                // A description is wrapped in double quotes, so Led a team of 5 is shown as "Led a
                // team of 5". A null or empty description leaves the text view blank instead of
                // showing empty quotes.
                var certificateTextString = ""

                if (!StringUtilities.isNullOrEmpty(managementModel.certificationDescription)) {
                    certificateTextString = "\"" + managementModel.certificationDescription + "\""
                }

                (rootView.findViewById<View>(R.id.text_view_3) as TextView).text = certificateTextString
                // The experience text gets the same quoting, while the total work experience text
                // that follows it is shown unchanged.
                var experienceTextString = ""

                if (!StringUtilities.isNullOrEmpty(managementModel.experienceDescription)) {
                    experienceTextString = "\"" + managementModel.experienceDescription + "\""
                }

                (rootView.findViewById<View>(R.id.text_view_4) as TextView).text = experienceTextString
                (rootView.findViewById<View>(R.id.text_view_5) as TextView).text = managementModel.totalWorkExperienceDescription
                val blockLayout = rootView.findViewById<View>(R.id.block) as FrameLayout
                // Attaching editModule to the block as well as the header lets a tap anywhere in
                // the module open the editor.
                blockLayout.setOnClickListener { editModule() }
            }
        }
    }

    companion object {

        /**
         * Returns a new instance of the current fragment
         *
         * @param profileBundleModel - profile bundle model associated with current module
         * @return fragment
         */
        @JvmStatic
        fun newInstance(profileBundleModel: ProfileBundleModel): ManagementFragment {
            val fragment = ManagementFragment()
            val args = Bundle()
            // The bundle is stored in the fragment arguments under the base class key, not
            // assigned as a field.
            args.putSerializable(BaseModuleFragment.MODEL, profileBundleModel)
            fragment.arguments = args
            return fragment
        }
    }
}
