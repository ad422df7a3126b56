/*
 * Shows one work history entry inside a profile module: newInstance packs a ProfileBundleModel
 * into the fragment arguments, onCreateView inflates the layout, and fetchModelAndRenderLayout
 * lets renderLayout fill the views only when the bundled model is a WorkHistoryDetailModel.
 * Otherwise it logs an analytics event. Rendering shows the title, the employer and a month-year
 * date range with a length suffix, each only when its data exists, and wires the edit row to
 * editModule.
 */
package com.velvevel.jobseeker.app.profile.workhistory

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
import com.velvevel.jobseeker.models.jobseeker.WorkHistoryDetailModel
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.utilities.StringUtilities
import java.util.Calendar
import java.util.Date
import java.util.Locale

class WorkHistoryItemFragment : BaseModuleViewFragment() {

    companion object {
        /**
         * The model is stored as a Serializable under BaseModuleFragment.MODEL in the arguments,
         * which the framework keeps when it re-creates the fragment.
         */
        fun newInstance(incomingPBM: ProfileBundleModel): WorkHistoryItemFragment {
            val bundle : Bundle  = Bundle()
            bundle.putSerializable(BaseModuleFragment.MODEL, incomingPBM)
            val workHistoryItemFragment = WorkHistoryItemFragment()
            workHistoryItemFragment.arguments = bundle
            return workHistoryItemFragment
        }
    }

    override val moduleType = ProfileModuleType.WORK_HISTORY_ITEM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_work_history_item, container, false)
    }

    override fun fetchModelAndRenderLayout() {
        val profileBundleModel = profileBundleModel
        // The is check also rejects null, so any null or differently typed model skips rendering,
        // leaves the inflated views as they are, and logs "unexpected_module" with the bundle's
        // moduleType under "Placement".
        if (profileBundleModel.model != null && profileBundleModel.model is WorkHistoryDetailModel) {
            renderLayout()
        } else {
            val bundle = Bundle()
            bundle.putInt("Placement", profileBundleModel.moduleType)
            Services.firebaseService.logEvent("unexpected_module", bundle)
        }
    }


    override fun renderLayout() {
        // The nullable cast means a null model gives a null workHistory, and then every field
        // below reads as null.
        val workHistory = profileBundleModel.model as WorkHistoryDetailModel?

        val layout = view
        // view is null before onCreateView or after the view is destroyed, and then nothing is
        // bound, including the edit click.
        if (layout != null) {
            var textView : TextView
            var jobTitle: String? = workHistory?.jobTitle
            // Each view is made visible only when its text is non-empty, so an empty field leaves
            // the view as the layout defines it.
            if (!StringUtilities.isNullOrEmpty(jobTitle)) {
                textView = layout.findViewById(R.id.job_title)
                textView.text = jobTitle
                textView.visibility = View.VISIBLE
            }
            var company: String? = workHistory?.employerName
            if (!StringUtilities.isNullOrEmpty(company)) {
                textView = layout.findViewById(R.id.company)
                textView.text = company
                textView.visibility = View.VISIBLE
            }
            val calendar = Calendar.getInstance()
            val theLocale = Locale.getDefault()
            // Example: a start of March 2019 and an end of June 2021 give "March 2019", then the
            // R.string.to text, then "June 2021". With no end date, the present text is appended
            // instead. With no start date, the string begins directly with the to or present text.
            var dateRange = ""
            val workStartDate: Date? = workHistory?.startDate
            if (workStartDate != null) {
                calendar.time = workStartDate
                // The month name comes from the device's default locale, so the same date reads
                // differently per language.
                val month: String = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, theLocale)
                dateRange += month + " " + calendar.get(Calendar.YEAR)
            }
            val workEndDate: Date? = workHistory?.endDate
            if (workEndDate != null) {
                dateRange += getString(R.string.to)
                calendar.time = workEndDate
                val endMonth: String = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, theLocale)
                dateRange += endMonth + " " + calendar.get(Calendar.YEAR)
            } else {
                dateRange += getString(R.string.cap_words_to_present)
            }
            val lengthOfDateRange: String? = workHistory?.lengthDescription
            // The built date range is shown only together with a non-empty lengthDescription,
            // joined as " - <length>". Without one, length_of_service stays as inflated even when
            // dates exist.
            if (!StringUtilities.isNullOrEmpty(lengthOfDateRange)) {
                dateRange += " - $lengthOfDateRange"
                textView = layout.findViewById(R.id.length_of_service)
                textView.text = dateRange
                textView.visibility = View.VISIBLE
            }
            // The edit row hands control to editModule from the base module class.
            val editHistory: RelativeLayout = layout.findViewById(R.id.edit_work_history)
            editHistory.setOnClickListener {
                editModule()
            }
        }
    }
}
