/*
 * Holds the counters, flags and next show date for a rating prompt, and can be written to and read
 * from a Parcel. The counting methods increment fields. bumpShowDate sets the next show date four
 * months from now. showLater sets it a given number of days ahead and marks the prompt as
 * deferred. writeToParcel and createFromParcel must keep the same field order, because fields are
 * read back by position.
 */
package com.velvevel.jobseeker.entities

import android.os.Parcel
import android.os.Parcelable

import com.velvevel.jobseeker.utilities.addDays
import com.velvevel.jobseeker.utilities.addMonths

import java.util.Date

data class RatingPromptSharedPrefModel (var nextShowDate: Date = Date(),
                                        var neverShow : Boolean = false,
                                        var sessionCount : Int = 0,
                                        var oneClickApplicationCount : Int = 0,
                                        var totalApplicationCount : Int = 0,
                                        var isDailyJobSetShownLastDailySet : Boolean = false,
                                        var everDeferred : Boolean? = false) : Parcelable {
    /**
     * A one-click application raises both the one-click count and the total count.
     */
    fun addOneClick() {
        this.oneClickApplicationCount++
        this.totalApplicationCount++
    }

    fun addNonOneClick() {
        this.totalApplicationCount++
    }

    fun addSession() {
        this.sessionCount++
    }

    fun neverShow() {
        this.neverShow = true
    }

    fun bumpShowDate() {
        var now = Date()
        this.nextShowDate = now.addMonths(numberOfMonths = 4)
    }

    fun showLater(numberOfDays: Int) {
        var now = Date()
        this.nextShowDate = now.addDays(numberOfDays = numberOfDays)
        this.everDeferred = true
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        parcel.writeSerializable(nextShowDate)
        // Booleans are written as the ints 1 and 0.
        parcel.writeInt(if(neverShow) 1 else 0)
        parcel.writeInt(sessionCount)
        parcel.writeInt(oneClickApplicationCount)
        parcel.writeInt(totalApplicationCount)
        parcel.writeInt(if(isDailyJobSetShownLastDailySet) 1 else 0)
        // The nullable everDeferred is written as a presence flag followed by its value. Null is
        // written as 0, true as 1,1 and false as 1,0.
        if (everDeferred != null) {
            parcel.writeInt(1)
            parcel.writeInt(if(everDeferred!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<RatingPromptSharedPrefModel> {
        override fun createFromParcel(parcel: Parcel): RatingPromptSharedPrefModel {
            with(parcel) {
                // The arguments read in the order they were written. The last one reads the
                // presence flag and reads a value only when that flag is nonzero.
                return RatingPromptSharedPrefModel(
                            readSerializable() as Date,
                            readInt() != 0,
                            readInt(),
                            readInt(),
                            readInt(),
                            readInt() != 0,
                            if(readInt() != 0) readInt() != 0 else null
                    )
            }
        }

        override fun newArray(size: Int): Array<RatingPromptSharedPrefModel?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
}
