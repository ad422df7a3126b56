/*
 * Builds a Parcelable.Creator for type T from one lambda that reads an instance from a Parcel, and
 * newArray returns an array of nulls.
 */
@file:JvmName("FilterItemKt")

package com.velvevel.search.widget.filterbar

import android.os.Parcel
import android.os.Parcelable

inline fun <reified T: Parcelable> createParcel(
        crossinline createFromParcel: (Parcel) -> T
) = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = createFromParcel.invoke(source)
    override fun newArray(size: Int) = arrayOfNulls<T>(size)
}
