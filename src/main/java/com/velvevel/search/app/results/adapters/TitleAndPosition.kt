package com.velvevel.search.app.results.adapters

/**
 * @param title The item's title
 * @param position The item's position
 */
data class TitleAndPosition(val title: String,
                            val position: Int)
