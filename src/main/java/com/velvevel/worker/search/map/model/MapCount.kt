/*
 * Holds a total count together with an unMapped count.
 */
package com.velvevel.worker.search.map.model

data class MapCount(val total: Int, val unMapped: Int)
