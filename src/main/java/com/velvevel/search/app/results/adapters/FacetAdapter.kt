/*
 * Shows a list of search filter controls: a fixed run of header rows (sort by, an optional radius
 * slider, a one-click-apply toggle and a promoted-only toggle) followed by one row per facet. The
 * header view types sit in mHeaders in display order, so any position below mHeaders.size is a
 * header and later positions are shifted down by that count to index mItems. User input does not
 * change the stored state here; onCreateViewHolder wires clicks and slider moves into
 * PublishSubjects that callers observe through the accessor methods. Callers push the new state
 * back through the setters, which store it and refresh the affected row.
 */
package com.velvevel.search.app.results.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxSeekBar
import com.velvevel.jobseeker.R
import com.velvevel.search.app.results.models.viewmodel.Facet
import com.velvevel.search.entities.SortName
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * placement decides whether the radius header exists; only LIST_PLACEMENT adds it, so every other
 * value gives three headers instead of four.
 */
class FacetAdapter(placement: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Header state read by onBindViewHolder; mDistance and mSortByValue stay null until a caller
     * sets them.
     */
    private var mDistance: Int? = null
    private var mSortByValue: String? = null
    private var mOneClickApply: Boolean = false
    private var mPromotedOnly: Boolean = false

    /**
     * PublishSubjects deliver only to observers subscribed at the moment of the event, so clicks
     * made before a caller subscribes are lost.
     */
    private val mRadiusSubject = PublishSubject.create<Int>()
    private val mFacetClickSubject = PublishSubject.create<FacetAndPosition>()
    private val mSortBySubject = PublishSubject.create<TitleAndPosition>()
    private val mOneClickSubject = PublishSubject.create<Boolean>()
    private val mPromotedToggleSubject = PublishSubject.create<Boolean>()

    private var mItems = mutableListOf<Facet>()
    /**
     * Order matters: with LIST_PLACEMENT this holds [0, 1, 2, 4] at positions 0 to 3 and facets
     * start at position 4; otherwise it holds [0, 2, 4] and facets start at 3.
     */
    private val mHeaders = ArrayList<Int>()

    init {
        mHeaders.add(VIEW_TYPE_SORT_BY)
        if (placement == LIST_PLACEMENT) {
            mHeaders.add(VIEW_TYPE_RADIUS_SELECT)
        }
        mHeaders.add(VIEW_TYPE_ONE_CLICK_SELECT)
        mHeaders.add(VIEW_TYPE_PROMOTED_ONLY)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder : RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_SORT_BY) {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.facet_item, parent, false)
            holder = SortByViewHolder(view)
            // Each stream ends when the parent RecyclerView detaches, and the row position is read
            // at click time rather than at creation.
            RxView
                .clicks(holder.itemView)
                .takeUntil(RxView.detaches(parent))
                .map {
                    TitleAndPosition(
                        parent.context.resources.getString(R.string.sort_by), holder.adapterPosition)
                }
                .subscribe(mSortBySubject)
        } else if (viewType == VIEW_TYPE_RADIUS_SELECT) {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.facets_radius_sort, parent, false)
            holder = RadiusViewHolder(view)
            // userChanges emits the current progress on subscription, which is why the first value
            // is dropped below.
            RxSeekBar.userChanges( holder.mSeekBar )
                .skip(1) // Skip initial value as this will inaccurately trigger mRadiusSubject
                .takeUntil(RxView.detaches(parent))
                .map {
                    // Progress is an index into DISTANCE_SLIDER_MAPPINGS, e.g. progress 5 gives 10
                    // miles; any index past the end clamps to the last entry (50) and a negative
                    // one gives 0.
                    when {
                        it >= DISTANCE_SLIDER_MAPPINGS.size -> DISTANCE_SLIDER_MAPPINGS[DISTANCE_SLIDER_MAPPINGS.size - 1]
                        it >= 0 -> DISTANCE_SLIDER_MAPPINGS[it]
                        else -> 0
                    }
                }
                .doOnNext { holder.setMilesText(it) }
                .subscribe(mRadiusSubject)
        }
        else if (viewType == VIEW_TYPE_ONE_CLICK_SELECT) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.facets_one_click, parent, false)
            holder = ToggleViewHolder(view)
            // Emits the opposite of the switch's state at click time as the requested value;
            // mOneClickApply changes only when a caller calls setOneClickApplySelected.
            RxView
                .clicks(holder.itemView)
                .takeUntil(RxView.detaches(parent))
                .map {
                    holder.isSelected ?: false
                }
                .subscribe { mOneClickSubject.onNext(!it) }
        }
        else if (viewType == VIEW_TYPE_PROMOTED_ONLY) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.facets_promoted_only, parent, false)
            holder = ToggleViewHolder(view)
            // Same request pattern as the one-click row; mPromotedOnly changes only through
            // setPromotedOnlySelected.
            RxView
                    .clicks(holder.itemView)
                    .takeUntil(RxView.detaches(parent))
                    .map {
                        holder.isSelected ?: false
                    }
                    .subscribe { mPromotedToggleSubject.onNext(!it) }
        }
        else {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.facet_item, parent, false)
            holder = FacetViewHolder(view)
            // Clicks while the holder has no position (NO_POSITION) are dropped; the rest are
            // turned into an mItems index by subtracting the header count.
            RxView
                .clicks(holder.itemView)
                .takeUntil(RxView.detaches(parent))
                .filter { holder.adapterPosition != RecyclerView.NO_POSITION }
                .map {
                    FacetAndPosition(
                        mItems[getAdjustedPosition(holder.adapterPosition)],
                        getAdjustedPosition(holder.adapterPosition)
                    )
                }
                .subscribe(mFacetClickSubject)
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type decides which holder cast is used; both facet branches skip binding when
        // getItem finds no facet at that position.
        val type = getItemViewType(position)
        if (type == VIEW_TYPE_SORT_BY) {
            (holder as SortByViewHolder).onBindViewHolderItem(mSortByValue)
        } else if (type == VIEW_TYPE_ONE_CLICK_SELECT) {
            (holder as ToggleViewHolder).onBindViewHolderItem(mOneClickApply)
        } else if (type == VIEW_TYPE_PROMOTED_ONLY) {
            (holder as ToggleViewHolder).onBindViewHolderItem(mPromotedOnly)
        } else if (type == VIEW_TYPE_RADIUS_SELECT) {
            (holder as RadiusViewHolder).onBindViewHolderItem(mDistance)
        } else if (type == VIEW_TYPE_FACET) {
            val item = getItem(position) ?: return
            (holder as FacetViewHolder).onBindViewHolderItem(item)
        } else {
            val item = getItem(position) ?: return
            (holder as FacetViewHolder).onBindViewHolderItem(item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with three headers, position 2 returns mHeaders[2] and position 3 returns
        // VIEW_TYPE_FACET.
        return if (position < mHeaders.size) {
            mHeaders[position]
        } else VIEW_TYPE_FACET
    }

    override fun getItemCount(): Int {
        return mItems.size + mHeaders.size
    }

    /**
     * Matches names without regard to case, stops at the first match and returns an adapter
     * position (list index plus header count), not an mItems index; -1 means no match.
     */
    fun getPosition(facet: Facet): Int {
        for (facetIndex in 0 until mItems.size) {
            if (mItems[facetIndex].name.equals(facet.name, ignoreCase = true)) {
                return facetIndex + mHeaders.size
            }
        }
        return -1
    }

    /**
     * Returns null for header positions and for positions past the end of mItems.
     */
    fun getItem(position: Int): Facet? {
        val adjustedPosition = getAdjustedPosition(position)
        if (adjustedPosition < 0 || adjustedPosition >= mItems.size) {
            return null
        }
        return mItems[getAdjustedPosition(position)]
    }

    fun getAdjustedPosition(position: Int): Int {
        return position - mHeaders.size
    }

    /**
     * Returns the adapter position of the header with this view type, or null when it is absent,
     * such as the radius header outside LIST_PLACEMENT.
     */
    fun getHeaderIndex(headerViewType: Int): Int? {
        for (headerIndex in 0 until mHeaders.size) {
            if (getItemViewType(headerIndex) == headerViewType) {
                return headerIndex
            }
        }
        return null
    }

    /**
     * Keeps the caller's list object, so updateFacet and clearFilters later write into that same
     * list.
     */
    fun setItems(items: MutableList<Facet>) {
        mItems = items
        notifyDataSetChanged()
    }

    /**
     * The adapter position is converted back to an mItems index before the facet is replaced.
     */
    fun updateFacet(facet: Facet) {
        val position = getPosition(facet)
        if (position > -1) {
            mItems[position - mHeaders.size] = facet
            notifyItemChanged(position)
        }
    }

    /**
     * Sort goes back to the default key, the distance is kept at its current value, both toggles
     * are switched off and every facet item is deselected; each setter notifies its own row before
     * the full refresh.
     */
    fun clearFilters() {
        updateSortByValue(SortName.DEFAULT.keyName)
        setRadius(mDistance)
        setOneClickApplySelected(false)
        setPromotedOnlySelected(false)
        for (facet in mItems) {
            for (facetItem in facet.facetItems) {
                facetItem.isSelected = false
            }
        }
        notifyDataSetChanged()
    }

    fun updateSortByValue(selectedValue: String) {
        mSortByValue = selectedValue
        val headerIndex = getHeaderIndex(VIEW_TYPE_SORT_BY)
        // The !! holds because init always adds the sort-by, one-click and promoted-only headers.
        notifyItemChanged(headerIndex!!)
    }

    fun setOneClickApplySelected(oneClickApply: Boolean) {
        mOneClickApply = oneClickApply
        val headerIndex = getHeaderIndex(VIEW_TYPE_ONE_CLICK_SELECT)
        notifyItemChanged(headerIndex!!)
    }

    fun setPromotedOnlySelected(selected: Boolean) {
        mPromotedOnly = selected
        val headerIndex = getHeaderIndex(VIEW_TYPE_PROMOTED_ONLY)
        notifyItemChanged(headerIndex!!)
    }

    /**
     * No notify here; the new distance is shown only when the radius row is next bound.
     */
    fun setRadius(distance: Int?) {
        mDistance = distance
    }

    /**
     * These accessors return the subjects typed as Observable, so callers can subscribe but cannot
     * emit.
     */
    fun radiusChanges(): Observable<Int> {
        return mRadiusSubject
    }

    fun itemClicks(): Observable<FacetAndPosition> {
        return mFacetClickSubject
    }

    fun sortFilterClicks(): Observable<TitleAndPosition> {
        return mSortBySubject
    }

    fun oneClickApplyClicks(): Observable<Boolean> {
        return mOneClickSubject
    }

    fun promotedOnlyToggles(): Observable<Boolean> {
        return mPromotedToggleSubject
    }

    /**
     * init shows the default sort label; the first bind replaces it with mSortByValue, which is
     * still null until updateSortByValue runs.
     */
    private class SortByViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mTitle: TextView = itemView.findViewById(R.id.text_view_1)
        private val mSelectedValue: TextView = itemView.findViewById(R.id.text_view_2)

        init {
            mTitle.setText(R.string.sort_by)
            mSelectedValue.visibility = View.VISIBLE
            mSelectedValue.setText(R.string.sort_by_default)
            mSelectedValue.setTextColor(ContextCompat.getColor(itemView.context, R.color.actionPeriwinkleReg))
        }

        internal fun onBindViewHolderItem(selectedValue: String?) {
            mSelectedValue.text = selectedValue
        }
    }

    internal class RadiusViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var mSeekBar: SeekBar
        internal var mMilesText: TextView

        init {
            mSeekBar = itemView.findViewById(R.id.radius_seekbar)
            mMilesText = itemView.findViewById(R.id.miles_text)
        }

        fun onBindViewHolderItem(distance: Int?) {
            // A null distance leaves the slider and label as they are.
            if (distance == null) return
            setMilesText(distance)
            setDistanceProgress(distance)
        }

        fun setMilesText(distance: Int?) {
            if (distance == null) return
            // The slider tops out at 50, so the plus format appears only for larger values passed
            // through setRadius; 10 gives distance_format filled with "10".
            val displayString = if (distance > 50) {
                itemView.context.getString(R.string.fifty_miles_plus_format)
            } else {
                itemView.context.getString(R.string.distance_format, distance.toString())
            }
            mMilesText.text = displayString
        }

        /**
         * Picks the first mapping at or above the distance, e.g. 7 gives index 5 (10 miles); a
         * distance above 50 matches nothing and keeps the last index, 8.
         */
        fun setDistanceProgress(distance: Int) {
            var newProgress = DISTANCE_SLIDER_MAPPINGS.size - 1

            for (i in 0 until DISTANCE_SLIDER_MAPPINGS.size) {
                if (DISTANCE_SLIDER_MAPPINGS[i] >= distance) {
                    newProgress = i
                    break
                }
            }

            mSeekBar.progress = newProgress
        }
    }

    internal class ToggleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val toggle: SwitchCompat = itemView.findViewById(R.id.toggle)

        /**
         * Reads the switch on each call rather than a stored flag.
         */
        val isSelected: Boolean?
            get() = toggle.isChecked

        internal fun onBindViewHolderItem(isChecked: Boolean) {
            toggle.isChecked = isChecked
        }
    }

    internal class FacetViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val name: TextView = itemView.findViewById(R.id.text_view_1)
        private val values: TextView = itemView.findViewById(R.id.text_view_2)

        /**
         * Joins the display values of selected items with ", ", e.g. selected "A" and "B" give "A,
         * B"; with none selected or null facetItems the row shows the "any" string in the neutral
         * color.
         */
        fun onBindViewHolderItem(facet: Facet) {
            name.text = facet.displayName
            val context = itemView.context
            val anyString = context.getString(R.string.any)
            var selectedFacetItemsDisplayValues = ""
            if (facet.facetItems != null) {
                for (facetItem in facet.facetItems) {
                    if (facetItem.isSelected) {
                        selectedFacetItemsDisplayValues +=
                            (if (selectedFacetItemsDisplayValues.isEmpty()) "" else ", ") + facetItem.displayValue
                    }
                }
            }
            values.visibility = View.VISIBLE
            if (selectedFacetItemsDisplayValues.isEmpty()) {
                values.text = anyString
                values.setTextColor(ContextCompat.getColor(context, R.color.neutral_600))
            } else {
                values.text = selectedFacetItemsDisplayValues
                values.setTextColor(ContextCompat.getColor(context, R.color.actionPeriwinkleReg))
            }
        }
    }

    companion object {
        /**
         * View type ids; VIEW_TYPE_RADIUS_SELECT is readable outside the class but can only be
         * assigned inside it.
         */
        val VIEW_TYPE_SORT_BY = 0
        var VIEW_TYPE_RADIUS_SELECT = 1
            private set
        private val VIEW_TYPE_ONE_CLICK_SELECT = 2
        private val VIEW_TYPE_FACET = 3
        private val VIEW_TYPE_PROMOTED_ONLY = 4

        const val LIST_PLACEMENT = 0
        const val MAP_PLACEMENT = 1

        /**
         * Slider progress index to miles: nine entries, so valid progress runs from 0 to 8.
         */
        @JvmField internal val DISTANCE_SLIDER_MAPPINGS = intArrayOf(1, 2, 3, 4, 5, 10, 15, 20, 50)
    }
}
