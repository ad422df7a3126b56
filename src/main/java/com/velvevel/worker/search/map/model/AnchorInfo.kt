/*
 * Holds an x, y float pair, used for marker anchors.
 */
package com.velvevel.worker.search.map.model

data class AnchorInfo(val x: Float, val y: Float)
