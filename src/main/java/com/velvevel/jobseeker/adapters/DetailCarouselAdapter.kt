/*
 * Shows job detail stubs as selectable cards, tinting the cards the user has viewed and outlining
 * the selected one. setItems replaces the list and marks each stub as viewed when the
 * viewed-posting service reports its id. It rebinds only when the stubs differ from the current
 * ones. A click on a card marks the previously selected card viewed, moves the selection, redraws
 * both cards and emits a SelectedDetailItem on itemClicks. setSelectedIndex moves the selection
 * from outside without emitting.
 */
package com.velvevel.jobseeker.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.jakewharton.rxbinding2.view.RxView
import com.velvevel.Services
import com.velvevel.find.jobdetails.app.mvi.JobDetailStub
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.utilities.DateUtilities

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

class DetailCarouselAdapter(val context: Context) :
    RecyclerView.Adapter<DetailCarouselAdapter.DetailViewHolder>() {
    /**
     * The viewed flag is mutable: clicks and setSelectedIndex set it to true in place, and
     * onBindViewHolder reads it to pick the card background.
     */
    data class JobDetailStubAndViewedStatus(val jobStub: JobDetailStub, var viewed: Boolean)


    /**
     * Starts at 0 even before any items exist, so the click path checks it against the list size
     * before indexing with it.
     */
    private var selectedItemPosition: Int = 0

    /**
     * All four colors are resolved once, at construction, against the context's theme; two are
     * card backgrounds and two are card strokes.
     */
    private val unviewedPostingColor =
        ResourcesCompat.getColor(context.resources, R.color.white, context.theme)
    private val viewedPostingColor =
        ResourcesCompat.getColor(context.resources, R.color.gray5, context.theme)
    private val activeCardStrokeColor =
        ResourcesCompat.getColor(context.resources, R.color.actionPeriwinkleReg, context.theme)
    private val inactiveCardStrokeColor =
        ResourcesCompat.getColor(context.resources, R.color.white, context.theme)

    /**
     * setItems swaps this whole list; after that, only the viewed flags inside it change.
     */
    private var jobStubsAndViewedStatus = listOf<JobDetailStubAndViewedStatus>()

    /**
     * Each holder's click stream is subscribed into this subject, so one subscriber sees clicks
     * from every card.
     */
    val itemClicks: PublishSubject<SelectedDetailItem> = PublishSubject.create<SelectedDetailItem>()

    class DetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val jobTitle: TextView = itemView.findViewById(R.id.jobTitleText)
        private val jobAge: TextView = itemView.findViewById(R.id.job_date)
        private val categories: TextView = itemView.findViewById(R.id.categoriesText)
        private val categoriesIcon: ImageView = itemView.findViewById(R.id.categoriesIcon)
        private val oneClickBadge: TextView = itemView.findViewById(R.id.oneClickBadge)

        fun bindDataToView(stub: JobDetailStub) {
            jobTitle.text = stub.title

            // Null or empty categories give an empty string, which also hides the icon; INVISIBLE
            // keeps the icon's space, so the card layout does not shift.
            val categoriesText = if (stub.categories.isNullOrEmpty()) {
                ""
            } else {
                TextUtils.join(", ", stub.categories)
            }

            categories.text = categoriesText
            categoriesIcon.visibility = if (categoriesText.isBlank()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

            oneClickBadge.visibility = if (stub.isOneClick) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            // Without a date the age text is cleared, so a recycled holder does not keep the
            // previous stub's age.
            var timeAgo = ""
            if (stub.date != null) {
                val timeAgoPair = DateUtilities.getTimeAgo(stub.date.time)
                timeAgo = DateUtilities.getRelativeDateString(timeAgoPair, itemView.context)
            }

            jobAge.text = timeAgo
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int)
            : DetailViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.detail_carousel_card, parent, false)

        val detailViewHolder = DetailViewHolder(view)
        // The subscription is made once per holder rather than on each bind, so the position is
        // read from the holder when the click happens.
        RxView.clicks(view)
            .map { }
            .observeOn(AndroidSchedulers.mainThread())
            .filter { detailViewHolder.adapterPosition in 0 until itemCount }
            .map {
                // The selection may be stale after setItems shrinks the list. For example, with
                // selection 5 and a new list of 3, the viewed mark is skipped.
                if (jobStubsAndViewedStatus.size > selectedItemPosition) {
                    jobStubsAndViewedStatus[selectedItemPosition].viewed = true
                }
                // Both the old and the new positions are notified so that the outline moves from
                // one card to the other.
                notifyItemChanged(selectedItemPosition)
                selectedItemPosition = detailViewHolder.adapterPosition
                notifyItemChanged(selectedItemPosition)
                SelectedDetailItem(
                    jobStubsAndViewedStatus[detailViewHolder.adapterPosition].jobStub.id,
                    detailViewHolder.adapterPosition
                )
            }
            .subscribe(itemClicks)
        return detailViewHolder
    }

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        // Colors are set here rather than in the holder because they depend on the adapter's
        // viewed flags and its selection.
        val card: MaterialCardView = holder.itemView.findViewById(R.id.detailCardParent)

        if (jobStubsAndViewedStatus[position].viewed) {
            card.setCardBackgroundColor(viewedPostingColor)
        } else {
            card.setCardBackgroundColor(unviewedPostingColor)
        }
        card.strokeColor = if (position == selectedItemPosition) {
            activeCardStrokeColor
        } else {
            inactiveCardStrokeColor
        }
        holder.bindDataToView(jobStubsAndViewedStatus[position].jobStub)
    }

    override fun getItemCount() = jobStubsAndViewedStatus.size

    /**
     * Emits nothing on itemClicks. Indexes at or past the list size are ignored. Reselecting the
     * current index is a no-op. Unlike a click, this marks the newly selected card as viewed.
     */
    fun setSelectedIndex(index: Int) {
        if (index >= jobStubsAndViewedStatus.size) return
        if (index != selectedItemPosition) {
            notifyItemChanged(selectedItemPosition)
            selectedItemPosition = index
            jobStubsAndViewedStatus[index].viewed = true
            notifyItemChanged(index)
        }
    }

    /**
     * The viewed-id lookup runs for the whole incoming list even when nothing changes.
     * selectedItemPosition is left as it was.
     */
    fun setItems(jobs: List<JobDetailStub>) {
        val jobIds = jobs.map { it.id }
        val previousViewedJobIds =
            Services.viewedPostingService.evaluateListForPreviousView(jobIds)

        val currentJobStubs = jobStubsAndViewedStatus.map { it.jobStub }

        // Compares element by element. An equal list keeps its existing viewed flags and skips the
        // refresh, so flags set by clicks survive repeated calls with the same data.
        if (jobs != currentJobStubs) {
            jobStubsAndViewedStatus =
                jobs.map { stub -> JobDetailStubAndViewedStatus(stub, stub.id in previousViewedJobIds) }
            notifyDataSetChanged()
        }
    }
}
