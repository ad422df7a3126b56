/*
 * Checks that JSON deserialization keeps PostalCode as written, as a string, for both the job
 * detail and the saved-job item: the leading zero of "02134" and the space in "K1A 0B1" survive.
 */
package com.velvevel.jobseeker.api.jobs

import com.velvevel.data.JsonSerialization
import com.velvevel.jobseeker.api.jobseeker.JobSeekerSavedJobCollectionGetResponseItem
import org.junit.Assert.assertEquals
import org.junit.Test

class JobDetailGetResponseTest {

    @Test
    fun postalCodesAreReadAsWritten() {
        val detail = JsonSerialization.deserialize("""{"Id":"1001","PostalCode":"02134"}""", JobDetailGetResponse::class.java) as JobDetailGetResponse
        val saved = JsonSerialization.deserialize("""{"Id":"1001","PostalCode":"K1A 0B1"}""",
            JobSeekerSavedJobCollectionGetResponseItem::class.java) as JobSeekerSavedJobCollectionGetResponseItem
        assertEquals(listOf("02134", "K1A 0B1"), listOf(detail.PostalCode, saved.PostalCode))
    }
}
