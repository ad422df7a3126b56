/*
 * Holds the inputs for a suggestion lookup (job seeker id, keyword and location text, and current
 * and prior coordinates) as a Parcelable value with read-only properties. Builder gathers fields
 * through chained setters, and build() copies them into a new instance. fromParameters fills only
 * keyword and location from an ISearchParameters. writeToParcel and CREATOR.createFromParcel must
 * agree on one field order: four strings followed by four flag-prefixed doubles. hasSuggestionText
 * tells whether any typed text is present to suggest from.
 */
package com.velvevel.search.app.suggestions.entities

import android.os.Parcel
import android.os.Parcelable

import com.velvevel.search.app.results.models.viewmodel.ISearchParameters

data class SuggestionParameters(

        val jobSeekerId: String?,
        val keyword: String?,
        val location: String?,
        val priorLocation: String?,
        val latitude: Double?,
        val longitude: Double?,
        val priorLatitude: Double?,
        val priorLongitude: Double?

) : Parcelable {

    /**
     * Null and empty strings both count as absent, so keyword "" with location "Leeds" gives true,
     * while null keyword with "" location gives false; coordinates and jobSeekerId are ignored.
     */
    fun hasSuggestionText() : Boolean {
        return ((keyword?.isNotEmpty() == true) || (location?.isNotEmpty() == true))
    }

    override fun describeContents(): Int {
        return 0
    }

    // Each nullable Double is preceded by a presence flag (1 = present, 0 = null)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order must match the read order in createFromParcel exactly. Parcel fields are
        // unnamed, so swapping two writes would hand values to the wrong properties on the
        // receiving side.
        parcel.writeString(jobSeekerId)
        parcel.writeString(keyword)
        parcel.writeString(location)
        parcel.writeString(priorLocation)
        if (latitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        } else {
            parcel.writeInt(0)
        }
        if (longitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        } else {
            parcel.writeInt(0)
        }
        if (priorLatitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(priorLatitude)
        } else {
            parcel.writeInt(0)
        }
        if (priorLongitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(priorLongitude)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SuggestionParameters> = object : Parcelable.Creator<SuggestionParameters> {

            // Reads the four strings first, then one flag per coordinate; any nonzero flag means a
            // double follows, so 0 gives null and consumes no double.
            override fun createFromParcel(parcel: Parcel) : SuggestionParameters {
                return SuggestionParameters(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) parcel.readDouble() else null,
                        if (parcel.readInt() != 0) parcel.readDouble() else null,
                        if (parcel.readInt() != 0) parcel.readDouble() else null,
                        if (parcel.readInt() != 0) parcel.readDouble() else null
                )
            }

            override fun newArray(size: Int) : Array<SuggestionParameters?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun fromParameters(parameters: ISearchParameters) : SuggestionParameters {
            // Only keyword and location are copied; jobSeekerId, priorLocation and all four
            // coordinates stay at the Builder's null defaults.
            return Builder()
                    .keyword(parameters.keyword)
                    .location(parameters.location)
                    .build()
        }
    }

    data class Builder(
            var jobSeekerId: String? = null,
            var keyword: String? = null,
            var location: String? = null,
            var priorLocation: String? = null,
            var latitude: Double? = null,
            var longitude: Double? = null,
            var priorLatitude: Double? = null,
            var priorLongitude: Double? = null
    ) {

        fun jobSeekerId(jobSeekerId: String?) = apply {
            this.jobSeekerId = jobSeekerId
        }

        fun keyword(keyword: String?) = apply {
            this.keyword = keyword
        }

        fun location(location: String?) = apply {
            this.location = location
        }

        /**
         * Unlike the other setters, this one accepts only a non-null String, though the stored
         * field and the built property are nullable.
         */
        fun priorLocation(priorLocation: String) = apply {
            this.priorLocation = priorLocation
        }

        fun latitude(latitude: Double?) = apply {
            this.latitude = latitude
        }

        fun longitude(longitude: Double?) = apply {
            this.longitude = longitude
        }

        fun priorLatitude(priorLatitude: Double?) = apply {
            this.priorLatitude = priorLatitude
        }

        fun priorLongitude(priorLongitude: Double?) = apply {
            this.priorLongitude = priorLongitude
        }

        /**
         * Each call creates a new instance from the builder's current values, so the builder can
         * be changed and built again without affecting earlier results.
         */
        fun build() : SuggestionParameters {
            return SuggestionParameters(
                    jobSeekerId,
                    keyword,
                    location,
                    priorLocation,
                    latitude,
                    longitude,
                    priorLatitude,
                    priorLongitude
            )
        }
    }
}
