package com.velvevel.app

import android.view.View

/**
 * Base fragment of the app's screens.
 */
abstract class Fragment : androidx.fragment.app.Fragment() {

    /**
     * The fragment's root view; throws when called before onCreateView or after onDestroyView.
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")
}
