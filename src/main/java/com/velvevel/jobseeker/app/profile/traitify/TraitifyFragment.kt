/*
 * Shows a personality result card: a title and badge images in traitify_block, whose content and
 * tap action depend on the status of a TraitifyResponseModel. The model is taken from the bundle
 * if present, otherwise fetched with TraitifyService, and renderLayout runs after every successful
 * fetch. Not started, unrecognised and incomplete states show two placeholder badges with a quiz
 * prompt and open edit mode on tap; awaiting results shows placeholders with a processing title. A
 * complete result with a blend shows the blend name, one badge per personality type, and opens the
 * results through ModuleCoordinator on tap. editModule drops the cached model so the next fetch
 * asks the service again.
 */
package com.velvevel.jobseeker.app.profile.traitify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.BaseModuleViewFragment
import com.velvevel.jobseeker.app.profile.ModuleCoordinator
import com.velvevel.jobseeker.app.profile.ProfileModuleType
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.models.profile.traitify.TraitifyResponseModel
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.profile.TraitifyService
import com.squareup.picasso.Picasso

class TraitifyFragment : BaseModuleViewFragment() {

    override val moduleType: Int = ProfileModuleType.TRAITIFY

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_traitify, container, false)
    }

    override fun fetchModelAndRenderLayout() {
        // A cached result renders immediately without calling the service.
        if (profileBundleModel.model != null && profileBundleModel.model is TraitifyResponseModel) {
            renderLayout()
        } else {
            TraitifyService.getResults(activity, object : ICallback<TraitifyResponseModel> {
                override fun success(traitifyResponseModel: TraitifyResponseModel?) {
                    if (traitifyResponseModel != null) {
                        profileBundleModel.model = traitifyResponseModel
                    }
                    // renderLayout runs even for a null response; with no model it draws only the
                    // header and leaves the card unchanged.
                    renderLayout()
                }

                override fun failure(exception: Exception) {
                    handleFetchServiceException(exception)
                }
            })
        }
    }

    override fun renderLayout() {
        // The header view may be null, so every listener on it is guarded.
        val headerView = renderHeader(R.string.personality_results, R.drawable.ic_assessment_white_18dp)
        val view = view
        if (view != null) {
            val titleView = view.findViewById<TextView>(R.id.title)
            val linearLayout = view.findViewById<LinearLayout>(R.id.traitify_block)

            var traitifyResponseModel: TraitifyResponseModel? = profileBundleModel.model as TraitifyResponseModel?
            if (traitifyResponseModel != null) {
                when (traitifyResponseModel.status) {
                    TraitifyResponseModel.Status.NOT_STARTED -> {
                        var badgeView = view.findViewById<ImageView>(R.id.badge_1)
                        Picasso.get().load(R.drawable.ic_help_outline_orange).into(badgeView)
                        badgeView = view.findViewById<ImageView>(R.id.badge_2)
                        Picasso.get().load(R.drawable.ic_help_outline_orange).into(badgeView)
                        titleView.text = getString(R.string.take_visuality_quiz)
                        if (headerView != null) {
                            headerView.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View) {
                                    editModule()
                                }
                            })
                        }
                        if (linearLayout != null) {
                            linearLayout.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View) {
                                    editModule()
                                }
                            })
                        }
                    }
                    // No tap listeners are set in this state, so the card only shows that results
                    // are processing.
                    TraitifyResponseModel.Status.AWAITING_RESULTS -> {
                        var badgeView = view.findViewById<ImageView>(R.id.badge_1)
                        Picasso.get().load(R.drawable.ic_help_outline_orange).into(badgeView)
                        badgeView = view.findViewById<ImageView>(R.id.badge_2)
                        Picasso.get().load(R.drawable.ic_help_outline_orange).into(badgeView)
                        titleView.text = getString(R.string.visuality_quiz_processing)
                    }
                    // Complete only counts when both results and a personality blend exist;
                    // otherwise the branch below shows the same prompt and edit action as not
                    // started.
                    TraitifyResponseModel.Status.COMPLETE -> if (traitifyResponseModel.results != null && traitifyResponseModel.results.personalityBlend != null) {
                        val blend = traitifyResponseModel.results.personalityBlend
                        titleView.text = blend.name
                        var i = 1
                        // Badge views are found by name, badge_1, badge_2 and so on, with i
                        // starting at 1. Example: a blend with two personality types loads their
                        // images into badge_1 and badge_2.
                        for (personalityType in blend.personalityTypes) {
                            val badgeViewId = this.resources.getIdentifier("badge_" + i, "id", activity!!.packageName)
                            val badgeView = view.findViewById<ImageView>(badgeViewId)
                            Picasso.get().load(personalityType.badge.imageBlend).into(badgeView)
                            i++
                        }

                        // Tapping the header or the card opens the results for the current bundle
                        // instead of editing.
                        headerView?.setOnClickListener { ModuleCoordinator.viewTraitifyResults(profileBundleModel) }
                        linearLayout?.setOnClickListener { ModuleCoordinator.viewTraitifyResults(profileBundleModel) }
                    } else {
                        var badgeView = view.findViewById<ImageView>(R.id.badge_1)
                        Picasso.get().load(R.drawable.ic_help_outline_orange).into(badgeView)
                        badgeView = view.findViewById<ImageView>(R.id.badge_2)
                        Picasso.get().load(R.drawable.ic_help_outline_orange).into(badgeView)
                        titleView.text = getString(R.string.take_visuality_quiz)

                        headerView?.let { it ->
                            headerView.setOnClickListener { editModule() }
                        }

                        linearLayout?.let { it ->
                            linearLayout.setOnClickListener { editModule() }
                        }
                    }
                    else -> {
                        // Any other status is handled exactly like not started.
                        var badgeView = view.findViewById<ImageView>(R.id.badge_1)
                        Picasso.get().load(R.drawable.ic_help_outline_orange).into(badgeView)
                        badgeView = view.findViewById<ImageView>(R.id.badge_2)
                        Picasso.get().load(R.drawable.ic_help_outline_orange).into(badgeView)
                        titleView.text = getString(R.string.take_visuality_quiz)

                        headerView?.setOnClickListener { editModule() }
                        linearLayout?.setOnClickListener { editModule() }
                    }
                }
            }
        }
    }

    override fun editModule() {
        // Clearing the model before editing makes the next fetchModelAndRenderLayout call
        // TraitifyService again, so a newly finished quiz shows its new status.
        profileBundleModel.model = null
        super.editModule()
    }

    companion object {

        /**
         * The key newInstance stores the bundle under; no continue-button flag is stored for this
         * module.
         */
        private const val MODEL = "model"

        @JvmStatic
        fun newInstance(profileBundleModel: ProfileBundleModel): TraitifyFragment {
            val args = Bundle()
            args.putSerializable(MODEL, profileBundleModel)
            val fragment = TraitifyFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
