/*
 * Parcelable request to save a posting, carrying the posting, its position in the view and a
 * saving flag. Fields are written and read in the same order, the flag as 1 or 0, so both sides
 * must change together.
 */
package com.velvevel.search.app.results.mvi

import android.os.Parcel
import android.os.Parcelable

import com.velvevel.search.app.results.models.viewmodel.Posting

data class SavePostingData(
    val posting: Posting,
    val positionInView: Int,
    val isSaving: Boolean
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<Posting>(SavePostingData::class.java.classLoader)!!,
        parcel.readInt(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(posting, flags)
        parcel.writeInt(positionInView)
        parcel.writeInt(if (isSaving) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SavePostingData> {
        override fun createFromParcel(parcel: Parcel): SavePostingData {
            return SavePostingData(parcel)
        }

        override fun newArray(size: Int): Array<SavePostingData?> {
            return arrayOfNulls(size)
        }
    }
}
