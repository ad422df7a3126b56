/*
 * Reports a tapped facet item with its position and owning facet, possibly null.
 */
package com.velvevel.search.app.results.adapters

import com.velvevel.search.app.results.models.viewmodel.Facet
import com.velvevel.search.app.results.models.viewmodel.FacetItem

data class FacetItemAndPosition(val facetItem: FacetItem, val position: Int, val facet: Facet?)
