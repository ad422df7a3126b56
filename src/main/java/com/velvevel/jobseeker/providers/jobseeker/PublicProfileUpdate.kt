/*
 * Carries only the visibility settings, without the URL that PublicProfileStatus has.
 */
package com.velvevel.jobseeker.providers.jobseeker

import java.io.Serializable

data class PublicProfileUpdate(val profileVisibilitySettings: ProfileVisibility) : Serializable
