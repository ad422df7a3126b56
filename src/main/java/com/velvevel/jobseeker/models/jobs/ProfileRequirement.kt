/*
 * Describes whether a profile is supported, with a Boolean for the app version, a Boolean for
 * support and a list of module ids, filled by Gson and passed as an Android Parcel. Each nullable
 * field is encoded as a presence int followed by its value. The constructor reads the three fields
 * in the same order writeToParcel writes them, so a change to one side needs the same change on
 * the other.
 */
package com.velvevel.jobseeker.models.jobs

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ProfileRequirement(
    @SerializedName("AppVersionSupported") val appVersionSupported: Boolean?,
    @SerializedName("IsSupported") val isSupported: Boolean?,
    @SerializedName("RequiredModules") val requiredModules: List<Int>?
) : Parcelable, java.io.Serializable {

    constructor(parcel: Parcel) : this(
        appVersionSupported = if (parcel.readInt() != 0) {
            parcel.readInt() != 0
        } else null,
        isSupported = if (parcel.readInt() != 0) {
            parcel.readInt() != 0
        } else null,
        requiredModules = if (parcel.readInt() != 0) {
            // The list arrives as 1, then the size, then each int; for example, [3, 5] is read
            // from 1, 2, 3, 5.
            MutableList(parcel.readInt()) { parcel.readInt() }
        } else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(appVersionSupported) {
            if (this != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (this) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
        }
        with(isSupported) {
            if (this != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (this) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
        }
        with(requiredModules) {
            if (this != null) {
                parcel.writeInt(1)
                // The size goes before the elements so the reader knows how many ints to take.
                parcel.writeInt(size)
                this.forEach {
                    parcel.writeInt(it)
                }
            } else {
                parcel.writeInt(0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileRequirement> {
        override fun createFromParcel(parcel: Parcel): ProfileRequirement {
            return ProfileRequirement(parcel)
        }

        override fun newArray(size: Int): Array<ProfileRequirement?> {
            return arrayOfNulls(size)
        }
    }
}
