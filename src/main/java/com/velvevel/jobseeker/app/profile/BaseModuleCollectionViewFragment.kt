/*
 * Base for fragments that show a collection of profile module items. While the fragment is resumed
 * it listens for deleted modules and removes the child fragment whose tag is the item prefix plus
 * the deleted item's unique id. It also decides when a collection start event fires, opens an add
 * editor through ModuleCoordinator with this fragment's bundle as parent, and shows a progress
 * dialog. The subscription goes into the inherited subscriptions container in onResume and is
 * cleared in onPause.
 */
package com.velvevel.jobseeker.app.profile

import android.app.AlertDialog
import android.app.ProgressDialog
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.Serializable

abstract class BaseModuleCollectionViewFragment : BaseModuleViewFragment() {

    /**
     * Once true, fireCollectionModuleStartEvent no longer fires the start event in apply mode.
     */
    protected var firstLoadComplete: Boolean = false
    protected var fragmentCount: Int = 0

    protected var alertDialog: AlertDialog? = null

    /**
     * Child item fragments must be added under this prefix plus their uniqueId, or the delete
     * listener cannot find them.
     */
    protected abstract val itemFragmentTagPrefix: String

    override fun onResume() {
        super.onResume()

        // Subscribed only while resumed, so deletions sent while paused are not applied here.
        val disposable = ModuleCoordinator.moduleDeleteStream()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ProfileBundleModel> {
                    @Throws(Exception::class)
                    override fun accept(deletedBundle: ProfileBundleModel) {
                        val parentUniqueId = deletedBundle.parentUniqueId
                        // Acts only on items whose parent is this fragment's bundle, and only
                        // while the view exists.
                        if (parentUniqueId != null && parentUniqueId == profileBundleModel.uniqueId && view != null) {
                            if (fragmentManager != null) {
                                val fragmentTransaction = fragmentManager!!.beginTransaction()
                                val tag = itemFragmentTagPrefix + deletedBundle.uniqueId
                                val fragment = fragmentManager!!.findFragmentByTag(tag)
                                if (fragment != null) {
                                    fragmentTransaction.remove(fragment)
                                }
                                // The transaction is committed even when no fragment matched;
                                // allowing state loss lets the commit run after state has been
                                // saved.
                                fragmentTransaction.commitAllowingStateLoss()
                            }
                        }
                    }
                })

        subscriptions.add(disposable)
    }

    override fun onPause() {
        super.onPause()
        subscriptions.clear()
    }

    /**
     * Inside ProfileReviewActivity the parent's session event id is reused and no new start event
     * fires; otherwise one fires only in apply mode, before the first load completes and not after
     * recreation.
     */
    protected fun fireCollectionModuleStartEvent() {
        if (activity is ProfileReviewActivity) {
            moduleStartEventId = profileBundleModel.parentSessionEventId
        }
        else if (profileBundleModel.isApplyMode && !firstLoadComplete && !orientationChanged) {
            super.fireModuleStartEvent()
        }
    }

    /**
     * The new bundle takes this fragment's uniqueId as its parent id, which is the value the
     * delete listener compares against. It also takes position 0 and the current start event id.
     */
    protected fun fireEditRequestedBroadcastForAdd(model: Serializable, moduleType: Int) {
        val startBundleModel = ProfileBundleModel(model,
                moduleType,
                profileBundleModel.uniqueId,
                profileBundleModel.profileShareId,
                profileBundleModel.postingId,
                0,
                moduleStartEventId)
        startBundleModel.action = ProfileBundleModel.ACTION_ADD
        ModuleCoordinator.editModule(startBundleModel)
    }

    protected fun showDialog(message: String) {

        val activity = this.activity

        // A dialog is shown only while the activity is alive; each call replaces the stored
        // reference, so hideDialog dismisses only the latest one.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            alertDialog = ProgressDialog(activity)
            alertDialog?.setCancelable(false)
            alertDialog?.setTitle(null)
            alertDialog?.setMessage(message)
            alertDialog?.show()
        }
    }

    protected fun hideDialog() {
        alertDialog?.dismiss()
    }
}
