/*
 * Holds the seven-second limit SingleUseTokenService puts on its token request.
 */
@file:JvmName("SingleUseTokenServiceKt")

package com.velvevel.jobseeker.services.authentication

const val NETWORK_TIMEOUT_MS = 7000L
