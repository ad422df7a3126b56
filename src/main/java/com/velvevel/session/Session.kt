package com.velvevel.session

/**
 * Both fields are nullable and mutable, so either may be absent or replaced later.
 */
data class Session(@get:JvmName("sessionId") var sessionId: String?, @get:JvmName("userGuid") var userGuid: String?) : ISession {
    // A Kotlin property can't implement the Java interface's getters, so these do.
    override fun getSessionId() = sessionId
    override fun getUserGuid() = userGuid
}
