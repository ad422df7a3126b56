/*
 * Shows a profile's references as a stack of ReferenceItemFragment children inside the
 * reference_block layout, one child per entry of a ReferenceCollectionModel. The collection is
 * taken from the bundle if it is already there, otherwise fetched with ReferenceService, and
 * renderLayout adds all children in one transaction and then drops the model. While the fragment
 * is resumed it also listens to ModuleCoordinator's add stream and appends one child for each
 * added reference addressed to this module. Both paths derive child ids from this module's
 * uniqueId and share fragmentCount, so additions continue after the rendered entries.
 */
package com.velvevel.jobseeker.app.profile.references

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
import com.velvevel.jobseeker.models.jobseeker.ReferenceCollectionModel
import com.velvevel.jobseeker.models.jobseeker.ReferenceDetailModel
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.jobseeker.ReferenceService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReferencesFragment : BaseModuleCollectionViewFragment() {

    override val moduleType: Int = ProfileModuleType.REFERENCES

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The scrolling layout is used when the continue button is shown; both layouts are
        // expected to hold reference_block and add_reference.
        return if (showContinueButton)
            inflater.inflate(R.layout.fragment_references_scroll, container, false)
        else
            inflater.inflate(R.layout.fragment_references, container, false)
    }

    override fun onResume() {
        super.onResume()

        // The subscription lives only between onResume and onPause, so additions are applied only
        // while visible; results are observed on the main thread because view lookup and fragment
        // transactions happen there.
        subscriptions.add(ModuleCoordinator.moduleAddStream()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { profileBundleModel ->
                    if (view!=null && fragmentManager!=null && this.profileBundleModel!=null) {
                        // Only events whose uniqueId equals this module's are handled; the event's
                        // bundle is then rewritten in place and reused as the new child's bundle.
                        if (profileBundleModel!=null && profileBundleModel.uniqueId == this.profileBundleModel.uniqueId) {
                            // fragmentCount is incremented before the id is built, continuing from
                            // the value renderLayout left. Example: uniqueId 5 with three rendered
                            // references (5000 to 5002, fragmentCount 3) gives 4 here, so the new
                            // child gets id 5004 and tag rif5004.
                            fragmentCount++
                            val uniqueId = this.profileBundleModel.uniqueId * 1000 + fragmentCount
                            // The reused bundle has its action cleared, is linked to this module
                            // through parentUniqueId, and takes the derived id in place of the
                            // module's id it arrived with.
                            profileBundleModel.action = ProfileBundleModel.ACTION_NONE
                            profileBundleModel.parentUniqueId = this.profileBundleModel.uniqueId
                            profileBundleModel.uniqueId = uniqueId
                            val fragmentTransaction = fragmentManager!!.beginTransaction()
                            val blockLayout = view!!.findViewById<LinearLayout>(R.id.reference_block)
                            val fragment = ReferenceItemFragment.newInstance(profileBundleModel)
                            fragmentTransaction.add(blockLayout.id, fragment, itemFragmentTagPrefix + uniqueId)
                            fragmentTransaction.commit()
                        }
                    }
                })
    }

    override fun onPause() {
        super.onPause()
        // clear disposes the current subscriptions but leaves the container usable, so the next
        // onResume can subscribe again.
        subscriptions.clear()
    }

    override fun fetchModelAndRenderLayout() {
        // The start event fires on every call, whether the model is cached or fetched.
        fireCollectionModuleStartEvent()
        if (this.profileBundleModel.model != null && this.profileBundleModel.model is ReferenceCollectionModel) {
            renderLayout()
        } else {
            ReferenceService.getReferenceCollection(activity, object : ICallback<ReferenceCollectionModel?> {
                override fun success(responseModel: ReferenceCollectionModel?) {
                    // A null response renders nothing and reports no error.
                    if (responseModel != null) {
                        profileBundleModel.model = responseModel
                        renderLayout()
                    }
                }

                override fun failure(e: Exception) {
                    handleFetchServiceException(e);
                }
            })
        }
    }

    override fun renderLayout() {
        if (showContinueButton) setActionBarTitle(R.string.add_your_reference)
        renderHeader(R.string.references, R.drawable.ic_person_outline_white_18dp)

        if (view != null) {
            // Children are not rebuilt after an orientation change, and because the model is set
            // to null below, a second call does not add them again either.
            if (profileBundleModel.model != null && profileBundleModel.model is ReferenceCollectionModel && !orientationChanged) {
                val referenceCollection = profileBundleModel.model as ReferenceCollectionModel?
                if (referenceCollection != null && fragmentManager != null) {
                    val fragmentTransaction = fragmentManager!!.beginTransaction()
                    val blockLayout = view!!.findViewById<LinearLayout>(R.id.reference_block)
                    // fragmentCount doubles as the loop index and ends equal to the collection
                    // size. Example: uniqueId 7 with two references yields ids 7000 and 7001,
                    // tagged rif7000 and rif7001.
                    fragmentCount = 0
                    while (fragmentCount < referenceCollection.size) {
                        val uniqueId = profileBundleModel.uniqueId * 1000 + fragmentCount
                        // Each child bundle carries one detail entry, the item module type, its
                        // derived id, and this module's share id, posting id and session event id.
                        val profileBundleModel = ProfileBundleModel(
                                referenceCollection.getDetail(fragmentCount),
                                ProfileModuleType.REFERENCE_ITEM,
                                uniqueId,
                                this.profileBundleModel.profileShareId,
                                this.profileBundleModel.postingId,
                                0,
                                this.profileBundleModel.parentSessionEventId)
                        profileBundleModel.parentUniqueId = this.profileBundleModel.uniqueId
                        val fragment = ReferenceItemFragment.newInstance(profileBundleModel)
                        fragmentTransaction.add(blockLayout.id, fragment, itemFragmentTagPrefix + uniqueId)
                        fragmentCount++
                    }
                    // Unlike commit, commitAllowingStateLoss does not throw if the activity has
                    // already saved its state.
                    fragmentTransaction.commitAllowingStateLoss()
                }

                // Dropping the model means a later fetchModelAndRenderLayout goes back to
                // ReferenceService.
                this.profileBundleModel.model = null
            }

            val addLink = view!!.findViewById<LinearLayout>(R.id.add_reference)
            addLink.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Adding a reference starts an edit request for an empty ReferenceDetailModel;
                    // the resulting item comes back through the add stream handled in onResume.
                    fireEditRequestedBroadcastForAdd(ReferenceDetailModel(), ProfileModuleType.REFERENCE_ITEM)
                }
            })
        }

        // Set even when there is no view and nothing was rendered.
        firstLoadComplete = true
    }

    override fun completeModuleAndContinue() {
        showDialog("Saving...")

        // The progress dialog is hidden on both outcomes, but only success moves on to the next
        // module.
        ReferenceService.updateReferenceCollection(activity, profileBundleModel.profileShareId,
                object : ICallback<Void?> {
                    override fun success(value: Void?) {
                        hideDialog()
                        continueToNextModule()
                    }

                    override fun failure(e: Exception) {
                        hideDialog()
                        handleSaveServiceException(e, R.string.unable_to_save_references)
                    }
                })
    }

    /**
     * Used to build every child tag, both in renderLayout and in the add-stream handler.
     */
    override val itemFragmentTagPrefix: String get() {
        return "rif"
    }

    companion object {
        @JvmStatic
        fun newInstance(profileBundleModel: ProfileBundleModel, showContinueButton: Boolean): ReferencesFragment {
            val args = Bundle()
            args.putSerializable(BaseModuleFragment.MODEL, profileBundleModel)
            args.putBoolean(BaseModuleFragment.SHOW_CONTINUE_BUTTON, showContinueButton)
            val fragment = ReferencesFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
