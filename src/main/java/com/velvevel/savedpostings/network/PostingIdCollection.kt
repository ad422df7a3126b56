/*
 * Wraps the saved posting ids parsed from the JSON field "List".
 */
package com.velvevel.savedpostings.network

import com.google.gson.annotations.SerializedName

data class PostingIdCollection(@SerializedName("List") val postingIdList: List<String>) {

    fun getSize() = postingIdList.size

}
