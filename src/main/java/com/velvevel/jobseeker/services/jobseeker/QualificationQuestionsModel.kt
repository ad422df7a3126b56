/*
 * Serves as both request and response body; the question list may be null.
 */
package com.velvevel.jobseeker.services.jobseeker

import java.io.Serializable

data class QualificationQuestionsModel (var configurableQualifications: List<QualificationQuestionResponseItem>?) : Serializable
