/*
 * Edit screen for one reference entry, driven by the ProfileBundleModel held by the base fragment.
 * Saripaar checks the annotated EditText fields, and on success onValidationSucceeded copies the
 * field values into the model through saveModelState, then sends the model through
 * ReferenceService. initializeLayout binds the views and wires the association picker and the
 * delete confirmation, and renderLayout fills those views from the model. The association field
 * holds the chosen id in its tag and the shown label in its text. That id comes either from the
 * model or from selections streamed by ModuleCoordinator while the fragment is resumed. Each
 * finished add, edit or delete is reported with fireModuleItemEvent and then saveModule.
 */
package com.velvevel.jobseeker.app.profile.references

import android.content.DialogInterface
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.mobsandgeeks.saripaar.Validator
import com.mobsandgeeks.saripaar.annotation.NotEmpty
import com.mobsandgeeks.saripaar.annotation.Pattern
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.BaseModuleEditFragment
import com.velvevel.jobseeker.app.profile.BaseModuleFragment
import com.velvevel.jobseeker.app.profile.ListItemSelected
import com.velvevel.jobseeker.app.profile.ModuleCoordinator
import com.velvevel.jobseeker.app.profile.ProfileModuleItemEventType
import com.velvevel.jobseeker.app.profile.ProfileModuleType
import com.velvevel.jobseeker.app.profile.widgets.ListDialogFragment
import com.velvevel.jobseeker.models.jobseeker.ReferenceDetailModel
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.jobseeker.ReferenceService
import com.velvevel.jobseeker.ui.dialogs.ConfirmationDialog
import com.velvevel.jobseeker.ui.dialogs.IConfirmationDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Arrays

class ReferenceEditFragment : BaseModuleEditFragment() {

    /**
     * The Validator created in onCreateView reads these annotations, so an empty field blocks
     * onValidationSucceeded and shows this_field_is_required on that field.
     */
    @NotEmpty(messageResId = R.string.this_field_is_required)
    private var firstName: EditText? = null

    @NotEmpty(messageResId = R.string.this_field_is_required)
    private var lastName: EditText? = null

    @NotEmpty(messageResId = R.string.this_field_is_required)
    private var association: EditText? = null

    /**
     * The phone number must be ten digits with an optional area-code form. "(555) 123-4567",
     * "(555)123-4567", "555-123-4567" and "5551234567" pass. "555 123 4567" fails, because only a
     * hyphen may sit between the last two groups.
     */
    @NotEmpty(messageResId = R.string.this_field_is_required)
    @Pattern(messageResId = R.string.use_format_phone_number, regex = "^((\\(\\d{3}\\)( )?)|(\\d{3}(-)?))\\d{3}(-)?\\d{4}$")
    private var phoneNumber: EditText? = null

    override fun onResume() {
        super.onResume()
        // Each ListItemSelected on the stream writes its key into the association tag and its
        // value into the text. saveModelState later reads that pair back. No filter is applied, so
        // any item sent on this stream while the fragment is resumed lands in this field.
        subscriptions.add(ModuleCoordinator.listItemSelectedStream()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ListItemSelected> { listItemSelected ->
                    association?.tag = listItemSelected.key
                    association?.setText(listItemSelected.value)
                }))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The Validator is bound to this fragment so that it finds the annotated fields above.
        // Setting this fragment as the listener routes a passing validation to
        // onValidationSucceeded.
        validator = Validator(this)
        validator?.setValidationListener(this)
        return inflater.inflate(R.layout.fragment_reference_edit, container, false)
    }

    override fun fetchModelAndRenderLayout() {
        // A null model also fails the type check, so both cases show the toast and leave the
        // fields unfilled.
        if (profileBundleModel.model == null || profileBundleModel.model !is ReferenceDetailModel) {
            Toast.makeText(activity, "No data to display.  Please reload this step.", Toast.LENGTH_SHORT).show()
        } else {
            renderLayout()
        }
    }

    override fun initializeLayout(view: View) {
        firstName = view.findViewById(R.id.first_name)
        lastName = view.findViewById(R.id.last_name)
        association = view.findViewById(R.id.association)
        association?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The ids and display arrays are matched by index, and renderLayout relies on the
                // same pairing. No result is read in this listener; the choice is applied by the
                // stream subscription set up in onResume.
                val listDialogFragment = ListDialogFragment.newInstance(
                        android.R.layout.simple_list_item_single_choice,
                        R.array.association_items_ids,
                        R.array.association_items_display,
                        R.string.empty_string)
                // fragmentManager is null when the fragment is not attached, and then the picker
                // is simply not shown.
                fragmentManager?.let {
                    listDialogFragment.show(it, "association")
                }
            }
        })

        phoneNumber = view.findViewById(R.id.phone_number)
        // The watcher reformats digits as they are typed, and the result must still match the
        // @Pattern regex on this field.
        phoneNumber?.addTextChangedListener(PhoneNumberFormattingTextWatcher())

        val delete = view.findViewById<Button>(R.id.delete)
        delete.setOnClickListener(object : View.OnClickListener {
            @Override
            override fun onClick(view: View) {
                alertDialog = ConfirmationDialog.getDialog(activity,
                        getString(R.string.are_you_sure),
                        getString(R.string.are_you_sure_delete_work_history),
                        getString(R.string.ok),
                        getString(R.string.cancel),
                        object : IConfirmationDialog {
                            override fun onPositiveButtonClick(dialog: DialogInterface, id: Int) {
                                // When a model exists, the record is deleted through the service
                                // by its id first, and the delete-complete event and saveModule
                                // run only after the service reports success.
                                if (profileBundleModel.model != null) {
                                    ReferenceService.deleteReferenceDetail(activity,
                                            (profileBundleModel.model as ReferenceDetailModel).id,
                                            object : ICallback<Any> {
                                                @Override
                                                override fun success(o: Any?) {
                                                    dialog.dismiss()
                                                    // The delete-complete event is sent before
                                                    // saveModule(ACTION_DELETE), so listeners see the
                                                    // event with the bundle as it stood.
                                                    fireModuleItemEvent(ProfileModuleItemEventType.MODULE_ITEM_DELETE_COMPLETE_EVENT, profileBundleModel)
                                                    saveModule(ProfileBundleModel.ACTION_DELETE)
                                                }

                                                @Override
                                                override fun failure(exception: Exception) {
                                                    dialog.dismiss()
                                                    // On failure the item stays as it is. The base class
                                                    // handles the exception and shows
                                                    // unable_to_delete_references_item.
                                                    handleSaveServiceException(exception, R.string.unable_to_delete_references_item)
                                                }
                                            })
                                }
                                else {
                                    // With no model there is no id to send, so the delete is
                                    // reported complete at once, without a service call.
                                    dialog.dismiss()
                                    fireModuleItemEvent(ProfileModuleItemEventType.MODULE_ITEM_DELETE_COMPLETE_EVENT, profileBundleModel)
                                    saveModule(ProfileBundleModel.ACTION_DELETE)
                                }
                            }

                            @Override
                            override fun onNegativeButtonClick(dialog: DialogInterface?, id: Int) {
                                dialog?.dismiss()
                            }
                        }).also { it.show() }
            }
        })
    }

    override fun renderLayout() {

        var deleteButton: Button? = null
        // view is null outside the view lifecycle, and then deleteButton stays null and the hide
        // in add mode is skipped.
        view?.let {
            deleteButton = it.findViewById(R.id.delete)
        }

        // Only ACTION_ADD hides Delete and sends the add-start event. Every other action is
        // treated as an edit.
        if (profileBundleModel.action == ProfileBundleModel.ACTION_ADD) {
            setActionBarTitle(R.string.add_reference)
            deleteButton?.visibility = View.GONE
            fireModuleItemEvent(ProfileModuleItemEventType.MODULE_ITEM_ADD_START_EVENT, profileBundleModel)
        }
        else {
            setActionBarTitle(R.string.edit_reference)
            fireModuleItemEvent(ProfileModuleItemEventType.MODULE_ITEM_EDIT_START_EVENT, profileBundleModel)
        }


        // fetchModelAndRenderLayout calls this only after checking that the model is a
        // ReferenceDetailModel.
        val referenceDetailModel = profileBundleModel.model as ReferenceDetailModel?
        if (referenceDetailModel != null) {
            firstName?.setText(referenceDetailModel.firstName)
            lastName?.setText(referenceDetailModel.lastName)
            if (referenceDetailModel.associationId != null) {
                val resources = resources
                if (resources != null) {
                    // The tag is set before the label lookup, so saveModelState keeps the stored
                    // id even when no label matches.
                    association?.tag = referenceDetailModel.associationId
                    val associationIds = resources.getStringArray(R.array.association_items_ids)
                    val associationIdsList = Arrays.asList<String>(*associationIds)
                    // The id is looked up by its position to find the label. For example, if
                    // associationId is the second entry of association_items_ids, the text becomes
                    // the second entry of association_items_display. If the id is not found, index
                    // is -1 and the text is left blank.
                    val index = associationIdsList.indexOf(referenceDetailModel.associationId)
                    if (index != -1) {
                        val associationItems = resources.getStringArray(R.array.association_items_display)
                        val items = Arrays.asList<String>(*associationItems)
                        association?.setText(items[index])
                    }
                }
            }
            phoneNumber?.setText(referenceDetailModel.phone)
        }
    }

    override fun saveModelState() {
        // Without a model there is nothing to write into, so the method returns and the model is
        // left unchanged.
        val modelInContext = (profileBundleModel.model as ReferenceDetailModel?) ?: return
        firstName?.let {
            modelInContext.firstName = it.text.toString()
        }
        lastName?.let {
            modelInContext.lastName = it.text.toString()
        }
        association?.let {
            // The tag is null when nothing was picked and the model had no associationId, and in
            // that case null is stored.
            modelInContext.associationId= it.tag as String?
        }
        phoneNumber?.let {
            modelInContext.phone = it.text.toString()
        }
    }

    /**
     * Validation has passed.  Save this reference model to the API, fire a module item event
     * and dismiss the dialog window.
     */
    @Override
    override fun onValidationSucceeded() {
        showDialog("Saving References...")
        // The model must be updated from the fields before it is read below, or the service would
        // receive stale values.
        saveModelState()
        val modelInContext = profileBundleModel.model as ReferenceDetailModel?
        if(modelInContext != null) {
            ReferenceService.saveReferenceDetail(activity, modelInContext, object : ICallback<ReferenceDetailModel> {
                override fun success(model: ReferenceDetailModel?) {
                    if (model != null) {
                        var saveType = ProfileBundleModel.ACTION_UPDATE
                        // The clone carries parentSessionEventId for the completion event, so the
                        // shared bundle is not altered for that event.
                        val clonePBM = profileBundleModel.clone()
                        clonePBM.parentSessionEventId = moduleStartEventId
                        // The bundle's action decides the save type. ACTION_ADD stays ADD, and any
                        // other action becomes UPDATE.
                        if (profileBundleModel.action == ProfileBundleModel.ACTION_ADD) {
                            saveType = ProfileBundleModel.ACTION_ADD
                            fireModuleItemEvent(ProfileModuleItemEventType.MODULE_ITEM_ADD_COMPLETE_EVENT, clonePBM)
                        } else {
                            fireModuleItemEvent(ProfileModuleItemEventType.MODULE_ITEM_EDIT_COMPLETE_EVENT, clonePBM)
                        }
                        // The bundle now holds the model returned by the service instead of the
                        // one that was sent, before saveModule runs.
                        profileBundleModel.model = model
                        hideDialog()
                        saveModule(saveType)
                    } else {
                        // A success with a null model is treated as a failed save.
                        hideDialog()
                        displayToast(getString(R.string.unable_to_save_references_item), Toast.LENGTH_SHORT)
                    }
                }

                override fun failure(exception: Exception) {
                    hideDialog()
                    handleSaveServiceException(exception, R.string.unable_to_save_references_item)
                }
            })
        } else {
            hideDialog()
            val errorMessage = getString(R.string.unable_to_save_references_item)
            displayToast(errorMessage, Toast.LENGTH_SHORT)
        }
    }

    override val moduleType: Int
        get() = ProfileModuleType.REFERENCE_ITEM

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         * @param incomingPBM The ProfileBundleModel passed to the fragment.
         * @return A new instance of fragment ReferenceEditFragment.
         */
        @JvmStatic
        fun newInstance(incomingPBM: ProfileBundleModel): ReferenceEditFragment {

            val args = Bundle()
            args.putSerializable(BaseModuleFragment.MODEL, incomingPBM)
            val fragment = ReferenceEditFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
