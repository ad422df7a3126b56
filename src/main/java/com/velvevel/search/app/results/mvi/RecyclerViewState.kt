/*
 * Parcelable page index; @Parcelize generates the parcel code.
 */
package com.velvevel.search.app.results.mvi

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class RecyclerViewState(
    val pageIndex: Int
) : Parcelable
