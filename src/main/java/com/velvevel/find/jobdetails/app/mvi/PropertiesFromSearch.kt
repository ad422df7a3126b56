/*
 * Parcelable search-ranking details attached to a job stub and carried inside JobDetailStub's
 * parcel. The fields are written and read in the same fixed order. The nullable int uses a
 * presence flag, and the enum travels as its name.
 */
package com.velvevel.find.jobdetails.app.mvi

import android.os.Parcel
import android.os.Parcelable
import com.velvevel.jobseeker.services.signals.PostingImpressionType

data class PropertiesFromSearch(
    val isPromoted: Boolean,
    val appGoalScore: String,
    val rule: String?,
    val value: String?,
    val displayIndex: Int,
    val suppressionLevel: Int?,
    val postingImpressionType: PostingImpressionType
) : Parcelable {
    /**
     * appGoalScore and the enum name must be non-null here, and a name that is not a
     * PostingImpressionType constant makes valueOf throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        PostingImpressionType.valueOf(parcel.readString()!!)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isPromoted) 1 else 0)
        parcel.writeString(appGoalScore)
        parcel.writeString(rule)
        parcel.writeString(value)
        parcel.writeInt(displayIndex)
        // Writes 0 when the value is absent, or 1 followed by the value, so 3 becomes 1 then 3.
        suppressionLevel?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(postingImpressionType.name)
    }

    companion object CREATOR : Parcelable.Creator<PropertiesFromSearch> {
        override fun createFromParcel(parcel: Parcel): PropertiesFromSearch {
            return PropertiesFromSearch(parcel)
        }

        override fun newArray(size: Int): Array<PropertiesFromSearch?> {
            return arrayOfNulls(size)
        }
    }
}
