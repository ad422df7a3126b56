/*
 * One option of a multi-choice list and whether it is selected.
 */
package com.velvevel.jobseeker.app.profile

data class MultiChoiceListItem(val key: String, val isSelected: Boolean)
