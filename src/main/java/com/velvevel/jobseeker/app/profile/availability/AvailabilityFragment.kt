/*
 * Shows a profile's availability: the weekly hours the user wants, whether they have reliable
 * transportation, and a grid of seven days by three shifts. fetchModelAndRenderLayout reuses an
 * AvailabilityCollectionModel already held in profileBundleModel, or fetches one through
 * AvailabilityService, stores it there and only then calls renderLayout, which reads the model
 * back from the bundle. Rendering first resets each grid icon to gray and unselected, then turns
 * the listed shifts green and selected. Taps on the header or the availability block both lead to
 * editModule.
 */
package com.velvevel.jobseeker.app.profile.availability

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.BaseModuleViewFragment
import com.velvevel.jobseeker.app.profile.ProfileModuleType
import com.velvevel.jobseeker.models.jobseeker.AvailabilityCollectionModel
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.jobseeker.AvailabilityService

class AvailabilityFragment : BaseModuleViewFragment() {

    override val moduleType: Int
        get() = ProfileModuleType.AVAILABILITY

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_availability, container, false)
    }

    /**
     * The type check means a model of any other type is not rendered but is replaced by a fresh
     * fetch.
     */
    override fun fetchModelAndRenderLayout() {
        val model = profileBundleModel.model
        if (model != null && model is AvailabilityCollectionModel) {
            renderLayout()
        } else {
            AvailabilityService.fetchAvailabilityCollection(getActivity(), object : ICallback<AvailabilityCollectionModel> {

                override fun success(model: AvailabilityCollectionModel?) {
                    // A null model on success leaves the bundle unchanged and nothing is rendered.
                    if (model != null) {
                        profileBundleModel.model = model
                        renderLayout()
                    }
                }

                // Fetch errors are handed to the base class; the layout is not rendered.
                override fun failure(exception: Exception) {
                    handleFetchServiceException(exception)
                }
            })
        }
    }

    override fun renderLayout() {
        val headerContainer = renderHeader(R.string.availability, R.drawable.ic_event_white_18dp)
        headerContainer?.setOnClickListener { editModule() }

        // A null model skips the body, so only the header is drawn; renderLayout expects the model
        // to be null or of this type.
        val availabilityModel = profileBundleModel.model as AvailabilityCollectionModel?
        availabilityModel?.let {
            // Without a view, for example after the fragment's view is destroyed, nothing below
            // runs.
            view?.let { view ->
                val hoursPerWeekTextView = view.findViewById<TextView>(R.id.hours_per_week)
                it.averageHoursWillingToWorkPerWeek?.let {
                    // The hours value is parsed to pick the plural suffix: 40 gives "s", while 1
                    // or 0 gives an empty suffix.
                    hoursPerWeekTextView.text = getString(
                            R.string.i_want_to_work_about_hours_per_week,
                            it,
                            if (Integer.valueOf(it) > 1) "s" else ""
                    )
                    hoursPerWeekTextView.visibility = View.VISIBLE
                } ?: run {
                    hoursPerWeekTextView.visibility = View.GONE
                }

                val transportationTextView = view.findViewById<TextView>(R.id.reliable_transportation)

                // A null answer hides the line instead of showing either statement.
                it.hasReliableTransportation()?.let { transportation ->
                    if (transportation) {
                        transportationTextView.setText(R.string.i_have_reliable_transportation)
                    } else {
                        transportationTextView.setText(R.string.i_do_not_have_reliable_transportation)
                    }
                    transportationTextView.visibility = View.VISIBLE
                } ?: run {
                    transportationTextView.visibility = View.GONE
                }

                // Reset every shift icon (looked up by its "shift_<day>_<timeFrame>" id) to the unselected state
                for (day in 0..6) {
                    for (shift in 0..2) {
                        // Ids are built at runtime, so day 3 and shift 2 look up "shift_3_2"; the
                        // null check below skips ids with no matching view.
                        val shiftImageViewId = "shift_" + day + "_" + shift
                        val shiftImageView = view.findViewById<ImageView>(resources.getIdentifier(
                                shiftImageViewId, "id", activity!!.packageName))
                        // Icons are matched by their tag against the time-frame constants, and
                        // untagged icons are left alone. The reset matters because a shift dropped
                        // since an earlier render would otherwise stay green.
                        if (shiftImageView != null && shiftImageView.tag != null) {
                            shiftImageView.isSelected = false
                            val timeFrame = shiftImageView.tag.toString()
                            if (timeFrame == AvailabilityFragment.MORNING_SHIFT) {
                                shiftImageView.setImageResource(R.drawable.ic_availability_morning_gray_48dp)
                            } else if (timeFrame == AvailabilityFragment.DAY_SHIFT) {
                                shiftImageView.setImageResource(R.drawable.ic_availability_day_gray_48dp)
                            } else if (timeFrame == AvailabilityFragment.NIGHT_SHIFT) {
                                shiftImageView.setImageResource(R.drawable.ic_availability_night_gray_48dp)
                            }
                        }
                    }
                }

                // Highlight the shifts the user is available for
                for (availability in it.getList()) {
                    // Each entry's dayOfWeek and timeFrame must follow the same
                    // "shift_<day>_<timeFrame>" scheme as the layout ids; entries with no matching
                    // view are skipped.
                    val shiftImageViewId = "shift_" + availability.dayOfWeek + "_" + availability.timeFrame
                    val shiftImageView = view.findViewById<ImageView>(resources.getIdentifier(
                            shiftImageViewId, "id", activity!!.packageName))
                    if (shiftImageView != null) {
                        shiftImageView.isSelected = true
                        val timeFrame = availability.timeFrame
                        if (timeFrame == AvailabilityFragment.MORNING_SHIFT) {
                            shiftImageView.setImageResource(R.drawable.ic_availability_morning_green_48dp)
                        } else if (timeFrame == AvailabilityFragment.DAY_SHIFT) {
                            shiftImageView.setImageResource(R.drawable.ic_availability_day_green_48dp)
                        } else if (timeFrame == AvailabilityFragment.NIGHT_SHIFT) {
                            shiftImageView.setImageResource(R.drawable.ic_availability_night_green_48dp)
                        }
                    }
                }

                view.findViewById<LinearLayout>(R.id.availability_block).setOnClickListener { editModule() }
            }
        }
    }

    companion object {

        /**
         * These values are both the time-frame part of the shift ids and the tags on the grid
         * icons, so they must agree with the layout.
         */
        private val MORNING_SHIFT = "0"
        private val DAY_SHIFT = "1"
        private val NIGHT_SHIFT = "2"

        /**
         * The bundle is set before the fragment is shown, because both the fetch and the render
         * read it.
         */
        @JvmStatic fun newInstance(profileBundleModel: ProfileBundleModel): AvailabilityFragment {
            val fragment = AvailabilityFragment()
            fragment.profileBundleModel = profileBundleModel
            return fragment
        }
    }
}
