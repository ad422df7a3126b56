/*
 * Shows one facet's items in a RecyclerView and turns row taps into FacetItemAndPosition events.
 * Setting facet replaces the list and redraws every row; each holder pushes its adapter position
 * into one shared subject, which itemClicks filters and maps back to the current item and facet.
 */
package com.velvevel.search.app.results.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.RxView
import com.velvevel.jobseeker.R
import com.velvevel.search.app.results.models.viewmodel.Facet
import com.velvevel.search.app.results.models.viewmodel.FacetItem
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class FacetItemAdapter : RecyclerView.Adapter<FacetItemAdapter.ViewHolder>() {

    class ViewHolder(itemView: View, clicks: PublishSubject<Int>) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.text_view_1)
        val imageView: ImageView = itemView.findViewById(R.id.image_view_1)

        init {
            // adapterPosition is read at click time, not bind time, so a recycled holder reports
            // its current row.
            RxView.clicks(itemView).map { adapterPosition }.subscribe(clicks)
        }

        fun setSelected(selected: Boolean) {
            when (selected) {
                // INVISIBLE keeps the image's space in the layout whether or not the item is
                // selected.
                true -> imageView.visibility = View.VISIBLE
                else -> imageView.visibility = View.INVISIBLE
            }
        }
    }

    var facet: Facet? = null
        set(value) {
            field = value
            // A null facet empties the list, so counts and clicks see zero items.
            items = value?.facetItems ?: listOf()
            notifyDataSetChanged()
        }

    var items: List<FacetItem> = arrayListOf()
        private set

    private val itemClickSubject = PublishSubject.create<Int>()

    fun itemClicks(): Observable<FacetItemAndPosition> {
        return itemClickSubject
                .filter { adapterPosition ->  adapterPosition != RecyclerView.NO_POSITION }
                .map { adapterPosition -> FacetItemAndPosition(items[adapterPosition], adapterPosition, facet) }
    }

    /**
     * Returns the first matching index, or -1 if none; with duplicates only the first is found.
     */
    fun findItemPositionByText(text: CharSequence) =
            items.indexOfFirst {
                it.displayValue == text
            }

    // Adapter Overrides
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.facet_item, parent, false)

        return ViewHolder(itemView, itemClickSubject)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows past the end of items are skipped, leaving that holder's views unchanged.
        if (items.size > position) {
            val item = items[position]

            holder.textView.text = item.displayValue

            holder.setSelected(item.isSelected)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getItem(position: Int): FacetItem {
        return items[position]
    }
}
