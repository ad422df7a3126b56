/*
 * Outcome of a question fetch: either the parsed questions or the throwable explaining the
 * failure.
 */
package com.velvevel.jobseeker.services.jobseeker

sealed class QualificationQuestionServiceResponse {
    data class Success(val questions: QualificationQuestionsModel): QualificationQuestionServiceResponse()
    data class Error(val throwable: Throwable): QualificationQuestionServiceResponse()
}
