/*
 * Holds a list of job details and a session event id, filled from JSON through the Gson names and
 * passed between Android components as a Parcel. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them: a list presence flag, the count, each job, then the id. So
 * total always comes back null after a round trip.
 */
package com.velvevel.jobseeker.models.jobs

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class JobCollectionModel(@SerializedName("List") var list: List<JobDetailModel>?, var sessionEventId: String?) : Parcelable, java.io.Serializable {

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            // A flag of 1 is followed by the count, then that many jobs in JobDetailModel's own
            // Parcel layout; a flag of 0 gives a null list.
            MutableList(parcel.readInt()) { JobDetailModel.CREATOR.createFromParcel(parcel) }
        } else null,
        parcel.readString()) {
    }

    /**
     * Yields 0 when the list is null.
     */
    val size: Int get() = list?.size ?: 0

    /** How many jobs the server holds for the search, across all pages. Not written to the Parcel. */
    @SerializedName("Total") var total: Int? = null

    fun setSessionEventIds(sessionEventId: String?){
        // Does nothing on a null list; otherwise each job's parentSessionEventId is overwritten,
        // with null as well.
        list?.forEach { it.parentSessionEventId = sessionEventId }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(list) {
            if (this != null) {
                parcel.writeInt(1)
                parcel.writeInt(this.size)
                this.forEach { it.writeToParcel(parcel, 0) }
            } else{
                parcel.writeInt(0)
            }
            // Written after the list in both branches, because the constructor reads it last.
            parcel.writeString(sessionEventId)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JobCollectionModel> {
        override fun createFromParcel(parcel: Parcel): JobCollectionModel {
            return JobCollectionModel(parcel)
        }

        override fun newArray(size: Int): Array<JobCollectionModel?> {
            return arrayOfNulls(size)
        }
    }
}
