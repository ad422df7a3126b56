/*
 * Toolbar values: nullable keyword and location, plus whether map bounds are set.
 */
package com.velvevel.search.app.results.mvi

data class ToolbarState (
    val keyword: String?,
    val location: String?,
    val hasMapBounds: Boolean
)
