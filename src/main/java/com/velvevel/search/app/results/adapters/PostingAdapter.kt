/*
 * Feeds a RecyclerView with job postings, each paired with a viewed flag, plus one spinner row
 * after the last posting while loading. setItems and addItems mark each posting as saved from the
 * shared savedPostingIds and ask the viewed-posting service which ids were already seen, then
 * notify the RecyclerView. Each posting row pushes its adapter position into subjects when its
 * star is toggled or the row is tapped. The adapter maps those positions back to postings and
 * exposes them as observables. evaluatePostingsViewed and setSavedPostingIds check the flags again
 * later and refresh only the rows whose state changed.
 */
package com.velvevel.search.app.results.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.like.LikeButton
import com.like.OnLikeListener
import com.velvevel.Services
import com.velvevel.jobseeker.R
import com.velvevel.search.app.results.models.viewmodel.Posting
import com.velvevel.util.text.join
import com.velvevel.util.text.toTitleCase
import com.squareup.picasso.Picasso

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class PostingAdapter() : RecyclerView.Adapter<PostingAdapter.ViewHolder>() {
    companion object {
        /**
         * This list lives in the companion, so every adapter instance shares it;
         * setSpecialBrandTemplateIds replaces it, and bind checks it for null before use.
         */
        private var specialBrandTemplateIds: List<String>? = ArrayList()
        /**
         * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
         */
        private const val TYPE_POSTING = 0
        private const val TYPE_PROGRESS = 1
        /**
         * Also companion-level, so saved ids set through one adapter apply to postings later added
         * to any other instance; setSavedPostingIds replaces the list object rather than editing
         * it.
         */
        var savedPostingIds: List<String> = ArrayList(1) // one item allocation
    }

    /**
     * When true, getItemCount reports one extra row past the postings, and getItemViewType maps
     * that row to the spinner.
     */
    private var loading = false

    /**
     * Emits save toggles already resolved to postings; it is fed only by the saveStubs chain in
     * init and handed out by savePostingClicks.
     */
    private val savePostingSubject: PublishSubject<PostingSaveInfo> = PublishSubject.create()
    /**
     * Carries raw adapter positions from row taps; postingClicks turns them into postings for each
     * subscriber.
     */
    private val clickPostingSubject: PublishSubject<Int> = PublishSubject.create()
    /**
     * Every PostingViewHolder this adapter creates gets this same subject, so the single
     * subscription in init covers all rows.
     */
    private val saveStubs: PublishSubject<PostingSaveStub>

    /**
     * Backing list in display order; its indices equal adapter positions because the spinner row
     * only ever sits after the last posting.
     */
    private val postingsAndViewedStatus: MutableList<PostingAndViewedStatus> = ArrayList()

    /**
     * Pairs a posting with whether it has already been viewed.
     */
    data class PostingAndViewedStatus(
            val posting: Posting,
            var viewed: Boolean
    )

    /**
     * The map step reads the list when a stub arrives, so a toggle resolves to whatever posting
     * sits at that position at that moment; RecyclerView reports -1 (NO_POSITION) for a holder not
     * tied to a data position.
     */
    init {
        saveStubs = PublishSubject.create()

        // Stubs are sent from viewholders with their adapter positions; position -1 is dropped
        // and the posting at the position is sent along with the save state
        saveStubs.filter { stub -> stub.position > -1 }
                .map { stub: PostingSaveStub ->
                    PostingSaveInfo(postingsAndViewedStatus[stub.position].posting, stub.position, stub.save)
                }
                .subscribe(savePostingSubject)
    }

    /**
     * Only the two type codes are expected here; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == TYPE_POSTING) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_posting, parent, false)
            return ViewHolder.PostingViewHolder(view, saveStubs, clickPostingSubject)
        } else if (viewType == TYPE_PROGRESS) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_indeterminate_progress_bar, parent, false)
            return ViewHolder.ProgressViewHolder(view)
        } else {
            throw Exception("Invalid View Type")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Progress view holders need no binding
        if (holder is ViewHolder.PostingViewHolder) {
            holder.bind(postingsAndViewedStatus[position])
        }
    }

    /**
     * Example: loading is true with 3 postings, so the count is 4, and position 3 is at least the
     * size of 3 and gets TYPE_PROGRESS.
     */
    override fun getItemViewType(position: Int): Int {

        // Last position will be a progress bar
        if (position >= postingsAndViewedStatus.size) {
            return TYPE_PROGRESS
        }
        return TYPE_POSTING
    }

    override fun getItemCount(): Int{
        // Add a progress bar if loading
        return postingsAndViewedStatus.size + (if (loading) 1 else 0)
    }

    /**
     * Refreshes the whole list so the spinner row appears or disappears.
     */
    fun setLoading(newLoadingState: Boolean){
        loading = newLoadingState
        notifyDataSetChanged()
    }

    /**
     * Saved flags are written onto the Posting objects themselves before they are wrapped. The new
     * rows are announced as a range starting at the old size: 20 existing plus 10 new gives
     * notifyItemRangeInserted(20, 10).
     */
    fun addItems(additionalItems: List<Posting>){
        val currSize = postingsAndViewedStatus.size
        additionalItems.forEach { posting ->
            posting.isSaved = savedPostingIds.contains(posting.id)
        }

        val previousViewedIds = Services.viewedPostingService.evaluateListForPreviousView(additionalItems.map{it.id})
        postingsAndViewedStatus.addAll(additionalItems.map{
            PostingAndViewedStatus(it, previousViewedIds.contains(it.id))
        })
        notifyItemRangeInserted(currSize, additionalItems.size)
    }

    /**
     * Returns null for negative indices and for the spinner position instead of throwing.
     */
    fun getItem(position: Int): PostingAndViewedStatus? {
        if (position < postingsAndViewedStatus.size && position >= 0) {
            return postingsAndViewedStatus[position]
        }
        return null
    }

    /**
     * Returns the live backing list, so later setItems, addItems or clear calls change what the
     * caller holds.
     */
    fun getItems(): List<PostingAndViewedStatus> {
        return postingsAndViewedStatus
    }
    /**
     * Does the same flag setup as addItems but replaces the contents; the viewed lookup runs
     * before the old rows are cleared.
     */
    fun setItems(newItems: List<Posting>) {

        newItems.forEach { posting ->
            posting.isSaved = savedPostingIds.contains(posting.id)
        }

        val previousViewedIds = Services.viewedPostingService.evaluateListForPreviousView(newItems.map{it.id})
        postingsAndViewedStatus.clear()
        postingsAndViewedStatus.addAll(newItems.map{
            PostingAndViewedStatus(it, previousViewedIds.contains(it.id))
        })
        notifyDataSetChanged()
    }

    /**
     * Scans linearly and returns the first matching index, or null when no posting has that id.
     */
    fun getPositionByPostingId(postingId: String): Int? {
        val size = postingsAndViewedStatus.size
        for (i in 0 until size)
            if (postingsAndViewedStatus[i].posting.id == postingId)
                return i
        return null
    }

    /**
     * Removes only the posting rows; the loading flag is left as it is, so a spinner row stays if
     * loading is on.
     */
    fun clear() {
        val lastSize = postingsAndViewedStatus.size
        postingsAndViewedStatus.clear()
        notifyItemRangeRemoved(0, lastSize)
    }

    //region Observables
    fun savePostingClicks(): Observable<PostingSaveInfo> {
        // Handed out as an Observable, so callers can subscribe but cannot emit.
        return savePostingSubject
    }

    /**
     * Each subscription builds its own filter and map chain over the shared subject; the posting
     * is looked up when the tap arrives.
     */
    fun postingClicks(): Observable<PostingClickInfo> {
        return clickPostingSubject
                .filter { position -> position > -1 }
                .map { position ->
                    PostingClickInfo(postingsAndViewedStatus[position].posting, position)
                }
    }
    //endregion

    abstract class ViewHolder private constructor(val view: View) : RecyclerView.ViewHolder(view) {

        // Progress Bar View Holder
        class ProgressViewHolder(itemView: View) : ViewHolder(itemView) {
            private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
            init {
                progressBar.setIndeterminate(true)
            }
        }

        // Posting View Holder
        class PostingViewHolder(
                itemView: View,
                saves: PublishSubject<PostingSaveStub>,
                clicks: PublishSubject<Int>
        ) : ViewHolder(itemView) {
            private val logo: ImageView = itemView.findViewById(R.id.logo)
            private val categories: TextView = itemView.findViewById(R.id.categoriesText)
            private val categoryLayout: LinearLayout = itemView.findViewById(R.id.categoryLayout)
            private val cityState: TextView = itemView.findViewById(R.id.cityStateText)
            private val company: TextView = itemView.findViewById(R.id.companyText)
            private val jobTitle: TextView = itemView.findViewById(R.id.jobTitleText)
            private val oneClick: TextView = itemView.findViewById(R.id.oneClickBadge)
            private val promoted: TextView = itemView.findViewById(R.id.p4pText)
            private val star: LikeButton = itemView.findViewById(R.id.starButton)
            private val hiringEventTag: TextView = itemView.findViewById(R.id.hiringEventTag)

            /**
             * Listeners are attached once per holder and read adapterPosition when the event
             * fires, so a recycled holder reports the row it currently shows.
             */
            init {
                star.setOnLikeListener(object: OnLikeListener {
                    override fun liked(likeButton: LikeButton?) {
                        saves.onNext(PostingSaveStub(adapterPosition, true))
                    }

                    override fun unLiked(likeButton: LikeButton?) {
                        saves.onNext(PostingSaveStub(adapterPosition, false))
                    }
                })

                // Sets the saved and unsaved icons and the burst animation colours for the star.
                star.setLikeDrawableRes(R.drawable.ic_save_job_pink_solid)
                star.setUnlikeDrawableRes(R.drawable.ic_save_job_outline)
                star.setCircleStartColorRes(R.color.floPinkMed)
                star.setCircleEndColorRes(R.color.floPinkMed)
                star.setExplodingDotColorsRes(R.color.floPinkMed, R.color.floPinkDark)

                itemView.setOnClickListener {
                    clicks.onNext(adapterPosition)
                }
            }

            /**
             * Every branch below sets the background and each badge's visibility, so a recycled
             * holder keeps nothing from the posting it showed before.
             */
            fun bind(postingAndViewedStatus: PostingAndViewedStatus) {
                val posting = postingAndViewedStatus.posting
                Picasso.get().load(posting.imageUrl).into(logo)

                if (postingAndViewedStatus.viewed) {
                    itemView.setBackgroundColor(
                        ResourcesCompat.getColor(itemView.context.resources, R.color.gray5, itemView.context.theme))
                }
                else {
                    itemView.setBackgroundColor(
                        ResourcesCompat.getColor(itemView.context.resources, R.color.white, itemView.context.theme))
                }

                star.isLiked = posting.isSaved

                jobTitle.text = posting.jobTitle
                company.text = posting.company

                // Locale City/State
                var cityState = if (posting.city.isNotEmpty()) posting.city else ""
                // Example: city "austin" and state "tx" give "austin, tx"; an empty city with
                // state "tx" gives just "tx", and if both are empty the row is hidden.
                cityState += if (!posting.state.isNullOrEmpty()) (if (cityState.isEmpty()) "" else ", ") + posting.state else ""
                if (cityState.isNotEmpty()) {
                    // Show distance if there is a city/state and the posting is within 200
                    val distance = posting.distance
                    // With a null distance, or one beyond Posting.MAX_DISPLAY_DISTANCE, only the
                    // place text is shown.
                    if (distance != null && distance <= Posting.MAX_DISPLAY_DISTANCE) {
                        val formattedDistance = itemView.context.getString(
                                R.string.distance_format,
                                Posting.DISTANCE_DECIMAL_FORMAT.format(distance)
                        )
                        cityState += " - $formattedDistance"
                    }
                    this@PostingViewHolder.cityState.text = cityState.toTitleCase()
                    this@PostingViewHolder.cityState.visibility = View.VISIBLE
                } else {
                    this@PostingViewHolder.cityState.visibility = View.GONE
                }

                // Categories vs. Promoted
                if (posting.isPromoted || posting.isHiringEvent) {
                    categoryLayout.visibility = View.GONE
                    if (posting.isPromoted) {
                        promoted.visibility = View.VISIBLE

                        // Use one copy for most jobs, and another for special brands
                        promoted.setText(R.string.urgently_hiring)
                        if (specialBrandTemplateIds != null && specialBrandTemplateIds!!.contains(posting.brandTemplateId)) {
                            promoted.setText(R.string.start_earning)
                        }
                    } else {
                        promoted.visibility = View.GONE
                    }
                    if (posting.isHiringEvent) {
                        hiringEventTag.visibility = View.VISIBLE
                    } else {
                        hiringEventTag.visibility = View.GONE
                    }
                } else if (posting.hasCategories()) {

                    categories.text = posting.categories.join(", ")

                    // Show if there are categories
                    categoryLayout.visibility = View.VISIBLE
                    promoted.visibility = View.GONE
                    hiringEventTag.visibility = View.GONE
                } else {
                    categoryLayout.visibility = View.GONE
                    promoted.visibility = View.GONE
                    hiringEventTag.visibility = View.GONE
                }

                // One Click Badge
                oneClick.visibility = if (posting.isOneClick) View.VISIBLE else View.GONE
            }
        }
    }

    //region Viewed Postings
    fun evaluatePostingsViewed() {
        // Compares every row against the full set of viewed ids, so a flag can also go from true
        // back to false; only rows whose flag flips are refreshed.
        val viewedPostingIds = Services.viewedPostingService.getViewedPostingIds()

        postingsAndViewedStatus.forEachIndexed { i, postingAndViewedStatus ->

            val postingId = postingAndViewedStatus.posting.id
            val viewComparison = viewedPostingIds.contains(postingId)

            // Only update posting if state has changed after the evaluation
            if (postingAndViewedStatus.viewed != viewComparison) {
                postingAndViewedStatus.viewed = viewComparison
                notifyItemChanged(i)
            }
        }
    }

    //endregion

    fun unsavePosting(index: Int) {
        // getOrNull turns an index out of range into a no-op; for a valid index the row is
        // refreshed even when it was already unsaved.
        val posting = postingsAndViewedStatus.getOrNull(index)?.posting
        posting?.let {
            if (it.isSaved)
                it.isSaved = false

            notifyItemChanged(index)
        }
    }

    // Promoted postings with these brand template ids show the "Start Earning" copy
    fun setSpecialBrandTemplateIds(brandTemplateIds: List<String>) {
        // Writes the companion field, so the change reaches every adapter instance and shows on
        // rows the next time they bind.
        specialBrandTemplateIds = brandTemplateIds
    }

    /**
     * A null argument keeps the current ids but still re-syncs the rows. Example: a row marked
     * saved whose id is no longer in the list is set to false, and only that row is refreshed.
     */
    fun setSavedPostingIds(newSavedPostingIds: List<String>?) {
        if (newSavedPostingIds != null && savedPostingIds != newSavedPostingIds) {
            savedPostingIds = newSavedPostingIds
        }
        postingsAndViewedStatus.forEachIndexed { i, postingAndViewedStatus ->

            val postingId = postingAndViewedStatus.posting.id
            val isSaved = savedPostingIds.contains(postingId)

            // Only update posting if state has changed after the evaluation
            if (postingAndViewedStatus.posting.isSaved != isSaved) {
                postingAndViewedStatus.posting.isSaved = isSaved
                notifyItemChanged(i)
            }
        }
    }
}
