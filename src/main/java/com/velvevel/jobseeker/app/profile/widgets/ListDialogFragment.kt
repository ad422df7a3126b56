/*
 * Shows a titled single-choice list built from two parallel string-array resources and, on OK,
 * reports the chosen key and label to ModuleCoordinator along with this fragment's tag.
 * newInstance stores the four resource ids in the arguments, and onCreateDialog reads them back
 * each time the dialog is built.
 */
package com.velvevel.jobseeker.app.profile.widgets

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.ListItemSelected
import com.velvevel.jobseeker.app.profile.ModuleCoordinator

class ListDialogFragment : DialogFragment() {

    companion object {

        private const val LAYOUT = "layout"
        private const val KEYS = "keysResource"
        private const val VALUES = "valuesResource"
        private const val TITLE = "title"

        @JvmStatic
        fun newInstance(layoutResourceId: Int, keyResourceId: Int, valueResourceId: Int, titleResourceId: Int): ListDialogFragment {

            val bundle = Bundle()
            bundle.putInt(LAYOUT, layoutResourceId)
            bundle.putInt(KEYS, keyResourceId)
            bundle.putInt(VALUES, valueResourceId)
            bundle.putInt(TITLE, titleResourceId)

            val dialog = ListDialogFragment()
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Keys and values are matched by index, so both arrays must list their entries in the same
        // order.
        val keys = resources.getStringArray(arguments!!.getInt(KEYS))
        val values = resources.getStringArray(arguments!!.getInt(VALUES))
        // Holds the last tapped row; since no row starts checked, pressing OK without tapping
        // reports index 0.
        var position = 0

        val builder = AlertDialog.Builder(getActivity())
        builder.setTitle(arguments!!.getInt(TITLE))

        builder.setSingleChoiceItems(ArrayAdapter(context!!, arguments!!.getInt(LAYOUT), values), -1) { _, which ->
            position = which
        }

        builder.setNegativeButton(R.string.cancel) { _, _ -> dismiss() }

        builder.setPositiveButton(R.string.ok) { _, _ ->

            if (keys.size > position && values.size > position) {
                val key = keys[position]
                val value = values[position]

                ModuleCoordinator.listItemSelected(ListItemSelected(key, tag, value))
            }
        }

        return builder.create()
    }
}
