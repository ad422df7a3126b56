/*
 * Shows the job seeker's profile photo as a circle and opens the editor when the photo area is
 * tapped. fetchModelAndRenderLayout reuses a PhotoResponse already held in the shared
 * profileBundleModel. Otherwise it fetches the job seeker using the cached credentials, wraps the
 * image URL in a new PhotoResponse stored in the bundle, and then calls renderLayout. renderLayout
 * loads the image with Picasso, passes the URL to ModuleCoordinator, attaches the click handler
 * and sets firstLoadComplete, which stops the apply-mode start event from firing on later loads.
 */
package com.velvevel.jobseeker.app.profile.image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.velvevel.Services
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.BaseModuleViewFragment
import com.velvevel.jobseeker.app.profile.ModuleCoordinator
import com.velvevel.jobseeker.app.profile.ProfileModuleType
import com.velvevel.jobseeker.models.jobseeker.JobSeeker
import com.velvevel.jobseeker.models.jobseeker.PhotoResponse
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.utilities.StringUtilities
import com.velvevel.view.image.CircleTransform
import com.squareup.picasso.Picasso

/**
 * A fragment representing the image associated with our profile
 */
class ProfileImageFragment : BaseModuleViewFragment() {

    /**
     * Set to true at the end of every renderLayout call, even when nothing was drawn; while it is
     * false, an apply-mode load fires the module start event.
     */
    protected var firstLoadComplete = false

    override val moduleType: Int
        get() = ProfileModuleType.PROFILE_IMAGE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_image, container, false)
    }

    override fun fetchModelAndRenderLayout() {
        // In apply mode the start event fires only on the first load, and not when the fragment is
        // rebuilt after an orientation change. Outside apply mode the click handler fires it
        // instead.
        if (profileBundleModel.isApplyMode
                && !firstLoadComplete && !orientationChanged) {
            super.fireModuleStartEvent()
        }

        // A model of any other type in the bundle counts as missing, so a fetch runs and its
        // result replaces that model.
        if (profileBundleModel.model != null && profileBundleModel.model is PhotoResponse) {
            renderLayout()

        } else {
            val activity = activity

            if (activity != null) {
                // With no activity or no cached job seeker, nothing is fetched or rendered, and
                // firstLoadComplete stays false.
                val cachedJobSeeker = Services.jobSeekerService.getCachedJobSeeker(activity)

                if (cachedJobSeeker != null) {
                    if (isAdded) {
                        // The !! operators throw if the cached job seeker has no auth token or no
                        // id.
                        Services.jobSeekerService.fetchJobSeeker(activity, cachedJobSeeker.authToken!!, cachedJobSeeker.jobSeekerId!!, object : ICallback<JobSeeker?> {
                            override fun success(model: JobSeeker?) {
                                // A null job seeker leaves the bundle unchanged and renders
                                // nothing.
                                if (model != null) {
                                    val photoResponse = PhotoResponse()
                                    photoResponse.setImageUrl(model.imageUrl)
                                    profileBundleModel.model = photoResponse
                                    renderLayout()
                                }
                            }

                            override fun failure(exception: Exception) {
                                handleFetchServiceException(exception)
                            }
                        })
                    }
                }
            }
        }
    }

    override fun renderLayout() {
        val photoResponse = profileBundleModel.model as PhotoResponse?
        val view = view

        // If either the model or the view is missing, nothing is drawn, but firstLoadComplete is
        // still set below.
        if (photoResponse != null && view != null) {
            // An empty or missing URL skips both the image load and the coordinator notice, but
            // the click handler is still attached.
            if (!StringUtilities.isNullOrEmpty(photoResponse.getImageUrl())) {
                val profileImage = view.findViewById<View>(R.id.profile_image) as ImageView
                // Picasso shows the placeholder until the download finishes, then crops the bitmap
                // to a circle through CircleTransform.
                Picasso.get().load(photoResponse.getImageUrl()).transform(CircleTransform()).placeholder(R.drawable.ic_account_circle_white_48dp).into(profileImage)
                ModuleCoordinator.profileImageLoad(photoResponse.getImageUrl())
            }

            val imageAreaLayout = view.findViewById<View>(R.id.profile_image_area) as LinearLayout
            imageAreaLayout.setOnClickListener(View.OnClickListener {
                // In apply mode the start event already fired on the first load, so a tap only
                // opens the editor. In other modes every tap fires the start event before
                // editModule.
                if (!profileBundleModel.isApplyMode) {
                    fireModuleStartEvent()
                }

                editModule()
            })
        }
        firstLoadComplete = true
    }

    companion object {

        /**
         * Returns a new instance of the current fragment
         *
         * @param profileBundleModel - profile bundle model associated with current module
         * @return fragment
         */
        @JvmStatic
        fun newInstance(profileBundleModel: ProfileBundleModel): ProfileImageFragment {
            val profileImageFragment = ProfileImageFragment()
            // The bundle is assigned as a field rather than put into the fragment arguments.
            profileImageFragment.profileBundleModel = profileBundleModel
            return profileImageFragment
        }
    }
}
