/*
 * Shows a titled multi-choice list whose labels, keys and starting checked states are passed in at
 * creation, and on OK sends every key with its current state to ModuleCoordinator, tagged with the
 * caller's list type. newInstance copies the lists into the arguments as arrays; onCreateDialog
 * reads them back, and the checkbox listener writes into the same checked array that the OK
 * handler later reads.
 */
package com.velvevel.jobseeker.app.profile.widgets

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.ModuleCoordinator
import com.velvevel.jobseeker.app.profile.MultiChoiceListItem
import com.velvevel.jobseeker.app.profile.MultiChoiceListSelected

class MultiSelectDialogFragment : DialogFragment() {

    companion object {

        private const val KEYS_LIST = "keysList"
        private const val VALUES_LIST = "valuesList"
        private const val CHECKED_LIST = "checkedList"
        private const val TITLE = "title"
        private const val LIST_TYPE = "listType"

        @JvmStatic
        fun newInstance(listType: String, keysList: List<String>, valuesList: List<String>, checkedList: List<Boolean>,
                        titleResourceId: Int): MultiSelectDialogFragment {

            val bundle = Bundle()
            bundle.putString(LIST_TYPE, listType)
            bundle.putBooleanArray(CHECKED_LIST, checkedList.toBooleanArray())
            bundle.putStringArray(KEYS_LIST, keysList.toTypedArray())
            bundle.putStringArray(VALUES_LIST, valuesList.toTypedArray())
            bundle.putInt(TITLE, titleResourceId)

            val dialog = MultiSelectDialogFragment()
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Missing arguments fall back to empty arrays; the OK handler reads checked[i] for each
        // key, so checked must be at least as long as keys.
        val keys = arguments!!.getStringArray(KEYS_LIST) ?: arrayOf()
        val values = arguments!!.getStringArray(VALUES_LIST) ?: arrayOf()
        val checked = arguments!!.getBooleanArray(CHECKED_LIST) ?: booleanArrayOf()
        val title = arguments!!.getInt(TITLE)
        val type = arguments!!.getString(LIST_TYPE) ?: ""

        val builder = AlertDialog.Builder(getActivity())
        builder.setTitle(title)

        builder.setMultiChoiceItems(values, checked) { _, which, isChecked ->
            checked[which] = isChecked
        }

        builder.setNegativeButton(R.string.cancel) { _, _ -> dismiss() }

        // Every key is reported, not only ticked ones, so unchecks reach the receiver too; keys
        // [a, b] with only b ticked gives (a, false), (b, true).
        builder.setPositiveButton(R.string.ok) { _, _ -> ModuleCoordinator.multiChoiceListSelected(MultiChoiceListSelected(type,
                keys.mapIndexed { i, x -> MultiChoiceListItem(x, checked[i]) }.toList()))}

        return builder.create()
    }
}
