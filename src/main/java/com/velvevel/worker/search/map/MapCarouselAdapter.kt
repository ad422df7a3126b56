package com.velvevel.worker.search.map

import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.like.LikeButton
import com.velvevel.Services
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.models.jobs.JobDetailModel
import com.velvevel.search.app.results.models.viewmodel.Posting
import com.velvevel.worker.search.map.model.IndexAndBrandLocationPair
import com.velvevel.worker.search.map.model.MapMarkerBitmaps
import com.velvevel.worker.search.map.model.MarkerBrandLocationPair
import com.squareup.picasso.Picasso

/**
 * Carousel of map result cards, one per MarkerBrandLocationPair, which also keeps each card's map
 * marker pin in sync with the active card.
 */
class MapCarouselAdapter(private val postingListener: CardListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val INVALID_POSITION = -1
    }

    /**
     * Adapter uses these to display the correct pin and size
     * for currently selected map marker
     */
    private var mMapMarkerBitmaps: MapMarkerBitmaps? = null

    /**
     *  holds models for adapter to bind relevant information for the ViewHolder
     */
    private var mMapCarouselItems: MutableList<MapCarouselItem> = mutableListOf()

    /**
     * Ids of saved postings, used to set the star state of single posting cards
     */
    private var mSavedPostingIds: List<String> = mutableListOf()

    /**
     * Logic determines which card should be displayed as the current active marker
     */
    private var mActivePosition = INVALID_POSITION

    private val mSpecialBrandTemplateIds = mutableListOf<String>()

    /**
     * models data from brandLocations to be bound to ViewHolder
     */
    data class MapCarouselItem(
        val markerBrandLocationPair: MarkerBrandLocationPair,
        var collectionPreviouslyViewed: Boolean
    )

    /**
     * Single-posting saves go through onSaveClick, and card taps pass the card's position with its
     * brand location.
     */
    interface CardListener {
        fun onCardClick(indexAndBrandLocationPair: IndexAndBrandLocationPair)
        fun onSaveClick(posting: Posting)
    }

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val mCardView: MaterialCardView = itemView.findViewById(R.id.materialCardView)
        private val mLogo: ImageView = itemView.findViewById(R.id.logo)
        private val mTitle: TextView = itemView.findViewById(R.id.jobTitleText)
        private val mCompany: TextView = itemView.findViewById(R.id.companyText)
        private val mCityState: TextView = itemView.findViewById(R.id.cityStateText)
        private val mCategories: TextView = itemView.findViewById(R.id.categoriesText)
        private val mOneClickBadge: TextView = itemView.findViewById(R.id.oneClickBadge)
        private val mCategoryLayout: LinearLayout = itemView.findViewById(R.id.categoryLayout)

        val mStar: LikeButton = itemView.findViewById(R.id.starButton)

        private val mMultiplePostingCount: TextView =
            itemView.findViewById(R.id.multiplePostingsCount)
        private val mMultiplePostingText: TextView = itemView.findViewById(R.id.multiplePostingsText)

        private val mNoMapPin: ImageView = itemView.findViewById(R.id.noMapPin)
        private val mNoMapText: TextView = itemView.findViewById(R.id.notDisplayedOnMap)

        private val mPromoted: TextView = itemView.findViewById(R.id.p4pText)
        private val mCardTopDecoration: TextView = itemView.findViewById(R.id.cardTopDecoration)
        private val mHiringEventTag: TextView = itemView.findViewById(R.id.hiringEventTag)

        private val mUrgentlyHiringString: String =
            itemView.context.getString(R.string.urgently_hiring)
        private val mHiringEventString: String = itemView.context.getString(R.string.hiring_event)

        /**
         * Captured from the inflated layout, so a recycled promoted card can be restored to the
         * default stroke.
         */
        private val defaultStrokeColor: Int = mCardView.strokeColor

        private val urgentlyHiringStrokeColor =
            ContextCompat.getColor(mCardView.context, R.color.urgently_hiring_red)

        private val hiringEventStrokeColor =
            ContextCompat.getColor(mCardView.context, R.color.floBlueDark)

        private val unviewedPostingColor =
            ContextCompat.getColor(mCardView.context, R.color.white)

        private val viewedPostingColor =
            ContextCompat.getColor(mCardView.context, R.color.gray5)

        fun bind(carouselItem: MapCarouselItem) {
            val brandLocation = carouselItem.markerBrandLocationPair.brandLocation
            val marker = carouselItem.markerBrandLocationPair.marker
            val adapterPos = adapterPosition

            Picasso.get()
                .load(brandLocation.logoImageUrl)
                .into(mLogo)
            mCompany.text = brandLocation.companyName

            // The promoted text is always hidden.
            mPromoted.visibility = View.GONE

            // If promoted get URGENTLY HIRING. Else leave hidden.
            if (brandLocation.isPromoted) {
                mCardView.strokeColor = urgentlyHiringStrokeColor
                mCardTopDecoration.apply {
                    text = mUrgentlyHiringString
                    visibility = View.VISIBLE
                    setBackgroundColor(urgentlyHiringStrokeColor)
                }
            } else {
                // Holders are recycled, so every branch resets stroke and visibility left over
                // from the previous binding.
                mCardView.strokeColor = defaultStrokeColor
                // INVISIBLE keeps the decoration's space in the layout, unlike GONE.
                mCardTopDecoration.visibility = View.INVISIBLE
            }

            if (brandLocation.isHiringEvent) {
                mHiringEventTag.visibility = View.VISIBLE
                mCategoryLayout.visibility = View.GONE
            } else {
                mHiringEventTag.visibility = View.GONE

                // display categories string if not null/empty.  Update mCategories with string and show the mCategoryLayout.  hide mCategories layout othewise
                val categories = brandLocation.categories
                if (!categories.isNullOrEmpty()) {
                    mCategories.text = categories
                    mCategoryLayout.visibility = View.VISIBLE
                } else {
                    mCategoryLayout.visibility = View.GONE
                }
            }

            // single or multiple posting display logic for the current card mMapCarouselItems [marker]
            // A single BrandLocation can have multiple job posts.
            // Display view for multiple posts, or hide if only one
            if (brandLocation.postingCount > 1) {
                // The title stays INVISIBLE rather than GONE, so it keeps its layout space while
                // the multiple-postings count takes its place.
                mTitle.visibility = View.INVISIBLE
                mStar.visibility = View.GONE
                mMultiplePostingText.visibility = View.VISIBLE
                mMultiplePostingCount.text =
                    brandLocation.postingCount.toString()
                mMultiplePostingCount.visibility = View.VISIBLE
            } else if (brandLocation.postingCount == 1) { // single posting logic for this card
                // A postingCount of 1 is expected to mean postingCollection holds at least one
                // entry.
                val singlePost =
                    brandLocation.postingCollection[0]
                mTitle.text = singlePost.jobTitle
                mTitle.visibility = View.VISIBLE
                mStar.visibility = View.VISIBLE
                // The star state comes from mSavedPostingIds, not from the posting's saved field.
                mStar.isLiked = mSavedPostingIds.contains(singlePost.id)
                mMultiplePostingCount.visibility = View.INVISIBLE
                mMultiplePostingText.visibility = View.INVISIBLE
            }

            // display include one-click badge if exists on posting
            if (brandLocation.includesOneClick()) {
                mOneClickBadge.visibility = View.VISIBLE
            } else {
                mOneClickBadge.visibility = View.GONE
            }

            // check and update the marker pin on the map that matches this list item
            // check if the current position is the same as the active map pin
            // (nothing to update without an active position and the pin bitmaps)
            if (mActivePosition == INVALID_POSITION || mMapMarkerBitmaps == null);
            else if (adapterPos == mActivePosition) { // current marker is active, set it as the active bitmap icon
                // With no active position or no pin bitmaps, markers are left untouched; otherwise
                // the card at the active position gets the active pin drawn above the rest.
                if (marker != null) {
                    mMapMarkerBitmaps?.let { marker.setIcon(it.getDisplayPin(true, brandLocation)) }
                    // active pin should be drawn above inactive pins
                    marker.zIndex = 1f
                    marker.setAnchor(MapMarkerBitmaps.activeAnchor.x, MapMarkerBitmaps.activeAnchor.y)
                }
            } else { // set back to small default pin
                if (marker != null) {
                    mMapMarkerBitmaps?.let { marker.setIcon(it.getDisplayPin(false, brandLocation)) }
                    // inactive pin should be drawn under the active pin
                    marker.zIndex = 0f
                    // Resets both icon and anchor, because a marker may still hold the active
                    // settings from an earlier binding.
                    marker.setAnchor(MapMarkerBitmaps.inactiveAnchor.x, MapMarkerBitmaps.inactiveAnchor.y)
                }
            }

            // define the city state text with distance included if exists

            // city state displayed in the card
            var displayTextCity = brandLocation.cityState
            // City text is only set when cityState is non-empty. A distance above 200 leaves the
            // plain city state, while one of 200 or less is appended after " - " using
            // distance_format.
            if (displayTextCity.isNotEmpty()) {
                // if marker has distance add that value to the display string
                brandLocation.distance?.let { locationDistanceValue ->
                    if (locationDistanceValue <= 200) { // only distances up to 200 are shown
                        val displayDistance = itemView.context.getString(
                            R.string.distance_format,
                            JobDetailModel.DISTANCE_DECIMAL_FORMAT
                                .format(locationDistanceValue)
                        )
                        // join city state text with distance string
                        displayTextCity = "$displayTextCity - $displayDistance"
                    }
                }
                // set text value in TextView
                mCityState.text = displayTextCity
            }

            // toggle text and views for no map marker present status
            if (marker == null) { // shows mNoMapPin/noMapText views
                mNoMapPin.visibility = View.VISIBLE
                mNoMapText.visibility = View.VISIBLE
                mCityState.visibility = View.GONE
            } else {
                mNoMapPin.visibility = View.GONE
                mNoMapText.visibility = View.GONE
                // The city view is only shown when there is text to show.
                if (!TextUtils.isEmpty(displayTextCity)) {
                    mCityState.visibility = View.VISIBLE
                } else {
                    mCityState.visibility = View.GONE
                }
            }

            // Both the card and its inner result container get the viewed or unviewed color, so
            // they match.
            if (carouselItem.collectionPreviouslyViewed) {
                itemView.findViewById<MaterialCardView>(R.id.materialCardView)
                    .setBackgroundColor(viewedPostingColor)

                itemView.findViewById<MaterialCardView>(R.id.materialCardView)
                    .findViewById<ConstraintLayout>(R.id.job_search_result_container)
                    .setBackgroundColor(viewedPostingColor)
            } else {
                itemView.findViewById<MaterialCardView>(R.id.materialCardView)
                    .setBackgroundColor(unviewedPostingColor)

                itemView.findViewById<MaterialCardView>(R.id.materialCardView)
                    .findViewById<ConstraintLayout>(R.id.job_search_result_container)
                    .setBackgroundColor(unviewedPostingColor)
            }
        }

        /**
         * The liked state is cleared first, so a saved card reaches the liked state through the
         * button's own click handling from a known unliked start.
         */
        fun setSavedStarState(saved: Boolean) {
            mStar.isLiked = false
            if (saved) {
                mStar.onClick(mStar)
            }
        }

        fun isSaved(): Boolean {
            return mStar.isLiked
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.carousel_card, viewGroup, false)

        val itemPostingView = view.findViewById<View>(R.id.job_search_result_container)

        // Remove the foreground drawable
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            itemPostingView.foreground = null
        }
        return CardViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CardViewHolder)
            .bind(mMapCarouselItems[position])

        // place a click listener on the entire card.
        holder.itemView.setOnClickListener {
            // A negative adapter position means the holder is no longer tied to an item, for
            // example during removal, so the click is dropped.
            if (holder.adapterPosition < 0) return@setOnClickListener

            // The position is read at click time, not captured at bind time, so moved items
            // resolve to their current card.
            val mapCarouselCard = mMapCarouselItems[holder.adapterPosition]

            // Clicks on cards whose brand location has no posting collection are ignored.
            if (mapCarouselCard.markerBrandLocationPair.brandLocation.postingCollection != null) {
                postingListener.onCardClick(IndexAndBrandLocationPair(
                    holder.adapterPosition,
                    mapCarouselCard.markerBrandLocationPair.brandLocation
                ))
            }
        }

        // add a click listener to the favorite button on the card.
        holder.mStar.setOnClickListener {
            if (holder.adapterPosition < 0) return@setOnClickListener

            val mapCarouselCard = mMapCarouselItems[holder.adapterPosition]
            // save posting with posting id
            val collection = mapCarouselCard.markerBrandLocationPair.brandLocation.postingCollection
            // Saving applies only to single-posting cards, matching bind, which shows the star
            // only when postingCount is 1.
            if (collection != null && collection.size == 1) {
                postingListener.onSaveClick(mapCarouselCard
                    .markerBrandLocationPair.brandLocation.postingCollection[0])
            }
        }
    }

    override fun getItemCount(): Int = mMapCarouselItems.size

    fun setResults(markerBrandLocationPairs: List<MarkerBrandLocationPair>) {
        val viewedPostingIds = Services.viewedPostingService.getViewedPostingIds()
        val mapCarouselItems: MutableList<MapCarouselItem> =
            java.util.ArrayList(markerBrandLocationPairs.size)
        for (markerBrandLocationPair in markerBrandLocationPairs) {
            val brandLocation = markerBrandLocationPair.brandLocation

            val localPostingIds = java.util.ArrayList<String>(
                brandLocation.postingCollection.size
            )
            for (posting in brandLocation.postingCollection) {
                localPostingIds.add(posting.id)
            }
            // A card counts as viewed only when every posting id in it is viewed: postings [a, b]
            // with viewed {a} gives false. An empty posting collection gives true, because
            // containsAll of an empty list is true.
            val collectionPreviouslyViewed = viewedPostingIds.containsAll(localPostingIds)
            mapCarouselItems.add(
                MapCarouselItem(
                    markerBrandLocationPair,
                    collectionPreviouslyViewed
                )
            )
        }
        // The list is replaced as a whole, so every card is redrawn rather than diffed.
        mMapCarouselItems = mapCarouselItems
        notifyDataSetChanged()
    }

    /**
     * The backing list is replaced and the whole data set is notified as changed.
     */
    fun clearResults() {
        mMapCarouselItems = java.util.ArrayList()
        notifyDataSetChanged()
    }

    fun evaluateBrandLocationPostingsViewed() {
        val viewedPostingIds = Services.viewedPostingService.getViewedPostingIds()
        for ((i, item) in mMapCarouselItems.withIndex()) {
            val brandLocation = item.markerBrandLocationPair.brandLocation
            val postingIds =
                ArrayList<String>(brandLocation.postingCollection.size)
            for (posting in brandLocation.postingCollection) {
                postingIds.add(posting.id)
            }
            val viewedNowWhichImportlyAffectsListView =
                viewedPostingIds.containsAll(postingIds)
            // Only cards whose viewed state flipped are rebound, which avoids redrawing the whole
            // carousel.
            if (item.collectionPreviouslyViewed != viewedNowWhichImportlyAffectsListView) {
                item.collectionPreviouslyViewed = viewedNowWhichImportlyAffectsListView
                notifyItemChanged(i)
            }
        }
    }

    /**
     * Gets the map marker bitmap cache and keeps a reference of them to use when setting pins
     */
    fun setMapMarkerBitmaps(mapMarkerBitmaps: MapMarkerBitmaps?) {
        mMapMarkerBitmaps = mapMarkerBitmaps
    }

    /**
     * Gets the carousel item at position, or null if there is none
     */
    fun getItem(position: Int): MapCarouselItem? {
        // Positions at or beyond the list size return null instead of throwing.
        return if (mMapCarouselItems.size > position) {
            mMapCarouselItems[position]
        } else {
            null
        }
    }

    /**
     * Pass position back as update to currently active marker from map marker selection
     */
    fun setActivePosition(position: Int) {
        // handle marker pins from old active position
        val oldActivePosition = mActivePosition
        mActivePosition = position

        // run when item rebinds to update the map pins
        if (oldActivePosition != INVALID_POSITION && mMapMarkerBitmaps != null) {
            // The old pin is reset here rather than left to bind, so a stale active pin never
            // outlives the position change.
            val oldItem = getItem(oldActivePosition)
            if (oldItem != null) {
                val oldMarker = oldItem.markerBrandLocationPair.marker
                // there is no longer an active marker at this position
                // set the pin to inactive
                if (oldMarker != null) {
                    mMapMarkerBitmaps?.let {
                        oldMarker.setIcon(
                            it.getDisplayPin(
                                false,
                                oldItem.markerBrandLocationPair.brandLocation
                            )
                        )
                    }

                    oldMarker.zIndex = 0f
                }
                // The old position is rebound as well; the direct pin reset above keeps that
                // marker inactive even if its card is not rebound.
                notifyItemChanged(oldActivePosition)
            }
        }
        // Rebinding the new position lets bind switch its pin to the active bitmap, z-index and
        // anchor.
        notifyItemChanged(position)
    }

    /**
     * Updates the saved status of a posting in the carousel's model
     * @param position : position of carousel item to be updated
     * @param saved : treu if the the posting is saved. false otherwise
     */
    fun updateSavedStatus(position: Int, saved: Boolean) {
        // Positions past the end are ignored. Only single-posting cards are updated, and only
        // their posting model changes; no rebind is requested.
        if (position < mMapCarouselItems.size) {
            val mapCarouselCard = mMapCarouselItems[position]
            if (mapCarouselCard.markerBrandLocationPair.brandLocation.postingCollection.size == 1) {
                mapCarouselCard.
                    markerBrandLocationPair.brandLocation.postingCollection[0]?.isSaved = saved
            }
        }
    }

    /**
     * Only single-posting cards can match. The first match wins, and null is returned when no card
     * holds that posting.
     */
    fun getPositionByPostingId(postingId: String?): Int? {
        for ((i, item) in mMapCarouselItems.withIndex()) {
            val brandLocation = item.markerBrandLocationPair.brandLocation
            if (brandLocation.postingCollection != null && brandLocation.postingCollection.size == 1) {
                if (brandLocation.postingCollection[0].id == postingId) return i
            }
        }
        return null
    }

    fun setSavedPostingIds(savedPostingIds: List<String>?) {
        // A null list becomes an empty one, so the contains check in bind always has a list to
        // read.
        savedPostingIds?.let {
            mSavedPostingIds = savedPostingIds
        } ?: run {
            mSavedPostingIds = java.util.ArrayList()
        }
    }
}
