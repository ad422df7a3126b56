/*
 * Holds one job posting as Gson reads it from JSON, turns it into a search-results Posting, and
 * passes it between Android components as a Parcelable, with Serializable for other stores.
 * writeToParcel and CREATOR.createFromParcel have to agree on field order: both follow the primary
 * constructor's parameter order. Every nullable number, boolean or nested object is preceded by a
 * 1/0 presence int. The four properties declared in the class body (isAd, distance, displayIndex,
 * mobileOptimized) are not parcelled, so a copy made from a Parcel has their defaults.
 */
package com.velvevel.jobseeker.models.jobs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.velvevel.jobseeker.services.signals.PostingMonetizationType
import com.velvevel.search.app.results.models.viewmodel.Posting
import com.velvevel.util.text.isNotNullOrEmpty
import java.text.DecimalFormat
import java.util.Date

data class JobDetailModel(
    @SerializedName(value = "AppGoalScore") val appGoalScore: String?,
    @SerializedName(value = "Rule") val rule: String?,
    @SerializedName(value = "BillingAccountId") val billingAccountId: String?,
    @SerializedName(value = "BrandId") val brandId: String?,
    @SerializedName(value = "AccountId") val accountId: String?,
    @SerializedName(value = "IsApplyPixelEnabled") val applyPixelEnabled: Boolean,
    @SerializedName(value = "ApplySessionType") val applySessionType: String?,
    @SerializedName(value = "ApplicationType") val applicationType: Int?,
    @SerializedName(value = "Elapsed") val elapsed: Long?,
    @SerializedName(value = "Imaged") val images: MutableList<String?>?,
    @SerializedName(value = "IsHoneypot") val isHoneypot: Boolean?,
    @SerializedName(value = "JobDescription") val jobDescription: String?,
    @SerializedName(value = "PostingMonetizationType") val postingMonetizationType: String?,
    @SerializedName(value = "StandardJobTitle") val standardJobTitle: String?,
    @SerializedName(value = "AddressLine1") val addressLine1: String?,
    @SerializedName(value = "AddressLine2") val addressLine2: String?,
    @SerializedName(value = "BrandTemplateId") val brandTemplateId: Int?,

    /**
     * Sample: "http://www.example.com"
     */
    @SerializedName(value = "ApplicationURL") val applicationUrl: String?,
    @SerializedName(value = "City") val city: String?,
    @SerializedName(value = "Company") val company: String?,
    @SerializedName(value = "Date") val date: Date?,
    @SerializedName(value = "Features") val features: MutableList<String?>?,
    @SerializedName(value = "ProfileModules") val profileModules : ProfileRequirement?,
    @SerializedName(value = "Industries") val industries: MutableList<String?>?,
    @SerializedName(value = "Categories") val categories: MutableList<String>?,
    @SerializedName(value = "Id") val id: String?,

    /**
     * Sample: http://www.example.com/example/file.png
     */
    @SerializedName(value = "LogoImageUrl") val logoImageUrl: String?,
    @SerializedName(value = "Image") val image: JobImage?,
    @SerializedName(value = "IsExpired") val isExpired: Boolean?,
    @SerializedName(value = "IsSaved")
    var isSaved: Boolean?,
    @SerializedName(value = "JobTitle") val jobTitle: String?,
    @SerializedName(value = "Latitude") val latitude: String?,
    @SerializedName(value = "Longitude") val longitude: String?,

    /**
     * Indicates the accuracy of the geocode
     * Convenience methods for determining confidence level are provided – hasRooftopConfidence()
     */
    @SerializedName(value = "LatLngConfidence") val latLngConfidence: Int?,
    @SerializedName(value = "PostalCode") val postalCode: String?,

    /**
     * Sample: "IN"
     */
    @SerializedName(value = "StateProvCode") val stateProvCode: String?,

    /**
     * Sample: "Indiana"
     */
    @SerializedName(value = "StateProvName") val stateProvName: String?,
    @SerializedName(value = "Value") val value: String?,
    var parentSessionEventId: String? = "",
    @SerializedName(value = "Wage") val wage: String?,
    @SerializedName(value = "WageType") val wageType: String?,
    @SerializedName(value = "PostingTypeInt") val postingType: Int

): Parcelable, java.io.Serializable {
    /**
     * An empty job that only marks a list row, such as the ad row the infinite data source puts
     * between pages.
     */
    constructor() : this(null, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0)

    /** True for an ad placeholder row rather than a real job. Not written to the Parcel. */
    @set:JvmName("setIsAd")
    var isAd: Boolean = false

    /** Miles from the searched place, when the search had one. Not written to the Parcel. */
    @SerializedName(value = "Distance") var distance: Double? = null

    /** The one-based place of the job in the list it was opened from. Not written to the Parcel. */
    var displayIndex: Int = 0

    /** Whether the posting's apply page suits a phone, shown in the older list's debug info. Not written to the Parcel. */
    @SerializedName(value = "IsMobileOptimized") var mobileOptimized: Boolean? = null

    // True only when the features list holds the exact, case-sensitive string "OneClickApply"; a
    // null list gives false.
    fun isOneClick(): Boolean = features?.contains(ONE_CLICK_APPLY) ?: false
    // A missing profileModules object counts as not supported.
    fun isProfileApply(): Boolean = profileModules?.isSupported ?: false

    // Checks only that both strings are present. A value such as "abc" still passes here, but
    // toPosting turns it into a null coordinate.
    fun hasCoordinates(): Boolean = latitude != null && longitude != null
    // A null confidence never equals CONFIDENCE_ROOFTOP, so it gives false.
    fun hasRooftopConfidence(): Boolean = latLngConfidence == CONFIDENCE_ROOFTOP

    // A null or empty wageType, or one that is not exactly, with matching case, the string form of
    // some WageType constant, gives NONE instead of letting valueOf throw. This lookup respects
    // case, unlike the monetization lookup in toPosting.
    fun getTypeOfWage(): WageType =
        if (!wageType.isNotNullOrEmpty() || !WageType.values().map { it.toString() }.contains(wageType)) WageType.NONE
        else WageType.valueOf(wageType!!)

    // A job is a hiring event when postingType is 2; every other value, including the 0 of the
    // empty constructor, is not.
    fun isHiringEvent() = postingType == POSTING_TYPE_HIRING_EVENT

    // JvmOverloads gives Java callers a no-argument toPosting() that passes a null index.
    @JvmOverloads
    fun toPosting(index: Int? = null): Posting {
        // Inside apply the bare names resolve to Posting's own properties, so each source value is
        // qualified with this@JobDetailModel; dropping the qualifier would copy the Posting's
        // field onto itself.
        return Posting().apply {
            appGoalScore = this@JobDetailModel.appGoalScore.toString()
            brandTemplateId = this@JobDetailModel.brandTemplateId.toString()
            categories = this@JobDetailModel.categories
            city = this@JobDetailModel.city
            company = this@JobDetailModel.company
            date = this@JobDetailModel.date
            id = this@JobDetailModel.id
            imageUrl = this@JobDetailModel.logoImageUrl
            jobTitle = this@JobDetailModel.jobTitle
            latitude = this@JobDetailModel.latitude?.toDoubleOrNull()
            longitude = this@JobDetailModel.longitude?.toDoubleOrNull()
            // A missing confidence becomes 0, which hasRooftopConfidence-style checks treat as not
            // rooftop.
            latLngConfidence = this@JobDetailModel.latLngConfidence ?: 0
            isOneClick = this@JobDetailModel.isOneClick()
            // Postings built from a job detail are never marked promoted, whatever the source data
            // says.
            isPromoted = false
            rule = this@JobDetailModel.rule.toString()
            // A null saved state is reported as not saved.
            isSaved = this@JobDetailModel.isSaved ?: false
            state = this@JobDetailModel.stateProvName
            value = this@JobDetailModel.value.toString()
            // The nullable honeypot flag is copied as is, so null stays null.
            honeyPot = this@JobDetailModel.isHoneypot
            // A null type is looked up as "NONE". The name is matched ignoring case, and any string
            // that is not a constant name of PostingMonetizationType becomes NONE instead of
            // throwing.
            postingMonetizationType = PostingMonetizationType.values().firstOrNull { it.name.equals(this@JobDetailModel.postingMonetizationType ?: "NONE", ignoreCase = true) } ?: PostingMonetizationType.NONE
            // Rank is one-based: index 4 gives rank 5, and a null index gives rank 0.
            this@apply.rank = if (index == null) 0 else (index + 1)
            postingType = this@JobDetailModel.postingType
        }

    }

    companion object {
        /**
         * Keeps at most two decimals and drops trailing zeros, for example 12.3456 formats as
         * "12.35" and 5.0 as "5". JvmStatic exposes a static getter to Java.
         */
        @JvmStatic
        val DISTANCE_DECIMAL_FORMAT = DecimalFormat("##.##")

        const val ONE_CLICK_APPLY = "OneClickApply"
        const val POSTING_TYPE_HIRING_EVENT = 2
        const val APPLY_TYPE_MAJOR = 3
        const val APPLY_TYPE_SMB = 2
        const val APPLY_TYPE_TMS = 1
        const val APPLY_TYPE_UNKNOWN = 0
        const val APPLY_TYPE_TAX_SCREENING = 5
        const val APPLY_TYPE_CANDIDATE_SCREENING = 6
        const val APPLY_TYPE_THIRD_PARTY = 4
        const val APPLY_TYPE_DIRECT_APPLY = 7

        const val MAX_DISPLAY_DISTANCE = 200

        /**
         * The latLngConfidence value that hasRooftopConfidence tests for.
         */
        const val CONFIDENCE_ROOFTOP = 1

        /**
         * JvmField makes CREATOR a real static field, which the Android Parcelable machinery looks
         * up by name when it recreates the object.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<JobDetailModel> {
            // Reads the values back in the same order writeToParcel wrote them, relying on Kotlin
            // evaluating arguments left to right. For each flagged field the flag int is read
            // first, and the value is read only when the flag is nonzero; reading it when the flag
            // was 0 would shift every later field.
            override fun createFromParcel(parcel: Parcel): JobDetailModel {
                return JobDetailModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    if(parcel.readInt() != 0) parcel.readInt() else null,
                    if(parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.createStringArrayList(),
                    if(parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if(parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as Date?,
                    parcel.createStringArrayList(),
                    if (parcel.readInt() != 0) ProfileRequirement.CREATOR.createFromParcel(parcel) else null,
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readString(),
                    if(parcel.readInt() != 0) JobImage.CREATOR.createFromParcel(parcel) else null,
                    if(parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    if(parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if(parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt()
                )
            }

            // Android calls this to size arrays of this type; the slots start null.
            override fun newArray(size: Int): Array<JobDetailModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    // The parcel holds no file descriptors, so no content flags are reported.
    override fun describeContents(): Int {
        return 0
    }

    // Every write here must match a read in CREATOR at the same position, and adding or reordering
    // a field means changing both. For example, applicationType 3 is written as 1 then 3, while a
    // null one is written as a single 0.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appGoalScore)
        dest.writeString(rule)
        dest.writeString(billingAccountId)
        dest.writeString(brandId)
        dest.writeString(accountId)
        // The non-null boolean is written as a plain 1 or 0 with no presence flag.
        dest.writeInt(if (applyPixelEnabled) 1 else 0)
        dest.writeString(applySessionType)
        if(null != applicationType){
            dest.writeInt(1)
            dest.writeInt(applicationType)
        } else {
            dest.writeInt(0)
        }
        if(null != elapsed){
            dest.writeInt(1)
            dest.writeLong(elapsed)
        } else {
            dest.writeInt(0)
        }
        // writeStringList accepts a null list and createStringArrayList returns null for it, so
        // string lists need no separate flag.
        dest.writeStringList(images)
        if(null != isHoneypot){
            dest.writeInt(1)
            dest.writeInt(if (isHoneypot) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(jobDescription)
        dest.writeString(postingMonetizationType)
        dest.writeString(standardJobTitle)
        dest.writeString(addressLine1)
        dest.writeString(addressLine2)
        if(null != brandTemplateId){
            dest.writeInt(1)
            dest.writeInt(brandTemplateId)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(applicationUrl)
        dest.writeString(city)
        dest.writeString(company)
        // The Date goes through Java serialization, and CREATOR casts it back to Date.
        dest.writeSerializable(date)
        dest.writeStringList(features)
        if (null != profileModules) {
            dest.writeInt(1)
            // The nested requirement writes its own fields right after the flag, and
            // ProfileRequirement.CREATOR reads them at that point.
            profileModules?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeStringList(industries)
        dest.writeStringList(categories)
        dest.writeString(id)
        dest.writeString(logoImageUrl)
        if(null != image) {
            dest.writeInt(1)
            // The image writes its fields in place after the flag, and JobImage.CREATOR reads them
            // back.
            image.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if(null != isExpired){
            dest.writeInt(1)
            dest.writeInt(if (isExpired) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        // isSaved is a var, so the compiler cannot smart-cast it after the null check; the value
        // is compared with true below instead.
        if(null != isSaved){
            dest.writeInt(1)
            dest.writeInt(if (isSaved == true) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(jobTitle)
        dest.writeString(latitude)
        dest.writeString(longitude)
        if(null != latLngConfidence){
            dest.writeInt(1)
            dest.writeInt(latLngConfidence)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(postalCode)
        dest.writeString(stateProvCode)
        dest.writeString(stateProvName)
        dest.writeString(value)
        // parentSessionEventId is written although it has a default, so a value set after parsing
        // survives the trip, including null.
        dest.writeString(parentSessionEventId)
        dest.writeString(wage)
        dest.writeString(wageType)
        // postingType is non-null and is the final int; CREATOR reads it last.
        dest.writeInt(postingType)

    }
}
