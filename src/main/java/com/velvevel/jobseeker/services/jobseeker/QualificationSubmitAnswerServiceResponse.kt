/*
 * Submit outcome markers; neither case carries a payload or a cause.
 */
package com.velvevel.jobseeker.services.jobseeker

sealed class QualificationSubmitAnswerServiceResponse {
    class Success: QualificationSubmitAnswerServiceResponse()
    class Error: QualificationSubmitAnswerServiceResponse()
}
