/*
 * Shows saved job postings in a RecyclerView, with one row per JobDetailModel showing title,
 * company, location, categories, logo and a save toggle. Row events leave through two subjects: a
 * tap on the sliding row emits an open click, while the save toggle and the revealed action area
 * emit save or delete pairs. Whether a row starts as saved comes from the id list given to
 * setSavedPostingIdList, which is read at bind time. Swiping a row reveals the action area, and
 * tapping it emits a delete, then removes the item from items and redraws the whole list.
 */
package com.velvevel.jobseeker.adapters

import android.content.Context
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.like.LikeButton
import com.like.OnLikeListener
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.models.jobs.JobDetailModel
import com.velvevel.jobseeker.services.events.EventService
import com.velvevel.jobseeker.view.SlideLeftToEdgeTouchListener
import com.squareup.picasso.Picasso
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SavedPostingsAdapter(private var context: Context) : RecyclerView.Adapter<SavedPostingsAdapter.ViewHolder>() {

    /**
     * Ids checked in updateView to set each row's save toggle; only a non-null list replaces it,
     * and rows already bound keep their toggle state until they are rebound.
     */
    private var savedPostingIdList: List<String> = arrayListOf()

    var items: ArrayList<JobDetailModel> = arrayListOf()

    /**
     * Public, and also returned by itemClicks(); it emits only for taps on a row, not for swipes
     * or save toggles.
     */
    val itemClicks: PublishSubject<SavedPostingOpenClicked> = PublishSubject.create()

    /**
     * Carries each save-toggle change and each action-area delete to subscribers of
     * savePostingClicks().
     */
    private val mSavePostingSubject: PublishSubject<Pair<JobDetailModel, SAVE_STATE>> = PublishSubject.create()

    /**
     * Assigns the caller's list rather than a copy, so addItems, removals and clearItems change
     * that same list.
     */
    constructor(context: Context, jobDetailCollection: ArrayList<JobDetailModel>): this(context){
        items = jobDetailCollection
    }

    fun itemClicks(): Observable<SavedPostingOpenClicked> {
        return itemClicks
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_saved_job, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Binds only positions that lie inside items; any other position leaves the holder as it
        // was.
        if (itemCount > position) {

            val model = items[position]

            viewHolder.updateView(model, savedPostingIdList)

            // Holders are recycled, so the slide offset and left margin left by an earlier swipe
            // are reset here; without this, a newly bound item could show up already slid open.
            SlideLeftToEdgeTouchListener.reset(viewHolder.mSlideContainer, 0)

            val params = viewHolder.mSlideContainer.layoutParams as FrameLayout.LayoutParams
            params.leftMargin = 0
            viewHolder.mSlideContainer.layoutParams = params

            // Listeners are replaced on every bind, so their captured position and model always
            // belong to the latest bind of this holder.
            setListeners(viewHolder, position, model)
        }
    }

    private fun setListeners(viewHolder: ViewHolder, position: Int, model : JobDetailModel) {
        viewHolder.mSlideContainer.setOnTouchListener(object : SlideLeftToEdgeTouchListener(position, viewHolder.mActionContainer) {
            override fun onClick(position: Int) {

                // The position is checked against the current size, since items can shrink after
                // this listener was bound.
                if(position > -1 && position < items.size) {
                    itemClicks.onNext(SavedPostingOpenClicked(position, model))
                }
            }

            override fun onOpen(position: Int) {
            }

            override fun onOpening(position: Int) {
                // Logs the swipe with the model's session event id and posting id.
                EventService.fireSavedJobsItemSwipeEvent(context, model.parentSessionEventId, model.id)
            }

            override fun onStartOpen(position: Int) {
            }

            override fun onTouch(v: View, motionEvent: MotionEvent): Boolean {

                // Mirrors the finger's down and up state as the row's pressed state, then defers
                // to the slide listener so sliding and clicking still work.
                if (motionEvent.action === MotionEvent.ACTION_DOWN) {
                    v.isPressed = true
                } else if (motionEvent.action === MotionEvent.ACTION_UP || motionEvent.action === MotionEvent.ACTION_CANCEL) {
                    v.isPressed = false
                }

                return super.onTouch(v, motionEvent)
            }
        })

        //like button listener
        viewHolder.mLikeButton.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton) {

                // Looks the item up by the position captured at bind time and sets isSaved on that
                // model in place before emitting SAVE.
                var model = items[position]
                model.isSaved = true

                val pair = Pair(model, SAVE_STATE.SAVE )
                mSavePostingSubject.onNext(pair)
            }

            override fun unLiked(likeButton: LikeButton) {

                var model = items[position]
                // Clears isSaved on the same bind-time item before emitting DELETE.
                model.isSaved = false

                val pair = Pair(model, SAVE_STATE.DELETE )
                mSavePostingSubject.onNext(pair)
            }
        })

        viewHolder.mActionContainer.setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View?) {
                // Reads the holder's current position instead of the captured one, because earlier
                // removals shift items; NO_POSITION means the holder has no position, so nothing
                // is emitted.
                val adapterPosition = viewHolder.adapterPosition
                if (adapterPosition == RecyclerView.NO_POSITION) return
                // The delete goes out before the removal, so subscribers get the model while it is
                // still in items.
                val pair = Pair(items[adapterPosition], SAVE_STATE.DELETE )
                mSavePostingSubject.onNext(pair)

                items.removeAt(adapterPosition)
                // A full refresh rebinds every visible row, which also renews the positions
                // captured by the slide and save listeners.
                notifyDataSetChanged()

            }
        })
    }

    fun addItems(jobDetailCollection: List<JobDetailModel>) {
        // New items are appended after the existing ones; for example, 5 existing plus 3 new gives
        // an inserted range starting at 5 with count 3, so positions 5 to 7.
        val start = items.size
        items.addAll(jobDetailCollection)
        notifyItemRangeInserted(start, jobDetailCollection.size)
    }


    /**
     * Looks up each row view once per inflation and keeps it for every later bind of this holder.
     */
    class ViewHolder: RecyclerView.ViewHolder {

        private val mJobTitle : TextView
        private val mCompany : TextView
        private val mCityState : TextView
        private val mCategories : TextView
        private val mOnceClickBadge : TextView
        private val mLogo : ImageView

        internal var mSlideContainer : ConstraintLayout
        val mActionContainer : LinearLayout
        val mLikeButton : LikeButton
        private val mCategoryLayout : LinearLayout

        constructor( itemView: View)  : super(itemView) {

            mJobTitle = itemView.findViewById(R.id.jobTitleText)
            mCompany = itemView.findViewById(R.id.companyText)
            mCategories = itemView.findViewById(R.id.categoriesText)

            mOnceClickBadge = itemView.findViewById(R.id.oneClickBadge)
            mCategoryLayout = itemView.findViewById(R.id.categoryLayout)
            mLogo = itemView.findViewById(R.id.logo)
            mCityState = itemView.findViewById(R.id.cityStateText)

            mSlideContainer = itemView.findViewById(R.id.job_search_result_container)
            mActionContainer = itemView.findViewById(R.id.saved_jobs_item_action_container)
            mLikeButton = itemView.findViewById(R.id.starButton)

            // The toggle's drawables and burst colours are set once per holder, not on each bind.
            with(mLikeButton) {
                setLikeDrawableRes(R.drawable.ic_save_job_pink_solid)
                setUnlikeDrawableRes(R.drawable.ic_save_job_outline)
                setCircleStartColorRes(R.color.floPinkMed)
                setCircleEndColorRes(R.color.floPinkMed)
                setExplodingDotColorsRes(R.color.floPinkMed, R.color.floPinkDark)
            }
        }

        fun updateView(model: JobDetailModel, savedPostingIdList: List<String>){
            mJobTitle.text=model.jobTitle
            mCompany.text = model.company

            // The toggle state comes from the id list, not from model.isSaved.
            mLikeButton.setLiked(savedPostingIdList.contains(model.id))

            if (!TextUtils.isEmpty(model.logoImageUrl)) {

                Picasso.get()
                        .load(model.logoImageUrl)
                        .fit()
                        .into(mLogo)
            } else {
                // Cancels any logo load still running for this recycled ImageView, so an earlier
                // item's logo cannot arrive after the image is cleared.
                Picasso.get().cancelRequest(mLogo)
                mLogo.setImageDrawable(null)
            }
            // State is appended only when both city and state are non-empty, e.g. "Austin" and
            // "TX" give "Austin, TX".
            var location = ""
            // A null city leaves location empty, so the state code alone is never shown and the
            // row is hidden.
            if (model.city != null)
                location = model.city!!
            if (!TextUtils.isEmpty(location) && !TextUtils.isEmpty(model.stateProvCode)) {
                location += ", " + model.stateProvCode
            }

            if (!TextUtils.isEmpty(location)) {
                //show and set text
                mCityState.text = location
                mCityState.visibility = View.VISIBLE
            } else {
                mCityState.visibility = View.GONE

            }


            // A non-null but empty category list still shows the layout, with empty text.
            if (model.categories != null) {
                mCategories.text = TextUtils.join(", ", model.categories)
                mCategoryLayout.visibility = View.VISIBLE
            } else {
                mCategoryLayout.visibility = View.GONE
            }


            if (model.isOneClick()) {
                mOnceClickBadge.visibility = View.VISIBLE
            } else {
                mOnceClickBadge.visibility = View.GONE
            }
        }

    }


    fun setSavedPostingIdList(savedPostingIdList: List<String>?) {
        if (savedPostingIdList != null) {
            this.savedPostingIdList = savedPostingIdList
        }
    }


    fun savePostingClicks(): Observable<Pair<JobDetailModel, SAVE_STATE>> {
        return mSavePostingSubject
    }

    enum class SAVE_STATE { SAVE, DELETE }

    /**
     * Empties the list without notifying the adapter.
     */
    fun clearItems() {
        items.clear()
    }

}
