/*
 * Shows an update prompt as an alert dialog over a loading layout, built from the arguments set by
 * newInstance and restored from saved state after recreation. The requirement picks the dialog's
 * built-in texts and what the negative button does: HardForce finishes the activity, SoftForce
 * dismisses and hands control to StartupActivity.handleIntent, and None shows nothing. The
 * positive button opens the update URL with a view intent. While the view exists, the fragment
 * listens to ForceUpdateCoordinator so an activityDestroyed() call dismisses the dialog, and
 * onResume shows the dialog again if it was hidden.
 */
package com.velvevel.find.app.startup.forceupdate

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.coreyhorn.mvpiframework.disposeWith
import com.velvevel.find.app.startup.StartupActivity
import com.velvevel.jobseeker.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class ForceUpdateFragment : Fragment() {

    /**
     * Null until showDialog builds it and still null for None, so onResume and the coordinator
     * handler then do nothing.
     */
    var dialog: AlertDialog? = null
    private val disposables = CompositeDisposable()
    /**
     * These fields are only set in onCreateView, so the fragment must be made through newInstance
     * before onSaveInstanceState or showDialog reads them.
     */
    lateinit var forceUpdateUrl: String
    lateinit var forceUpdateTitle: String
    lateinit var forceUpdateMessage: String
    /**
     * Built in onViewCreated from the view's context, before showDialog reads its strings.
     */
    private lateinit var res: Resources
    lateinit var forceUpdateRequirement: ForceUpdateRequirement

    /**
     * Uses the same keys as newInstance so onViewCreated can restore from either bundle in the
     * same way.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(FORCE_UPDATE_REQUIREMENT, forceUpdateRequirement)
        outState.putString(UPGRADE_URL, forceUpdateUrl)
        outState.putString(FORCE_UPDATE_TITLE, forceUpdateTitle)
        outState.putString(FORCE_UPDATE_MESSAGE, forceUpdateMessage)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            // Bundle.getString with a default also returns "" when null was stored, so a null
            // title from newInstance later falls back to built-in text.
            forceUpdateUrl = it.getString(UPGRADE_URL, "")
            forceUpdateTitle = it.getString(FORCE_UPDATE_TITLE, "")
            forceUpdateMessage = it.getString(FORCE_UPDATE_MESSAGE, "")
            forceUpdateRequirement =
                it.getSerializable(FORCE_UPDATE_REQUIREMENT) as ForceUpdateRequirement
        }
        return inflater.inflate(R.layout.fragment_loading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        res = Resources(view.context)

        // On recreation the saved values overwrite the ones just read from arguments; on first
        // creation this is null and the argument values stand.
        savedInstanceState?.let {
            forceUpdateTitle = it.getString(FORCE_UPDATE_TITLE, "")
            forceUpdateMessage = it.getString(FORCE_UPDATE_MESSAGE, "")
            forceUpdateUrl = it.getString(UPGRADE_URL, "")
            forceUpdateRequirement = it.getSerializable(FORCE_UPDATE_REQUIREMENT) as ForceUpdateRequirement
        }
        // Runs on every view creation, so each recreated view builds a new dialog.
        showDialog()

        // Dismissal touches the UI, so the event is observed on the main thread. A PublishSubject
        // does not replay, so destroy events sent before this subscription are not seen.
        ForceUpdateCoordinator.activityDestroys()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    dialog?.dismiss()
                }
            ).disposeWith(disposables)
    }

    override fun onDestroyView() {
        // clear() rather than dispose() keeps the container usable for the subscription added by
        // the next onViewCreated on the same fragment.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Shows the dialog again if it was hidden while the fragment was paused.
        dialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    /**
     * For example, a title of "default" or "" gives the requirement's built-in text, while "Please
     * update" is shown as is.
     */
    private fun isDefaultOrEmpty(value: String): Boolean = value == DEFAULT || value == ""

    private fun showDialog() {
        var newVersionText = ""
        var versionType = ""
        var buttonText = ""

        if (forceUpdateRequirement is ForceUpdateRequirement.HardForce) {
            versionType = res.string.newVersionRequired
            newVersionText = res.string.thisVersionIsNoLongerSupported
            buttonText = res.string.closeApp
        } else if (forceUpdateRequirement is ForceUpdateRequirement.SoftForce) {
            versionType = res.string.newVersionRecommended
            newVersionText = res.string.weRecommendThatYouUpdate
            buttonText = res.string.dontUpdate
        } else if (forceUpdateRequirement is ForceUpdateRequirement.None) {
            // Returns before anything is built, so no dialog exists for None.
            return
        }

        // For example, SoftForce with an empty title and message uses newVersionRecommended and
        // weRecommendThatYouUpdate, plus a negative button labelled dontUpdate.
        dialog = AlertDialog.Builder(context!!)
            .setTitle(if (isDefaultOrEmpty(forceUpdateTitle)) versionType else forceUpdateTitle)
            .setMessage(if (isDefaultOrEmpty(forceUpdateMessage)) newVersionText else forceUpdateMessage)
            .setPositiveButton(res.string.update) { _: DialogInterface, _: Int ->
                redirectToStore()
            }
            .setNegativeButton(buttonText) { _: DialogInterface, _: Int ->
                if (forceUpdateRequirement is ForceUpdateRequirement.HardForce) {
                    // For HardForce, the negative button closes the host activity after
                    // dismissing.
                    this.dialog?.dismiss()
                    activity?.finish()
                } else if (forceUpdateRequirement is ForceUpdateRequirement.SoftForce) {
                    // For SoftForce, startup continues in the host, which must be a
                    // StartupActivity for this cast.
                    this.dialog?.dismiss()
                    (activity as StartupActivity).handleIntent()
                }
            }
            .create()
        dialog?.setCanceledOnTouchOutside(false)
        // A null activity makes this comparison false, so the dialog is only shown while an
        // activity is attached and not finishing.
        if (activity?.isFinishing == false) {
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.show()
        }
    }
    private fun redirectToStore() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(forceUpdateUrl)
        }
        startActivity(intent)
    }

    /**
     * Loads the dialog strings once from the given context each time the view is created.
     */
    class Resources(context: Context) {
        class Strings(context: Context) {
            val newVersionRequired = context.getString(R.string.new_version_required)
            val thisVersionIsNoLongerSupported =
                context.getString(R.string.this_version_is_no_longer_supported)
            val closeApp = context.getString(R.string.close_app)
            val newVersionRecommended = context.getString(R.string.new_version_recommended)
            val weRecommendThatYouUpdate =
                context.getString(R.string.we_recommend_that_you_update)
            val dontUpdate = context.getString(R.string.dont_update)
            val update = context.getString(R.string.update)
        }

        val string = Strings(context)
    }

    companion object {
        private const val UPGRADE_URL = "a_upgrade_url"
        private const val FORCE_UPDATE_TITLE = "force_update_title"
        private const val FORCE_UPDATE_MESSAGE = "force_update_message"
        private const val FORCE_UPDATE_REQUIREMENT = "force_update_requirement"
        /**
         * Public so callers can pass it as a title or message to ask for the built-in text.
         */
        const val DEFAULT = "default"
        /**
         * The requirement must be given, but null strings are allowed and read back as "", which
         * selects the built-in texts.
         */
        fun newInstance(
            forceUpdateRequirement: ForceUpdateRequirement,
            forceUpdateUrl: String?,
            forceUpdateTitle: String?,
            forceUpdateMessage: String?
        ): ForceUpdateFragment {
            val forceUpdateFragment = ForceUpdateFragment()
            val args = Bundle()
            args.putSerializable(FORCE_UPDATE_REQUIREMENT, forceUpdateRequirement)
            args.putString(UPGRADE_URL, forceUpdateUrl)
            args.putString(FORCE_UPDATE_TITLE, forceUpdateTitle)
            args.putString(FORCE_UPDATE_MESSAGE, forceUpdateMessage)
            forceUpdateFragment.arguments = args
            return forceUpdateFragment
        }
    }
}
