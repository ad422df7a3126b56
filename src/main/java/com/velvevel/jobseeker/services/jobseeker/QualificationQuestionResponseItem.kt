/*
 * Serializable record of one qualification question, its chosen answer and grading flags.
 */
package com.velvevel.jobseeker.services.jobseeker

import java.io.Serializable

data class QualificationQuestionResponseItem(
    var name: String,
    var option: Int?,
    var yes: Boolean?,
    var displayText: String?,
    var isRequired: Boolean?,
    var isCorrect: Boolean?) : Serializable
