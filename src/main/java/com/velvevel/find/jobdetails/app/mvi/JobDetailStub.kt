/*
 * A parcelable summary of one job listing that Android passes between components through a Parcel.
 * The secondary constructor must read the fields in exactly the order writeToParcel writes them.
 * The nested search properties are preceded by an int presence flag.
 */
package com.velvevel.find.jobdetails.app.mvi

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class JobDetailStub(
    val id: String,
    val title: String?,
    val date: Date?,
    val categories: List<String>?,
    val company: String?,
    val cityState: String?,
    val isOneClick: Boolean,
    val isHiringEvent: Boolean,
    val propertiesFromSearch: PropertiesFromSearch?
) : Parcelable {
    /**
     * Reads the fields back in write order. The id must be non-null, and a flag of 0 before the
     * nested block yields null properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) PropertiesFromSearch.createFromParcel(parcel) else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeSerializable(date)
        parcel.writeStringList(categories)
        parcel.writeString(company)
        parcel.writeString(cityState)
        // Booleans are stored as ints, 1 for true, and any nonzero value reads back as true.
        parcel.writeInt(if (isOneClick) 1 else 0)
        parcel.writeInt(if (isHiringEvent) 1 else 0)
        propertiesFromSearch?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires a static CREATOR so Android can rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<JobDetailStub> {
        override fun createFromParcel(parcel: Parcel): JobDetailStub {
            return JobDetailStub(parcel)
        }

        override fun newArray(size: Int): Array<JobDetailStub?> {
            return arrayOfNulls(size)
        }
    }
}
