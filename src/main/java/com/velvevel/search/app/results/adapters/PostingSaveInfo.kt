/*
 * Bundles a posting, its position and a boolean save flag.
 */
package com.velvevel.search.app.results.adapters

import com.velvevel.search.app.results.models.viewmodel.Posting

data class PostingSaveInfo(val posting: Posting, val position: Int, val save: Boolean)
