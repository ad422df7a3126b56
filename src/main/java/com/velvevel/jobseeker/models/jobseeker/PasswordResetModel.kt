package com.velvevel.jobseeker.models.jobseeker

/**
 * Body of a password change: the new password (the old one goes in the Basic auth header).
 */
class PasswordResetModel {
    var newPassword: String? = null
}
