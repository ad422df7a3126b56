/*
 * Runs a timed picture quiz in which each slide is answered with one of two buttons, and the
 * answer and the time taken are written onto the slide's model. The collection comes from the
 * profile bundle, or from TraitifyService when the bundle holds none. fetchModelAndRenderLayout
 * leads to renderLayout, which binds the views and calls navigateToNextSlide. Each answer click
 * increments position and calls navigateToNextSlide again, which either loads the next slide
 * image, submits every response once position passes the last slide, or shows the close button.
 * position and the intro and outro flags survive recreation through the saved instance state.
 * renderLayout must bind the view fields before an image-load callback dereferences them with !!.
 */
package com.velvevel.jobseeker.app.profile.traitify

import android.os.Bundle
import android.text.SpannableString
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.BaseModuleEditFragment
import com.velvevel.jobseeker.app.profile.BaseModuleFragment
import com.velvevel.jobseeker.app.profile.ProfileModuleType
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.models.profile.traitify.results.ResultModel
import com.velvevel.jobseeker.models.profile.traitify.slides.SlideCollectionModel
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.profile.TraitifyService
import com.velvevel.jobseeker.ui.dialogs.ITwoButtonDialogCallback
import com.velvevel.jobseeker.ui.dialogs.TwoButtonDialog
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

import timber.log.Timber

/**
 * Holds the quiz's progress in mutable fields that the click listener, the layout listener and the
 * Picasso callbacks all read and write on the same fragment instance.
 */
class TraitifyEditFragment : BaseModuleEditFragment() {

    /**
     * Answer buttons: button_2 records a true response and button_3 a false one. Both share
     * onClickListener.
     */
    private var button2: Button? = null
    private var button3: Button? = null

    private var background: ImageView? = null
    private var caption: TextView? = null
    private var captionBlock: CardView? = null
    private var progressIndicator: TextView? = null

    /**
     * Set when a slide finishes loading or animateOnScreen runs. It stays null before the first
     * slide appears, and in that case the recorded timeTaken falls back to 0.
     */
    private var startingTime: Long? = null

    /**
     * Slide count, read in renderLayout and used only for the progress text.
     */
    private var size: Int = 0
    /**
     * Index of the slide being shown. When it reaches an index with no slide, navigateToNextSlide
     * submits the quiz.
     */
    private var position: Int = 0

    /**
     * Keeps the intro block from reappearing after the user dismisses it or the fragment is
     * recreated.
     */
    private var hasSeenIntro: Boolean = false
    /**
     * Set before the responses are submitted, so a later navigation past the end shows the close
     * button instead of saving again. It is cleared if saving fails.
     */
    private var hasSeenOutro: Boolean = false

    /**
     * Consecutive image-load failures. Starting at 0, onError retries at counts 0, 1 and 2, so the
     * fourth failed load shows the dialog. A success or a press of Reload resets it.
     */
    private var failedAttemptsToLoadSlide: Int = 0

    /**
     * Shared by both answer buttons. It records the choice on the current slide and advances to
     * the next one.
     */
    private val onClickListener = object : View.OnClickListener {

        override fun onClick(v: View) {
            // The exit animation starts before the slide lookup, so it plays even when no slide
            // exists at position.
            this@TraitifyEditFragment.animateOffScreen(v.id)
            val slideCollectionModel = profileBundleModel!!.model as SlideCollectionModel?
            val slideDetailModel = slideCollectionModel?.getSlideDetailModel(position)
            if (slideDetailModel != null) {

                // Calculate time taken:

                val endingTime = System.currentTimeMillis()
                // Blocks a second answer for the same slide. onSuccess or animateOnScreen makes
                // the buttons clickable again.
                button2!!.isClickable = false
                button3!!.isClickable = false
                slideDetailModel.timeTaken = 0
                if (startingTime != null) {
                    // Elapsed milliseconds since the slide was shown. For example, a start of 1000
                    // and an end of 3400 store 2400.
                    slideDetailModel.timeTaken = endingTime - startingTime as Long
                }

                // Calculate preference:

                when (v.id) {
                    R.id.button_2 -> slideDetailModel.response = true
                    R.id.button_3 -> slideDetailModel.response = false
                }

                // Move to next slide:

                position++
                navigateToNextSlide()
            }
        }
    }

    /*
        LIFECYCLE
    */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * State is restored here, before renderLayout runs, so the intro check and the first slide
     * loaded both use the restored position.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (savedInstanceState != null) {
            hasSeenIntro = savedInstanceState.getBoolean(HAS_SEEN_INTRO, false)
            hasSeenOutro = savedInstanceState.getBoolean(HAS_SEEN_OUTRO, false)
            position = savedInstanceState.getInt(POSITION, 0)
        }
        return inflater.inflate(R.layout.fragment_traitify_edit, container, false)
    }

    /**
     * Saves only the flags and the index. Answers live on the slide models held by
     * profileBundleModel.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(HAS_SEEN_INTRO, hasSeenIntro)
        outState.putBoolean(HAS_SEEN_OUTRO, hasSeenOutro)
        outState.putInt(POSITION, position)
        super.onSaveInstanceState(outState)
    }

    override fun initializeLayout(view: View) {
    }

    /**
     * A SlideCollectionModel already in the bundle is reused without a network call. A successful
     * fetch that returns null renders nothing.
     */
    override fun fetchModelAndRenderLayout() {
        fireModuleStartEvent()
        if (profileBundleModel!!.model != null && profileBundleModel!!.model is SlideCollectionModel) {
            renderLayout()
        } else {
            // On success the fetched collection is stored in the bundle, so later calls to
            // renderLayout and navigateToNextSlide read it from there.
            TraitifyService.getSlides(activity, object : ICallback<SlideCollectionModel> {
                override fun success(slideCollectionModel: SlideCollectionModel?) {
                    if (slideCollectionModel != null) {
                        profileBundleModel!!.model = slideCollectionModel
                        renderLayout()
                    }
                }

                override fun failure(e: Exception) {
                    handleFetchServiceException(e)
                }
            })
        }
    }

    /**
     * The binding block is skipped when there is no model or no view. navigateToNextSlide is still
     * called afterwards, and it does its own null checks.
     */
    override fun renderLayout() {
        setActionBarTitle(R.string.visuality_quiz)

        val slideCollectionModel = profileBundleModel.model as SlideCollectionModel?
        if (slideCollectionModel != null && view != null) {

            // Instantiate some references:

            val view = requireView()
            // Size is cached here because the progress text needs it on every slide.
            size = slideCollectionModel.size()

            caption = view.findViewById(R.id.caption)
            captionBlock = view.findViewById(R.id.caption_block)

            background = view.findViewById(R.id.background)
            progressIndicator = view.findViewById(R.id.progress_indicator)
            button2 = view.findViewById(R.id.button_2)
            button2!!.setOnClickListener(onClickListener)
            button3 = view.findViewById(R.id.button_3)
            button3!!.setOnClickListener(onClickListener)

            // Set the text of the intro block:

            var introductionText = SpannableString(getString(R.string.this_quiz_will_take_you_about_90_seconds))
            // Colours only the last character. For a string of length 20, the span covers the
            // range from index 19 up to 20.
            introductionText.setSpan(ForegroundColorSpan(view.resources.getColor(R.color.floPinkMed)), introductionText.length - 1, introductionText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val textView1 = view.findViewById<TextView>(R.id.text_view_1)
            textView1.text = introductionText

            // Set the text of the outro block:

            introductionText = SpannableString(getString(R.string.all_set))
            introductionText.setSpan(ForegroundColorSpan(view.resources.getColor(R.color.floPinkMed)), introductionText.length - 1, introductionText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val textView2 = view.findViewById<TextView>(R.id.text_view_2)
            textView2.text = introductionText

            // Set up event listeners to launch this interaction:

            if (!hasSeenIntro && position == 0) {
                val introBlock = view.findViewById<ScrollView>(R.id.intro_block)
                introBlock.visibility = View.VISIBLE
                val button1 = view.findViewById<Button>(R.id.button_1)
                // Slides the intro away. The quiz view underneath stays in place, and the first
                // slide may already be loading behind it.
                button1.setOnClickListener {
                    YoYo.with(Techniques.SlideOutLeft).duration(250).interpolate(AccelerateInterpolator()).playOn(introBlock)
                    hasSeenIntro = true
                }
            }

            // Set up event listeners to end this interaction:

            val button4 = view.findViewById<Button>(R.id.button_4)
            // Close button. It clears the model so the slides are not kept in the bundle, reports
            // completion, then saves the module with the update action.
            button4.setOnClickListener {
                profileBundleModel!!.model = null
                fireModuleCompleteEvent(profileBundleModel)
                saveModule(ProfileBundleModel.ACTION_UPDATE)
            }
        }

        // Navigate to the next slide:

        navigateToNextSlide()
    }

    /*
        LAYOUT ANIMATIONS
    */

    private fun animateOffScreen(choiceId: Int) {

        // Flip out the caption block:

        YoYo.with(Techniques.FlipOutX).duration(250).interpolate(AccelerateInterpolator()).playOn(captionBlock)

        // Slide the buttons out down:

        if (choiceId == R.id.button_2) {
            // The chosen button leaves first and the other one follows 75 ms later.
            YoYo.with(Techniques.SlideOutDown).duration(250).interpolate(AccelerateInterpolator()).playOn(button2)
            YoYo.with(Techniques.SlideOutDown).delay(75).duration(250).interpolate(AccelerateInterpolator()).playOn(button3)
        } else {
            YoYo.with(Techniques.SlideOutDown).duration(250).interpolate(AccelerateInterpolator()).playOn(button3)
            YoYo.with(Techniques.SlideOutDown).delay(75).duration(250).interpolate(AccelerateInterpolator()).playOn(button2)
        }
    }

    /**
     * Brings the last slide's controls back after a failed submission. It reuses the image already
     * on screen, re-enables both buttons and restarts the timer.
     */
    private fun animateOnScreen() {

        // Flip the caption block back in and slide the buttons in:

        YoYo.with(Techniques.FlipInX).delay(75).duration(250).interpolate(AccelerateInterpolator()).playOn(captionBlock)
        YoYo.with(Techniques.SlideInDown).delay(75).duration(250).interpolate(AccelerateInterpolator()).playOn(button3)
        YoYo.with(Techniques.SlideInDown).delay(75).duration(250).interpolate(AccelerateInterpolator()).playOn(button2)
        button2!!.isClickable = true
        button3!!.isClickable = true
        startingTime = System.currentTimeMillis()
    }

    /*
        SLIDE NAVIGATION
    */

    protected fun navigateToNextSlide() {
        // Picks one of three cases. If a slide exists at position, its image is loaded. If there
        // is none and the outro is not yet seen, the responses are submitted. Otherwise the close
        // button is shown.
        val slideCollectionModel = profileBundleModel.model as SlideCollectionModel?
        if (slideCollectionModel != null && activity != null) {

            // Load the slide at the current position once the content view has been laid out:

            val slideDetailModel = slideCollectionModel.getSlideDetailModel(position)
            if (slideDetailModel != null) {
                // Waits for a layout pass so the content view reports real dimensions. The
                // listener removes itself on its first callback, so each call loads one image.
                val contentView = this.activity!!.window.findViewById<View>(android.R.id.content)
                contentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

                    override fun onGlobalLayout() {
                        if (this@TraitifyEditFragment.isAdded) {

                            // Get the height and width that the image should be scaled to:

                            contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            // The target height is the content height minus the banner in apply
                            // mode and minus the theme's action bar. For example, 1800 - 150 - 168
                            // = 1482.
                            var height = contentView.height
                            val width = contentView.width
                            if (profileBundleModel!!.isApplyMode) {
                                height -= resources.getDimension(R.dimen.profile_banner_height).toInt()
                            }
                            val typedValue = TypedValue()
                            val actionBarHeight = if (isAdded && activity!!.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics) else 0
                            height -= actionBarHeight

                            // Load the appropriate slide image from our backend based upon dpi:

                            var imageURL = slideDetailModel.imageDesktop
                            // Screens denser than DENSITY_XHIGH (320 dpi) get the retina image.
                            if (resources.displayMetrics.densityDpi > DisplayMetrics.DENSITY_XHIGH) {
                                imageURL = slideDetailModel.imageDesktopRetina
                            }
                            // Asks the backend for an image at the target size. For example, the
                            // URL gets "?height=1482&width=1080" appended.
                            imageURL = imageURL + "?height=" + height + "&width=" + width
                            // The previous drawable stays visible as a placeholder while the new
                            // image loads. The no-cache policies skip both reading and writing
                            // Picasso's memory cache.
                            Picasso.get().load(imageURL)
                                    .placeholder(background!!.drawable)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                    .centerCrop()
                                    .resize(width, height)
                                    .into(background!!, object : Callback {
                                        override fun onSuccess() {
                                            // Update the UI:
                                            startingTime = System.currentTimeMillis()
                                            failedAttemptsToLoadSlide = 0
                                            background!!.contentDescription = slideDetailModel.caption
                                            // The progress text is 1-based, so position 0 of 10
                                            // shows "1/10".
                                            progressIndicator!!.text = "${position + 1}/$size"
                                            caption!!.text = slideDetailModel.caption
                                            captionBlock!!.visibility = View.VISIBLE
                                            YoYo.with(Techniques.BounceInUp).duration(500).interpolate(AccelerateInterpolator()).playOn(captionBlock)
                                            button2!!.visibility = View.VISIBLE
                                            button2!!.isClickable = true
                                            YoYo.with(Techniques.BounceInUp).duration(500).interpolate(AccelerateInterpolator()).playOn(button2)
                                            button3!!.visibility = View.VISIBLE
                                            button3!!.isClickable = true
                                            YoYo.with(Techniques.BounceInUp).duration(500).interpolate(AccelerateInterpolator()).playOn(button3)
                                        }

                                        // Retries by calling navigateToNextSlide again with the
                                        // same position, which registers a new layout listener.
                                        override fun onError(e: Exception) {
                                            // Retry:
                                            if (failedAttemptsToLoadSlide < 3) {
                                                failedAttemptsToLoadSlide++
                                                navigateToNextSlide()
                                            } else {
                                                // Notify the user:
                                                alertDialog = TwoButtonDialog.createDialog(activity, R.string.unable_to_load_question, R.string.please_check_your_internet_connection, R.string.cancel, R.string.reload, object : ITwoButtonDialogCallback {
                                                    // Reload resets the retry budget, so another three
                                                    // automatic retries happen before this dialog
                                                    // returns.
                                                    override fun onPositiveButtonClick() {
                                                        alertDialog!!.dismiss()
                                                        failedAttemptsToLoadSlide = 0
                                                        navigateToNextSlide()
                                                    }

                                                    // Cancel only dismisses the dialog. position is
                                                    // unchanged and no new load is started.
                                                    override fun onNegativeButtonClick() {
                                                        alertDialog!!.dismiss()
                                                    }
                                                })
                                                alertDialog!!.show()
                                            }
                                        }
                                    })
                        } else {
                            // The listener is removed even when the fragment is detached, so it
                            // cannot fire again. Nothing is loaded in that case.
                            contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            Timber.log(Log.INFO, "traitify fragment not added to activity")
                        }
                    }
                })
                // Forces a layout pass so the global layout listener fires even if nothing else
                // changes.
                contentView.requestLayout()
            } else if (!hasSeenOutro) {
                // Submit the quiz responses:
                hasSeenOutro = true
                // Sends the whole collection, with each slide's response and timeTaken. The
                // returned ResultModel is not read here.
                TraitifyService.saveSlides(activity, slideCollectionModel, object : ICallback<ResultModel?> {
                    override fun success(resultModel: ResultModel?) {
                        // Reveal the close button and slide the quiz block off the screen:
                        val view = view
                        if (view != null) {
                            val button4 = view.findViewById<Button>(R.id.button_4)
                            button4.visibility = View.VISIBLE
                            // The quiz block slides away to reveal the outro text and the close
                            // button.
                            val traitifyBlock = view.findViewById<RelativeLayout>(R.id.traitify_block)
                            YoYo.with(Techniques.SlideOutLeft).duration(250).interpolate(AccelerateInterpolator()).playOn(traitifyBlock)
                        }
                    }

                    override fun failure(e: Exception) {
                        // Allow the user to try again:
                        hasSeenOutro = false
                        handleSaveServiceException(e, R.string.unable_to_save_assessment)
                        // Steps back onto the last slide, for example from 10 to 9 when size is
                        // 10. Answering again then increments past the end and retries the
                        // submission.
                        position--
                        animateOnScreen()
                    }
                })
            } else {
                // Force the button on screen so that the user can close this fragment:
                val view = view
                // Reached once the quiz is already submitted, for example after recreation with
                // hasSeenOutro restored. It only offers the close button.
                if (view != null) {
                    val button4 = view.findViewById<Button>(R.id.button_4)
                    button4.visibility = View.VISIBLE
                    val traitifyBlock = view.findViewById<RelativeLayout>(R.id.traitify_block)
                    YoYo.with(Techniques.SlideOutLeft).duration(250).interpolate(AccelerateInterpolator()).playOn(traitifyBlock)
                }
            }
        }
    }

    /*
        INTERFACE METHODS
    */

    override val moduleType: Int get() {
        // Identifies this module as the Traitify module to the base fragment.
        return ProfileModuleType.TRAITIFY
    }

    /**
     * Nothing to copy into the model, because each answer is written to its slide when it is
     * clicked.
     */
    override fun saveModelState() {
    }

    override fun onValidationSucceeded() {
    }

    /*
        STATIC REFERENCES
    */

    companion object {

        /**
         * Bundle keys for the state saved in onSaveInstanceState.
         */
        private val HAS_SEEN_INTRO = "hasSeenIntro"
        private val HAS_SEEN_OUTRO = "hasSeenOutro"
        private val POSITION = "position"

        /**
         * Passes the profile bundle as a serializable argument and hides the base fragment's
         * continue button, since the quiz finishes through its own close button.
         */
        @JvmStatic
        fun newInstance(profileBundleModel: ProfileBundleModel): TraitifyEditFragment {
            val bundle = Bundle()
            bundle.putSerializable(BaseModuleFragment.MODEL, profileBundleModel)
            bundle.putBoolean(BaseModuleFragment.SHOW_CONTINUE_BUTTON, false)
            val traitifyEditFragment = TraitifyEditFragment()
            traitifyEditFragment.arguments = bundle
            return traitifyEditFragment
        }
    }
}
