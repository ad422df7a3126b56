/*
 * Holds only a position and save flag, without the posting itself.
 */
package com.velvevel.search.app.results.adapters

data class PostingSaveStub(val position: Int, val save: Boolean)
