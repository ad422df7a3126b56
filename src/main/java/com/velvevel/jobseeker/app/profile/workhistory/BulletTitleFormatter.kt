/*
 * Turns a role responsibility into a display line by putting a bullet character before its title.
 */
package com.velvevel.jobseeker.app.profile.workhistory

import com.velvevel.jobseeker.services.jobseeker.RoleResponsibilityModel

internal object BulletTitleFormatter : (RoleResponsibilityModel) -> String {
    override fun invoke(it: RoleResponsibilityModel): String {
        return "\u2022 ${it.title}"
    }
}
