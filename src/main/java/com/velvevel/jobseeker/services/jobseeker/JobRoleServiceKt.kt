/*
 * Holds the label JobRoleService appends as the final role suggestion.
 */
@file:JvmName("JobRoleServiceKt")

package com.velvevel.jobseeker.services.jobseeker

const val OTHER_JOB_ROLE_TEXT = "Other Job Role"
