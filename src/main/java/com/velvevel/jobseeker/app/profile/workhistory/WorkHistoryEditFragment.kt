/*
 * Lets a job seeker add or edit one work history entry. It fills the form from the
 * WorkHistoryDetailModel inside the ProfileBundleModel, takes edits through date pickers, list
 * dialogs, a workplace search screen and a job role autocomplete, then writes the fields back into
 * the model and sends it to WorkHistoryService. Dialog picks come back through ModuleCoordinator
 * streams, and role suggestions and details come back through jobRoleService streams; all of these
 * are subscribed in onResume. The shared state is jobRole.tag (the chosen role code),
 * roleCollectionModel, responsibilityCollection and reasonsForLeavingCollection, and the last
 * three survive recreation through onSaveInstanceState. Saving starts only after the Saripaar
 * validator passes the annotated fields and onValidationSucceeded passes its own date checks.
 */
package com.velvevel.jobseeker.app.profile.workhistory

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxbinding2.widget.RxTextView
import com.mobsandgeeks.saripaar.QuickRule
import com.mobsandgeeks.saripaar.Validator
import com.mobsandgeeks.saripaar.annotation.NotEmpty
import com.velvevel.Services
import com.velvevel.hideKeyboard
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.BaseModuleEditFragment
import com.velvevel.jobseeker.app.profile.BaseModuleFragment
import com.velvevel.jobseeker.app.profile.ModuleCoordinator
import com.velvevel.jobseeker.app.profile.ProfileModuleItemEventType
import com.velvevel.jobseeker.app.profile.ProfileModuleType
import com.velvevel.jobseeker.app.profile.widgets.DatePickerDialog
import com.velvevel.jobseeker.app.profile.widgets.DatePickerListener
import com.velvevel.jobseeker.app.profile.widgets.ListDialogFragment
import com.velvevel.jobseeker.app.profile.widgets.MultiSelectDialogFragment
import com.velvevel.jobseeker.app.search.workplaces.WorkplaceActivity
import com.velvevel.jobseeker.app.search.workplaces.models.Item
import com.velvevel.jobseeker.models.jobseeker.OnetResponsibility
import com.velvevel.jobseeker.models.jobseeker.WorkHistoryDetailModel
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.jobseeker.JobRoleServiceCollectionResponse
import com.velvevel.jobseeker.services.jobseeker.JobRoleServiceDetailResponse
import com.velvevel.jobseeker.services.jobseeker.ReasonsCollectionModel
import com.velvevel.jobseeker.services.jobseeker.RoleCollectionItem
import com.velvevel.jobseeker.services.jobseeker.RoleCollectionModel
import com.velvevel.jobseeker.services.jobseeker.RoleDetailModel
import com.velvevel.jobseeker.services.jobseeker.RoleResponsibilityModel
import com.velvevel.jobseeker.services.jobseeker.WorkHistoryService
import com.velvevel.jobseeker.utilities.StringUtilities
import com.velvevel.util.text.isNotNullOrEmpty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Use the [WorkHistoryEditFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class WorkHistoryEditFragment : BaseModuleEditFragment(), DatePickerListener {

    /**
     * Saripaar NotEmpty annotations mark the required fields for the validator built in
     * onCreateView. Rules can be dropped or added at runtime, as done for industry,
     * reasonsForLeaving and endDate.
     */
    @NotEmpty(messageResId = R.string.this_field_is_required) private var companyName: EditText? = null
    var jobTitle: EditText? = null
    /**
     * lateinit, so initializeLayout must assign it before onResume or renderLayout use it. Its tag
     * holds the code of the picked role, or null when the text was typed freely or no code exists.
     */
    @NotEmpty(messageResId = R.string.this_field_is_required) lateinit var jobRole: AutoCompleteTextView
    /**
     * Set to false when a suggestion is picked, so the text change caused by that pick does not
     * start another suggestion lookup. The debounced text stream sets it back to true after each
     * change.
     */
    var shouldShowRoleSuggestions = true
    @NotEmpty(messageResId = R.string.this_field_is_required) private var industry: EditText? = null
    @NotEmpty(messageResId = R.string.this_field_is_required) private var responsibilitiesText: EditText? = null
    private var findWorkplace: ImageButton? = null
    private var editWorkplace: ImageButton? = null
    private var selectLocation: Button? = null
    private var workplaceDescription: TextView? = null
    /**
     * Id of the workplace returned by WorkplaceActivity or loaded from the model. When it is
     * non-null, the company name field is locked and the edit button replaces the find button.
     */
    private var workplaceId: String? = null
    @NotEmpty(messageResId = R.string.this_field_is_required) private var startDate: EditText? = null
    private var endDate: EditText? = null
    private var endDateSection: RelativeLayout? = null
    private var currentlyWorkHere: CheckBox? = null
    private var reasonsForLeaving: EditText? = null
    private var supervisorManagerialPosition: CheckBox? = null
    private var xOfxSelectedText: TextView? = null
    private var weFoundXResponsibilitiesText: TextView? = null
    private var selectResponsibilitiesButton: TextView? = null
    private var responsibilitiesExplanation: TextView? = null
    private var reasonsForLeavingText: TextView? = null
    /**
     * The entry's workplace id before this edit. After a successful edit it is compared with the
     * saved result to decide whether the complete event reports a location link.
     */
    private var previousWorkplaceId: String? = null

    /**
     * True once WorkplaceActivity returned OK; it is also loaded from and saved to the model.
     */
    private var hasEnteredLocation: Boolean = false
    /**
     * The default suggestion list holds one "Other Job Role" item with no code. Picking it
     * requests role details with an empty code.
     */
    private var roleCollectionModel: RoleCollectionModel = RoleCollectionModel(
            listOf(RoleCollectionItem(onetCode = null, name = "Other Job Role")))
    /**
     * Responsibilities of the current role, each with its own selected flag. This feeds the
     * multi-select dialog and is written to model.onetResponsibilities on save.
     */
    private var responsibilityCollection: RoleDetailModel = RoleDetailModel("", "", listOf())

    private var reasonsForLeavingCollection = ReasonsCollectionModel(listOf())
    /**
     * Fixed reasons shown in the reasons-for-leaving dialog. Each string is both the key and the
     * label, so the stored selection holds these exact strings.
     */
    private val reasonsList = listOf("Another job", "New role",
            "Not enough hours", "Business closed or sold", "Personal Reasons", "Laid off or let go", "School",
            "Moved", "Seasonal or Temp")

    override val moduleType = ProfileModuleType.WORK_HISTORY_ITEM

    /**
     * Subscribes to the dialog, role detail, role suggestion and text-change streams and sets up
     * the jobRole listeners. Everything goes into subscriptions, and every result is handled on
     * the main thread.
     */
    override fun onResume() {
        super.onResume()

        // Single-choice list picks arrive here. The only list dialog opened in this class is the
        // industry one, so the key goes to industry's tag (read on save) and the label to its
        // text. The industry NotEmpty rule is removed once a value has been picked.
        this.subscriptions.add(ModuleCoordinator.listItemSelectedStream()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { val itemSelected = it

                    validator?.removeRules(industry)
                    industry?.tag = itemSelected.key
                    industry?.setText(itemSelected.value)
                })

        subscriptions.add(ModuleCoordinator.multiChoiceListSelectedStream()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { listChange ->
                    val list = listChange.list
                    // Multi-select results are routed by the list type that initializeLayout
                    // passed to MultiSelectDialogFragment.newInstance.
                    when (listChange.listType) {
                        RESPONSIBILITY_LIST_TYPE -> {
                            // For responsibilities the keys are responsibility ids, so this is the
                            // set of ticked ids.
                            val selectedResponsibilities: List<String> = list.filter { it.isSelected ?: false }.map { it.key }

                            xOfxSelectedText?.text = getString(R.string.x_of_x_selected,
                                    selectedResponsibilities.size, listChange.list.size)

                            // Only titles that are ticked now and were not selected before are
                            // collected, so reopening the dialog does not add earlier picks a
                            // second time. For example, if item 1 was already selected and the
                            // user now ticks items 1 and 2, only item 2's title is added.
                            val toAdd = responsibilityCollection.jobResponsibilities
                                    .filter { selectedResponsibilities.contains(it.id) && !(it.isSelected ?: false) }
                                    .joinToString(separator = "\n") { it.title ?: "" }

                            // New titles go in front of the existing text, one per line. For
                            // example, with existing text "Cashier" and new picks "A" and "B", the
                            // result is "A\nB\nCashier". When nothing new was ticked, the text is
                            // left as it is.
                            if (toAdd.isNotEmpty()) {
                                val existingText = responsibilitiesText?.text?.toString() ?: ""
                                responsibilitiesText?.setText(if (existingText.isEmpty()) toAdd else toAdd + "\n" + existingText)
                            }
                            // The new selection is copied back only after toAdd is built, because
                            // toAdd depends on the old isSelected values. Doing this first would
                            // make no pick look new. An unticked item becomes unselected, but its
                            // title stays in the text field.
                            responsibilityCollection.jobResponsibilities.forEach {
                                val selectedList = listChange.list.filter { it.isSelected ?: false }.map { it.key }
                                it.isSelected = selectedList.contains(it.id)
                            }
                        }
                        REASONS_FOR_LEAVING_LIST_TYPE -> {
                            // Reason keys are the reason strings themselves. The collection is
                            // replaced as a whole, and the field shows the reasons joined with
                            // commas, such as "Moved, School".
                            val reasonsForLeaving: List<String> = list.filter { it.isSelected ?: false }.map { it.key }
                            reasonsForLeavingCollection = ReasonsCollectionModel(reasonsForLeaving = reasonsForLeaving)
                            reasonsForLeavingText?.text = reasonsForLeavingCollection.reasonsForLeaving?.joinToString().toString()
                        }
                    }
                })

        // Role details arrive here after a suggestion is picked.
        subscriptions.add(Services.jobRoleService.jobRoleDetailStream()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it) {
                        is JobRoleServiceDetailResponse.Success -> {
                            // The code stored in the tag is what saveModelState writes as
                            // onetPositionId.
                            jobRole.tag = it.details.onetCode
                            // The collection is replaced only when the role has responsibilities.
                            // Otherwise the previous collection stays, and the counts below are
                            // taken from it.
                            if (it.details.jobResponsibilities.isNotEmpty()) {
                                responsibilityCollection = RoleDetailModel(
                                        it.details.onetCode ?: "",
                                        it.details.name ?: "",
                                        it.details.jobResponsibilities.map { (id, title, isSelected) ->
                                            RoleResponsibilityModel(id = id ?: "", title = title, isSelected = isSelected)
                                        })
                            }

                            val selectedCount = responsibilityCollection.jobResponsibilities.filter { it.isSelected == true }.size
                            val totalCount = responsibilityCollection.jobResponsibilities.size

                            // The counts feed the "x of x selected" text, for example 2 of 8 when
                            // two of eight responsibilities are ticked.
                            conditionallyShowJobRoleUI(selectedCount,
                                    totalCount,
                                    it.details.name,
                                    it.details.onetCode)
                            jobRole.clearFocus()
                        }
                        else -> {
                            // On a failure response the role falls back to "Other Job Role" with
                            // no code, the responsibility section is hidden, and a Firebase
                            // Analytics event is logged.
                            hideJobRoleUiFields()
                            jobRole.setText("Other Job Role")
                            jobRole.tag = null
                            context?.let { FirebaseAnalytics.getInstance(it).logEvent("OnetResponsibilitiesFailure", Bundle()) }
                            jobRole.clearFocus()
                        }
                    }
                }, {
                    // A stream error is handled the same way as a failure response.
                    hideJobRoleUiFields()
                    jobRole.setText("Other Job Role")
                    jobRole.tag = null
                    context?.let { FirebaseAnalytics.getInstance(it).logEvent("OnetResponsibilitiesFailure", Bundle()) }
                    jobRole.clearFocus()
                }))

        // The clicked position indexes roleCollectionModel.list. That list matches the adapter,
        // which is built from the same list in the suggestion subscriber. A missing item or a null
        // code sends an empty code.
        this.jobRole.setOnItemClickListener { _ , _, position, _ ->
            shouldShowRoleSuggestions = false
            Services.jobRoleService.getJobRoleDetail(roleCollectionModel.list?.getOrNull(position)?.onetCode ?: "")
            activity?.hideKeyboard()
        }

        // "Other Job Role" is kept even without a tag, because it is the valid fallback choice.
        this.jobRole.setOnFocusChangeListener(View.OnFocusChangeListener { _, hasFocus ->
            //If they leave the field without a selection, we should revert to the default state
            if (!hasFocus && (jobRole.tag == null && jobRole.text.toString() != "Other Job Role")) {
                jobRole.setText(null)
            }
        })

        //If the user enters text that does not exist in the list, clear the saved TAG which contains the OneTMeta
        subscriptions.add(RxTextView.textChanges(jobRole)
                .delay(100, TimeUnit.MILLISECONDS)
                .debounce(150, TimeUnit.MILLISECONDS)
                .filter { it.isNotEmpty() }
                .map { jobRole.tag = null }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe())

        // Both text chains wait 100 ms, then emit only after a 150 ms pause in typing, and they
        // ignore empty text. This one asks for suggestions.
        subscriptions.add(RxTextView.textChanges(jobRole)
                .skip(1) //This avoids getting a suggestion for the proc it renders for default values
                .delay(100, TimeUnit.MILLISECONDS)
                .debounce(150, TimeUnit.MILLISECONDS)
                .filter { it.isNotEmpty() }
                .map {
                    // After a pick, the flag suppresses the lookup for the text the pick set, then
                    // resets so the next typed text starts a lookup again.
                    if (shouldShowRoleSuggestions) {
                        Services.jobRoleService.getJobRoleSuggestions(it.toString())
                    }
                    shouldShowRoleSuggestions = true
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe())

        // Suggestions are stored in roleCollectionModel so that item clicks can map a position
        // back to a role code. The dropdown is rebuilt and shown only while the fragment is
        // attached and has a context.
        subscriptions.add(Services.jobRoleService.jobRoleCollectionStream()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it) {
                        is JobRoleServiceCollectionResponse.Success -> {
                            roleCollectionModel = it.jobRoles
                            it.jobRoles.list?.let {
                                if (isAdded) {
                                    context?.let { notNullContext ->
                                        val jobRoleAdapter = ArrayAdapter<String>(notNullContext, android.R.layout.simple_dropdown_item_1line, it.map {(onetCode, name) ->
                                            name })
                                        jobRole.setAdapter(jobRoleAdapter)
                                        jobRole.showDropDown()
                                    }
                                }
                            }
                        }
                        else -> {
                            context?.let { FirebaseAnalytics.getInstance(it).logEvent("OnetSuggestionFailure", Bundle()) }
                        }
                    }

                })
    }

    /**
     * Only results from WorkplaceActivity are handled here; any other request code goes to the
     * base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            WorkplaceActivity.REQUEST_CODE -> if (resultCode == Activity.RESULT_OK) {
                // The company field is first reset to the free-entry state; it is locked again
                // below only if the returned workplace has an id.
                hasEnteredLocation = true
                companyName?.visibility = View.VISIBLE
                editWorkplace?.visibility = View.GONE
                findWorkplace?.visibility = View.VISIBLE
                companyName?.isFocusable = true
                companyName?.isFocusableInTouchMode = true
                companyName?.isClickable = true
                companyName?.isEnabled = true

                data?.run {
                    // The returned Item supplies the name and description. An Item with an id
                    // locks the name field, because the name then comes from the workplace.
                    val item = data.getSerializableExtra("workplace") as Item
                    companyName?.setText(item.name)
                    workplaceDescription?.text = item.description
                    workplaceId = item.id
                    if (workplaceId != null) {
                        editWorkplace?.visibility = View.VISIBLE
                        findWorkplace?.visibility = View.GONE
                        companyName?.isFocusable = false
                        companyName?.isClickable = false
                        companyName?.isEnabled = false
                    }
                    // Clears any validation error left on the company name field by an earlier
                    // failed validation.
                    view?.let {
                        val nameText = it.findViewById<TextView>(R.id.company_name)
                        nameText.error = null
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The validator is created before the view is inflated. This fragment is its listener, so a
     * pass reaches onValidationSucceeded.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        validator = Validator(this)
        validator?.setValidationListener(this)
        return inflater.inflate(R.layout.fragment_work_history_edit, container, false)
    }

    /**
     * On recreation, restores the collections and the previous workplace id from the bundle. On
     * first creation, takes the previous workplace id from the model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        savedInstanceState?.let {
            previousWorkplaceId = it.getString(PREVIOUS_WORKPLACE, null)
            // Each restore falls back to its default when the key is missing or holds a different
            // type, because the cast then throws and is caught.
            roleCollectionModel = try {savedInstanceState.getSerializable(SUGGESTION_COLLECTION) as RoleCollectionModel } catch (e: Exception) { RoleCollectionModel(listOf(RoleCollectionItem(onetCode = null, name = "Other Job Role"))) }
            responsibilityCollection = try {
                savedInstanceState.getSerializable(RESPONSIBILITY_COLLECTION) as RoleDetailModel
            } catch (e: Exception) {
                RoleDetailModel("", "", listOf())
            }
            reasonsForLeavingCollection = try { savedInstanceState.getSerializable(REASONS_FOR_LEAVING_COLLECTION) as ReasonsCollectionModel } catch (e: Exception) { ReasonsCollectionModel(listOf()) }

            if (!reasonsForLeavingCollection.reasonsForLeaving.isNullOrEmpty()) {
                reasonsForLeavingText?.text = reasonsForLeavingCollection.reasonsForLeaving?.joinToString().toString()
            }
        } ?: run {
            // When the model is null, previousWorkplaceId stays null.
            val workHistoryDetailModel = profileBundleModel.model as WorkHistoryDetailModel?
            workHistoryDetailModel?.let { previousWorkplaceId = it.workplaceId }
        }
    }

    /**
     * The keys match those read back in onViewCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(PREVIOUS_WORKPLACE, previousWorkplaceId)
        outState.putSerializable(SUGGESTION_COLLECTION, roleCollectionModel)
        outState.putSerializable(RESPONSIBILITY_COLLECTION, responsibilityCollection)
        outState.putSerializable(REASONS_FOR_LEAVING_COLLECTION, reasonsForLeavingCollection)
    }

    /**
     * Renders only when the bundle carries a WorkHistoryDetailModel; otherwise it shows a toast
     * and leaves the form unfilled.
     */
    override fun fetchModelAndRenderLayout() {
        if (profileBundleModel.model == null || profileBundleModel.model !is WorkHistoryDetailModel) {
            Toast.makeText(activity, "No data to display.  Please reload" + " " +
                    "this" + " " + "step.", Toast.LENGTH_SHORT).show()
        } else {
            renderLayout()
        }
    }

    /**
     * Binds the views, including the lateinit jobRole, and attaches the click handlers for the
     * dialogs, pickers and the delete button.
     */
    override fun initializeLayout(view: View) {
        companyName = view.findViewById<EditText>(R.id.company_name)
        jobTitle = view.findViewById<EditText>(R.id.job_title)
        jobRole = view.findViewById(R.id.job_role)
        weFoundXResponsibilitiesText = view.findViewById(R.id.we_found_x_responsibilities_text)
        xOfxSelectedText = view.findViewById(R.id.x_of_x_selected_text)
        selectResponsibilitiesButton = view.findViewById(R.id.select_responsibilities_text)
        responsibilitiesText = view.findViewById<EditText>(R.id.responsibilities_text)
        responsibilitiesExplanation = view.findViewById(R.id.responsibilities_explanation)
        reasonsForLeavingText = view.findViewById(R.id.reasons_for_leaving)

        supervisorManagerialPosition = view.findViewById<CheckBox>(R.id.supervisor_managerial_position)
        startDate = view.findViewById<EditText>(R.id.start_date)
        // Opens the picker seeded with the Date held in startDate's tag. The DATE_PICKER_START tag
        // tells notifyDateSelected which field to fill.
        startDate?.setOnClickListener {
            datePickerDialog = DatePickerDialog(activity,
                    this,
                    startDate?.tag as Date?,
                    R.string.cap_words_start_date,
                    DATE_PICKER_START)
            datePickerDialog?.show()
        }

        endDate = view.findViewById<EditText>(R.id.end_date)
        // The DATE_PICKER_END tag makes notifyDateSelected write the picked date into endDate.
        endDate?.setOnClickListener {
            datePickerDialog = DatePickerDialog(activity,
                    this,
                    startDate?.tag as Date?,
                    R.string.cap_words_end_date,
                    DATE_PICKER_END)
            datePickerDialog?.show()
        }
        endDateSection = view.findViewById<RelativeLayout>(R.id.work_history_end_date_section)
        currentlyWorkHere = view.findViewById<CheckBox>(R.id.currently_work_here)
        reasonsForLeaving = view.findViewById<EditText>(R.id.reasons_for_leaving)

        // A click listener is used rather than a check-change listener, so renderLayout's
        // setChecked does not fire it; renderLayout sets visibility and rules itself. Checking the
        // box hides the end date section and drops both rules, and unchecking it shows the section
        // and adds them back.
        currentlyWorkHere?.setOnClickListener { checkBox ->
            if (isAdded) {
                val isChecked = (checkBox as CheckBox).isChecked
                if (isChecked) {
                    endDateSection?.visibility = View.GONE
                    validator?.removeRules(reasonsForLeaving)
                    validator?.removeRules(endDate)
                } else {
                    endDateSection?.visibility = View.VISIBLE
                    addReasonsForLeavingValidation()
                    addEndDateValidation()
                }
            }
        }

        industry = view.findViewById<EditText>(R.id.industry)
        // The ids array and the display array are parallel. The pick returns through
        // listItemSelectedStream in onResume.
        industry?.setOnClickListener {
            val fragment = ListDialogFragment.newInstance(android.R.layout.simple_list_item_single_choice,
                    R.array.industry_items_ids,
                    R.array.industry_items_display,
                    R.string.cap_words_job_industry)
            fragmentManager?.let { fragment.show(it, INDUSTRY) }
        }

        // Passes parallel lists of ids, titles and selected flags from responsibilityCollection.
        // The result returns through multiChoiceListSelectedStream as RESPONSIBILITY_LIST_TYPE.
        selectResponsibilitiesButton?.setOnClickListener {
            responsibilitiesText?.clearFocus()
            val multiList = MultiSelectDialogFragment.newInstance(
                    RESPONSIBILITY_LIST_TYPE,
                    responsibilityCollection.jobResponsibilities.map { it.id },
                    responsibilityCollection.jobResponsibilities.map { it.title },
                    responsibilityCollection.jobResponsibilities.map { it.isSelected ?: false },
                    R.string.responsibilities)

            fragmentManager?.let { multiList.show(it, RESPONSIBILITIES) }
        }

        // The flags come from the stored reasons, so a reopened dialog shows earlier picks already
        // ticked.
        reasonsForLeavingText?.setOnClickListener {
            val multiList = MultiSelectDialogFragment.newInstance(
                    REASONS_FOR_LEAVING_LIST_TYPE,
                    reasonsList.toList(),
                    reasonsList.toList(),
                    reasonsList.map { reasonsForLeavingCollection.reasonsForLeaving?.contains(it) ?: false },
                    R.string.reasons_for_leaving)

            fragmentManager?.let { multiList.show(it, RESPONSIBILITIES) }
        }

        view.findViewById<Button>(R.id.delete).setOnClickListener(DeleteWorkHistoryClickListener(this))
    }

    /**
     * The rule reads the reasonsForLeaving field directly rather than the passed editText. A blank
     * field fails with the required-field message.
     */
    fun addReasonsForLeavingValidation(){
        validator?.put(reasonsForLeaving, object : QuickRule<EditText>() {
            override fun isValid(editText: EditText): Boolean {
                return reasonsForLeaving?.text.isNotNullOrEmpty()
            }

            override fun getMessage(context: Context?): String? {
                return context?.getString(R.string.this_field_is_required)
            }
        })
    }

    /**
     * Same pattern as the reasons rule: an empty endDate fails with the required-field message.
     */
    fun addEndDateValidation(){
        validator?.put(endDate, object : QuickRule<EditText>() {
            override fun isValid(editText: EditText): Boolean {
                return endDate?.text.isNotNullOrEmpty()
            }

            override fun getMessage(context: Context?): String? {
                return context?.getString(R.string.this_field_is_required)
            }
        })
    }


    /**
     * Sets the title and fires the start event according to the action (add or edit), then copies
     * the model's fields into the views and sets the company field's lock state.
     */
    override fun renderLayout() {
        val deleteButton = view?.findViewById<Button>(R.id.delete)
        if (ProfileBundleModel.ACTION_ADD == profileBundleModel.action) {
            setActionBarTitle(R.string.add_work_history)
            deleteButton?.visibility = View.GONE
            fireModuleItemEvent(ProfileModuleItemEventType.MODULE_ITEM_ADD_START_EVENT, profileBundleModel)
        } else {
            setActionBarTitle(R.string.edit_work_history)
            fireModuleItemEvent(ProfileModuleItemEventType.MODULE_ITEM_EDIT_START_EVENT, profileBundleModel)
        }

        val model = profileBundleModel.model as WorkHistoryDetailModel?
        if (model != null) {
            model.let {
                hasEnteredLocation = it.hasEnteredLocation
                workplaceId = it.workplaceId
                companyName?.setText(it.employerName)
                it.workplaceAddress?.let { workplaceDescription?.setText(it) }
                jobTitle?.setText(it.jobTitle)

                var roleName = it.onetPositionName

                // A saved entry that has an employer but no role name shows "Other Job Role". A
                // new, empty entry leaves the field blank.
                if (it.onetPositionName == null && it.employerName != null) {
                    roleName = "Other Job Role"
                }
                jobRole.setText(roleName)
                jobRole.tag = it.onetPositionId

                // Counts come from the saved responsibilities, for example 3 of 10. A null list
                // gives 0 of 0, which hides the responsibility section.
                val selectedCount = it.onetResponsibilities?.filter { it.isSelected }?.size ?: 0
                val totalCount = it.onetResponsibilities?.size ?: 0
                conditionallyShowJobRoleUI(selectedCount, totalCount, it.onetPositionName, it.onetPositionId)
                responsibilitiesText?.setText(it.jobResponsibilities)
                // The collection is rebuilt from the model, so the dialog and a later save start
                // from the saved selection.
                responsibilityCollection = RoleDetailModel(it.onetPositionId ?: "",
                        it.onetPositionName ?: "",
                        it.onetResponsibilities?.map { RoleResponsibilityModel(id = it.id ?: "", title = it.description ?: "", isSelected = it.isSelected) } ?: listOf())
                // The suggestion list holds only the saved role, so position 0 maps back to its
                // code.
                roleCollectionModel = RoleCollectionModel(listOf(RoleCollectionItem(it.onetPositionId, it.onetPositionName ?: "")))
                if (it.managerialPosition) {
                    supervisorManagerialPosition?.setChecked(true)
                }

                val calendar = Calendar.getInstance()
                // The tags keep the real Date, which validation and save read. The text shows only
                // the full month name and the four-digit year.
                val dateFormat = SimpleDateFormat("MMMM yyyy")

                val startDateModel = it.startDate
                startDateModel?.let {
                    calendar.time = it
                    startDate?.tag = it
                    startDate?.setText(dateFormat.format(it))
                }

                val endDateModel = it.endDate
                endDateModel?.let {
                    calendar.time = it
                    endDate?.tag = it
                    endDate?.setText(dateFormat.format(it))
                }

                // When the user is not currently employed, the end date and the reasons become
                // required.
                if (it.currentlyEmployed) {
                    currentlyWorkHere?.setChecked(true)
                    endDateSection?.visibility = View.GONE
                } else {
                    endDateSection?.visibility = View.VISIBLE
                    addReasonsForLeavingValidation()
                    addEndDateValidation()
                }

                // The industry id is mapped to its label through the parallel arrays. An unknown
                // id still sets the tag but leaves the text empty.
                it.industryId?.let {
                    val resources : Resources = resources ?: return@let
                    industry?.tag = it
                    val industryIds = resources.getStringArray(R.array.industry_items_ids)
                    val index = Arrays.asList(*industryIds).indexOf(it)
                    if (index != -1) {
                        val industryNames = resources.getStringArray(R.array.industry_items_display)
                        val industryDisplays = Arrays.asList(*industryNames)
                        industry?.setText(industryDisplays[index])
                    }
                }

                it.reasonsForLeaving?.let {
                    reasonsForLeavingCollection = ReasonsCollectionModel(it)
                    reasonsForLeavingText?.text = reasonsForLeavingCollection.reasonsForLeaving?.joinToString().toString()
                }
            }
        } else {
            endDateSection?.visibility = View.VISIBLE
        }

        // With no saved employer and no picked workplace, the name is typed freely. Otherwise, if
        // workplaceId is set, the name field is locked and editWorkplace is shown.
        if ((model == null || TextUtils.isEmpty(model.employerName)) && !hasEnteredLocation) {
            companyName?.isFocusable = true
            companyName?.isFocusableInTouchMode = true
            companyName?.isClickable = true
            companyName?.isEnabled = true

            companyName?.visibility = View.VISIBLE
            findWorkplace?.visibility = View.VISIBLE
            editWorkplace?.visibility = View.GONE
        } else {
            companyName?.visibility = View.VISIBLE
            if (workplaceId == null) {
                editWorkplace?.visibility = View.GONE
                findWorkplace?.visibility = View.VISIBLE

                companyName?.isFocusable = true
                companyName?.isFocusableInTouchMode = true
                companyName?.isClickable = true
                companyName?.isEnabled = true
            } else {
                editWorkplace?.visibility = View.VISIBLE
                findWorkplace?.visibility = View.GONE

                companyName?.isFocusable = false
                companyName?.isClickable = false
                companyName?.isEnabled = false
            }
        }
    }

    /**
     * The responsibility section is shown only when the role has a code and at least one
     * responsibility. A role with a code but 0 responsibilities hides it.
     */
    fun conditionallyShowJobRoleUI(selectedCount: Int, totalResponsibilitiesCount: Int, onetPositionName: String?, onetPositionId: String?) {
        if (onetPositionId.isNotNullOrEmpty() && totalResponsibilitiesCount > 0) {
            xOfxSelectedText?.text = getString(R.string.x_of_x_selected,
                    selectedCount,
                    totalResponsibilitiesCount)

            weFoundXResponsibilitiesText?.text = getXofXString(totalResponsibilitiesCount, onetPositionName ?: "this role")
            weFoundXResponsibilitiesText?.visibility = View.VISIBLE
            responsibilitiesExplanation?.visibility = View.VISIBLE
            selectResponsibilitiesButton?.visibility = View.VISIBLE
            xOfxSelectedText?.visibility = View.VISIBLE
        } else {
            hideJobRoleUiFields()
        }
    }

    fun hideJobRoleUiFields() {
        responsibilitiesExplanation?.visibility = View.GONE
        selectResponsibilitiesButton?.visibility = View.GONE
        xOfxSelectedText?.visibility = View.GONE
        weFoundXResponsibilitiesText?.visibility = View.GONE
    }

    /**
     * Copies the view state back into the model. It returns early when there is no view, so
     * detached calls change nothing.
     */
    override fun saveModelState() {
        val model = profileBundleModel.model as WorkHistoryDetailModel?
        model?.let {
            if(view == null){
                return
            }
            companyName?.let {
                model.employerName = it.text.toString()
                model.workplaceId = workplaceId
            }
            workplaceDescription?.let {
                model.workplaceAddress = it.text.toString()
            }

            model.hasEnteredLocation = hasEnteredLocation

            supervisorManagerialPosition?.let {
                model.managerialPosition = it.isChecked
            }

            startDate?.let {
                model.startDate = it.tag as Date?
            }

            // The end date is stored only when the user is not currently employed; otherwise it is
            // cleared.
            if (currentlyWorkHere !== null && endDate !== null) {
               model.currentlyEmployed = currentlyWorkHere!!.isChecked
                if (!currentlyWorkHere!!.isChecked) {
                    model.endDate = endDate?.tag as Date?
                } else {
                    model.endDate = null
               }
            }

            industry?.let {
                model.industryId = it.tag as String?
            }
            // Both a blank field and "Other Job Role" are stored as a null position name.
            model.onetPositionName = if (jobRole.text.isNotNullOrEmpty()) { if (jobRole.text.toString() == "Other Job Role") null else jobRole.text.toString() } else null
            // A blank job title falls back to the role name, if there is one.
            if (jobTitle?.text.isNotNullOrEmpty()) {
                model.jobTitle = jobTitle?.text.toString()
            } else if (model.onetPositionName != null) {
                model.jobTitle = model.onetPositionName
            }
            // The full collection, including unselected items, is stored here.
            // onValidationSucceeded filters it before sending.
            model.onetPositionId = jobRole.tag as String?
            model.onetResponsibilities = responsibilityCollection.jobResponsibilities.map { (id, title, isSelected) -> OnetResponsibility().apply { this.id = id
                this.description = title
                this.isSelected = isSelected ?: false }
            }
            model.jobResponsibilities = responsibilitiesText?.text.toString()

            model.reasonsForLeaving = reasonsForLeavingCollection.reasonsForLeaving
        }
    }

    fun getXofXString(responsibilitiesCount: Int, positionName: String): String {
        return getString(R.string.we_found_x_responsibilities_for_x, responsibilitiesCount, positionName)
    }

    /**
     * Runs after the Saripaar rules pass and adds date checks. A start date is required. When the
     * user is not currently working, an end date is required and must be strictly after the start
     * date, so equal dates are rejected. Errors go to the separate validation TextViews, and any
     * failure stops the save.
     */
    override fun onValidationSucceeded() {
        var isValid = true
        view?.let {
            if ((companyName == null || StringUtilities.isNullOrEmpty(companyName)) && !hasEnteredLocation &&
                    selectLocation != null && selectLocation!!.visibility == View.VISIBLE) {
                isValid = false
            }
            val startDateModel = startDate?.tag as Date?
            val endDateModel = endDate?.tag as Date?

            val startDateError: TextView = it.findViewById<TextView>(R.id.start_date_validation)
            startDateError.error = null

            if (startDateModel == null) {
                startDateError.error = getString(R.string.start_date_is_required)
                isValid = false
            }

            val currentlyWorkingHere = currentlyWorkHere?.isChecked ?: false

            // A picked role code clears any error on the job title.
            if (jobRole.tag as String? != null) {
                jobTitle?.error = null
            }

            if (!currentlyWorkingHere) {
                val endDateError: TextView = it.findViewById<TextView>(R.id.end_date_validation)
                endDateError.error = null

                if (endDateModel == null) {
                    endDateError.error = getString(R.string.end_date_required_employment)
                    isValid = false
                } else {
                    if (startDateModel == null || startDateModel == endDateModel || startDateModel.after(endDateModel)) {
                        endDateError.error = getString(R.string.end_date_before_start_date)
                        isValid = false
                    }
                }
            }
        }

        if (isValid) {
            showDialog("Saving Work History...")
            saveModelState()
            var model = profileBundleModel.model as WorkHistoryDetailModel?
            if (model != null) {
                // Only selected responsibilities are sent. The full list is kept and put back on
                // the result, so the unselected ones are still offered when the entry is edited
                // again.
                val allResponsibilities = model.onetResponsibilities
                model.onetResponsibilities = model.onetResponsibilities?.filter { it.isSelected }
                WorkHistoryService.saveWorkHistoryDetail(activity, model, object : ICallback<WorkHistoryDetailModel> {
                    override fun success(result: WorkHistoryDetailModel?) {
                        // A null result counts as a failed save.
                        if (result == null) {
                            hideDialog()
                            displayToast(getString(R.string.unable_to_save_work_history_item), Toast.LENGTH_SHORT)
                        }
                        result?.let {
                            // The event goes out on a clone that carries the module's start event
                            // id as its parent.
                            val updatedEventModel = profileBundleModel.clone()
                            updatedEventModel.parentSessionEventId = moduleStartEventId
                            val action = if (ProfileBundleModel.ACTION_ADD == profileBundleModel.action) {
                                fireModuleItemEvent(ProfileModuleItemEventType.MODULE_ITEM_ADD_COMPLETE_EVENT, updatedEventModel, String.format("locationLinked=%b", result.workplaceId != null))
                                ProfileBundleModel.ACTION_ADD
                            } else {
                                var data: String? = null
                                // On edit, locationLinked is reported only when the workplace id
                                // changed. For example, going from no id to some id gives
                                // "locationLinked=true", and an unchanged id gives no data.
                                if (!TextUtils.equals(result.workplaceId, previousWorkplaceId)) {
                                    data = String.format("locationLinked=%b", result.workplaceId != null)
                                }
                                fireModuleItemEvent(ProfileModuleItemEventType.MODULE_ITEM_EDIT_COMPLETE_EVENT, updatedEventModel, data)
                                ProfileBundleModel.ACTION_UPDATE
                            }
                            result.onetResponsibilities = allResponsibilities
                            profileBundleModel.model = result
                            hideDialog()
                            // saveModule receives ACTION_ADD or ACTION_UPDATE according to how the
                            // entry was opened.
                            saveModule(action)
                        }
                    }

                    // Errors from the service go to the base class's handler with the save-failure
                    // message.
                    override fun failure(exception: java.lang.Exception) {
                        hideDialog()
                        handleSaveServiceException(exception, R.string.unable_to_save_work_history_item)
                    }
                })
            } else {
                hideDialog()
                displayToast(getString(R.string.unable_to_save_work_history_item), Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * The tag chooses the field. The Date goes into the field's tag, where validation and save
     * read it, and the formatted text goes into the field.
     */
    override fun notifyDateSelected(date: Date, tag: String) {
        val calendar = Calendar.getInstance()
        calendar.time = date

        val dateFormat = SimpleDateFormat("MMMM yyyy")
        if (tag == DATE_PICKER_START) {
            startDate?.tag = calendar.time
            startDate?.setText(dateFormat.format(date))
        } else if (tag == DATE_PICKER_END) {
            endDate?.tag = calendar.time
            endDate?.setText(dateFormat.format(date))
        }

        // A picker opened from either date field is closed once a date has been delivered.
        if (datePickerDialog != null) {
            datePickerDialog?.dismiss()
        }
    }

    /**
     * The keys are used for dialog tags, date picker tags, saved state and multi-select list
     * types.
     */
    companion object {

        private val DATE_PICKER_START = "datePickerStart"
        private val DATE_PICKER_END = "datePickerEnd"
        private val INDUSTRY = "industry"
        private val RESPONSIBILITIES = "responsibilities"
        private val PREVIOUS_WORKPLACE = "previousWorkplace"
        private val SUGGESTION_COLLECTION = "suggestionCollection"
        private val RESPONSIBILITY_COLLECTION = "responsibilityCollection"
        private val REASONS_FOR_LEAVING_COLLECTION = "reasonsForLeavingCollection"
        private val RESPONSIBILITY_LIST_TYPE = "responsibilityListType"
        private val REASONS_FOR_LEAVING_LIST_TYPE = "reasonsForLeavingListType"

        /**
         * Puts the bundle into the arguments under BaseModuleFragment.MODEL; the base fragment
         * classes read it from there.
         */
        @JvmStatic
        fun newInstance(incomingPBM: ProfileBundleModel): WorkHistoryEditFragment {
            val args = Bundle()
            args.putSerializable(BaseModuleFragment.MODEL, incomingPBM)

            val fragment = WorkHistoryEditFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
