/*
 * Asks the user to confirm deleting a work history entry from the edit fragment, then carries out
 * the delete. On confirmation, an entry backed by a saved model is deleted through the service
 * first, while an entry without a model skips the network call. On either success path the dialog
 * is dismissed, the delete-complete event is fired with the fragment's bundle, and the module is
 * saved with the delete action. A service failure only dismisses the dialog and passes the
 * exception to the fragment's save error handling.
 */
package com.velvevel.jobseeker.app.profile.workhistory

import android.content.DialogInterface
import android.view.View

import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.ProfileModuleItemEventType
import com.velvevel.jobseeker.models.jobseeker.WorkHistoryDetailModel
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.jobseeker.WorkHistoryService
import com.velvevel.jobseeker.ui.dialogs.ConfirmationDialog
import com.velvevel.jobseeker.ui.dialogs.IConfirmationDialog

internal class DeleteWorkHistoryClickListener(
    private val fragment: WorkHistoryEditFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val fragment = fragment
        // The dialog is stored on the fragment's alertDialog field, and apply { show() } displays
        // it as soon as it is built.
        fragment.alertDialog = ConfirmationDialog.getDialog(fragment.activity,
            fragment.getString(R.string.are_you_sure), fragment.getString(R.string.are_you_sure_delete_work_history),
            fragment.getString(R.string.ok), fragment.getString(R.string.cancel),
            object : IConfirmationDialog {
                override fun onPositiveButtonClick(dialogInterface: DialogInterface, id: Int) {
                    // Only items already saved on the server need a delete call
                    if (fragment.profileBundleModel.model != null) {
                        // The cast assumes the bundle's model is a WorkHistoryDetailModel. Any
                        // other non-null model type throws ClassCastException here, before the
                        // service is called.
                        WorkHistoryService.deleteWorkHistoryDetail(fragment.activity, (fragment.profileBundleModel.model as WorkHistoryDetailModel).id, object : ICallback<Any> {
                            override fun success(model: Any?) {
                                dialogInterface.dismiss()
                                // The event fires before saveModule, so listeners hear of the
                                // completed delete before the module is saved with ACTION_DELETE.
                                fragment.fireModuleItemEvent(ProfileModuleItemEventType.MODULE_ITEM_DELETE_COMPLETE_EVENT, fragment.profileBundleModel)
                                fragment.saveModule(ProfileBundleModel.ACTION_DELETE)
                            }

                            override fun failure(exception: Exception) {
                                dialogInterface.dismiss()
                                fragment.handleSaveServiceException(exception, R.string.lost_internet_message)
                            }
                        })
                    } else {
                        dialogInterface.dismiss()
                        fragment.fireModuleItemEvent(ProfileModuleItemEventType.MODULE_ITEM_DELETE_COMPLETE_EVENT, fragment.profileBundleModel)
                        fragment.saveModule(ProfileBundleModel.ACTION_DELETE)
                    }
                }

                // Cancel only closes the dialog. Nothing is deleted and no event is fired.
                override fun onNegativeButtonClick(dialogInterface: DialogInterface?, id: Int) {
                    if (dialogInterface != null) {
                        dialogInterface.dismiss()
                    }
                }
            }).apply { show() }
    }
}
