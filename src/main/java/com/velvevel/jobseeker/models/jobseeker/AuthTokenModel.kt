package com.velvevel.jobseeker.models.jobseeker

/**
 * The new auth token the server gives after a password change.
 */
class AuthTokenModel(val authToken: String?)
