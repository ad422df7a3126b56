/*
 * Records a single posting id with the time it was viewed, which defaults to the current time. It
 * parcels the id as a string, then the date as a serializable, and reads them back in that same
 * order.
 */
package com.velvevel.jobseeker.entities

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

data class ViewedPosting(var postingId : String, var viewDate : Date = Date()) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        parcel.writeString(postingId)
        parcel.writeSerializable(viewDate)
    }

    companion object CREATOR : Parcelable.Creator<ViewedPosting> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // The !! throws if the parcel held a null string. writeToParcel writes the id from a
            // non-null field.
            ViewedPosting(readString()!!,
                                    readSerializable() as Date)
        }

        override fun newArray(size: Int): Array<ViewedPosting?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
}
