/*
 * Handles each change of the job role text in the work history edit fragment. Unless the fragment
 * has turned suggestions off for one change, it clears the role field's tag and requests role
 * suggestions for the new text. A skipped change only turns suggestions back on for the next
 * change. After that the handler updates the validator: the custom role text adds a required rule
 * on the job title, and any other text removes the title's rules.
 */
package com.velvevel.jobseeker.app.profile.workhistory

import android.content.Context
import android.widget.EditText

import com.mobsandgeeks.saripaar.QuickRule
import com.velvevel.jobseeker.R
import com.velvevel.Services
import com.velvevel.util.text.isNotNullOrEmpty

import io.reactivex.functions.Function

internal class JobRoleTextHandler(
    private val fragment: WorkHistoryEditFragment
) : Function<CharSequence, Unit?> {

    override fun apply(it: CharSequence): Unit? {
        if (fragment.shouldShowRoleSuggestions) {
            fragment.jobRole!!.tag = null
            Services.jobRoleService.getJobRoleSuggestions(it.toString())
        } else {
            fragment.shouldShowRoleSuggestions = true
        }

        // A custom job role requires the job title field to be filled in
        if (it.toString() == "Other Job Role") {
            if (fragment.validator != null) {
                val quickRule = object : QuickRule<EditText>() {
                    override fun isValid(value: EditText): Boolean {
                        return fragment.jobTitle?.text.isNotNullOrEmpty()
                    }

                    override fun getMessage(ctx: Context?): String? {
                        return if (ctx != null) ctx.getString(R.string.this_field_is_required) else null
                    }
                }
                fragment.validator!!.put(fragment.jobTitle, quickRule)
                return Unit
            }
        } else if (fragment.validator != null) {
            fragment.validator!!.removeRules(fragment.jobTitle)
            return Unit
        }
        // Null is returned only when the fragment has no validator yet. Otherwise Unit is returned
        // after the rule change.
        return null
    }
}
