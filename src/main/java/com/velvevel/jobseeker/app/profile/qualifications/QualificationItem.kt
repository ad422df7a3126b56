/*
 * Row models for the qualifications list: a header, numbered questions with their answer and
 * required/correct flags, and a save footer with a show-button flag.
 */
package com.velvevel.jobseeker.app.profile.qualifications

sealed class QualificationItem {
    class Header: QualificationItem()
    data class Question(
        var questionNumber: Int,
        var name: String,
        var option: Int?,
        var yes: Boolean?,
        var displayText: String?,
        var isRequired: Boolean?,
        var isCorrect: Boolean?
    ) : QualificationItem()
    data class SaveButton(val showButton: Boolean): QualificationItem()
}
