package com.velvevel.session

/**
 * Both fields are nullable and mutable, so either may be absent or replaced later.
 */
data class Session(var sessionId: String?, var userGuid: String?)
