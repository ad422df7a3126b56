/*
 * Holds a job seeker's profile, deserialized by Gson from the JSON keys named in the
 * SerializedName annotations, and lets it pass between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order, so the two must always change together. Each nullable list is written as a
 * presence flag, followed, when the list is present, by a count and then each element's own parcel
 * data. CREATOR is the factory Android calls to rebuild instances from a parcel.
 */
package com.velvevel.jobseeker.models.jobseeker

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.velvevel.jobseeker.services.pactsafe.PactSafeGetCollectionItem
import java.util.Date

data class JobSeeker(
    @JvmField @SerializedName("JobSeekerId")                 val jobSeekerId: String?,
    @SerializedName("AddressPart1")                          val address1: String?,
    @SerializedName("AddressPart2")                          val address2: String?,
    @SerializedName("AuthToken")                             var authToken: String?,
    @SerializedName("BirthDate")                             var birthDate: Date?,
    @SerializedName("City")                                  val city: String?,
    @SerializedName("EmailAddress")                          var emailAddress: String?,
    @SerializedName("FirstName")                             var firstName: String?,
    @SerializedName("Gender")                                val gender: String?,
    @SerializedName("ImageUrl")                              var imageUrl: String?,
    @SerializedName("LastName")                              var lastName: String?,
    @SerializedName("LinkedAccounts")                        val linkedAccounts: List<LinkedAccount>?,
    @SerializedName("MemberId")                              val memberId: String?,
    @SerializedName("PostalCode")                            var postalCode: String?,
    @SerializedName("PhoneNumber")                           val phoneNumber: String?,
    @SerializedName("StateProvCode")                         val stateProvCode: String?,
    @SerializedName("RequiredDocuments")                     val requiredDocuments: List<PactSafeGetCollectionItem>?
) : Parcelable {
    // Each read here must match the position of the matching write in writeToParcel; one field out
    // of order shifts every later read onto the wrong field.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            // Only reached when the presence flag is nonzero; the count then says how many
            // LinkedAccount records follow. For example, flag 1 with count 2 reads two accounts,
            // while flag 0 gives null rather than an empty list.
            var size = parcel.readInt()
            val linkedAccounts = ArrayList<LinkedAccount>(size)
            while (size != 0) {
                linkedAccounts.add(LinkedAccount.CREATOR.createFromParcel(parcel))
                size--
            }
            linkedAccounts
        } else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            // Required documents use the same flag, count and elements layout, and they are read
            // last because writeToParcel writes them last.
            var size = parcel.readInt()
            val requiredDocuments = ArrayList<PactSafeGetCollectionItem>(size)
            while (size != 0) {
                requiredDocuments.add(PactSafeGetCollectionItem.CREATOR.createFromParcel(parcel))
                size--
            }
            requiredDocuments
        } else null
    )

    override fun describeContents() = 0

    // The incoming flags are not passed on; each nested element is written with flags 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(jobSeekerId)
            writeString(address1)
            writeString(address2)
            writeString(authToken)
            // birthDate goes through Java serialization so that it pairs with readSerializable on
            // the read side.
            writeSerializable(birthDate)
            writeString(city)
            writeString(emailAddress)
            writeString(firstName)
            writeString(gender)
            writeString(imageUrl)
            writeString(lastName)
            // The flag separates null from empty: an empty list writes 1 then 0 and reads back as
            // an empty list, not null.
            if (linkedAccounts != null) {
                writeInt(1)
                writeInt(linkedAccounts.count())
                linkedAccounts.forEach { linkedAccount ->
                    linkedAccount.writeToParcel(parcel, 0)
                }
            } else {
                writeInt(0)
            }
            writeString(memberId)
            writeString(postalCode)
            writeString(phoneNumber)
            writeString(stateProvCode)
            if (requiredDocuments != null) {
                writeInt(1)
                writeInt(requiredDocuments.count())
                requiredDocuments.forEach {document ->
                    document.writeToParcel(parcel, 0)
                }
            } else {
                writeInt(0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<JobSeeker> {
        override fun createFromParcel(parcel: Parcel): JobSeeker {
            return JobSeeker(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, as the Parcelable.Creator contract
         * requires.
         */
        override fun newArray(size: Int): Array<JobSeeker?> { return arrayOfNulls(size) }
    }
}
