/*
 * Lists search suggestions in a RecyclerView, colors the part of each first line that matches the
 * typed keyword, and tints each row's icon with one highlight color. setSuggestions and
 * setHighlightColor each replace state and redraw all rows. onBindViewHolder copies the adapter's
 * color into the holder before binding, because the holder reads it from there. Taps are turned
 * into the Suggestion at the holder's current adapter position and pushed into itemClicks. A null
 * suggestion list behaves as an empty one.
 */
package com.velvevel.search.app.suggestions.adapters

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.internal.VoidToUnit
import com.jakewharton.rxbinding2.view.RxView
import com.velvevel.jobseeker.R
import com.velvevel.search.app.suggestions.entities.Suggestion
import com.velvevel.search.app.suggestions.entities.Suggestions
import com.velvevel.util.text.colorMatchingText
import com.velvevel.util.text.isNotNullOrEmpty
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SuggestionAdapter : RecyclerView.Adapter<SuggestionAdapter.ViewHolder>() {

    private var mSuggestions: Suggestions = Suggestions()

    /**
     * Stays 0 until setHighlightColor is called, and is copied into each holder on bind.
     */
    private var mHighlightColor: Int = 0

    val itemClicks = PublishSubject.create<Suggestion>()

    fun itemClicks(): Observable<Suggestion> = itemClicks

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.rxw_avatar_with_two_lines_and_icon, parent, false)
        val viewHolder = ViewHolder(itemView)
        // This runs once per created holder, not per bind, so the position is looked up at tap
        // time and stays correct after the holder is recycled.
        RxView.clicks(viewHolder.itemView)
                .map(VoidToUnit)
                .takeUntil(RxView.detaches(parent))
                .filter { mSuggestions.suggestions != null && mSuggestions.suggestions!!.size > viewHolder.adapterPosition && viewHolder.adapterPosition > -1  }
                .map{ mSuggestions.suggestions!![viewHolder.adapterPosition] }
                .subscribe(itemClicks)
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val suggestions = mSuggestions.suggestions
        if (suggestions != null && suggestions.size > position) {
            holder.mHighlightColor = mHighlightColor
            val suggestion = suggestions[position]
            val keyword = mSuggestions.keyword
            holder.onBindViewHolderItem(suggestion, keyword)
        }
    }

    fun setHighlightColor(highlightColor: Int) {
        mHighlightColor = highlightColor
        notifyDataSetChanged()
    }

    /**
     * A null list counts as 0 rows.
     */
    override fun getItemCount(): Int = if(mSuggestions.suggestions == null) 0 else mSuggestions.suggestions!!.size

    fun getSuggestion(position: Int): Suggestion? {
        var suggestions = mSuggestions.suggestions
        if(suggestions.size > position) {
            return suggestions[position]
        } else {
            return null
        }
    }

    fun setSuggestions(suggestions: Suggestions) {
        mSuggestions = suggestions
        notifyDataSetChanged()
    }


    /**
     * View holder that holds a layout with a left icon and two lines of text
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var mTextView1: TextView
        var mTextView2: TextView
        var mImageView1: ImageView

        /**
         * The adapter sets this before each bind, and onBindViewHolderItem uses it for both the
         * keyword color and the icon tint.
         */
        var mHighlightColor: Int = 0

        init {
            mTextView1 = itemView.findViewById<TextView>(R.id.text_view_1)
            mTextView2 = itemView.findViewById<TextView>(R.id.text_view_2)
            mImageView1 = itemView.findViewById<ImageView>(R.id.image_view_1)
        }

        fun onBindViewHolderItem(suggestion: Suggestion, keyword: String) {

            // color matching keyword text in SpannableString
            if (!keyword.isNotNullOrEmpty() || !suggestion.line1.isNotNullOrEmpty()) {
                mTextView1.text = if (suggestion.line1 != null) suggestion.line1 else ""
            } else {
                mTextView1.text = suggestion.line1!!.colorMatchingText(keyword, mHighlightColor)
            }
            mTextView2.text = if (suggestion.line2 != null) suggestion.line2 else ""

            // Type 0, 1 and 3 pick the history, star and search icons; any other value sets no
            // image here.
            when (suggestion.type) {
                0 -> mImageView1.setImageResource(R.drawable.ic_history_black_24dp)
                1 -> mImageView1.setImageResource(R.drawable.ic_star_border_black_24dp)
                3 -> mImageView1.setImageResource(R.drawable.ic_search_black_24dp)
            }

            // SRC_ATOP keeps the icon's shape and draws the highlight color over its opaque
            // pixels.
            mImageView1.setColorFilter(mHighlightColor, PorterDuff.Mode.SRC_ATOP)
        }
    }
}
