package com.velvevel.jobseeker.models.jobseeker

import java.io.Serializable
import java.util.Date

/**
 * The basic-information profile module: name, phone, address, birth date and work authorization.
 */
class BasicInfoModel : Serializable {
    var firstName: String? = null
    var lastName: String? = null
    var phone: String? = null
    var address1: String? = null
    var address2: String? = null
    var city: String? = null
    var stateProvCode: String? = null
    var postalCode: String? = null
    var birthDate: Date? = null
    var isAuthorizedToWorkInUs: Boolean? = null
}
