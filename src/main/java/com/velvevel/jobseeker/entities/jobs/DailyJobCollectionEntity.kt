/*
 * Holds a cached job collection along with its page number and last fetch time. It decides when a
 * refetch is due (the last fetch was before today's local midnight) and whether more pages may be
 * loaded, and it parcels all three fields in one fixed order.
 */
package com.velvevel.jobseeker.entities.jobs

import android.os.Parcel
import android.os.Parcelable
import com.velvevel.jobseeker.models.jobs.JobCollectionModel
import java.util.Calendar
import java.util.Date

data class DailyJobCollectionEntity(
    var pageNumber: Int = 0,
    var jobCollectionModel: JobCollectionModel,
    var lastFetched: Date = Date()
) : Parcelable {

    /**
     * A fetch at 23:50 yesterday, checked at 00:10 today, gives true.
     */
    fun isNewFetchRequired(): Boolean = this.lastFetched.before(fetchLastMidnight().time)

    private fun fetchLastMidnight(): Calendar = Calendar.getInstance().run {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)

        this
    }

    fun markFetched(pageNumber: Int) {
        this.pageNumber = pageNumber
        this.lastFetched = Date()
    }

    fun markFetched() {
        this.pageNumber += 1
        this.lastFetched = Date()
    }

    /**
     * Starting from 0, two calls to the no-argument markFetched reach 2 and end paging.
     */
    fun canFetchMore(): Boolean = this.pageNumber < 2

    /**
     * createFromParcel reads the fields in this same order, so changing one side alone corrupts
     * the read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pageNumber)
        jobCollectionModel.writeToParcel(parcel, 0)
        parcel.writeSerializable(lastFetched)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DailyJobCollectionEntity> {
        override fun createFromParcel(parcel: Parcel): DailyJobCollectionEntity {
            return DailyJobCollectionEntity(
                parcel.readInt(),
                JobCollectionModel.CREATOR.createFromParcel(parcel),
                parcel.readSerializable() as Date
            )
        }

        override fun newArray(size: Int): Array<DailyJobCollectionEntity?> {
            return arrayOfNulls(size)
        }
    }
}
