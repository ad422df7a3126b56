/*
 * Shows a job seeker's full name and phone number as a read-only profile module, with an edit icon
 * that opens the module for editing. The factory puts the ProfileBundleModel and the apply-mode
 * flag into the fragment arguments. fetchModelAndRenderLayout reuses the bundled model when it is
 * already a BasicInfoModel; otherwise it fetches one through BasicInfoService and stores it back
 * in the bundle. renderLayout then reads only from that bundle, so the model must be in the bundle
 * before rendering.
 */
package com.velvevel.jobseeker.app.profile.basic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.BaseModuleFragment
import com.velvevel.jobseeker.app.profile.BaseModuleViewFragment
import com.velvevel.jobseeker.app.profile.ProfileModuleType
import com.velvevel.jobseeker.models.jobseeker.BasicInfoModel
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.jobseeker.BasicInfoService
import com.velvevel.jobseeker.utilities.StringUtilities

/**
 * A simple [Fragment] subclass.
 */
class BasicInformationFragment : BaseModuleViewFragment() {

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @param profileBundleModel Data to be displayed
         * @return A new instance of fragment BasicInformationFragment.
         */
        @JvmStatic
        fun newInstance(profileBundleModel: ProfileBundleModel,
                        applyMode: Boolean): BasicInformationFragment {
            val fragment = BasicInformationFragment()
            // Both values go into the arguments Bundle, which Android keeps when it recreates the
            // fragment; the keys are the ones shared on BaseModuleFragment.
            fragment.arguments = Bundle().apply {
                putSerializable(BaseModuleFragment.MODEL, profileBundleModel)
                putBoolean(BaseModuleFragment.APPLY_MODE, applyMode)
            }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_basic_information, container, false)
    }

    override fun fetchModelAndRenderLayout() {
        // A missing model, or a model of another module type, triggers a fetch; a matching model
        // renders at once with no service call.
        if (profileBundleModel?.model == null || profileBundleModel.model !is BasicInfoModel) {
            BasicInfoService.getBasicInfo(activity, object : ICallback<BasicInfoModel> {
                override fun success(model: BasicInfoModel?) {
                    // A null success result leaves the bundle unchanged and renders nothing.
                    if (model != null) {
                        profileBundleModel.model = model
                        renderLayout()
                    }
                }

                // On failure the base handler deals with the error and nothing is rendered.
                override fun failure(exception: Exception) {
                    handleFetchServiceException(exception)
                }
            })
        } else {
            renderLayout()
        }
    }

    public override fun renderLayout() {
        val basicInfoModel = profileBundleModel?.model as BasicInfoModel?
        val view = view
        // Rendering is skipped when there is no model or the fragment's view has already been
        // destroyed, for example when a fetch callback arrives late.
        if (basicInfoModel != null && view != null) {
            // The add_basic_info prompt stays unless both names are non-null; trimming drops edge
            // characters at or below a space, so " Ana " and "Lee" become "Ana Lee".
            var displayName = getString(R.string.add_basic_info)
            if (basicInfoModel.firstName != null && basicInfoModel.lastName != null) {
                displayName = StringBuilder().append(basicInfoModel.firstName!!.trim { it <= ' ' }).append(" ").append(basicInfoModel.lastName!!.trim { it <= ' ' }).toString()
            }
            val fullNameTextView = view.findViewById<View>(R.id.full_name) as TextView
            fullNameTextView.text = displayName

            // Set the user phone number
            val phoneNumberTextView = view.findViewById<View>(R.id.phone_number) as TextView
            val phoneNumber = basicInfoModel.phone

            // The phone row is only ever made visible here, never hidden, so an empty phone keeps
            // whatever visibility the layout gives it.
            if (!StringUtilities.isNullOrEmpty(phoneNumber)) {
                phoneNumberTextView.text = phoneNumber
                phoneNumberTextView.visibility = View.VISIBLE
            }

            val editProfileImageView = view.findViewById<ImageView>(R.id.edit_profile)
            editProfileImageView.setOnClickListener { editModule() }

            // In apply mode the name, phone and edit icon are all drawn in black.
            if (applyMode) {
                val color = ResourcesCompat.getColor(resources, R.color.black, view.context.theme)
                fullNameTextView.setTextColor(color)
                phoneNumberTextView.setTextColor(color)
                editProfileImageView.setColorFilter(color)
            }
        }
    }

    override val moduleType: Int get() {
        return ProfileModuleType.BASIC_INFORMATION
    }
}
