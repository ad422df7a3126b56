/*
 * Pairs a facet with an integer position as one value.
 */
package com.velvevel.search.app.results.adapters

import com.velvevel.search.app.results.models.viewmodel.Facet

data class FacetAndPosition(val facet: Facet, val position: Int)
