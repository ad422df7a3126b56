/*
 * Immutable filter entry whose natural order puts selected items first, then the value
 * "OneClickApply", then "promotedOnly". toggleSelected returns a new copy, so anyone holding a
 * list must replace the element rather than expect it to change in place.
 */
package com.velvevel.search.widget.filterbar

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class FilterItem(val displayValue: String, val value: String, val isSelected: Boolean):
        Comparable<FilterItem>, Parcelable {
    fun isOneClick() : Boolean {
        return this.value == "OneClickApply"
    }

    fun isPromotedOnly() : Boolean {
        return this.value == "promotedOnly"
    }

    fun toggleSelected() : FilterItem {
        return this.copy(isSelected = !this.isSelected)
    }

    /**
     * Ties fall through each rule in turn. Two unselected plain items compare as 0, so a stable
     * sort keeps them in input order.
     */
    override fun compareTo(other: FilterItem) : Int {
        when {
            (this.isSelected && !other.isSelected) -> return -1
            (!this.isSelected && other.isSelected) -> return 1
            (this.isOneClick() && !other.isOneClick()) -> return -1
            (!this.isOneClick() && other.isOneClick()) -> return 1
            (this.isPromotedOnly() && !other.isPromotedOnly()) -> return -1
            (!this.isPromotedOnly() && other.isPromotedOnly()) -> return 1
        }
        return 0
    }
}
