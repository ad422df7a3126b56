/*
 * Mutable, Serializable holder for one work-history entry, so it can travel through
 * writeSerializable; every field starts as null, false or 0.
 */
package com.velvevel.jobseeker.models.jobseeker

import java.io.Serializable
import java.util.Date

class WorkHistoryDetailModel : Serializable {
    var jobTitle: String? = null
    var industryId: String? = null
    var id: String? = null
    var onetPositionName: String? = null
    var onetPositionId: String? = null
    var workplaceAddress: String? = null
    var startDate: Date? = null
    var endDate: Date? = null
    var currentlyEmployed: Boolean = false
    var employerName: String? = null
    var onetResponsibilities: List<OnetResponsibility>? = null
    var reasonsForLeaving: List<String>? = null
    var managerialPosition: Boolean = false
    var workplaceId: String? = null
    var profileShareId: String? = null
    /**
     * This makes the Java getter hasEnteredLocation() instead of the default
     * getHasEnteredLocation().
     */
    @get:JvmName("hasEnteredLocation")
    var hasEnteredLocation: Boolean = false
    var lengthDescription: String? = null
    var workHistoryDays: Int = 0
    var jobResponsibilities: String? = null
}
