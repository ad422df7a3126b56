/*
 * Edits a job seeker's weekly availability: hours per week, reliable transportation, and a grid of
 * 7 days by 3 shifts made of toggle icons. Grid views are found by the resource name
 * shift_<day>_<shift>. Their selected state is the only record of chosen shifts until
 * saveModelState copies it into the AvailabilityCollectionModel. The model comes from the bundle
 * or, when absent, from AvailabilityService. Done triggers Saripaar validation of hoursPerWeek,
 * and only on success is the model saved through the service and then passed to saveModule. Click
 * listeners swap icons between the orange and gray drawable arrays, indexed by shift.
 */
package com.velvevel.jobseeker.app.profile.availability

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.mobsandgeeks.saripaar.Validator
import com.mobsandgeeks.saripaar.annotation.Max
import com.mobsandgeeks.saripaar.annotation.Min
import com.mobsandgeeks.saripaar.annotation.NotEmpty
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.BaseModuleEditFragment
import com.velvevel.jobseeker.app.profile.BaseModuleFragment
import com.velvevel.jobseeker.app.profile.ProfileModuleType
import com.velvevel.jobseeker.models.jobseeker.AvailabilityCollectionModel
import com.velvevel.jobseeker.models.jobseeker.AvailabilityDetailModel
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.jobseeker.AvailabilityService

import kotlin.jvm.JvmStatic

class AvailabilityEditFragment : BaseModuleEditFragment() {
    private var reliableTransportation: CheckBox? = null

    override val moduleType: Int get() {
        return ProfileModuleType.AVAILABILITY
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Saripaar reads the annotations on hoursPerWeek, and validate() reports back to this
        // fragment's onValidationSucceeded when they pass.
        validator = Validator(this)
        validator?.setValidationListener(this)
        return inflater.inflate(R.layout.fragment_availability_edit, container, false)
    }

    override fun fetchModelAndRenderLayout() {
        fireModuleStartEvent()
        // A model already in the bundle is reused without a fetch. A null fetch result leaves the
        // layout unrendered, and failures go to handleFetchServiceException.
        if (profileBundleModel.model != null && profileBundleModel.model is AvailabilityCollectionModel) {
            renderLayout()
        } else {
            AvailabilityService.fetchAvailabilityCollection(activity,
                                                            object : ICallback<AvailabilityCollectionModel> {
                                                                override fun success(model: AvailabilityCollectionModel?) {
                                                                    if (model != null) {
                                                                        profileBundleModel.model = model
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
        setActionBarTitle(R.string.when_can_you_work)
        hoursPerWeek = view.findViewById(R.id.hours_per_week) as EditText
        reliableTransportation = view.findViewById(R.id.reliable_transportation) as CheckBox

        // Day labels day_0 to day_6 and the 21 shift icons shift_0_0 through shift_6_2 are looked
        // up by name. Each result is cast without a null check, so every one of these ids must
        // exist in the layout.
        for (day in 0..6) {
            val dayId = "day_" + day
            (view.findViewById(resources.getIdentifier(dayId, "id", activity?.packageName)) as TextView).setOnClickListener(
                    onAvailabilityDayClickListener)
        }

        for (day in 0..6) {
            for (shift in 0..2) {
                val dayShiftId = "shift_" + day + "_" + shift
                (view.findViewById(resources.getIdentifier(dayShiftId,
                                                           "id",
                                                           activity?.packageName)) as ImageView).setOnClickListener(
                        onAvailabilityShiftClickListener)
            }
        }
    }

    override fun renderLayout() {
        // Returns without rendering if the model is not an availability collection or the view is
        // gone. Only listed details are marked, so icons not in the list keep their layout state.
        // For example, dayOfWeek "2" with timeFrame "1" selects shift_2_1 and gives it
        // orangeResIds[1].
        val collection = profileBundleModel.model as? AvailabilityCollectionModel ?: return
        view ?: return
        val layout = view
        collection.averageHoursWillingToWorkPerWeek?.let {  hoursPerWeek?.setText(it) }
        collection.hasReliableTransportation()?.let { reliableTransportation?.isChecked = it }
        for (detail in collection.list) {
            val dayShiftId = "shift_" + detail.dayOfWeek + "_" + detail.timeFrame
            val id = resources.getIdentifier(dayShiftId, "id", activity?.packageName)
            val shiftImageView = layout?.findViewById(id) as? ImageView

            shiftImageView?.apply {
                isSelected = true
                setImageResource(orangeResIds[detail.timeFrame.toInt()])
            }
        }
    }

    override fun completeModuleAndContinue() {
        validator?.validate()
    }

    /**
     * Rebuilds the detail list from scratch, so any shift deselected in the grid is dropped from
     * the model. Indexes are stored as strings: a selected shift_4_0 becomes dayOfWeek "4" and
     * timeFrame "0". Ids that resolve to no view are skipped.
     */
    override fun saveModelState() {
        val collection = profileBundleModel.model as? AvailabilityCollectionModel ?: return
        view ?: return
        val layout = view
        hoursPerWeek?.let { collection.averageHoursWillingToWorkPerWeek = it.text.toString() }
        reliableTransportation?.let { collection.setHasReliableTransportation(it.isChecked) }
        collection.list = ArrayList<AvailabilityDetailModel>()

        for (day in 0..6) {
            for (shift in 0..2) {
                val dayShiftId = "shift_" + day + "_" + shift
                val id = resources.getIdentifier(dayShiftId, "id", activity?.packageName)
                val shiftImageView = layout?.findViewById(id) as? ImageView

                // This would mean the id doesn't exist in the layout.
                if (shiftImageView == null) {
                    continue
                }

                if (shiftImageView.isSelected) {
                    val model = AvailabilityDetailModel()
                    model.dayOfWeek = day.toString()
                    model.timeFrame = shift.toString()
                    collection.add(model)
                }
            }
        }
    }

    /**
     * Runs only after Saripaar accepts hoursPerWeek. The grid is copied into the model first so
     * the service sends the current selections. On success the complete event fires before
     * saveModule(ACTION_UPDATE); on failure handleSaveServiceException gets
     * unable_to_save_availability.
     */
    override fun onValidationSucceeded() {
        saveModelState()
        if (profileBundleModel.model != null && profileBundleModel.model is AvailabilityCollectionModel) {
            AvailabilityService.saveAvailabilityCollection(activity,
                                                           profileBundleModel.model as AvailabilityCollectionModel,
                                                           object : ICallback<Void> {
                                                               override fun success(model: Void?) {
                                                                   fireModuleCompleteEvent(
                                                                           profileBundleModel)
                                                                   saveModule(ProfileBundleModel.ACTION_UPDATE)
                                                               }

                                                               override fun failure(exception: Exception) {
                                                                   handleSaveServiceException(
                                                                           exception,
                                                                           R.string.unable_to_save_availability)
                                                               }
                                                           })
        }
    }

    /*
     This will change the icons on the fly when the user clicks on a day (Mon-Sun).
     */
    private val onAvailabilityDayClickListener = object : View.OnClickListener {
        // A day click acts on the three shifts of the day named by the label's tag. If any found
        // shift is unselected, all three become selected and orange; if all are selected, all
        // become gray and unselected. For example, with shifts 0 and 2 selected and 1 not, all
        // three turn orange, and a second click clears them. A shift view that is not found is
        // ignored in both the check and the update.
        override fun onClick(view: View) {
            var orangeOrGray = false
            val tag = view.tag.toString()
            val imageViews = arrayOfNulls<ImageView>(3)

            var i = 0

            while (i <= 2) {
                val id = resources.getIdentifier("shift_" + tag + "_" + i,
                                                 "id",
                                                 activity?.packageName)
                // The shift icons live in the fragment layout, not inside the clicked day label.
                imageViews[i] = this@AvailabilityEditFragment.view?.findViewById(id) as? ImageView
                if (imageViews[i]?.isSelected == false) {
                    orangeOrGray = true
                }

                i++
            }

            i = 0
            val ids = if (orangeOrGray) orangeResIds else grayResIds

            while (i <= 2) {
                imageViews[i]?.apply {
                    setImageResource(ids[i])
                    isSelected = orangeOrGray
                }

                i++
            }
        }
    }

    /*
     This will change the icons on the fly when the user clicks on a shift (morning, afternoon, night).
     */
    private val onAvailabilityShiftClickListener = object : View.OnClickListener {
        // Toggles one shift icon. The view's tag must parse to 0, 1 or 2, which picks the morning,
        // day or night drawable from the array for the new state.
        override fun onClick(view: View) {
            if (view.isSelected) {
                view.isSelected = false
                (view as ImageView).setImageResource(grayResIds[view.getTag().toString().toInt()])
            } else {
                view.isSelected = true
                (view as ImageView).setImageResource(orangeResIds[view.getTag().toString().toInt()])
            }
        }
    }

    /**
     * Selected-state icons, indexed by shift 0..2 to match the view tags and
     * AvailabilityDetailModel.timeFrame.
     */
    internal var orangeResIds = intArrayOf(R.drawable.ic_availability_morning_green_48dp,
                                           R.drawable.ic_availability_day_green_48dp,
                                           R.drawable.ic_availability_night_green_48dp)

    /**
     * Unselected-state icons, using the same shift indexing as orangeResIds.
     */
    internal var grayResIds = intArrayOf(R.drawable.ic_availability_morning_gray_48dp,
                                         R.drawable.ic_availability_day_gray_48dp,
                                         R.drawable.ic_availability_night_gray_48dp)

    companion object {

        @JvmStatic
        fun newInstance(incomingPBM: ProfileBundleModel, showContinueButton: Boolean): AvailabilityEditFragment {
            val args = Bundle()
            args.putSerializable(BaseModuleFragment.MODEL, incomingPBM)
            args.putBoolean(BaseModuleFragment.SHOW_CONTINUE_BUTTON, showContinueButton)
            val fragment = AvailabilityEditFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Checked only when validate() runs: the field must be non-empty and its number must lie in 1
     * to 99. So 0 and 100 are both rejected, each with its own message.
     */
    @Min(value = 1, messageResId = R.string.must_be_greater_that_zero)
    @Max(value = 99, messageResId = R.string.must_be_less_than_one_hundred)
    @NotEmpty(messageResId = R.string.this_field_is_required)
    private var hoursPerWeek: EditText? = null
}
