// Stand-in for the kotlin-android-extensions view properties of layout activity_saved_postings (see kotlinx/android/synthetic/ViewById.kt).
package kotlinx.android.synthetic.main.activity_saved_postings

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.viewById

/**
 * Every read repeats the name lookup; the plugin cached views per activity.
 */
val Activity.recyclerView: RecyclerView get() = viewById("recyclerView")
val Activity.progressBar: View get() = viewById("progressBar")
val Activity.emptyImage: ImageView get() = viewById("emptyImage")
val Activity.emptyTextviewPrimary: TextView get() = viewById("emptyTextviewPrimary")
val Activity.emptyTextviewSecondary: TextView get() = viewById("emptyTextviewSecondary")
val Activity.emptyButtonPrimary: TextView get() = viewById("emptyButtonPrimary")
