/*
 * Provides the row holders for an editable qualification list: a header, a save button and
 * question rows. The subclasses are closed under the sealed base. Each question row rebuilds its
 * yes and no chips on every bind and writes the chosen answer straight into its item. It then
 * publishes a QuestionClick carrying the new answer on the shared clicks subject. The save row
 * publishes a SaveClick on the same subject.
 */
package com.velvevel.jobseeker.app.profile.qualifications

import android.content.res.ColorStateList
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.velvevel.jobseeker.R
import io.reactivex.subjects.PublishSubject

sealed class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
  protected val yesString = view.context.getString(R.string.yes)
  protected val noString = view.context.getString(R.string.no)
  /**
   * The chip background color list is resolved once per holder and shared by every chip it builds.
   */
  protected val chipBackground: ColorStateList? = ContextCompat.getColorStateList(view.context, R.color.answer_chip_background)

  abstract fun bind(qualificationItem: QualificationItem)

  fun getChip(text: String, isEditable: Boolean): Chip {
    // Works only for layouts that contain answerChipGroup, so the header row cannot use it.
    val ctx = view.findViewById<ChipGroup>(R.id.answerChipGroup).context
    val chip = Chip(ctx)
    chip.text = text
    chip.isClickable = isEditable
    chip.isCheckable = isEditable
    chip.chipBackgroundColor = chipBackground

    // setTextAppearance(int) exists only from API 23, so older devices keep the default chip text
    // style.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      chip.setTextAppearance(R.style.TextAppearance_MaterialComponents_Chip_Blue)
    }

    chip.chipStrokeColor = ContextCompat.getColorStateList(view.context, R.color.periwinkle_to_gray)
    chip.chipStrokeWidth = 4.0f
    // These sizes are raw pixels, not dp.
    chip.minHeight = 48
    chip.minWidth = 64
    chip.chipStartPadding = 16.0f
    chip.chipEndPadding = 16.0f
    return chip
  }


  class Header(view: View) : ViewHolder(view) {
    override fun bind(qualificationItem: QualificationItem) {
      // Nothing to do
    }
  }

  class SaveButton(view: View, val clicks: PublishSubject<ItemClick>) : ViewHolder(view) {
    override fun bind(qualificationItem: QualificationItem) {
      view.findViewById<Button>(R.id.saveButton).setOnClickListener {
        clicks.onNext(ItemClick.SaveClick())
      }
      // The item's showButton flag decides whether the button is visible; its click listener is
      // set again on each bind.
      view.findViewById<Button>(R.id.saveButton).visibility = if ((qualificationItem as QualificationItem.SaveButton).showButton) View.VISIBLE else View.GONE
    }
  }

  class Question(view: View, val clicks: PublishSubject<ItemClick>) : ViewHolder(view) {
    var questionName: String = ""

    override fun bind(qualificationItem: QualificationItem) {
      val question = qualificationItem as QualificationItem.Question
      // Old chips are removed first because recycled holders would otherwise collect extra chips.
      view.findViewById<ChipGroup>(R.id.answerChipGroup).removeAllViews()
      val isEditable = true

      // Yes chip
      val yes = getChip(yesString, isEditable)
      yes.setOnClickListener {
        // Checking a chip sets the answer, and unchecking it clears the answer to null. The null
        // is still published.
        if ((it as Chip).isChecked) {
          question.yes = true
        } else {
          question.yes = null
        }
        clicks.onNext(ItemClick.QuestionClick(question.name, question.option, question.yes))
      }
      view.findViewById<ChipGroup>(R.id.answerChipGroup).addView(yes)

      // No chip
      val no = getChip(noString, isEditable)
      no.setOnClickListener {
        if ((it as Chip).isChecked) {
          question.yes = false
        } else {
          question.yes = null
        }
        clicks.onNext(ItemClick.QuestionClick(question.name, question.option, question.yes))
      }
      view.findViewById<ChipGroup>(R.id.answerChipGroup).addView(no)

      // Default checked
      if (question.yes == true) {
        view.findViewById<ChipGroup>(R.id.answerChipGroup).check(yes.id)
      } else if (question.yes == false) {
        view.findViewById<ChipGroup>(R.id.answerChipGroup).check(no.id)
      }

      // Records which question this holder currently shows.
      questionName = question.name

      // Question
      view.findViewById<TextView>(R.id.questionText).text = "${question.questionNumber}. ${question.displayText}"
    }
  }
}
