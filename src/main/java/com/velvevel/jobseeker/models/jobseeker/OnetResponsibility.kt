package com.velvevel.jobseeker.models.jobseeker

import java.io.Serializable

/**
 * A job responsibility (O*NET) offered for a work-history position, and whether the job seeker
 * picked it.
 */
class OnetResponsibility : Serializable {
    var id: String? = null
    var description: String? = null
    var isSelected: Boolean = false
}
