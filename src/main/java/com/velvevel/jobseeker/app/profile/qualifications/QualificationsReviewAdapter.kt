/*
 * Binds a read-only list of answered qualification questions to rows. Each row shows the question
 * text, the yes or no answer, and a status icon. setQuestions replaces the whole list and redraws
 * every row.
 */
package com.velvevel.jobseeker.app.profile.qualifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.services.jobseeker.QualificationQuestionResponseItem
import kotlinx.android.synthetic.main.cell_qualifications_review.view.*

class QualificationsReviewAdapter : RecyclerView.Adapter<QualificationsReviewAdapter.ViewHolder>() {

    private var questions: List<QualificationQuestionResponseItem> = listOf()

    fun setQuestions(questions: List<QualificationQuestionResponseItem>) {
        // Copies into a new list, so later changes to the caller's list do not alter the rows
        // being shown.
        this.questions = questions.toMutableList()
        // Every row is redrawn; there is no diffing.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_qualifications_review, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = questions.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(questions[position])
    }

    // Icons and yes/no strings are loaded once per holder and reused on every bind.
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val correctIcon = view.context.getDrawable(R.drawable.ic_check_circle_outline_24px)?.apply {
            setTint(ContextCompat.getColor(view.context, R.color.green))
        }
        private val incorrectIcon = view.context.getDrawable(R.drawable.cancel_circle)?.apply {
            setTint(ContextCompat.getColor(view.context, R.color.red))
        }
        private val warningIcon = view.context.getDrawable(R.drawable.ic_warning_yellow_24dp)

        private val yes = view.context.getString(R.string.yes)
        private val no = view.context.getString(R.string.no)

        fun bind(question: QualificationQuestionResponseItem) {
            view.questionText.text = question.displayText
            // Both a null answer and false show "no".
            view.answer.text = if (question.yes == true) yes else no

            // A required question is either correct, shown with a check, or not, shown with a
            // cancel icon. For a preferred question, anything other than correct shows a warning
            // instead.
            if (question.isRequired == true) {
                view.questionIcon.setImageDrawable(if (question.isCorrect == true) correctIcon else incorrectIcon)
            } else {
                if (question.isCorrect == true) {
                    view.questionIcon.setImageDrawable(correctIcon)
                } else {
                    view.questionIcon.setImageDrawable(warningIcon)
                }
            }
        }
    }
}
