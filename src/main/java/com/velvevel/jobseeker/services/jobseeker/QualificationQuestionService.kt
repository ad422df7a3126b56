/*
 * Fetches a posting's qualification questions and submits a seeker's answers over HTTP, reporting
 * outcomes as events instead of return values. Each call reads the cached seeker's id and auth
 * token, runs a Retrofit request through SeekerMpi, and pushes Success or Error onto one of two
 * PublishSubjects. Subscribe to the matching stream before calling, because a PublishSubject drops
 * events that arrive with no subscriber. Failures go through onNext, so the streams never
 * terminate and serve every later call.
 */
package com.velvevel.jobseeker.services.jobseeker

import android.content.Context
import com.velvevel.Network
import com.velvevel.Services
import com.velvevel.jobseeker.exceptions.UnknownException
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

class QualificationQuestionService : IQualificationQuestionService {

    /**
     * Shared by every getQuestions call; results from overlapping calls arrive in completion
     * order, with nothing tying them to a posting id.
     */
    private val questionsFetchResponse = PublishSubject.create<QualificationQuestionServiceResponse>()
    private val answersSubmitResponse = PublishSubject.create<QualificationSubmitAnswerServiceResponse>()

    private val mpi: SeekerMpi = Network.adapter.create(SeekerMpi::class.java)

    override fun questionsResponseStream(): Observable<QualificationQuestionServiceResponse> {
        return questionsFetchResponse
    }

    override fun answersResponseStream(): Observable<QualificationSubmitAnswerServiceResponse> {
        return answersSubmitResponse
    }

    override fun getQuestions(context: Context, postingId: String) {
        val seeker = Services.jobSeekerService.getCachedJobSeeker(context)
        // Both the id and the token must be present; if not, no request is sent and the Error is
        // emitted synchronously on the caller's thread, not through the main-thread scheduler.
        if (seeker?.jobSeekerId != null && seeker.authToken != null) {
            // authToken is a var, so the null check above does not smart-cast it.
            val token = seeker.authToken!!
            // The request is subscribed on the computation scheduler and its result is delivered
            // on the Android main thread, so stream subscribers receive it there.
            mpi.fetchQuestions(
                    authorization = token,
                    seekerId = seeker.jobSeekerId,
                    postingId = postingId)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { r: QualificationQuestionsModel -> run { questionsFetchResponse.onNext(QualificationQuestionServiceResponse.Success(r)) } },
                            { e             -> run { questionsFetchResponse.onNext(QualificationQuestionServiceResponse.Error(e)) } }
                    )
        } else {
            questionsFetchResponse.onNext(QualificationQuestionServiceResponse.Error(UnknownException("trying to find seeker on disk, seeker not on disk")))
        }
    }

    override fun submitAnswers(context: Context, qualifications: QualificationQuestionsModel) {
        val seeker = Services.jobSeekerService.getCachedJobSeeker(context)
        if (seeker?.jobSeekerId != null && seeker.authToken != null) {
            val token = seeker.authToken!!
            // Wrapping the reply in Result turns HTTP and network failures into values; Success is
            // emitted only with no transport error and a 2xx status, so a 401 reply, for example,
            // emits Error.
            mpi.submitAnswers(
                    authorization = token,
                    seekerId = seeker.jobSeekerId,
                    qualifications = qualifications)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { r: Result<Any> -> run { if (!r.isError() && r.response()?.isSuccessful == true) answersSubmitResponse.onNext(QualificationSubmitAnswerServiceResponse.Success()) else answersSubmitResponse.onNext(QualificationSubmitAnswerServiceResponse.Error()) } },
                            { _             -> run { answersSubmitResponse.onNext(QualificationSubmitAnswerServiceResponse.Error()) } }
                    )
        } else {
            // Unlike the fetch path, submit errors carry no cause, so subscribers cannot tell a
            // missing seeker from a failed request.
            answersSubmitResponse.onNext(QualificationSubmitAnswerServiceResponse.Error())
        }
    }

    interface SeekerMpi {

        @GET("v1/job-seekers/{seekerId}/profile-modules/configurable-qualifications/{postingId}")
        fun fetchQuestions(
                @Header("Authorization") authorization: String,
                @Path("seekerId") seekerId: String,
                @Path("postingId") postingId: String
        ): Single<QualificationQuestionsModel>

        @PUT("v1/job-seekers/{seekerId}/profile-modules/configurable-qualifications")
        fun submitAnswers(
                @Header("Authorization") authorization: String,
                @Path("seekerId") seekerId: String,
                @Body qualifications: QualificationQuestionsModel
        ): Single<Result<Any>>

    }

}
