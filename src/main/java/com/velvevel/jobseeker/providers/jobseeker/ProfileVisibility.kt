/*
 * Holds two nullable profile visibility flags and is Java Serializable.
 */
package com.velvevel.jobseeker.providers.jobseeker

import java.io.Serializable

data class ProfileVisibility(val publicProfileEnabled: Boolean?,
                             val profileSearchOptIn: Boolean?) : Serializable
