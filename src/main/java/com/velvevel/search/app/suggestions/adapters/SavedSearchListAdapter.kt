/*
 * RecyclerView adapter that lists saved searches, each with a title line, a location line and an
 * edit icon. When a view holder is created, clicks on its row and on its icon become items looked
 * up at the holder's current adapter position, and these are pushed into two PublishSubjects that
 * callers observe. Those click subscriptions end when the parent detaches. The list is replaced,
 * appended to or edited through methods that send the matching RecyclerView notification.
 */
package com.velvevel.search.app.suggestions.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.RxView
import com.velvevel.jobseeker.R
import com.velvevel.search.app.saved.entities.ISavedSearchParameters
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SavedSearchListAdapter : RecyclerView.Adapter<SavedSearchListAdapter.ViewHolder>() {
    /**
     * Row clicks are emitted here. The subject is hot, so observers see only clicks made after
     * they subscribe.
     */
    private val itemClicks: PublishSubject<ISavedSearchParameters> = PublishSubject.create()
    private val editClickSubject: PublishSubject<ISavedSearchParameters> = PublishSubject.create()
    private var items: MutableList<ISavedSearchParameters> = ArrayList()

    fun itemClicks(): Observable<ISavedSearchParameters> {
        return itemClicks
    }

    fun itemEditClicks(): Observable<ISavedSearchParameters> {
        return editClickSubject
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        with(LayoutInflater.from(parent.context).inflate(R.layout.rxw_avatar_with_two_lines_and_icon, parent, false)) {
            val viewHolder = ViewHolder(this)
            // The position is read at click time, so clicks during a removal (NO_POSITION) are
            // dropped and moved rows report their current item.
            RxView.clicks(viewHolder.itemView)
                .takeUntil(RxView.detaches(parent))
                .filter{viewHolder.adapterPosition != RecyclerView.NO_POSITION}
                .map{items[viewHolder.adapterPosition]}
                .subscribe(itemClicks)
            RxView.clicks(viewHolder.mImageView2)
                .takeUntil(RxView.detaches(parent))
                .filter{viewHolder.adapterPosition != RecyclerView.NO_POSITION}
                .map{items[viewHolder.adapterPosition]}
                .subscribe(editClickSubject)
            return viewHolder
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // An out-of-range position leaves the holder as it was.
        if (items.size > position) holder.onBindViewHolderItem(items[position])
    }

    fun getItem(position: Int): ISavedSearchParameters? {
        // Returns null for positions past the end of the list.
        return if (items.size > position) items[position] else null
    }

    fun setItems(parameters: List<ISavedSearchParameters>) {
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        items = parameters.toMutableList()
        notifyDataSetChanged()
    }

    fun addItem(item: ISavedSearchParameters) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun removeItem(item: ISavedSearchParameters) {
        // The index is found before removal so that the right row is notified. An absent item
        // changes nothing and sends no notification.
        val index = items.indexOf(item)
        items.remove(item)
        if (index > -1) {
            notifyItemRemoved(index)
        }
    }

    fun updateItem(item: ISavedSearchParameters) {
        // Finds the row by equality and swaps in the given instance, so the row rebinds with the
        // new data.
        val index = items.indexOf(item)
        if (index > -1) {
            items[index] = item
            notifyItemChanged(index)
        }
    }

    fun refreshList() {
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mImageView1: ImageView = itemView.findViewById(R.id.image_view_1)
        val mImageView2: ImageView = itemView.findViewById(R.id.image_button)
        val mTextView1: TextView = itemView.findViewById(R.id.text_view_1)
        val mTextView2: TextView = itemView.findViewById(R.id.text_view_2)

        fun onBindViewHolderItem(savedSearch: ISavedSearchParameters) {
            // The title is the name, else the keyword, else hidden, and the location line is
            // hidden when empty. For example, name "", keyword "nurse" and location "" show only
            // "nurse".
            mImageView1.setImageResource(R.drawable.ic_star_border_black_24dp)
            mImageView2.setImageResource(R.drawable.ic_edit_black_24dp)
            // Dims the star icon to 27% opacity.
            mImageView1.alpha = 0.27f
            var friendlyName = if (!TextUtils.isEmpty(savedSearch.name)) savedSearch.name else ""
            if (TextUtils.isEmpty(friendlyName) && !TextUtils.isEmpty(savedSearch.keyword)) friendlyName = savedSearch.keyword
            val location = if (!TextUtils.isEmpty(savedSearch.location)) savedSearch.location else "";
            if (!TextUtils.isEmpty(friendlyName)) {
                mTextView1.visibility = View.VISIBLE
                mTextView1.text = friendlyName
            } else {
                mTextView1.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(location)) {
                mTextView2.text = location
                mTextView2.visibility = View.VISIBLE
            } else {
                mTextView2.visibility = View.GONE
            }
        }
    }
}
