/*
 * Shows a star-rating prompt for the app and routes the user by score. Builder gathers the texts,
 * icon, rating type and feedback listener, then build() creates the dialog and sets its layout;
 * the caller must still call show(). A score at or above the threshold opens the store page, while
 * a lower score turns the dialog into a feedback form. Every exit path tells
 * Services.ratingPromptService whether to prompt again, reports the outcome through EventService,
 * and then dismisses the dialog.
 */
package com.velvevel.jobseeker.ui.dialogs

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat

import com.google.firebase.analytics.FirebaseAnalytics
import com.velvevel.Services
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.services.data.PermanentStorageService
import com.velvevel.jobseeker.services.events.ActionTaken
import com.velvevel.jobseeker.services.events.EventService
import com.velvevel.jobseeker.services.jobseeker.RatingPromptService

import java.util.UUID

/**
 * Any rating at or above this value sends the user to the store. A lower value, such as 4.5, opens
 * the feedback form instead.
 */
const val THRESHOLD_TO_GO_TO_PLAY_STORE = 5f


/**
 * The dialog is its own listener for both the rating bar and the four text buttons, so the
 * handlers below tell the buttons apart by view id.
 */
class StarRatingDialog(context: Context, builder: Builder) : AppCompatDialog(
    context), RatingBar.OnRatingBarChangeListener, View.OnClickListener {
    val builder: Builder

    /**
     * Reads views without calling setContentView first, so it depends on build() having already
     * set R.layout.dialog_star_rating. Every lookup uses !!, so a layout without one of these ids
     * throws here.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.dialogRatingTitle)!!.setText(builder.title)
        findViewById<TextView>(R.id.dialogRatingButtonNeutral)!!.setText(builder.neutralText)
        findViewById<TextView>(R.id.dialogRatingButtonNegative)!!.setText(builder.negativeText)
        findViewById<TextView>(R.id.dialogRatingFeedbackTitle)!!.setText(builder.formTitle)
        findViewById<TextView>(R.id.dialogRatingButtonFeedbackSubmit)!!.setText(builder.submitText)
        findViewById<TextView>(R.id.dialogRatingButtonFeedbackCancel)!!.setText(builder.cancelText)
        val feedbackBox: EditText = findViewById(R.id.dialogRatingFeedback)!!
        feedbackBox.hint = builder.feedbackFormHint
        // Looks up the theme's colorAccent with references resolved, so typedValue.data holds the
        // colour int that is used for the neutral and submit buttons.
        val typedValue = TypedValue()
        getContext().getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true)
        val accentColor = typedValue.data
        findViewById<TextView>(R.id.dialogRatingTitle)!!
            .setTextColor(ContextCompat.getColor(getContext(), R.color.black))
        findViewById<TextView>(R.id.dialogRatingButtonNeutral)!!.setTextColor(accentColor)
        findViewById<TextView>(R.id.dialogRatingButtonNegative)!!
            .setTextColor(ContextCompat.getColor(getContext(), R.color.grey_500))
        findViewById<TextView>(R.id.dialogRatingFeedbackTitle)!!
            .setTextColor(ContextCompat.getColor(getContext(), R.color.black))
        findViewById<TextView>(R.id.dialogRatingButtonFeedbackSubmit)!!.setTextColor(accentColor)
        findViewById<TextView>(R.id.dialogRatingButtonFeedbackCancel)!!
            .setTextColor(ContextCompat.getColor(getContext(), R.color.grey_500))
        // Falls back to the app's own launcher icon when the builder has no drawable.
        val packageManager: PackageManager = getContext().getPackageManager()
        val applicationIcon: Drawable =
            packageManager.getApplicationIcon(getContext().getApplicationInfo())
        (findViewById<View>(R.id.dialogRatingIcon) as ImageView).setImageDrawable(
            if (builder.drawable != null) builder.drawable else applicationIcon
        )
        val ratingBar: RatingBar = findViewById(R.id.dialogRatingBar)!!
        ratingBar.setOnRatingBarChangeListener(this)
        findViewById<TextView>(R.id.dialogRatingButtonNeutral)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.dialogRatingButtonNegative)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.dialogRatingButtonFeedbackSubmit)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.dialogRatingButtonFeedbackCancel)!!.setOnClickListener(this)

        // The UUID is generated here and is not stored. The action events below make fresh ids of
        // their own.
        try {
            val ratingPromptId = UUID.randomUUID().toString()
            EventService.fireRatingPromptShown(
                getContext(),
                builder.ratingType.toString(),
                ratingPromptId
            )
        } catch (exception: Exception) {
            // Event failures are logged and swallowed so the dialog still works.
            Log.d("eventing", "eventing failed")
        }
    }


    /**
     * Records which button was pressed and updates the prompt schedule. It then logs an action
     * event with the current score and feedback and closes the dialog. An id that matches no
     * branch keeps UNKNOWN and "unknown".
     */
    override fun onClick(view: View) {
        var actionTaken: ActionTaken = ActionTaken.UNKNOWN
        val viewId = view.getId()
        var buttonText: String = "unknown"
        when (viewId) {
            R.id.dialogRatingButtonNeutral -> {
                actionTaken = ActionTaken.NEUTRAL
                buttonText = findViewById<TextView>(R.id.dialogRatingButtonNeutral)?.text.toString()
                Services.ratingPromptService.showLater(1)
            }

            R.id.dialogRatingButtonNegative -> {
                actionTaken = ActionTaken.NEGATIVE
                buttonText = findViewById<TextView>(R.id.dialogRatingButtonNegative)?.text.toString()
                Services.ratingPromptService.neverShow()
            }

            // Empty feedback shakes the field and returns early, so nothing is logged and the
            // dialog stays open. Whitespace-only text is not empty and passes this check.
            R.id.dialogRatingButtonFeedbackSubmit -> {
                val text = findViewById<EditText>(R.id.dialogRatingFeedback)!!.getText().toString()
                if (TextUtils.isEmpty(text)) {
                    val anim = AnimationUtils.loadAnimation(getContext(), R.anim.shake)
                    findViewById<EditText>(R.id.dialogRatingFeedback)!!.startAnimation(anim)
                    return
                }
                // A submitted form counts as NEGATIVE and stops future prompts, the same as cancel
                // or never.
                actionTaken = ActionTaken.NEGATIVE
                buttonText = findViewById<TextView>(R.id.dialogRatingButtonFeedbackSubmit)?.text.toString()
                Services.ratingPromptService.neverShow()
                // The listener is optional, and with none set the text only reaches the event.
                builder.ratingDialogFormListener?.onFormSubmitted(text)
            }

            R.id.dialogRatingButtonFeedbackCancel -> {
                actionTaken = ActionTaken.NEGATIVE
                buttonText = findViewById<TextView>(R.id.dialogRatingButtonFeedbackCancel)?.text.toString()
                Services.ratingPromptService.neverShow()
            }
        }
        try {
            val ratingPromptId = UUID.randomUUID().toString()
            // The score is the rating bar's value at the moment of the click, for example 3.0 if
            // the user rated three stars and then submitted.
            val score = findViewById<RatingBar>(R.id.dialogRatingBar)!!.rating
            val feedback = findViewById<EditText>(R.id.dialogRatingFeedback)!!.text?.toString() ?: ""
            EventService.fireRatingPromptActionTaken(
                getContext(),
                builder.ratingType.toString(),
                actionTaken,
                buttonText,
                ratingPromptId,
                score,
                feedback
            )
        } catch (exception: Exception) {
            Log.d("eventing", "eventing failed")
        }
        // Reached by every branch except the empty-submit return.
        this.dismiss()
    }

    /**
     * Reads ratingBar.rating rather than the parameter and ignores fromUser, so any change to the
     * bar arrives here. For example, 5.0 opens the store and closes the dialog, while 3.0 calls
     * openForm() and leaves it open.
     */
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        if (ratingBar.rating >= THRESHOLD_TO_GO_TO_PLAY_STORE) {
            // Clears the stored flag as well as telling the prompt service never to show again.
            PermanentStorageService.setShouldAskForRating(getContext(), false)
            try {
                // The market: scheme opens the Play Store app. If no activity handles it, the web
                // page URL is tried. That second startActivity is outside the try and can still
                // throw.
                getContext().startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getContext().getPackageName())
                    )
                )
            } catch (e: ActivityNotFoundException) {
                getContext().startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())
                    )
                )
            }

            Services.ratingPromptService.neverShow()

            try {
                val ratingPromptId = UUID.randomUUID().toString()
                val score = ratingBar.rating
                val feedback = findViewById<EditText>(R.id.dialogRatingFeedback)?.text.toString()
                // A store redirect is logged as POSITIVE with an empty button text, because no
                // button was pressed.
                EventService.fireRatingPromptActionTaken(
                    getContext(),
                    builder.ratingType.toString(),
                    ActionTaken.POSITIVE,
                    "",
                    ratingPromptId,
                    score,
                    feedback
                )
                val firebaseAnalytics = FirebaseAnalytics.getInstance(getContext())
                // Also logs a separate Firebase Analytics event with no parameters.
                firebaseAnalytics.logEvent("accept_rating_prompt", Bundle())
            } catch (exception: Exception) {
                Log.d("eventing", "eventing failed")
            }

            dismiss()
            return
        }
        openForm()
    }

    /**
     * Swaps the button row, icon and title for the feedback title, field and buttons. The bar
     * stays visible, so raising the rating to the threshold still leads to the store.
     */
    private fun openForm() {
        findViewById<View>(R.id.dialogRatingFeedbackTitle)!!.setVisibility(View.VISIBLE)
        findViewById<View>(R.id.dialogRatingFeedback)!!.setVisibility(View.VISIBLE)
        findViewById<View>(R.id.dialogRatingFeedbackButtons)!!.setVisibility(View.VISIBLE)
        findViewById<View>(R.id.dialogRatingButtons)!!.setVisibility(View.GONE)
        findViewById<View>(R.id.dialogRatingIcon)!!.setVisibility(View.GONE)
        findViewById<View>(R.id.dialogRatingTitle)!!.setVisibility(View.GONE)
        findViewById<View>(R.id.dialogRatingBar)!!.setVisibility(View.VISIBLE)
    }

    /**
     * Defaults for every text come from string resources in init, and each setter overrides one of
     * them. The setters return the builder so calls can be chained.
     */
    class Builder(private val context: Context) {
        var title: String? = null
            private set
        var drawable: Drawable? = null
            private set
        var neutralText: String? = null
            private set
        var negativeText: String? = null
            private set
        var formTitle: String? = null
            private set
        var submitText: String? = null
            private set
        var cancelText: String? = null
            private set
        var feedbackFormHint: String? = null
            private set
        var session: Int = 1
            private set
        /**
         * Stays null unless setRatingType is called. Kotlin's toString on a null value gives
         * "null", and that is the string the events receive.
         */
        var ratingType: RatingPromptService.RatingPromptType? = null
            private set
        /**
         * Unlike the other properties, its setter is public, and it can also be set through
         * onRatingBarFormSubmit.
         */
        var ratingDialogFormListener: RatingDialogFormListener? = null

        init {
            initText()
        }

        private fun initText() {
            title = context.getString(R.string.how_would_you_rate_us)
            neutralText = context.getString(R.string.later)
            negativeText = context.getString(R.string.never)
            formTitle = context.getString(R.string.feedback)
            submitText = context.getString(R.string.submit)
            cancelText = context.getString(R.string.no_thanks)
            feedbackFormHint = context.getString(R.string.tell_us_what_we_can_work_on)
        }

        fun setRatingType(ratingType: RatingPromptService.RatingPromptType?): Builder {
            this.ratingType = ratingType
            return this
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setNeutralButtonText(neutralText: String?): Builder {
            this.neutralText = neutralText
            return this
        }

        fun setNegativeButtonText(negativeText: String?): Builder {
            this.negativeText = negativeText
            return this
        }

        fun setFormTitle(formTitle: String?): Builder {
            this.formTitle = formTitle
            return this
        }

        fun setSubmitText(submitText: String?): Builder {
            this.submitText = submitText
            return this
        }

        fun setCancelText(cancelText: String?): Builder {
            this.cancelText = cancelText
            return this
        }

        fun setFeedbackFormHint(feedbackFormHint: String?): Builder {
            this.feedbackFormHint = feedbackFormHint
            return this
        }

        fun onRatingBarFormSubmit(ratingDialogFormListener: RatingDialogFormListener?): Builder {
            this.ratingDialogFormListener = ratingDialogFormListener
            return this
        }

        /**
         * Sets the layout here so that onCreate can find its views. The transparent window
         * background lets the layout's own background show through.
         */
        fun build(): StarRatingDialog {
            val dialog = StarRatingDialog(context, this)
            dialog.setContentView(R.layout.dialog_star_rating)
            if (dialog.getWindow() != null) dialog.getWindow()?.setBackgroundDrawableResource(
                android.R.color.transparent
            )
            return dialog
        }

        /**
         * Receives the feedback text, which is never empty, when the user presses submit.
         */
        interface RatingDialogFormListener {
            fun onFormSubmitted(feedback: String)
        }
    }

    /**
     * Runs when the dialog is built and stores the builder that onCreate and the handlers read
     * from.
     */
    init {
        this.builder = builder
    }
}
