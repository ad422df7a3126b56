// Stand-in for the kotlin-android-extensions view properties of layout activity_after_apply (see kotlinx/android/synthetic/ViewById.kt).
package kotlinx.android.synthetic.main.activity_after_apply

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import kotlinx.android.synthetic.viewById

/**
 * Looked up by name on every read; the plugin cached activity views.
 */
val Activity.savedJobsButton: View get() = viewById("savedJobsButton")
val Activity.afterApplyText: TextView get() = viewById("afterApplyText")
val Activity.recommendedJobs: LinearLayout get() = viewById("recommendedJobs")
val Activity.savedJobsLayout: LinearLayout get() = viewById("savedJobsLayout")
val Activity.savedJobsSection: View get() = viewById("savedJobsSection")
