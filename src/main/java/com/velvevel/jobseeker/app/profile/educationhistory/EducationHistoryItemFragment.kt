/*
 * Renders one education entry: a school-type label, a month-and-year date range with a graduated
 * or still-attending suffix, and an edit control that calls editModule. fetchModelAndRenderLayout
 * renders only when the bundle's model is an EducationDetailModel; otherwise it logs an
 * "unexpected_module" Firebase event carrying the bundle's module type and leaves the inflated
 * layout untouched. newInstance stores the bundle as arguments; EducationHistoryFragment builds
 * these bundles for each school.
 */
package com.velvevel.jobseeker.app.profile.educationhistory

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
import com.velvevel.jobseeker.models.jobseeker.EducationDetailModel
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.utilities.StringUtilities

import java.util.Calendar
import java.util.Locale

class EducationHistoryItemFragment : BaseModuleViewFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_education_history_item, container, false)
    }

    override fun fetchModelAndRenderLayout() {
        if (profileBundleModel.model != null && profileBundleModel.model is EducationDetailModel) {
            renderLayout()
        } else {
            // report a module whose model is not an education detail
            val bundle = Bundle()
            // The bundle's moduleType is logged, which for parent-built bundles is
            // EDUCATION_HISTORY_ITEM rather than this fragment's own moduleType.
            bundle.putInt("Placement", profileBundleModel.moduleType)
            Services.firebaseService.logEvent("unexpected_module", bundle)
        }
    }

    override fun renderLayout() {

        var detail = profileBundleModel.model as EducationDetailModel?
        detail?.let {
            view?.let { localView ->

                if (!StringUtilities.isNullOrEmpty(it.schoolTypeId)) {

                    //SchoolTypeID is one-to-one mapping of an item
                    val schoolTypeTextView = localView.findViewById<TextView>(R.id.education_type)
                    schoolTypeTextView.visibility = View.VISIBLE
                    resources.run {

                        // The two arrays are parallel, so the id at index i shows display string
                        // i; an id missing from the list leaves the view visible but still holding
                        // its layout text.
                        val educationItemIds = getStringArray(R.array.education_items_ids).asList()
                        val index = educationItemIds.indexOf(it.schoolTypeId)
                        if ( -1 != index ){
                            schoolTypeTextView.text = getStringArray(R.array.education_items_display).asList()[index]
                        }
                    }
                }

                var lengthOfService = ""

                // One Calendar is reused for both dates, each formatted as the long month name in
                // the default locale followed by the year, such as "September 2015".
                val cal =  Calendar.getInstance()
                val locale = Locale.getDefault()
                it.startDate?.let {
                    cal.time = it
                    lengthOfService = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, locale) + " " + cal.get(Calendar.YEAR)
                }
                // A missing start date leaves the string beginning with the "to" text, and a
                // missing end date appends the "to present" text instead; a 2015 start with no end
                // while enrolled reads September 2015, then the to-present text, then " - " and
                // the still-attending text.
                it.endDate?.let {
                    lengthOfService += getString(R.string.to)
                    cal.time = it
                    lengthOfService += cal.getDisplayName(Calendar.MONTH, Calendar.LONG, locale) + " " + cal.get(Calendar.YEAR)
                } ?: run {
                    lengthOfService += getString(R.string.cap_words_to_present)
                }

                // Graduated takes precedence, so an entry flagged both graduated and enrolled
                // shows only the graduated suffix.
                if ( it.isGraduated ) {
                    lengthOfService += " - ${getString(R.string.graduated)}"
                } else if ( it.isCurrentlyEnrolled ) {
                    lengthOfService += " - ${getString(R.string.still_attending)}"
                }

                val lengthOfServiceTextView = localView.findViewById<TextView>(R.id.length_of_service)
                lengthOfServiceTextView.text = lengthOfService
                lengthOfServiceTextView.visibility = View.VISIBLE

                localView.findViewById<RelativeLayout>(R.id.edit_education_history)
                        .setOnClickListener { editModule() }
            }
        }
    }

    /**
     * Reports the collection's EDUCATION_HISTORY type, not the EDUCATION_HISTORY_ITEM type that
     * parent-built bundles carry.
     */
    override val moduleType: Int get() {
        return ProfileModuleType.EDUCATION_HISTORY
    }

    companion object {
        fun newInstance(incomingPBM: ProfileBundleModel): EducationHistoryItemFragment {
            val args = Bundle()
            // Unlike the parent's factory, no continue-button flag is stored here.
            args.putSerializable(BaseModuleFragment.MODEL, incomingPBM)
            val fragment = EducationHistoryItemFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
