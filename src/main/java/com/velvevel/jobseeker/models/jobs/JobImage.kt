/*
 * Carries a job's map and logo strings for Gson and for Android Parcels. The Parcel holds only map
 * then logo, so a parcelled copy always has a null background.
 */
package com.velvevel.jobseeker.models.jobs

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class JobImage(@SerializedName("Map") val map: String?, @SerializedName("Logo") val logo: String?) : Parcelable, java.io.Serializable {

    /** The picture behind a job's row in the older job list. Not written to the Parcel. */
    @SerializedName("Background") val background: String? = null

    /**
     * Reads map and then logo, mirroring writeToParcel; writing them in another order would swap
     * the two strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(map)
        parcel.writeString(logo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JobImage> {
        override fun createFromParcel(parcel: Parcel): JobImage {
            return JobImage(parcel)
        }

        override fun newArray(size: Int): Array<JobImage?> {
            return arrayOfNulls(size)
        }
    }
}
