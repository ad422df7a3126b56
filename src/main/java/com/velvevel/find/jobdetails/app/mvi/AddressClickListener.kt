/*
 * Opens the maps app for the parent callback's job when the address text is tapped.
 */
package com.velvevel.find.jobdetails.app.mvi

import android.view.View

class AddressClickListener(private val parent: JobDetailMapReadyCallback) : View.OnClickListener {
    override fun onClick(v: View?) {
        parent.fragment.launchMaps(parent.job)
    }
}
