/*
 * Shows qualification questions in a RecyclerView as a header row, one row per question numbered
 * from 1, and a save-button footer. setItems maps each response item to a QualificationItem, swaps
 * in the new list and redraws every row. getItemViewType gives each row a type code, and
 * onCreateViewHolder turns that code into the matching holder and layout. The question and save
 * holders are handed the one subject that itemClicks() exposes to subscribers.
 */
package com.velvevel.jobseeker.app.profile.qualifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.services.jobseeker.QualificationQuestionResponseItem
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class QualificationsAdapter: RecyclerView.Adapter<ViewHolder>() {

    private var QUESTION = 0
    private val SUMMARY_HEADER = 1
    private val SAVE_BUTTON_FOOTER = 2

    /**
     * A PublishSubject is hot, so a subscriber sees only clicks emitted after it subscribes.
     */
    private val itemClicks = PublishSubject.create<ItemClick>()
    fun itemClicks(): Observable<ItemClick> = itemClicks

    private var items = listOf<QualificationItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when {
            viewType == QUESTION -> ViewHolder.Question(LayoutInflater.from(parent.context).inflate(R.layout.item_qualifications_edit_question, parent, false), itemClicks)
            viewType == SUMMARY_HEADER -> ViewHolder.Header(LayoutInflater.from(parent.context).inflate(R.layout.item_qualifications_edit_header, parent, false))
            viewType == SAVE_BUTTON_FOOTER -> ViewHolder.SaveButton(LayoutInflater.from(parent.context).inflate(R.layout.item_qualifications_edit_save_button, parent, false), itemClicks)
            else -> throw Exception("Invalid view type")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * With an empty question list the old rows are kept, but the view is still redrawn. For
     * example, three questions give five rows: the header, questions 1 to 3 and the footer.
     */
    fun setItems(questions: List<QualificationQuestionResponseItem>, showButton: Boolean) {
        val items = mutableListOf<QualificationItem>()
        if (questions.isNotEmpty()) {
            items.add(QualificationItem.Header())

            questions.forEachIndexed { index, item ->
                items.add(item.mapToListItem(index + 1))
            }
            items.add(QualificationItem.SaveButton(showButton))
            this.items = items
        }
        notifyDataSetChanged()
    }

    /**
     * The when covers every subclass of the sealed class, so it needs no else branch.
     */
    override fun getItemViewType(position: Int): Int {
        return when(items[position]) {
            is QualificationItem.Header -> SUMMARY_HEADER
            is QualificationItem.SaveButton -> SAVE_BUTTON_FOOTER
            is QualificationItem.Question -> QUESTION
        }
    }

}

/**
 * Copies the response fields one to one, and the caller passes the question's position counting
 * from 1 as its number.
 */
fun QualificationQuestionResponseItem.mapToListItem(questionNumber: Int): QualificationItem {
    return QualificationItem.Question(
        questionNumber = questionNumber,
        name = this.name,
        option = this.option,
        yes = this.yes,
        displayText = this.displayText,
        isRequired = this.isRequired,
        isCorrect = this.isCorrect
    )
}
