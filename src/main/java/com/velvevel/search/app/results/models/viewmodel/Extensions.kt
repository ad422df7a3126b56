/*
 * Flattens facet parameters into one "facet=value" string per item, e.g. color with red, blue
 * gives color=red, color=blue.
 */
package com.velvevel.search.app.results.models.viewmodel

fun List<SearchFacetParameter>.toStringArray(): Array<String> = arrayListOf<String>().let { facetParams ->
    forEach {
        it.facetItems.map { value ->
            facetParams.add("${it.facet}=$value")
        }
    }
    return facetParams.toTypedArray()
}
