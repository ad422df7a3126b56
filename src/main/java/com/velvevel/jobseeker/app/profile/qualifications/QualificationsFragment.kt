/*
 * Shows a profile module that lists the user's answers to a posting's qualification questions,
 * split into a required list and a preferred list. fetchModelAndRenderLayout asks the
 * qualification service for the questions, and the results arrive through the response stream that
 * onResume subscribes to. A success response is stored in the shared profileBundleModel and then
 * drawn by renderLayout. Any other response, or a stream error, goes to
 * handleFetchServiceException. The subscription is tied to subscriptions, so it is disposed along
 * with them.
 */
package com.velvevel.jobseeker.app.profile.qualifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.coreyhorn.mvpiframework.disposeWith
import com.google.android.material.snackbar.Snackbar
import com.velvevel.Services
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.BaseModuleFragment
import com.velvevel.jobseeker.app.profile.BaseModuleViewFragment
import com.velvevel.jobseeker.app.profile.ProfileModuleType
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.services.jobseeker.QualificationQuestionResponseItem
import com.velvevel.jobseeker.services.jobseeker.QualificationQuestionServiceResponse
import com.velvevel.jobseeker.services.jobseeker.QualificationQuestionsModel
import kotlinx.android.synthetic.main.fragment_qualifications.view.*

class QualificationsFragment : BaseModuleViewFragment() {
    // Each list gets its own adapter instance, kept for the fragment's lifetime, so renderLayout
    // only swaps their data.
    private val requiredQuestionsAdapter = QualificationsReviewAdapter()
    private val preferredQuestionsAdapter = QualificationsReviewAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_qualifications, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requiredQuestions.layoutManager = LinearLayoutManager(view.context)
        view.preferredQuestions.layoutManager = LinearLayoutManager(view.context)
        view.requiredQuestions.adapter = requiredQuestionsAdapter
        view.preferredQuestions.adapter = preferredQuestionsAdapter
        // A tap anywhere on the module opens it for editing.
        view.setOnClickListener { editModule() }
    }

    override fun onResume() {
        super.onResume()
        Services.qualificationService.questionsResponseStream()
            .subscribe({
                // A response that is not Success counts as a fetch failure, but no throwable is
                // passed on.
                if (it is QualificationQuestionServiceResponse.Success) {
                    // renderLayout reads the questions back from the shared model, so they must be
                    // stored before it runs.
                    profileBundleModel.model = it.questions
                    renderLayout()
                } else {
                    handleFetchServiceException(null)
                }
            }, {
                handleFetchServiceException(it)
            })
            .disposeWith(subscriptions)
    }

    override fun fetchModelAndRenderLayout() {
        val postingId = profileBundleModel.postingId
        val ctx = context
        // Fetching needs both a posting id and an attached context. Without them, a short error
        // snackbar appears if a view exists; otherwise nothing happens.
        if (postingId != null && ctx != null) {
            Services.qualificationService.getQuestions(ctx, postingId)
        } else if (view != null){
            Snackbar.make(view!!.rootView, R.string.unknown_error, Snackbar.LENGTH_SHORT).show()
        }
    }

    override fun renderLayout() {
        renderHeader(R.string.qualifications, R.drawable.ic_check_primary_24dp)
        // A null model leaves only the header drawn.
        val model = profileBundleModel.model as QualificationQuestionsModel?
        if (model != null) {
            // Questions are split on isRequired. An item whose isRequired is null falls into
            // neither list: flags true, false and null give one required row and one preferred
            // row.
            val required = model.configurableQualifications?.filter { it.isRequired == true }.orEmpty()
            val preferred: List<QualificationQuestionResponseItem> = model.configurableQualifications?.filter { it.isRequired == false }.orEmpty()

            view?.let {
                // The lists are unfrozen so they can lay out the new rows, then frozen again after
                // the update.
                unfreezeRecyclerViews(it)
                if (required.isEmpty()) {
                    it.requiredWarning.visibility = View.GONE
                    it.requiredLayout.visibility = View.GONE
                } else {
                    // Only an explicit isCorrect of false shows the warning; a null isCorrect does
                    // not.
                    it.requiredWarning.visibility = if (required.any { question -> question.isCorrect == false }) View.VISIBLE else View.GONE
                    it.requiredLayout.visibility = View.VISIBLE
                }

                if (preferred.isEmpty()) {
                    it.preferredLayout.visibility = View.GONE
                } else {
                    it.preferredLayout.visibility = View.VISIBLE
                }

                requiredQuestionsAdapter.setQuestions(required)
                preferredQuestionsAdapter.setQuestions(preferred)
                freezeRecyclerViews(it)
            }
        }
    }

    private fun freezeRecyclerViews(view: View) {
        view.requiredQuestions.isLayoutFrozen = true
        view.preferredQuestions.isLayoutFrozen = true
    }

    private fun unfreezeRecyclerViews(view: View) {
        view.requiredQuestions.isLayoutFrozen = false
        view.preferredQuestions.isLayoutFrozen = false
    }

    // Identifies this module as the qualification questions module.
    override val moduleType: Int get() = ProfileModuleType.QUALIFICATION_QUESTIONS

    companion object {
        @JvmStatic
        fun newInstance(profileBundleModel: ProfileBundleModel, applyMode: Boolean): QualificationsFragment {
            return QualificationsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(BaseModuleFragment.MODEL, profileBundleModel)
                    putBoolean(BaseModuleFragment.APPLY_MODE, applyMode)
                }
            }
        }
    }
}
