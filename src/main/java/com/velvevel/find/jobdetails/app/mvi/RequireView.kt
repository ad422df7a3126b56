package com.velvevel.find.jobdetails.app.mvi

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The fragment's view, as requireView() of later androidx fragment releases gives it; the screen
 * and its listeners call it, and fragment 1.0.0 lacks it.
 */
fun Fragment.requireView(): View =
    view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")
