/*
 * Folds a list of filter items into the given search parameters: one-click and promoted-only items
 * set those flags, and the other selected items become the values of a "category" facet.
 */
package com.velvevel.search.widget.filterbar.utils

import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.results.models.viewmodel.SearchFacetParameter
import com.velvevel.search.widget.filterbar.FilterItem

fun List<FilterItem>.applyToParameters(parameters: ISearchParameters): ISearchParameters {
    // The old category facet is removed only for a non-empty list; an empty list still adds an
    // empty facet below.
    if (!isEmpty()) parameters.removeFacet("category")

    val updatedValues = mutableListOf<String>()

    // Both flags keep their current values unless some item overrides them.
    var isOneClick = parameters.isOneClick
    var isPromotedOnly = parameters.isPromotedOnly

    forEach { filterItem ->
        when {
            // Branch order matters: a one-click or promoted-only item only sets its flag and is
            // never added as a category value.
            filterItem.isOneClick() -> isOneClick = filterItem.isSelected
            filterItem.isPromotedOnly() -> isPromotedOnly = filterItem.isSelected
            filterItem.isSelected -> updatedValues.add(filterItem.value)
        }
    }

    parameters.isOneClick = isOneClick
    parameters.isPromotedOnly = isPromotedOnly
    parameters.addFacet(SearchFacetParameter("category", updatedValues))

    return parameters
}
