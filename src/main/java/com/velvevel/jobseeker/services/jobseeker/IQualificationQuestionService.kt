/*
 * Declares RxJava observables for qualification question and answer-submission responses, with
 * context-taking methods that return nothing: one fetches questions by posting id, one submits
 * answers.
 */
package com.velvevel.jobseeker.services.jobseeker

import android.content.Context

import io.reactivex.Observable

interface IQualificationQuestionService {
    fun questionsResponseStream(): Observable<QualificationQuestionServiceResponse>
    fun answersResponseStream(): Observable<QualificationSubmitAnswerServiceResponse>

    fun getQuestions(context: Context, postingId: String)

    fun submitAnswers(context: Context, qualifications: QualificationQuestionsModel)
}
