/*
 * Pairs a posting id with the adapter position where it is shown.
 */
package com.velvevel.jobseeker.adapters

data class SelectedDetailItem(
        val postingId: String,
        val adapterPosition : Int
)
