/*
 * Document entry from the agreement API, mapped from capitalised JSON keys by Gson. It is
 * Parcelable so it can be passed between Android components. writeToParcel and createFromParcel
 * must keep the same field order: three strings, then an int flag, then the group only when the
 * flag is set.
 */
package com.velvevel.jobseeker.services.pactsafe

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PactSafeGetCollectionItem(
    @SerializedName("DocumentName")
    val documentName: String?,
    @SerializedName("DocumentId")
    val documentId: String?,
    @SerializedName("DocumentVersionId")
    val documentVersionId: String?,
    @SerializedName("Group")
    val group: Int?
) : Parcelable {

    /**
     * True only when group is exactly 4. A null group gives false.
     */
    fun isCaliforniaDocument(): Boolean {
        return group != null && group == 4
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentName)
        parcel.writeString(documentId)
        parcel.writeString(documentVersionId)
        // A presence flag precedes the group value
        if (group != null) {
            parcel.writeInt(1)
            parcel.writeInt(group)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PactSafeGetCollectionItem> {
        override fun createFromParcel(parcel: Parcel): PactSafeGetCollectionItem {
            // Reads in write order. A group of 4 was written as 1, 4 and comes back as 4. A null
            // group was written as a lone 0 and comes back as null.
            return PactSafeGetCollectionItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<PactSafeGetCollectionItem?> {
            return arrayOfNulls(size)
        }
    }
}
