/*
 * Maps a unit emission to the checked button's index among howGroup's direct children. With
 * nothing checked, the lookup finds no view and the result is -1.
 */
package com.velvevel.find.jobdetails.app.mvi

import android.view.View
import android.widget.RadioGroup

import com.velvevel.jobseeker.R

import io.reactivex.functions.Function

class HowGroupIndexMapper(private val view: View) : Function<Unit, Int> {
    override fun apply(unit: Unit) : Int {
        val radioGroup: RadioGroup = view.findViewById(R.id.howGroup)
        return radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.checkedRadioButtonId))
    }
}
