/*
 * Keeps a list of viewed postings, appends new views stamped with the current time, and filters
 * out views older than 30 days. It parcels the list as a count followed by each posting's own
 * fields, and createFromParcel reads back exactly that many postings.
 */
package com.velvevel.jobseeker.entities

import android.os.Parcel
import android.os.Parcelable

import com.velvevel.jobseeker.utilities.addDays

import java.util.Date

data class ViewedPostingsModel(var viewedPostings : ArrayList<ViewedPosting> = ArrayList()) : Parcelable {

    fun addViewedPosting(postingId: String) {
        viewedPostings.add(ViewedPosting(postingId))
    }

    /**
     * Returns a new list and leaves viewedPostings unchanged, so the caller must assign the result
     * to keep the filter. A view from 29 days ago gives viewDate+30 as tomorrow, which is at least
     * now, so it is kept. A view from 31 days ago gives yesterday, so it is dropped.
     */
    fun removeOldPostings() : ArrayList<ViewedPosting> {
        var retainedViewedPostings = ArrayList<ViewedPosting>()

        for (viewedPosting in this.viewedPostings) {
            if (viewedPosting.viewDate.addDays(numberOfDays = 30) >= Date()) {
                retainedViewedPostings.add(viewedPosting)
            }
        }
        return ArrayList(retainedViewedPostings)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel){
        parcel.writeInt(viewedPostings.count())
        viewedPostings.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ViewedPostingsModel> {
        override fun createFromParcel(parcel: Parcel): ViewedPostingsModel = with(parcel) {
            val count = readInt()
            val viewedPostings = ArrayList<ViewedPosting>(count)
            // The loop runs count times, so a count of 0 gives an empty list.
            for (i in count downTo 1) {
                viewedPostings.add(ViewedPosting.createFromParcel(parcel))
            }
            ViewedPostingsModel(viewedPostings)
        }

        override fun newArray(size: Int): Array<ViewedPostingsModel?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
}
