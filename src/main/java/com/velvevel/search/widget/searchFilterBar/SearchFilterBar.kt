/*
 * A horizontal Android bar that shows one of two scrollable rows of filter items: a search row
 * filled once by seedSearchItems, and a filter row set by callers. The mode property chooses which
 * row is visible, and it falls back to Filtering when no search items were seeded. While the bar
 * is attached, clicks on filterIcon and filterBack switch the mode. Each row reports selection
 * changes through its adapter's Observable. Both item lists and the mode are saved in a Bundle and
 * restored from it.
 */
package com.velvevel.search.widget.searchFilterBar

import android.annotation.TargetApi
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
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import com.coreyhorn.mvpiframework.disposeWith
import com.jakewharton.rxbinding2.internal.VoidToUnit
import com.jakewharton.rxbinding2.view.RxView
import com.velvevel.jobseeker.R
import com.velvevel.putEnum
import com.velvevel.search.widget.filterbar.FilterItem
import com.velvevel.search.widget.filterbar.HorizontalFilterAdapter
import com.velvevel.util.text.isNotNullOrEmpty
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.view_search_filter_bar.view.*
import kotlin.properties.Delegates

class SearchFilterBar : LinearLayout {
    /**
     * Only the search row's adapter gets the extra true argument.
     */
    private val searchAdapter = HorizontalFilterAdapter(SEARCH_ADAPTER, true)
    private val filterAdapter = HorizontalFilterAdapter(FILTER_ADAPTER)
    private val disposables = CompositeDisposable()

    /**
     * This is true only after seedSearchItems gets a non-empty list. Each assignment shows or
     * hides filterBack, which is the way back from filtering to searching.
     */
    private var searchModePossible by Delegates.observable(false) { _, _, newValue ->
        respondToPossibleSearchChanges(newValue)
    }
        private set //Search mode can't be explicitly set, must be done via seedSearchItems.

    /**
     * Searching is refused while searchModePossible is false, and the views show Filtering
     * instead, though the property keeps the requested value. The initial value fires no observer,
     * so visibility stays as the layout sets it until the first assignment.
     */
    var mode by Delegates.observable(Mode.Searching) { _, _, newValue ->
        val allowedMode = if (!searchModePossible && newValue == Mode.Searching) {
            Mode.Filtering
        } else {
            newValue
        }
        when (allowedMode) {
            SearchFilterBar.Mode.Searching -> {
                searchBar.visibility = View.VISIBLE
                filterBar.visibility = View.GONE
            }
            SearchFilterBar.Mode.Filtering -> {
                filterBar.visibility = View.VISIBLE
                searchBar.visibility = View.GONE
            }
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setUpViews()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        setUpViews()
    }

    private fun setUpViews() {
        LayoutInflater.from(context).inflate(R.layout.view_search_filter_bar, this, true)
        rcyFilter.adapter = filterAdapter
        rcyFilter.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rcySearch.adapter = searchAdapter
        rcySearch.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // The observable delegate fires only on assignment, so the initial false is applied here
        // to hide filterBack.
        respondToPossibleSearchChanges(searchModePossible)
    }

    fun seedSearchItems(items: List<FilterItem>) {
        searchModePossible = items.isNotEmpty()
        // Items are applied only while the row is empty. For example, seeding [a, b] sets them and
        // shows Searching, and a later seed of [c] keeps [a, b] and switches to Filtering. Seeding
        // an empty list ends in Filtering too.
        if (searchAdapter.getFilterItems().isEmpty()) {
            searchAdapter.setFilterItems(items)
            mode = Mode.Searching
        } else {
            mode = Mode.Filtering
        }
    }

    fun searchChanges(): Observable<List<FilterItem>> = searchAdapter.changes()

    fun setFilterItems(items: List<FilterItem>) {
        filterAdapter.setFilterItems(items)
    }

    fun filterChanges(): Observable<List<FilterItem>> = filterAdapter.changes()

    fun showClearText() {
        btnMoreFilters.setText(R.string.clear_filters)
    }

    fun showMoreFilterText() {
        btnMoreFilters.setText(R.string.more_filters)
    }

    fun moreFilterClicks(): Observable<Unit> = RxView.clicks(btnMoreFilters).map(VoidToUnit)

    /**
     * This reads the current height, so a call before layout gives a zero-height outline. Below
     * API 23 the call does nothing.
     */
    fun shouldShowDropShadow(show: Boolean = true) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            outlineProvider = OutlineProvider(if (show) height else 0)
        }
    }

    internal fun respondToPossibleSearchChanges(isSearchPossible: Boolean) {
        filterBack.visibility = if (isSearchPossible) View.VISIBLE else View.GONE
    }

    fun externalSearchExecuted(keyword: String?, fromFiltering: Boolean) {
        mode = when {
            //A keyword goes straight into filtering mode; a search not coming from filtering
            // goes to searching mode; otherwise the current mode is kept.
            keyword.isNotNullOrEmpty() -> Mode.Filtering
            !fromFiltering -> Mode.Searching
            else -> mode
        }

        with (searchAdapter) {
            // Each item is selected only if its value matches the keyword ignoring case, so the
            // keyword "Java" selects an item valued "java" and clears every other selection.
            val newItems = getFilterItems().map { filterItem -> filterItem.copy(isSelected = filterItem.value.equals(keyword, ignoreCase = true)) }
            setFilterItems(newItems)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        //Don't write the super's state.
        super.onSaveInstanceState()

        return Bundle().apply {
            putParcelableArrayList(filterItemsKey, filterAdapter.getFilterItems() as ArrayList<out Parcelable>)
            putParcelableArrayList(searchItemsKey, searchAdapter.getFilterItems() as ArrayList<out Parcelable>)
            putEnum(modeKey, mode)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        //Don't restore any data from the super's state.
        if (state is Bundle) {
            with(state) {
                searchAdapter.setFilterItems(getParcelableArrayList<FilterItem>(searchItemsKey)?.toList() ?: listOf())
                filterAdapter.setFilterItems(getParcelableArrayList<FilterItem>(filterItemsKey)?.toList() ?: listOf())

                // Assigning mode here reruns the visibility logic against the current
                // searchModePossible, which is not part of the saved state.
                mode = Mode.valueOf(getString(modeKey)!!)
            }
            //This will make super.onRestoreInstanceState think it got a null Parcelable.
            super.onRestoreInstanceState(null)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * This runs on every attach, and detach clears the subscriptions, so one fresh pair is live
     * while attached.
     */
    private fun attachListeners() {
        RxView.clicks(filterIcon).subscribe {
            mode = SearchFilterBar.Mode.Filtering
        }.disposeWith(disposables)

        RxView.clicks(filterBack).subscribe {
            mode = SearchFilterBar.Mode.Searching
        }.disposeWith(disposables)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachListeners()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Using clear rather than dispose keeps the CompositeDisposable usable for the next
        // attach.
        disposables.clear()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    inner class OutlineProvider(val bottom: Int = 0) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The rectangle spans the full width from the top down to bottom, so a bottom of 0
            // gives an empty outline and no shadow.
            outline.setRect(0, 0, view.width, bottom)
        }
    }

    enum class Mode {
        Searching,
        Filtering,
    }

    companion object {
        /**
         * These are the Bundle keys for the two item lists and the mode.
         */
        private const val filterItemsKey = "key_filter_items"
        private const val searchItemsKey = "key_search_items"
        private const val modeKey = "key_mode"
    }
}
