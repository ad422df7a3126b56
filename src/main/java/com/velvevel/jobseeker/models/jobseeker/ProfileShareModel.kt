package com.velvevel.jobseeker.models.jobseeker

import java.util.ArrayList

/**
 * A profile share (applying with the profile) for one posting: its id, its status (the
 * ProfileShareStatus codes) and the profile modules the posting asks for.
 */
class ProfileShareModel {
    var id: String? = null
    var status: Int = ProfileShareStatus.INCOMPLETE
    var modules: ArrayList<ProfileModuleDetailModel>? = null
}
