/*
 * An abstract base fragment that keeps its displayed profile module in step with reloads announced
 * through ModuleCoordinator and publishes edit requests back to it. From construction it listens
 * on the reload stream, doing the subscription on the computation scheduler and handling results
 * on the main thread. A reloaded bundle whose uniqueId equals the current profileBundleModel
 * replaces it, and the layout is then fetched and rendered again. Subclasses fill the shared
 * header through renderHeader once a view exists.
 */
package com.velvevel.jobseeker.app.profile

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.models.profile.ProfileBundleModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

abstract class BaseModuleViewFragment : BaseModuleFragment() {
    /**
     * Protected so subclasses can add their own subscriptions; all of them are cleared together in
     * onDestroy.
     */
    protected val subscriptions: CompositeDisposable = CompositeDisposable()

    init {

        // Subscribing in init means reloads are heard from construction on, even before any view
        // has been created.
        subscriptions.add(
                ModuleCoordinator.moduleReloadStream()
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ profileBundleModel ->
                            if (profileBundleModel.uniqueId == this.profileBundleModel.uniqueId) {
                                // The incoming action is reset to ACTION_NONE, the same value
                                // editModule sets on its clone.
                                profileBundleModel.action = ProfileBundleModel.ACTION_NONE
                                this.profileBundleModel = profileBundleModel
                                fetchModelAndRenderLayout()
                            }
                        })
        )
    }

    override fun onDestroy() {
        // Clearing removes this fragment as an observer of the process-wide subject, which would
        // otherwise keep calling it after destruction.
        subscriptions.clear()

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe call leaves layouts without a header_loading view unchanged.
        this.view!!.findViewById<ProgressBar>(R.id.header_loading)?.visibility = View.GONE
    }

    /**
     * Open so subclasses can replace it; the base version sends a clone with action set to
     * ACTION_NONE, and only subscribers present at that moment receive it.
     */
    protected open fun editModule() {
        val clonedModel = profileBundleModel.clone()
        clonedModel.action = ProfileBundleModel.ACTION_NONE

        ModuleCoordinator.editModule(clonedModel)
    }

    protected fun renderHeader(titleResourceId: Int, iconResourceId: Int): View? {
        // view is null before creation or after destruction; the header is then left untouched and
        // null is returned.
        val view = view
        view?.findViewById<ImageView>(R.id.header_icon)?.setImageResource(iconResourceId)
        view?.findViewById<TextView>(R.id.header_title)?.text = getString(titleResourceId)

        return view
    }
}
