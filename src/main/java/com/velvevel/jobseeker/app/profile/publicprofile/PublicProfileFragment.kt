/*
 * Shows the jobseeker's public profile URL and two visibility switches, and saves changes to them.
 * fetchModelAndRenderLayout loads a PublicProfileStatus from the profile service and stores it in
 * the shared profileBundleModel. It then calls renderLayout, which reads that model back to fill
 * the views and attach listeners. Each switch change sends an update with only its own field set
 * and logs an analytics event. On success the status is refetched; on failure the switch is
 * reverted without re-saving, and the layout is re-rendered and refetched.
 */
package com.velvevel.jobseeker.app.profile.publicprofile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ShareCompat
import com.velvevel.Services
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.BaseModuleViewFragment
import com.velvevel.jobseeker.app.profile.ProfileModuleType
import com.velvevel.jobseeker.activities.WebViewActivity
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.providers.jobseeker.ProfileVisibility
import com.velvevel.jobseeker.providers.jobseeker.PublicProfileStatus
import com.velvevel.jobseeker.providers.jobseeker.PublicProfileUpdate
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.util.text.isNotNullOrEmpty

class PublicProfileFragment : BaseModuleViewFragment() {
    override val moduleType = ProfileModuleType.PUBLIC_PROFILE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_public_profile, container, false)
    }

    /**
     * Nothing is requested when the fragment has no context. A successful call with a null model
     * is ignored, so the screen keeps whatever it last showed.
     */
    override fun fetchModelAndRenderLayout() {
        context?.let {
            Services.profileService.getPublicProfileStatus(it, object : ICallback<PublicProfileStatus> {
                override fun success(model: PublicProfileStatus?) {
                    model?.let {
                        // renderLayout casts this field back to PublicProfileStatus, so only that
                        // type should be stored here.
                        profileBundleModel.model = model
                        renderLayout()
                    }
                }

                override fun failure(exception: Exception) {
                    handleFetchServiceException(exception)
                }
            })
        }
    }

    /**
     * Apart from the header, nothing is drawn while the model is null or the view is not yet
     * created. Each call attaches fresh listeners, replacing the ones set by the previous render.
     */
    override fun renderLayout() {
        renderHeader(R.string.public_profile, R.drawable.ic_visibility_white_24dp)

        (profileBundleModel.model as PublicProfileStatus?)?.let { model ->
            view?.let { rootView ->
                val publicProfileUrl = model.publicProfileUrl
                rootView.findViewById<TextView>(R.id.publicUrl).apply {
                    text = publicProfileUrl
                }
                // An empty or null URL makes the click do nothing; otherwise the URL is handed to
                // WebViewActivity under the "url" extra.
                rootView.findViewById<TextView>(R.id.publicUrl).setOnClickListener {
                    if (publicProfileUrl.isNotNullOrEmpty()) {
                        val intent = Intent(context, WebViewActivity::class.java)
                        intent.putExtra("url", publicProfileUrl)
                        rootView.context.startActivity(intent)
                    }
                }

                rootView.findViewById<SwitchCompat>(R.id.publicProfileSwitch).apply {
                    // A null setting shows the switch as off.
                    isChecked = model.profileVisibilitySettings.publicProfileEnabled ?: false
                }
                // The update sets only the public-profile flag and passes null for search opt-in.
                rootView.findViewById<SwitchCompat>(R.id.publicProfileSwitch).setOnCheckedChangeListener { _, isChecked ->
                    Services.profileService.setPublicProfileStatus(rootView.context, PublicProfileUpdate(ProfileVisibility(isChecked, null)), object : ICallback<PublicProfileStatus> {
                        // The returned status is not used; the refetch reloads state from the
                        // service instead.
                        override fun success(model: PublicProfileStatus?) {
                            // ensure toggles are set correctly
                            fetchModelAndRenderLayout()
                        }

                        override fun failure(exception: Exception) {
                            handleSaveServiceException(exception, R.string.unable_to_save_public_profile)

                            rootView.findViewById<SwitchCompat>(R.id.publicProfileSwitch).apply {
                                // The listener is cleared before the switch is flipped back, so
                                // the revert does not send another save. For example, turning the
                                // switch on and failing sets it back to off silently. renderLayout
                                // below attaches the listeners again.
                                setOnCheckedChangeListener(null)
                                this.isChecked = !isChecked
                            }
                            renderLayout()
                            // ensure toggles are set correctly
                            fetchModelAndRenderLayout()
                        }
                    })

                    // The event is logged as soon as the request is sent, before its outcome is
                    // known, so "status" is the value the user asked for, not necessarily the
                    // saved one.
                    val bundle = Bundle()
                    bundle.putBoolean("status", isChecked)
                    Services.firebaseService.logEvent("public_profile_toggle", bundle)
                }

                rootView.findViewById<SwitchCompat>(R.id.employerConnectSwitch).apply {
                    isChecked = model.profileVisibilitySettings.profileSearchOptIn ?: false
                }
                // Mirrors the public-profile switch but sets only search opt-in, passing null for
                // the public-profile flag.
                rootView.findViewById<SwitchCompat>(R.id.employerConnectSwitch).setOnCheckedChangeListener { _, isChecked ->
                    Services.profileService.setPublicProfileStatus(rootView.context, PublicProfileUpdate(ProfileVisibility(null, isChecked)), object : ICallback<PublicProfileStatus> {
                        override fun success(model: PublicProfileStatus?) {
                            // ensure toggles are set correctly
                            fetchModelAndRenderLayout()
                        }

                        override fun failure(exception: Exception) {
                            handleSaveServiceException(exception, R.string.unable_to_save_public_profile)

                            // Same silent revert as for the public-profile switch.
                            rootView.findViewById<SwitchCompat>(R.id.employerConnectSwitch).apply {
                                setOnCheckedChangeListener(null)
                                this.isChecked = !isChecked
                            }
                            renderLayout()
                            // ensure toggles are set correctly
                            fetchModelAndRenderLayout()
                        }
                    })

                    val bundle = Bundle()
                    bundle.putBoolean("status", isChecked)
                    Services.firebaseService.logEvent("employer_visibility_toggle", bundle)
                }

                // Shares whatever text the URL view currently shows through the system chooser.
                // requireActivity throws if the fragment is detached when tapped.
                rootView.findViewById<ImageView>(R.id.publicUrlCopy).setOnClickListener {
                    ShareCompat.IntentBuilder.from(requireActivity())
                        .setType("text/plain")
                        .setChooserTitle("Public Profile URL")
                        .setText(rootView.findViewById<TextView>(R.id.publicUrl).text.toString())
                        .startChooser()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(profileBundleModel: ProfileBundleModel): PublicProfileFragment {
            // The fragment renders from this bundle model, so it must be created here rather than
            // through the bare constructor.
            return PublicProfileFragment().apply { this.profileBundleModel = profileBundleModel }
        }
    }
}
