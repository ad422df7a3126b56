/*
 * Wraps an optional list of ProfileModuleDetailModel so that it can be passed as a Parcelable. The
 * parcel layout is a presence flag, then a count, then each element written with Java
 * serialization. The default list is empty, while a null list is kept as null across a parcel
 * round trip.
 */
package com.velvevel.jobseeker.models.jobseeker

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class ProfileModuleCollectionModel(var list: List<ProfileModuleDetailModel>? = ArrayList()) : Parcelable {

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val list = ArrayList<ProfileModuleDetailModel>(size)
            var i = 0
            while (i != size){
                // Each element must be Serializable, because it is read back with readSerializable
                // and cast.
                list.add(parcel.readSerializable() as ProfileModuleDetailModel)
                i++
            }
            list
        }else null)

    /**
     * The size of the underlying list contained in this object
     */
    val size: Int
        get() = list?.size ?: 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            if (list != null) {
                writeInt(1)
                // The list is a mutable property, so the compiler cannot smart-cast it after the
                // null check, and the !! operator asserts non-null instead.
                writeInt(list!!.count())
                list!!.forEach { profileModuleDetailModel ->
                    writeSerializable(profileModuleDetailModel)
                }
            } else {
                writeInt(0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileModuleCollectionModel> {
        override fun createFromParcel(parcel: Parcel): ProfileModuleCollectionModel {
            return ProfileModuleCollectionModel(parcel)
        }

        override fun newArray(size: Int): Array<ProfileModuleCollectionModel?> {
            return arrayOfNulls(size)
        }
    }
}
