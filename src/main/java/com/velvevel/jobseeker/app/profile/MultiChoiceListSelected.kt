/*
 * A complete multi-choice list's selection state, identified by its list type.
 */
package com.velvevel.jobseeker.app.profile

data class MultiChoiceListSelected(val listType: String, val list: List<MultiChoiceListItem>)
