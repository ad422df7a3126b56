/*
 * Pairs a clicked posting with its integer position in one value.
 */
package com.velvevel.search.app.results.adapters

import com.velvevel.search.app.results.models.viewmodel.Posting

data class PostingClickInfo(val posting: Posting, val position: Int)
