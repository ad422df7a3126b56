/*
 * Pairs the visibility settings with a non-null public profile URL string.
 */
package com.velvevel.jobseeker.providers.jobseeker

import java.io.Serializable

data class PublicProfileStatus(val profileVisibilitySettings: ProfileVisibility,
                               val publicProfileUrl: String) : Serializable
