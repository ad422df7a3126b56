/*
 * Shows a profile's education collection as a stack of child item fragments, one per school,
 * inside the education_history_block container. fetchModelAndRenderLayout loads the collection
 * from EducationService when the bundle does not already hold one, and renderLayout then adds one
 * EducationHistoryItemFragment per detail and drops the collection from the bundle. While resumed,
 * the fragment also listens on the ModuleCoordinator add stream and appends a child whenever a
 * request carries this fragment's uniqueId. Child ids are 1000 times the parent id plus the
 * running fragmentCount, and they also form each child's fragment tag. completeModuleAndContinue
 * sends the collection update and moves to the next module only on success.
 */
package com.velvevel.jobseeker.app.profile.educationhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.BaseModuleCollectionViewFragment
import com.velvevel.jobseeker.app.profile.BaseModuleFragment
import com.velvevel.jobseeker.app.profile.ModuleCoordinator
import com.velvevel.jobseeker.app.profile.ProfileModuleType
import com.velvevel.jobseeker.models.jobseeker.EducationCollectionModel
import com.velvevel.jobseeker.models.jobseeker.EducationDetailModel
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.jobseeker.EducationService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EducationHistoryFragment : BaseModuleCollectionViewFragment() {

    /**
     * The scroll layout is used when the continue button is shown; renderLayout and the add-stream
     * handler look up education_history_block and add_education by id in whichever layout is
     * inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        if ( showContinueButton ) {
            return inflater.inflate(R.layout.fragment_education_history_scroll, container, false)
        } else {
            return inflater.inflate(R.layout.fragment_education_history, container, false)
        }
    }

    override fun onResume() {
        super.onResume()

        // The subscription is made in onResume and dropped in onPause, so add requests emitted
        // while paused are not handled here; results are observed on the main thread because the
        // handler touches views and the fragment manager.
        val disposable = ModuleCoordinator.moduleAddStream().subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { moduleRequest ->
              view?.let { localView ->
                  profileBundleModel?.let {
                      // only react if the moduleRequest intersects with this fragment instance
                      if (moduleRequest.uniqueId == profileBundleModel.uniqueId) {
                          //Use FragmentCount to guarantee uniqueness
                          fragmentCount += 1

                          // fragmentCount is bumped before use, so it continues from where
                          // renderLayout stopped: parent id 3 with two details rendered (3000,
                          // 3001, fragmentCount 2) gives the new child 3003. Ids stay clear of
                          // other parents' ranges only while fragmentCount is below 1000.
                          val tmpUniqueId = 1000 * profileBundleModel.uniqueId + fragmentCount

                          // add the new child fragment to the tree, and update it
                          // with the new unique id
                          moduleRequest.action = ProfileBundleModel.ACTION_NONE
                          // The request becomes the child's bundle, and parentUniqueId must be
                          // copied before uniqueId is overwritten, since uniqueId still holds the
                          // parent's id at this point.
                          moduleRequest.parentUniqueId = profileBundleModel.uniqueId
                          moduleRequest.uniqueId = tmpUniqueId

                          // With no fragment manager nothing is added, but fragmentCount has
                          // already been incremented.
                          fragmentManager?.run {
                              beginTransaction()
                                      .add(localView.findViewById<LinearLayout>(R.id.education_history_block).id, EducationHistoryItemFragment.newInstance(moduleRequest), itemFragmentTagPrefix + tmpUniqueId)
                                      .commit()
                          }
                      }
                  }
              }
            }
        // Kept so onPause can drop it; without this the subscription would outlive the pause.
        subscriptions.add(disposable)
    }

    override fun onPause() {
        super.onPause()
        // Drops the subscription added in onResume, so repeated resumes do not stack handlers that
        // would add the same child twice.
        subscriptions.clear()
    }

    override val moduleType: Int get() {
        return ProfileModuleType.EDUCATION_HISTORY
    }

    /**
     * Child tags are this prefix plus the child id, for example "ehif3001".
     */
    override val itemFragmentTagPrefix: String get() = "ehif"

    override fun renderLayout() {

        var actionBarTitleResource: Int
        // The title changes only in the continue-button flow; otherwise the current action bar
        // title is left alone.
        if ( showContinueButton ) {
            actionBarTitleResource = R.string.schools_youve_attended
            setActionBarTitle(actionBarTitleResource)
        }

        renderHeader(R.string.education, R.drawable.ic_account_balance_white_18dp)

        view?.let { localView ->

            profileBundleModel?.let {
                val collectionModel: EducationCollectionModel? = it.model as EducationCollectionModel?

                // only open child fragments if not an orientation change
                if ( null != collectionModel && !orientationChanged ) {
                    // After an orientation change the fragment manager restores the existing
                    // children, so re-adding them here would duplicate them. Because the model is
                    // cleared below, a later renderLayout adds no children unless a new collection
                    // has been fetched.
                    fragmentManager?.run {
                        val historyBlock = localView.findViewById<LinearLayout>(R.id.education_history_block)
                        val fragmentTransaction = beginTransaction()
                        // fragmentCount doubles as the loop index and ends equal to the collection
                        // size, which the add-stream handler then continues from; parent id 3 with
                        // two details yields children 3000 and 3001.
                        fragmentCount = 0
                        while ( fragmentCount < collectionModel.size ) {
                            val tmpUniqueId = 1000 * it.uniqueId + fragmentCount
                            // Each child bundle carries one detail, the item module type, its
                            // computed id and the parent's share, posting and session-event
                            // values.
                            val childPBM = ProfileBundleModel(
                                    collectionModel.getDetail(
                                            fragmentCount
                                    ), ProfileModuleType.EDUCATION_HISTORY_ITEM,
                                    tmpUniqueId, it.profileShareId, it.postingId, 0,
                                    it.parentSessionEventId)
                            childPBM.parentUniqueId = it.uniqueId
                            fragmentTransaction.add(historyBlock.id,
                                    EducationHistoryItemFragment.newInstance(childPBM),
                                    itemFragmentTagPrefix + tmpUniqueId)
                            fragmentCount++
                        }
                        // All children go in one transaction; allowing state loss lets the commit
                        // proceed when renderLayout runs from the asynchronous fetch callback
                        // after state has been saved.
                        fragmentTransaction.commitAllowingStateLoss()
                    }
                    // This fragment should not keep the collection
                    it.model = null
                }
            }

            // button clicked, pass event to parent
            localView.findViewById<LinearLayout>(R.id.add_education)
                    .setOnClickListener {
                        // Only the edit request is raised here with an empty detail; a child
                        // appears in this list only when the add stream later emits a request with
                        // this fragment's uniqueId.
                        fireEditRequestedBroadcastForAdd(
                                EducationDetailModel(),
                                ProfileModuleType.EDUCATION_HISTORY_ITEM
                        )
                    }
        }
        // Set even when there is no view and nothing was rendered.
        firstLoadComplete = true
    }

    override fun completeModuleAndContinue() {
        // The dialog is hidden on both outcomes; continueToNextModule runs only after a successful
        // update.
        showDialog("Saving...")
        EducationService.updateEducationCollection(activity, profileBundleModel.profileShareId, object : ICallback<Void> {
            override fun success(result: Void?) {
                hideDialog()
                continueToNextModule()
            }

            override fun failure(ex: Exception) {
                hideDialog()
                handleSaveServiceException(ex,  R.string.unable_to_save_education)
            }
        })
    }

    override fun fetchModelAndRenderLayout() {

        fireCollectionModuleStartEvent()

        // A fetch happens unless the bundle already holds an EducationCollectionModel. A
        // successful response with a null model renders nothing and shows no error.
        if ( null == profileBundleModel.model || profileBundleModel.model !is EducationCollectionModel ) {
            EducationService.getEducationCollection(activity, object : ICallback<EducationCollectionModel> {
                override fun success(model: EducationCollectionModel?) {
                    if (model != null) {
                        profileBundleModel.model = model
                        renderLayout()
                    }
                }
                override fun failure(exception: Exception) {
                    handleFetchServiceException(exception)
                }
            })
        } else {
            renderLayout()
        }
    }

    companion object  {
        @JvmStatic
        fun newInstance(profileBundleModel: ProfileBundleModel, showContinueButton: Boolean ): EducationHistoryFragment {
            val args = Bundle()
            // The bundle and flag travel in the arguments, so they are restored when the fragment
            // is recreated.
            args.putSerializable(BaseModuleFragment.MODEL, profileBundleModel)
            args.putBoolean(BaseModuleFragment.SHOW_CONTINUE_BUTTON, showContinueButton)
            val fragment = EducationHistoryFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
