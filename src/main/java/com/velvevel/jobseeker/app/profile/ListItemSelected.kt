/*
 * Carries a chosen list entry's key, optional tag and value.
 */
package com.velvevel.jobseeker.app.profile

data class ListItemSelected(val key: String, val tag: String? = "", val value: String)
