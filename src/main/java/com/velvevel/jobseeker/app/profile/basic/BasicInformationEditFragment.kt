/*
 * Edit screen for a job seeker's basic profile: name, phone, address, state, birthdate and US work
 * authorization. fetchModelAndRenderLayout gets a BasicInfoModel, either one already held in
 * profileBundleModel or one from BasicInfoService, and renderLayout copies it into the fields. The
 * state is picked from a list dialog whose choice comes back through the ModuleCoordinator stream
 * subscribed in onResume, and the birthdate is picked from a DatePickerDialog that calls
 * notifyDateSelected. The state and birthdate fields keep their real values in view tags, a state
 * code string and a Date, apart from the text shown. On continue, the state text is normalized and
 * the fields are validated, the birthdate and age are checked, and the model is saved and sent
 * with updateBasicInfo.
 */
package com.velvevel.jobseeker.app.profile.basic

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.mobsandgeeks.saripaar.Validator
import com.mobsandgeeks.saripaar.annotation.NotEmpty
import com.mobsandgeeks.saripaar.annotation.Pattern
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.BaseModuleEditFragment
import com.velvevel.jobseeker.app.profile.BaseModuleFragment
import com.velvevel.jobseeker.app.profile.ListItemSelected
import com.velvevel.jobseeker.app.profile.ModuleCoordinator
import com.velvevel.jobseeker.app.profile.ProfileModuleType
import com.velvevel.jobseeker.app.profile.widgets.DatePickerDialog
import com.velvevel.jobseeker.app.profile.widgets.DatePickerListener
import com.velvevel.jobseeker.app.profile.widgets.ListDialogFragment
import com.velvevel.jobseeker.models.jobseeker.BasicInfoModel
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.jobseeker.BasicInfoService
import com.velvevel.jobseeker.utilities.DateUtilities
import com.velvevel.jobseeker.utilities.StringUtilities
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Implements DatePickerListener so the date dialog opened by showDatePicker reports the chosen
 * date back through notifyDateSelected.
 */
class BasicInformationEditFragment : BaseModuleEditFragment(), DatePickerListener {

    @NotEmpty(messageResId = R.string.this_field_is_required)
    private var firstName: EditText? = null
    @NotEmpty(messageResId = R.string.this_field_is_required)
    private var lastName: EditText? = null
    /**
     * Accepts ten digits: an area code in parentheses with an optional space, or a bare area code
     * with an optional hyphen, then three digits, an optional hyphen and four digits. "(555)
     * 123-4567" and "5551234567" pass, but "555 123 4567" fails because a bare area code may only
     * be followed by a hyphen.
     */
    @Pattern(regex = "^((\\(\\d{3}\\)( )?)|(\\d{3}(-)?))\\d{3}(-)?\\d{4}\$", messageResId = R.string.use_format_phone_number)
    //Use saripaar for pattern matching
    private var phoneNumber: EditText? = null
    @NotEmpty(messageResId = R.string.this_field_is_required)
    private var address1: EditText? = null
    private var address2: EditText? = null
    @NotEmpty(messageResId = R.string.this_field_is_required)
    private var city: EditText? = null
    /**
     * Exactly five digits, so a ZIP+4 value such as "12345-6789" fails validation.
     */
    @Pattern(regex = "^\\d{5}\$", messageResId = R.string.zip_code_must_be_five_digits)
    //Use saripaar for pattern matching
    private var zipCode: EditText? = null
    @NotEmpty(messageResId = R.string.this_field_is_required)
    private var state: EditText? = null
    @NotEmpty(messageResId = R.string.this_field_is_required)
    private var birthdate: EditText? = null
    /**
     * Carries no validation annotation, so the form can pass whether or not it is checked.
     */
    private var authroizedToWorkInTheUs: CheckBox? = null
    /**
     * Parallel arrays filled in onCreateView: index i of stateDisplayValues is the display name
     * for the code at index i of stateIds. Reading them before onCreateView throws, because they
     * are lateinit.
     */
    lateinit var stateDisplayValues: Array<String>
    lateinit var stateIds: Array<String>


    companion object {
        // Tags passed to the date picker and list dialog so their callbacks can tell which field
        // opened them.
        private var BIRTHDATE = "birthdate"
        private var STATE = "state"

        @JvmStatic
        fun newInstance(incomingPBM: ProfileBundleModel, showContinueButton: Boolean): BasicInformationEditFragment {
            val args = Bundle()
            // Arguments go in a Bundle rather than fields, so they are kept if the fragment is
            // recreated; putSerializable requires ProfileBundleModel to be serializable.
            args.putSerializable(BaseModuleFragment.MODEL, incomingPBM)
            args.putBoolean(BaseModuleFragment.SHOW_CONTINUE_BUTTON, showContinueButton)
            val basicInformationEditFragment = BasicInformationEditFragment()
            basicInformationEditFragment.arguments = args
            return basicInformationEditFragment
        }
    }

    //listen for selection event in from List Dialog Fragment/Activity Activity to preserve state
    override fun onResume() {
        super.onResume()

        // The selection is observed on the main thread because it writes to the state view. The
        // key is the state code kept in the tag, which saveModelState reads, and the value is the
        // name shown to the user.
        subscriptions.add(ModuleCoordinator.listItemSelectedStream()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ListItemSelected> {
                    override fun accept(selected: ListItemSelected) {
                        state?.tag = selected.key
                        state?.setText(selected.value)
                    }
                }))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Saripaar reads the annotations on this fragment's fields, so the validator must exist
        // before completeModuleAndContinue calls validate.
        validator = Validator(this)
        validator?.setValidationListener(this)

        // Both arrays must keep the same order as the resources handed to ListDialogFragment, or
        // codes and names will not line up.
        stateIds = resources.getStringArray(R.array.state_items_ids)
        stateDisplayValues = resources.getStringArray(R.array.state_items_display)

        return inflater.inflate(R.layout.fragment_basic_information_edit, container, false)
    }

    /**
     * Fetch the basic info model from the service if necessary.
     */
    override fun fetchModelAndRenderLayout() {
        // Fire the module started event for profile completion tracking.
        fireModuleStartEvent()

        // If there is already a model provided, don't make another service call. Render the layout.
        if (profileBundleModel.model != null && profileBundleModel.model is BasicInfoModel) {
            renderLayout()
        } else {
            // Runs only when no BasicInfoModel is held yet; renderLayout is called from the
            // callback once data arrives.
            BasicInfoService.getBasicInfo(activity, object : ICallback<BasicInfoModel> {
                override fun success(model: BasicInfoModel?) {
                    // A null result leaves the fields empty and reports no error.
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

    //Error handling for State Code selection
    override fun onBeforeValidate() {

        super.onBeforeValidate()
        //Make sure state is set correctly
        val state = state?.text.toString()
        // Falls back to a blank model when no BasicInfoModel is held yet, so the state field is
        // still checked.
        val model = profileBundleModel.model as BasicInfoModel? ?: BasicInfoModel()
        var isIdValue = false
        var isDisplayValue = false

        // Array.contains uses equals, so the typed text must match an entry exactly, including
        // case, to count as a code or a name.
        isIdValue = stateIds.contains(state)
        isDisplayValue = stateDisplayValues.contains(state)

        // saveModelState reads the state code from the tag, not from this text, so the tag is set
        // to the typed code here.
        if (isIdValue) {//model already stores stateCode
            //Good
            model.stateProvCode = state
            this.state?.tag = state
        }

        if (isDisplayValue) {//if state entered it translated and stored in model, set control state as id
            // Example: if the typed name is at index 4 of stateDisplayValues, the code stateIds[4]
            // replaces the text and is also set as the tag.
            val displayPosition = stateDisplayValues.indexOf(state)
            val id = stateIds[displayPosition]
            model.stateProvCode = id
            this.state?.setText(id)
            this.state?.tag = id
        }

        // Clearing the text makes the NotEmpty rule on state fail, so an unrecognized entry blocks
        // the save. When no model was held, the blank model above is discarded, and saveModelState
        // sets stateProvCode again from the tag.
        if (!isIdValue && !isDisplayValue) {//neither a match, so clear data
            this.state?.setText("")
            model.stateProvCode = ""
        }
    }

    /**
     * Initialize layout components
     */
    override fun initializeLayout(view: View) {
        setActionBarTitle(R.string.tell_us_about_yourself)
        firstName = view.findViewById<EditText>(R.id.first_name)
        lastName = view.findViewById<EditText>(R.id.last_name)
        phoneNumber = view.findViewById<EditText>(R.id.phone_number)
        //Use the platform phone number format.
        phoneNumber?.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        address1 = view.findViewById<EditText>(R.id.address_1)
        address2 = view.findViewById<EditText>(R.id.address_2)
        city = view.findViewById<EditText>(R.id.city)
        zipCode = view.findViewById<EditText>(R.id.zip_code)

        // Populate fragment with data from state options array using ListDialogFragment
        state = view.findViewById<EditText>(R.id.state)
        // On click listener to present ListDialogFragment with state list
        state?.setOnClickListener {
            // The dialog does not call back directly; its choice arrives on ModuleCoordinator's
            // stream, which onResume subscribes to.
            val listDialogFragment = ListDialogFragment.newInstance(android.R.layout.simple_list_item_single_choice, R.array.state_items_ids, R.array.state_items_display, R.string.cap_words_state)
            // When the fragment has no fragmentManager, for example while detached, the click does
            // nothing.
            fragmentManager?.let { listDialogFragment.show(it, STATE) }
        }

        birthdate = view.findViewById<EditText>(R.id.birthdate)
        birthdate?.setOnClickListener { showDatePicker(BIRTHDATE) }
        // Also opens the picker when focus reaches the field without a click, for example by
        // keyboard navigation.
        birthdate?.setOnFocusChangeListener({ view, hasFocus ->
            if (hasFocus)
                showDatePicker(BIRTHDATE)
        })

        //Don't invoke keyboard on click for this control.
        birthdate?.inputType = InputType.TYPE_NULL
        authroizedToWorkInTheUs =
                view.findViewById<CheckBox>(R.id.authorized_to_work_in_the_us)
    }

    override fun renderLayout() {
        // The model must be a BasicInfoModel or null for this cast to succeed.
        val model = profileBundleModel.model as BasicInfoModel?
        if (model != null && view != null) {
            firstName?.setText(model.firstName)
            lastName?.setText(model.lastName)
            phoneNumber?.setText(model.phone)
            address1?.setText(model.address1)
            address2?.setText(model.address2)
            city?.setText(model.city)
            zipCode?.setText(model.postalCode)

            val selectedState = model.stateProvCode

            if (selectedState != null) {
                // The tag is set even when the code is not in the list. In that case the text is
                // not updated, and saveModelState reads the tag only when the field has text.
                state?.tag = selectedState
                val list = resources.getStringArray(R.array.state_items_ids).toList()
                val position = list.indexOf(selectedState)
                if (position != -1) {
                    val displayValue = resources.getStringArray(R.array.state_items_display).toList()[position]
                    state?.setText(displayValue)
                }
            }

            val birthDate = model.birthDate
            if (birthDate != null) {
                val calendar = Calendar.getInstance()
                calendar.time = birthDate
                birthdate?.tag = birthDate
                // The date shows in the default locale in the same shape that notifyDateSelected
                // builds, e.g. "March 5, 1990".
                val format = SimpleDateFormat("MMMM d, yyyy")
                val displayText = format.format(birthDate)
                birthdate?.setText(displayText)
            }
            // When the flag is null, the checkbox keeps its current state.
            if (model.isAuthorizedToWorkInUs != null) {
                authroizedToWorkInTheUs?.isChecked = model.isAuthorizedToWorkInUs ?: false
            }
        }
    }

    override fun saveModelState() {

        //TODO Verify if these assignments should be strings.empty versus nulls.
        val model = profileBundleModel.model as BasicInfoModel? ?: BasicInfoModel()
        // The model is stored back so that a new one created here is the one onValidationSucceeded
        // sends.
        profileBundleModel.model = model
        // Each field is reset to "" first so a value the user cleared does not keep its old value
        // in the model.
        model.firstName = ""
        if (!StringUtilities.isNullOrEmpty(firstName)) {
            model.firstName = firstName?.text.toString()
        }

        model.lastName = ""
        if (!StringUtilities.isNullOrEmpty(lastName)) {
            model.lastName = lastName?.text.toString()
        }

        model.phone = ""
        if (!StringUtilities.isNullOrEmpty(phoneNumber)) {
            model.phone = phoneNumber?.text.toString()
        }

        model.address1 = ""
        if (!StringUtilities.isNullOrEmpty(address1)) {
            model.address1 = address1?.text.toString()
        }

        model.address2 = ""
        if (!StringUtilities.isNullOrEmpty(address2)) {
            model.address2 = address2?.text.toString()
        }

        model.city = ""
        if (!StringUtilities.isNullOrEmpty(city)) {
            model.city = city?.text.toString()
        }

        //assumption here that there is a value in tag (from choice) or empty assigned above
        model.stateProvCode = ""
        if (!StringUtilities.isNullOrEmpty(state)) {
            // Saves the code held in the tag, not the text, which may show a display name set by
            // renderLayout or the list dialog.
            model.stateProvCode = state?.tag?.toString() ?: ""
        }

        model.postalCode = ""
        if (!StringUtilities.isNullOrEmpty((zipCode))) {
            model.postalCode = zipCode?.text.toString()
        }

        model.birthDate = null
        if (!StringUtilities.isNullOrEmpty(birthdate)) {
            // This cast relies on the tag holding a Date whenever the field has text; renderLayout
            // and notifyDateSelected always set the two together.
            val date = birthdate?.tag as Date
            model.birthDate = date
        }

        //only set when the checkbox exists
        if (authroizedToWorkInTheUs != null) {
            // Unlike the text fields, this value is written only when the checkbox view exists.
            model.isAuthorizedToWorkInUs = authroizedToWorkInTheUs!!.isChecked
        }
    }


    /**
     * onBeforeValidate runs first so the state field already holds a known code, or is empty, when
     * the NotEmpty rule checks it.
     */
    override fun completeModuleAndContinue() {
        //update model using field(s) update work
        onBeforeValidate()

        //This calls onValidationSucceeded if it passes and onValidationFailed if it fails.
        validator?.validate()
    }

    override fun onValidationSucceeded() {

        // The birthdate checks run only while the fragment has a view; without one the code skips
        // straight to saving.
        if (view != null) {
            //include error handling for birthdate
            val view = view as View
            val birthDateValidation = view.findViewById<TextView>(R.id.birthdate_validation)
            // The earlier error is cleared first so that a corrected birthdate no longer shows the
            // old message.
            birthDateValidation.error = null
            if (StringUtilities.isNullOrEmpty(birthdate)) {
                birthDateValidation.error = this.getString(R.string.birthdate_required)
                return
            }

            if (birthdate?.tag == null) {
                birthDateValidation.error = this.getString(R.string.birthdate_required)
                return
            }

            val date = birthdate?.tag as Date
            // When DateUtilities.getAge returns 13 or less, an error is shown and the return skips
            // both saving and the service call.
            if (DateUtilities.getAge(date) < 14) {
                birthDateValidation.error = this.getString(R.string.you_must_be_14_years_old_to_use_the_velvevel_app)
                return
            }



        }

        saveModelState()

        val model = profileBundleModel.model as BasicInfoModel?

        if (model != null) {
            // On success, the completion event fires before saveModule(ACTION_UPDATE); on failure,
            // the error handling shows the basic information save message.
            BasicInfoService.updateBasicInfo(activity, model, object : ICallback<Void> {
                override fun success(result: Void?) {
                    fireModuleCompleteEvent(profileBundleModel)
                    saveModule(ProfileBundleModel.ACTION_UPDATE)
                }

                override public fun failure(exception: Exception) {
                    handleSaveServiceException(exception, R.string.unable_to_save_basic_information)
                }
            })
        }
    }

    override fun notifyDateSelected(date: Date, tag: String) {

        var calendar = Calendar.getInstance()
        calendar.time = date

        var locale = Locale.getDefault()
        // The Date goes in the tag so saveModelState can read it and showDatePicker can reopen the
        // picker on it.
        birthdate?.tag = date
        // Example: a date of 5 March 1990 with an English locale gives "March 5, 1990".
        birthdate?.setText(String.format("%s %s, %s", calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, locale).toString(),
                calendar.get(Calendar.DAY_OF_MONTH).toString(),
                calendar.get(Calendar.YEAR).toString()))
        datePickerDialog?.dismiss()
    }

    private fun showDatePicker(tag: String) {

        // With no date chosen yet, the picker opens on the current date.
        var date = Date()
        val existingDate = birthdate?.tag //check for existing date and assign, otherwise set as today's date
        if (existingDate != null) {
            date = existingDate as Date
        }
        datePickerDialog = DatePickerDialog(activity, this, date, R.string.cap_words_date_of_birth, tag)
        datePickerDialog?.show()
    }

    /**
     * Identifies this screen to the shared module code as the basic information module.
     */
    override val moduleType: Int get() {
        return ProfileModuleType.BASIC_INFORMATION
    }
}
