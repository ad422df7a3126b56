/*
 * Small Android helpers: show a snackbar only when it is not already shown or queued, hide the
 * soft keyboard from a view or an activity, and store an enum in a Bundle by its constant name.
 */
package com.velvevel

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.snackbar.Snackbar

fun Snackbar.showIfNot() {
    if (!isShownOrQueued) show()
}

fun View.hideKeyboard(context: Context) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(this.windowToken, 0)
    this.clearFocus()
}

fun Activity.hideKeyboard() {
    val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // When no view has focus, a new View built on this activity stands in so that a window token
    // can still be read.
    imm.hideSoftInputFromWindow((this.currentFocus ?: View(this)).windowToken, 0)
}

fun Bundle.putEnum(key: String, enum: Enum<*>) = putString(key, enum.name)

/**
 * Reads back what putEnum stored: a missing key fails the non-null assertion, and a name that is
 * not a constant of T makes valueOf throw.
 */
inline fun <reified T : Enum<T>> Bundle.getEnum(key: String): T =
    java.lang.Enum.valueOf(T::class.java, getString(key)!!)
