/*
 * Shows the work history profile module as child item fragments, one per entry, inside the
 * work_history_block layout. fetchModelAndRenderLayout either uses a collection already on the
 * bundle or loads one from the service. renderLayout then adds an item fragment for each entry and
 * clears the bundle's model. While the fragment is resumed, it listens on the module add stream
 * and appends an item fragment for each added bundle whose unique id matches its own. Item ids
 * follow 1000 * collection id + index, and each item's tag is the "whif" prefix plus that id.
 */
package com.velvevel.jobseeker.app.profile.workhistory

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
import com.velvevel.jobseeker.models.jobseeker.WorkHistoryCollectionModel
import com.velvevel.jobseeker.models.jobseeker.WorkHistoryDetailModel
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.jobseeker.WorkHistoryService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

class WorkHistoryFragment : BaseModuleCollectionViewFragment() {

    override val moduleType = ProfileModuleType.WORK_HISTORY

    /**
     * The full tag is this prefix followed by the item's unique id, for example "whif3001".
     */
    override val itemFragmentTagPrefix: String
        get() = "whif"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The scrolling layout is used when the fragment runs as a step with a continue button.
        return if (showContinueButton) {
            inflater.inflate(R.layout.fragment_work_history_scroll, container, false)
        } else {
            inflater.inflate(R.layout.fragment_work_history, container, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Subscribes again on each resume and adds the subscription to subscriptions, which
        // onPause clears.
        ModuleCoordinator.moduleAddStream()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ProfileBundleModel> {
                @Throws(Exception::class)
                override fun accept(profileBundleModel: ProfileBundleModel?) {
                    if (profileBundleModel != null) {
                        val view = view
                        // At this point the incoming uniqueId still holds the parent collection's
                        // id. It is rewritten to the item's own id below.
                        if (view != null && fragmentManager != null && this@WorkHistoryFragment.profileBundleModel != null && profileBundleModel.uniqueId == this@WorkHistoryFragment.profileBundleModel!!.uniqueId) {
                            // The counter is bumped before the id is built. With collection id 3
                            // and two rendered entries, fragmentCount goes from 2 to 3 and the new
                            // item's id is 3003.
                            fragmentCount++
                            // Item ids are derived from the collection's unique id
                            val uniqueId = 1000 * this@WorkHistoryFragment.profileBundleModel!!.uniqueId + fragmentCount
                            // The incoming bundle is reused as the new item's bundle. Its action
                            // is reset, and it is placed under this collection with the derived
                            // id.
                            profileBundleModel.action = ProfileBundleModel.ACTION_NONE
                            profileBundleModel.parentUniqueId = this@WorkHistoryFragment.profileBundleModel!!.uniqueId
                            profileBundleModel.uniqueId = uniqueId
                            val fragmentTransaction = fragmentManager!!.beginTransaction()
                            val block = view.findViewById<LinearLayout>(R.id.work_history_block)
                            val workHistoryItemFragment = WorkHistoryItemFragment.newInstance(profileBundleModel)
                            fragmentTransaction.add(block.id, workHistoryItemFragment, itemFragmentTagPrefix + uniqueId)
                            fragmentTransaction.commit()
                        }
                    }
                }
            }).apply { subscriptions.add(this) }
    }

    override fun onPause() {
        super.onPause()
        subscriptions.clear()
    }

    override fun fetchModelAndRenderLayout() {
        fireCollectionModuleStartEvent()
        if (this.profileBundleModel!!.model != null && this.profileBundleModel!!.model is WorkHistoryCollectionModel) {
            renderLayout()
        } else {
            WorkHistoryService.getWorkHistoryCollection(activity, object : ICallback<WorkHistoryCollectionModel> {
                override fun success(workHistoryCollectionModel: WorkHistoryCollectionModel?) {
                    // A successful call with a null collection renders nothing. A failure still
                    // renders the header and add button, with no items.
                    if (workHistoryCollectionModel != null) {
                        val bundleModel = this@WorkHistoryFragment.profileBundleModel
                        bundleModel?.model = workHistoryCollectionModel
                        renderLayout()
                    }
                }

                override fun failure(exception: Exception) {
                    renderLayout()
                }
            })
        }

    }

    override fun renderLayout() {
        if (showContinueButton) setActionBarTitle(R.string.where_have_you_worked)
        renderHeader(R.string.work_history, R.drawable.ic_wallet_travel_white_18dp)
        val view = view
        if (view != null) {
            val whm = profileBundleModel?.model as WorkHistoryCollectionModel?
            if (whm != null && !orientationChanged) {
                val fragmentManager = fragmentManager
                if (fragmentManager != null) {
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    val block = view.findViewById<LinearLayout>(R.id.work_history_block)
                    fragmentCount = 0
                    // The loop leaves fragmentCount equal to the number of entries, and the
                    // add-stream handler in onResume counts on from there.
                    while (fragmentCount < whm.size) {
                        // For example, collection id 3 gives items 3000, 3001 and 3002 for three
                        // entries.
                        val uniqueId = 1000 * profileBundleModel!!.uniqueId + fragmentCount
                        // Each child bundle copies the share id, posting id and parent session
                        // event id from the collection bundle.
                        val bundleModel = ProfileBundleModel(whm.getDetail(fragmentCount) as Serializable, ProfileModuleType.WORK_HISTORY_ITEM, uniqueId, profileBundleModel!!.profileShareId, profileBundleModel!!.postingId, 0, profileBundleModel!!.parentSessionEventId)
                        bundleModel.parentUniqueId = profileBundleModel!!.uniqueId
                        val workHistoryItemFragment = WorkHistoryItemFragment.newInstance(bundleModel)
                        fragmentTransaction.add(block.id, workHistoryItemFragment, itemFragmentTagPrefix + uniqueId)
                        fragmentCount++
                    }
                    // commitAllowingStateLoss lets the transaction run even after instance state
                    // has been saved, for example when the service callback arrives late.
                    fragmentTransaction.commitAllowingStateLoss()
                }
                // Clearing the model makes the whm check fail on any later renderLayout call, so
                // items are not added twice.
                profileBundleModel?.model = null
            }
            view.findViewById<View>(R.id.add_work_history).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Asks for an editor on a new, empty WorkHistoryDetailModel typed as a work
                    // history item.
                    fireEditRequestedBroadcastForAdd(WorkHistoryDetailModel(), ProfileModuleType.WORK_HISTORY_ITEM)
                }
            })
        }
        // This flag is set even when the view is null and nothing was drawn.
        firstLoadComplete = true
    }

    override fun completeModuleAndContinue() {
        showDialog("Saving...")
        // Saves the whole collection under the profile share id. Only on success is the dialog
        // hidden and the flow moved to the next module.
        WorkHistoryService.updateWorkHistoryCollection(activity, profileBundleModel!!.profileShareId, object : ICallback<Void> {
            override fun success(aVoid: Void?) {
                hideDialog()
                continueToNextModule()
            }

            override fun failure(exception: Exception) {
                handleSaveServiceException(exception, R.string.unable_to_save_work_history_item)
            }
        })
    }

    companion object {

        @JvmStatic
        fun newInstance(profileBundleModel: ProfileBundleModel, showContinueButton: Boolean): WorkHistoryFragment {
            val bundle = Bundle()
            bundle.putSerializable(BaseModuleFragment.MODEL, profileBundleModel)
            bundle.putBoolean(BaseModuleFragment.SHOW_CONTINUE_BUTTON, showContinueButton)
            val workHistoryFragment = WorkHistoryFragment()
            workHistoryFragment.arguments = bundle
            return workHistoryFragment
        }
    }
}
