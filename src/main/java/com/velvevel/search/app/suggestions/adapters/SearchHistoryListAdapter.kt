/*
 * Shows search-history entries in a RecyclerView as two-line rows with a dimmed history icon, and
 * reports row taps as a stream of the tapped item. setItems replaces the whole list and redraws
 * every row. onCreateViewHolder hands the one shared itemClicks subject to each holder, and each
 * holder maps a tap to the item last bound to it. A holder must be bound before its row is tapped,
 * because the tap mapping reads a lateinit field.
 */
package com.velvevel.search.app.suggestions.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.internal.VoidToUnit
import com.jakewharton.rxbinding2.view.RxView
import com.velvevel.jobseeker.R
import com.velvevel.search.app.suggestions.entities.SearchHistoryItem
import com.velvevel.search.app.suggestions.entities.SearchHistoryType
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SearchHistoryListAdapter : RecyclerView.Adapter<SearchHistoryListAdapter.ViewHolder>() {

    private var mItems: List<SearchHistoryItem> = ArrayList()

    /**
     * Every view holder subscribes its click stream to this subject, so callers get one merged
     * stream of tapped items.
     */
    val itemClicks = PublishSubject.create<SearchHistoryItem>()

    fun itemClicks(): Observable<SearchHistoryItem> = itemClicks;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.rxw_avatar_with_two_lines_and_icon, parent, false)

        return ViewHolder(itemView, itemClicks)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions at or past the end of the list leave the holder unbound instead of throwing.
        if(mItems.size > position) {
            holder.onBindViewHolderItem(mItems[position])
        }
    }

    override fun getItemCount() = mItems.size

    /**
     * Returns null when position is at or past the end; for example, with 3 items, position 3
     * gives null.
     */
    fun getItem(position: Int): SearchHistoryItem? {
        if(mItems.size > position) {
            return mItems[position]
        } else{
            return null
        }
    }

    fun setItems(parameters: List<SearchHistoryItem>) {
        // The caller's list is kept by reference, not copied.
        mItems = parameters;
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View, historyClicks: PublishSubject<SearchHistoryItem>) : RecyclerView.ViewHolder(itemView) {
        lateinit var searchHistoryItem: SearchHistoryItem
        private val mTextView1 = itemView.findViewById<TextView>(R.id.text_view_1)
        private val mTextView2 = itemView.findViewById<TextView>(R.id.text_view_2)
        private val mImageView1 = itemView.findViewById<ImageView>(R.id.image_view_1)

        init {
            // The lambda reads searchHistoryItem when a tap happens, not at subscription, so a
            // recycled holder reports the item it shows now.
            RxView.clicks(itemView).map(VoidToUnit).map { searchHistoryItem }.subscribe(historyClicks)
        }

        fun onBindViewHolderItem(searchHistoryItem: SearchHistoryItem) {
            this.searchHistoryItem = searchHistoryItem

            // Industry entries show only the secondary text on a single line and ignore primary.
            if (searchHistoryItem.searchHistoryType == SearchHistoryType.Industry) {
                mTextView1.text = searchHistoryItem.secondary
                mTextView1.visibility = View.VISIBLE;
                mTextView2.visibility = View.GONE;
            } else {
                // An empty primary falls back to showing secondary alone; otherwise primary goes
                // on top and secondary goes below only when it is non-empty.
                if (searchHistoryItem.primary.isEmpty()) {
                    mTextView1.text = searchHistoryItem.secondary
                    mTextView1.visibility = View.VISIBLE;
                    mTextView2.visibility = View.GONE;
                } else {
                    mTextView1.text = searchHistoryItem.primary;
                    mTextView1.visibility = View.VISIBLE;
                    if (searchHistoryItem.secondary.isNotEmpty()) {
                        mTextView2.visibility = View.VISIBLE;
                        mTextView2.text = searchHistoryItem.secondary
                    } else {
                        mTextView2.visibility = View.GONE
                    }
                }
            }

            // Every row gets the same history icon, drawn at 0.27 alpha.
            mImageView1.setImageResource(R.drawable.ic_history_black_24dp)
            mImageView1.setAlpha(0.27f);
        }
    }
}
