/*
 * Backs a horizontal RecyclerView of FilterItem chips: it owns a mutable list kept in FilterItem
 * order, binds each entry to a chip view, and turns taps into selection changes. A tap goes from
 * the holder's click callback into clickListener, which toggles the item, logs an analytics event
 * chosen by barType, re-sorts so selected chips move to the front, and publishes the whole list on
 * the subject returned by changes(). Items set from outside are sorted but not published, so
 * subscribers only hear about user taps.
 */
package com.velvevel.search.widget.filterbar

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.velvevel.Services
import com.velvevel.events.entities.EventContext
import com.velvevel.jobseeker.R
import com.velvevel.search.app.results.events.FilterBarChangeEvent
import com.velvevel.search.app.results.events.SearchBarChangeEvent
import com.velvevel.search.app.results.mvi.SearchResultsCoordinator

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class HorizontalFilterAdapter(private val barType: String, private val singleSelect: Boolean = false):
        RecyclerView.Adapter<RecyclerView.ViewHolder> () {
    /**
     * Replaced wholesale by setFilterItems, and every change to it is followed by a sort and a
     * full redraw.
     */
    private var filterItems: MutableList<FilterItem> = mutableListOf()
    private val filterChanges = PublishSubject.create<List<FilterItem>>()

    init {
        // Stable ids come from getItemId, which lets RecyclerView match chips across the full
        // redraws done after each change.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_horizontal_filter_text, parent, false)
        return FilterViewHolder(view, this::clickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FilterViewHolder).bind(filterItems[position])
    }

    override fun getItemCount(): Int {
        return filterItems.size
    }

    override fun getItemId(position: Int): Long {
        val item = filterItems[position]
        // The id ignores isSelected, so a toggled chip keeps its id. For example, value "a" with
        // display "b" hashes the string "ab".
        return (item.value + item.displayValue).hashCode().toLong()
    }

    private fun clickListener(position: Int) {
        // Positions that no longer exist, such as -1 from a holder that is not bound, only trigger
        // a redraw.
        if (filterItems.size > position && position >= 0) {
            selectPosition(position)

            // The event reads the item at position after the toggle but before sorting, so it
            // reports the tapped item's new selection state. barType values other than the two
            // below log nothing.
            when (barType) {
                "filterAdapter" -> {
                    Services.eventHandler.logEvent(
                        FilterBarChangeEvent(
                            EventContext.getCurrent(), getFilterType(filterItems[position]),
                            filterItems[position].value, filterItems[position].isSelected
                        )
                    )
                }
                "searchAdapter" -> {
                    Services.eventHandler.logEvent(
                        SearchBarChangeEvent(
                            EventContext.getCurrent(),
                            SearchResultsCoordinator.searchMode.toString(),
                            position,
                            filterItems[position].value,
                            filterItems[position].isSelected
                        )
                    )
                }
            }

            sortFilterItems()
            filterChanges.onNext(filterItems)
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * In single-select mode, tapping an unselected chip selects it and deselects all others, so [A
     * selected, B] after tapping B gives [A, B selected]. Tapping the selected chip clears it and
     * leaves none selected. Otherwise the chip toggles on its own.
     */
    private fun selectPosition(position: Int) {
        if(singleSelect) {
            if (!filterItems[position].isSelected) {
                filterItems.forEachIndexed { i, item -> filterItems[i] = item.copy(isSelected = (i == position)) }
            } else{
                filterItems[position] = filterItems[position].toggleSelected()
            }
        } else {
            filterItems[position] = filterItems[position].toggleSelected()
        }
    }

    private fun getFilterType(filterItem : FilterItem) : String {
        return if (filterItem.isOneClick()) "1-Click" else "Category"
    }

    fun getFilterItems() : List<FilterItem> {
        return filterItems
    }

    fun setFilterItems(filterItems: List<FilterItem>) {
        this.filterItems = filterItems.toMutableList()
        sortFilterItems()
    }

    fun addFilterItem(filterItem: FilterItem) {
        // Equality is the data class one, so an entry with the same values but a different
        // isSelected is not a duplicate and is added.
        if (!filterItems.contains(filterItem)) {
            filterItems.add(filterItem)
            sortFilterItems()
            notifyDataSetChanged()
        }
    }

    fun changes() : Observable<List<FilterItem>> {
        return filterChanges
    }

    private fun sortFilterItems() {
        filterItems.sort()
        notifyDataSetChanged()
    }

    private class FilterViewHolder(itemView: View, clickListener: (Int) -> Unit): RecyclerView.ViewHolder(itemView) {

        companion object {
            const val SELECTED_FILTER_ELEVATION = 4f
        }

        private val unselectedBackground = ContextCompat.getDrawable(itemView.context, R.drawable.view_horizontal_filter_item)
        private val selectedBackground = ContextCompat.getDrawable(itemView.context, R.drawable.btn_rounded_solid)
        private val unselectedForeground = ContextCompat.getDrawable(itemView.context, R.drawable.btn_rounded_secondary_ripple)
        private val selectedForeground = ContextCompat.getDrawable(itemView.context, R.drawable.btn_rounded_primary_ripple)
        private val unselectedTextColor = ContextCompat.getColor(itemView.context, R.color.neutral_700)
        private val selectedTextColor = ContextCompat.getColor(itemView.context, R.color.white)
        private var elevationInPx: Float = 0f

        init {
            // adapterPosition is read at click time, so the callback gets the holder's current
            // position.
            itemView.setOnClickListener { clickListener(adapterPosition) }
            // Converts 4dp to pixels, which gives 8px on a display density of 2.
            elevationInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SELECTED_FILTER_ELEVATION, itemView.context.resources.displayMetrics)
        }

        /**
         * Every attribute is set in both branches because a recycled holder keeps whatever the
         * previous item left.
         */
        fun bind(filterItem: FilterItem) {
            itemView.findViewById<TextView>(R.id.filterTextView).text = filterItem.displayValue
            itemView.findViewById<TextView>(R.id.filterTextView).setTextColor(if (filterItem.isSelected) selectedTextColor else unselectedTextColor)

            val frameLayout = itemView.findViewById<FrameLayout>(R.id.filterFrameLayout)
            if (filterItem.isSelected) {
                frameLayout.elevation = elevationInPx
                frameLayout.background = selectedBackground
                frameLayout.foreground = selectedForeground
            } else {
                frameLayout.elevation = 0f
                frameLayout.background = unselectedBackground
                frameLayout.foreground = unselectedForeground
            }
        }
    }
}
