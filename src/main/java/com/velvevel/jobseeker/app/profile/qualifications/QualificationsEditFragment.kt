/*
 * Lets a job seeker answer yes/no qualification questions for a posting and submit them. Questions
 * come either from the bundled model or from the qualification service, whose results arrive on a
 * stream subscribed in onResume; a Success response stores them in profileBundleModel.model and
 * renderLayout hands them to the adapter. Clicks on answers change the model objects in place
 * through setAnswer. Save runs completeModuleAndContinue, which submits only when every question
 * has an answer, and a successful submit fires the completion event and then saves the module.
 */
package com.velvevel.jobseeker.app.profile.qualifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coreyhorn.mvpiframework.disposeWith
import com.google.android.material.snackbar.Snackbar
import com.velvevel.Services
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.BaseModuleEditFragment
import com.velvevel.jobseeker.app.profile.BaseModuleFragment
import com.velvevel.jobseeker.app.profile.ProfileModuleType
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.services.jobseeker.QualificationQuestionServiceResponse
import com.velvevel.jobseeker.services.jobseeker.QualificationQuestionsModel
import com.velvevel.jobseeker.services.jobseeker.QualificationSubmitAnswerServiceResponse
import com.velvevel.showIfNot
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class QualificationsEditFragment : BaseModuleEditFragment() {

    override val moduleType: Int = ProfileModuleType.QUALIFICATION_QUESTIONS

    /**
     * Assigned only when a question load fails while a view exists, so reading this lateinit
     * property before that throws.
     */
    internal lateinit var loadingErrorSnackbar: Snackbar
    /**
     * Held by the fragment rather than the view, so the same adapter is reattached in
     * onViewCreated and its click stream is subscribed again on each resume.
     */
    private val adapter = QualificationsAdapter()

    /*****************************************************************************************************
     * Lifecycle
     *****************************************************************************************************/
    override fun onResume() {
        super.onResume()

        //qualifications
        Services.qualificationService
                .questionsResponseStream()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        // Success replaces the whole model with the loaded questions; any other
                        // response shows an indefinite snackbar whose Retry action starts a new
                        // fetch.
                        when(it) {
                            is QualificationQuestionServiceResponse.Success -> {
                                profileBundleModel.model = it.questions
                                renderLayout()
                            }
                            else -> {
                                // If the view is already gone when a failure arrives, no message
                                // is shown.
                                view?.let { view ->
                                    loadingErrorSnackbar = Snackbar.make(view, R.string.unknown_error, Snackbar.LENGTH_INDEFINITE)
                                    loadingErrorSnackbar.setAction(R.string.retry) {
                                        fetchOrMessageUser()
                                    }
                                    loadingErrorSnackbar.showIfNot()
                                }
                            }
                        }
                    }).disposeWith(subscriptions)
        
        Services.qualificationService
                .answersResponseStream()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        // Only Success and Error are handled; any other answer response type is
                        // ignored.
                        when(it) {
                            is QualificationSubmitAnswerServiceResponse.Success -> {
                                // The completion event uses the bundle as it stands before the
                                // module is saved with ACTION_UPDATE.
                                fireModuleCompleteEvent(profileBundleModel)
                                saveModule(ProfileBundleModel.ACTION_UPDATE)
                            }
                            is QualificationSubmitAnswerServiceResponse.Error -> {
                                displayToast(getString(R.string.unable_to_save_qualifications), Toast.LENGTH_SHORT)
                            }
                        }
                    }).disposeWith(subscriptions)

        adapter.itemClicks()
            .subscribe(Consumer {
                // Both checks run for every click; a QuestionClick records one answer, a SaveClick
                // clears focus and then validates and submits, and other click types do nothing.
                if(it is ItemClick.QuestionClick) {
                    setAnswer(it.questionName, it.questionOption, it.questionAnsweredYes)
                }
                if(it is ItemClick.SaveClick) {
                    handleFocus()
                    completeModuleAndContinue()
                }

            }).disposeWith(subscriptions)
    }

    /**
     * Entries are matched on both name and option, so only the chosen option row of a question
     * changes, and duplicate matching entries all get the same value. A null yes clears the
     * answer, which makes the later save check fail. Nothing happens if the model is not a
     * QualificationQuestionsModel or its list is null.
     */
    fun setAnswer(name: String, option: Int?, yes: Boolean?) {

        val qualifications = (profileBundleModel.model as? QualificationQuestionsModel)?.configurableQualifications

        qualifications
            ?.filter { it.name == name && it.option == option }
            ?.forEach { it.yes = yes }
    }

    /**
     * Left empty; answers are kept by mutating the model objects directly in setAnswer.
     */
    override fun saveModelState() {

    }


    /*****************************************************************************************************
     * Static elements
     *****************************************************************************************************/
    companion object {
        @JvmStatic
        fun newInstance(profileBundleModel: ProfileBundleModel, postingId: String?, isIterator: Boolean) : QualificationsEditFragment {
            // isIterator sets both APPLY_MODE and SHOW_CONTINUE_BUTTON, so the continue button
            // appears only in apply mode.
            return QualificationsEditFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(BaseModuleFragment.MODEL, profileBundleModel)
                    putBoolean(BaseModuleFragment.APPLY_MODE, isIterator)
                    putString(BaseModuleFragment.POSTING_ID, postingId)
                    putBoolean(BaseModuleFragment.SHOW_CONTINUE_BUTTON, isIterator)
                }
            }
        }
    }

    /*****************************************************************************************************
     * Layout
     *****************************************************************************************************/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_qualifications_edit,container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.customQuestionsRecyclerView).adapter = adapter
        val layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.customQuestionsRecyclerView).layoutManager = layoutManager

    }

    override fun fetchModelAndRenderLayout() {
        fireModuleStartEvent()
        // A bundled model of the right type renders at once; anything else, including null,
        // triggers a load.
        if(profileBundleModel.model != null && (profileBundleModel.model is QualificationQuestionsModel)) {
            renderLayout()
        }
        else {
            fetchOrMessageUser()
        }
    }

    internal fun fetchOrMessageUser() {
        // Without a posting id or context no request can be made, so a short error snackbar is
        // shown when a view exists. Otherwise getQuestions returns nothing here; its result
        // reaches the questions stream subscribed in onResume.
        if (postingId == null || context == null)  {
            if(view != null) {
                val snackbar = Snackbar.make(view!!.rootView, R.string.unknown_error, Snackbar.LENGTH_SHORT)
                snackbar.show()
            }
        }
        else {
            context?.let { context ->
                postingId?.let { postingId ->
                    Services.qualificationService.getQuestions(context, postingId)
                }
            }
        }
    }

    override fun initializeLayout(view: View) {
        setActionBarTitle(R.string.qualifications)
    }

    override fun renderLayout() {
        // If the model holds no question list, the adapter keeps whatever items it already shows.
        val qualificationsQuestions = (profileBundleModel.model as? QualificationQuestionsModel)?.configurableQualifications

        if(qualificationsQuestions != null) {
            adapter.setItems(qualificationsQuestions, showContinueButton)
        }
    }



    override fun completeModuleAndContinue() {
        onBeforeValidate()
        val qualificationsModel = (profileBundleModel.model as? QualificationQuestionsModel)

        if (qualificationsModel != null) {
            // Every entry needs a non-null yes; for answers true, false and null the check fails
            // and a toast is shown. A null or empty list counts as valid, so the submission goes
            // ahead.
            val isValid = qualificationsModel.configurableQualifications?.none { it.yes == null } ?: true
            // With no context the call ends silently, with neither a submit nor a message.
            if (context != null) {
                if (isValid) {
                    Services.qualificationService.submitAnswers(context!!, qualificationsModel)
                } else {
                    displayToast(getString(R.string.please_answer_all_of_the_questions), Toast.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * Validation success leads back into the same submit path that a SaveClick uses.
     */
    override fun onValidationSucceeded() {
        completeModuleAndContinue()
    }
}
