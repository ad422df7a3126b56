/*
 * Wraps the filter adapter in a horizontal list with a more-filters button and exposes both as Rx
 * streams. filterChanges() emits the full list after each chip tap, and moreFilterClicks() emits
 * button clicks. Items come in through setFilterItems or addFilterItem, and that same list is what
 * instance state saves and restores.
 */
package com.velvevel.search.widget.filterbar

import android.content.Context
import android.graphics.Outline
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView
import com.velvevel.jobseeker.R

import io.reactivex.Observable

class HorizontalFilterBar : LinearLayout {

    /**
     * Uses the "filterAdapter" bar type, so taps log filter-bar events, and keeps the default
     * multi-select mode.
     */
    private val adapter = HorizontalFilterAdapter("filterAdapter")

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)

    init {
        // The RecyclerView with id rcyFilter only exists after inflating into this view, so the
        // lookups below depend on this order.
        LayoutInflater.from(context).inflate(R.layout.view_horizontal_filter, this, true)
        findViewById<RecyclerView>(R.id.rcyFilter).adapter = adapter
        findViewById<RecyclerView>(R.id.rcyFilter).layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun setFilterItems(filterItems: List<FilterItem>) {
        adapter.setFilterItems(filterItems)
    }

    fun setButtonText(showClearFiltersText: Boolean) {
        val button = findViewById<TextView>(R.id.btnMoreFilters)
        button.text = when {
            showClearFiltersText -> context.getString(R.string.clear_filters)
            else -> context.getString(R.string.more_filters)
        }
    }

    fun addFilterItem(filterItem: FilterItem) {
        adapter.addFilterItem(filterItem)
    }

    fun filterChanges() : Observable<List<FilterItem>> {
        return adapter.changes()
    }

    fun moreFilterClicks() : Observable<Any> {
        return RxView.clicks(findViewById<TextView>(R.id.btnMoreFilters))
    }

    override fun onSaveInstanceState(): Parcelable {
        super.onSaveInstanceState()
        // Only the filter items are saved, in a Bundle; the state returned by super is not kept.
        val bundle = Bundle()
        val filterItems = adapter.getFilterItems() as ArrayList<out Parcelable>
        bundle.putParcelableArrayList(filterItemsKey, filterItems)
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // A Bundle without the key restores an empty list, and setFilterItems re-sorts
            // whatever comes back.
            val filterItems = state.getParcelableArrayList<FilterItem>(filterItemsKey) ?: arrayListOf()
            adapter.setFilterItems(filterItems)
            super.onRestoreInstanceState(null)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Sets a view to cast a shadow on objects adjacent. The shadow separates the view from the backdrop
     * and often makes the view seem as if it has an increased elevation.
     *
     * @param shouldShow Set to true to show the dropshadow, false to hide.
     */
    fun shouldShowDropShadow(shouldShow: Boolean = true) {
        // Below API 23 the call does nothing. The outline height is the view's height at call
        // time, so calling before layout gives a zero-height outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            outlineProvider = OutlineProvider(if (shouldShow) height else 0)
        }
    }

    inner class OutlineProvider(val bottom: Int = 0) : ViewOutlineProvider() {
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun getOutline(view: View, outline: Outline) {
            // The outline spans the full width from the top down to bottom, which is 0 when the
            // shadow is hidden.
            outline.setRect(0, 0, view.width, bottom)
        }
    }

    companion object {
        private const val filterItemsKey = "filterItemsKey"
    }
}
