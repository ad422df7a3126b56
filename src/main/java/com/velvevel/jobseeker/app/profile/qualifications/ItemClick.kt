/*
 * Click events the list emits: a question with its answer fields, or save.
 */
package com.velvevel.jobseeker.app.profile.qualifications

sealed class ItemClick {
    data class QuestionClick(var questionName: String, var questionOption: Int?, var questionAnsweredYes: Boolean?): ItemClick()
    class SaveClick: ItemClick()
}
