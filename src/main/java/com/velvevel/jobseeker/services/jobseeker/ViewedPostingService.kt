/*
 * Keeps the set of viewed postings under the "viewedPostings" shared-preferences key. Each public
 * method reads the whole model, changes it and writes all of it back. Callers use this to ask
 * which postings were already opened. The stored model is created empty on first use.
 */
package com.velvevel.jobseeker.services.jobseeker

import com.velvevel.jobseeker.entities.ViewedPostingsModel
import com.velvevel.jobseeker.utilities.PreferenceUtility

class ViewedPostingService {

    /**
     * If the stored value is missing or the first read throws, an empty model is saved and then
     * read back.
     */
    private fun getData(): ViewedPostingsModel? {
        val fromPrefs = try {
            PreferenceUtility.getFromSharedPreferences(
                "viewedPostings",
                ViewedPostingsModel::class.java
            )
        } catch (ignored: Exception) {
            null
        }

        if (fromPrefs == null) {
            setData(ViewedPostingsModel())
            return PreferenceUtility.getFromSharedPreferences(
                "viewedPostings",
                ViewedPostingsModel::class.java
            )
        }

        return fromPrefs
    }

    private fun setData(data: ViewedPostingsModel) {
        PreferenceUtility.setToSharedPreferences("viewedPostings", data)
    }

    fun addViewedPosting(postingId: String) {
        getData()?.let { data ->
            data.addViewedPosting(postingId)
            setData(data)
        }
    }

    fun removeOldPostings() {
        getData()?.let { data ->
            data.removeOldPostings()
            setData(data)
        }
    }

    /**
     * Returns an empty list only when even the re-read after initialising yields null.
     */
    fun getViewedPostingIds(): List<String> {
        return getData()?.let { data: ViewedPostingsModel ->
            data.viewedPostings.map { viewedPosting ->
                viewedPosting.postingId
            }
        } ?: emptyList()
    }

    /**
     * Old entries are pruned and saved before matching, so expired views never count as seen. The
     * result keeps the input's order and duplicates. For example, input [a, b, c] with viewed [b]
     * gives [b].
     */
    fun evaluateListForPreviousView(postingIdsBeingEvaluated: List<String>): List<String> {
        return getData()?.let { data ->
            data.removeOldPostings()
            setData(data)

            val postingsViewed = data.viewedPostings.map { viewedPosting -> viewedPosting.postingId }

            // This return leaves the whole function, so the outer ?: is used only when getData
            // yields null.
            return postingIdsBeingEvaluated.filter {
                postingsViewed.contains(it)
            }
        } ?: emptyList()
    }
}
