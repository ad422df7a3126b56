package com.velvevel.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Loading starts true, so no page is requested until resetState, setState or finishLoading clears
 * it.
 */
abstract class EndlessRecyclerViewScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    private var previousTotalItemCount = 0
    private var visibleThreshold = 5

    // The current offset index of data you have loaded
    var currentPage = 1
        private set
    private var itemIds = emptyList<String>()
    private var loading = true
    private val startingPageIndex = 1
    private var shouldPage = true

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()


        // If the total item count shrank, assume the list is invalidated
        // and should be reset back to initial state
        if (totalItemCount < previousTotalItemCount) {
            currentPage = this.startingPageIndex
            previousTotalItemCount = totalItemCount
            // An emptied list blocks paging until state is reset or finishLoading runs.
            if (totalItemCount == 0) {
                this.loading = true
            }
        }
        // If it's still loading and the dataset count has grown,
        // record the new total item count.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            previousTotalItemCount = totalItemCount
        }

        // If it isn't currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.

        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount && totalItemCount >= 20 && shouldPage) {
            // Reached with at least 20 items and the last visible position within 5 of the end.
            // For example, with 20 items, position 16 triggers a load and 15 does not.
            currentPage++
            loading = true
            // Loading stays true until cleared from outside, so each threshold crossing requests
            // only one page.
            onLoadMore(currentPage, totalItemCount, itemIds, view)
        }
    }

    /**
     * Restarts at page 1 with paging allowed immediately.
     */
    fun resetState(itemIds: List<String> = emptyList<String>()) {
        this.currentPage = this.startingPageIndex
        this.previousTotalItemCount = 0
        this.loading = false
        this.itemIds = itemIds
    }

    /**
     * A later item count below totalItemCount is treated as a shrink and resets the page.
     */
    fun setState(pageIndex: Int, totalItemCount: Int, itemIds: List<String>) {
        this.currentPage = pageIndex
        this.previousTotalItemCount = totalItemCount
        this.loading = false
        this.itemIds = itemIds
    }

    fun setItemIds(itemIds: List<String>) {
        this.itemIds = itemIds
    }

    fun finishLoading() {
        this.loading = false
    }

    /**
     * Stops new loads without touching the page or loading state.
     */
    fun togglePaging(shouldPage: Boolean) {
        this.shouldPage = shouldPage
    }

    // Defines the process for actually loading more data based on page
    abstract fun onLoadMore(pageIndex: Int, totalItemsCount: Int, excludeShiftIds: List<String>, view: RecyclerView)
}
