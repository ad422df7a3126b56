/*
 * Lifecycle hooks a presenter receives: create, resume, pause and save state.
 */
package com.velvevel.app

import android.os.Bundle

interface IPresenter {
    fun onCreate(savedInstanceState: Bundle)

    fun onResume()

    fun onPause()

    fun onSaveInstanceState(outState: Bundle)
}
