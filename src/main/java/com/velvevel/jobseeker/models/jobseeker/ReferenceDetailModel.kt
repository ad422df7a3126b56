package com.velvevel.jobseeker.models.jobseeker

import java.io.Serializable

/**
 * A reference in the job seeker's profile: name, phone and how they know the job seeker (one of
 * the association ids). The id is null until the server stored it.
 */
class ReferenceDetailModel : Serializable {
    var id: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var phone: String? = null
    var associationId: String? = null
}
