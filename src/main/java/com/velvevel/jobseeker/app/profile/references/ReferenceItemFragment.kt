/*
 * Read-only card for one reference that shows the reference's name and opens the editor through
 * editModule when the edit row is tapped. fetchModelAndRenderLayout checks that the bundle holds a
 * ReferenceDetailModel before rendering. Otherwise it logs an "unexpected_module" Firebase event,
 * with the bundle's module type under "Placement", and renders nothing.
 */
package com.velvevel.jobseeker.app.profile.references

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.velvevel.Services
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.BaseModuleFragment
import com.velvevel.jobseeker.app.profile.BaseModuleViewFragment
import com.velvevel.jobseeker.app.profile.ProfileModuleType
import com.velvevel.jobseeker.models.jobseeker.ReferenceDetailModel
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.utilities.StringUtilities

class ReferenceItemFragment : BaseModuleViewFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reference_item, container, false)
    }

    override fun fetchModelAndRenderLayout() {
        if (profileBundleModel.model == null
                || profileBundleModel.model !is ReferenceDetailModel) {
            val bundle = Bundle()
            bundle.putInt("Placement", profileBundleModel.moduleType)

            // Unlike the edit screen, no toast is shown here, and the inflated layout is left
            // unfilled.
            Services.firebaseService.logEvent("unexpected_module", bundle)
        }
        else {
            renderLayout()
        }
    }

    override fun renderLayout() {
        val referenceDetailModel = profileBundleModel.model as ReferenceDetailModel?
        if (referenceDetailModel != null) {
            view?.let {
                // If either name is null, the + concatenation writes the text "null", so firstName
                // "Ann" with a null lastName shows "Ann null". The result always contains the
                // space, so it is never empty.
                val referenceName = referenceDetailModel.firstName + " " + referenceDetailModel.lastName
                if (!StringUtilities.isNullOrEmpty(referenceName)) {
                    val fullName = it.findViewById<TextView>(R.id.full_name)
                    fullName.text = referenceName
                    fullName.visibility = View.VISIBLE
                }

                val editReference = it.findViewById<RelativeLayout>(R.id.edit_reference)
                editReference.setOnClickListener(object : View.OnClickListener {
                    @Override
                    override fun onClick(view: View) {
                        // editModule is inherited from the base class, and the tap on the row is
                        // forwarded to it unchanged.
                        editModule()
                    }
                })
            }
        }
    }

    /**
     * REFERENCE_ITEM is the same module type that ReferenceEditFragment reports, so the view and
     * edit screens for a reference share one type.
     */
    override val moduleType = ProfileModuleType.REFERENCE_ITEM

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         * @param incomingPBM The ProfileBundleModel passed to the fragment.
         * @return A new instance of fragment ReferenceItemFragment.
         */
        fun newInstance(incomingPBM: ProfileBundleModel): ReferenceItemFragment {
            // The bundle travels under BaseModuleFragment.MODEL, as in ReferenceEditFragment.
            // Without @JvmStatic, Java callers reach this method through Companion.
            val args = Bundle()
            args.putSerializable(BaseModuleFragment.MODEL, incomingPBM)
            val fragment = ReferenceItemFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
