// Stand-in for the kotlin-android-extensions view properties of layout activity_job_detail (see kotlinx/android/synthetic/ViewById.kt).
package kotlinx.android.synthetic.main.activity_job_detail

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import androidx.core.widget.NestedScrollView
import com.like.LikeButton
import kotlinx.android.synthetic.viewById

/**
 * Each property runs getIdentifier and findViewById on every read, unlike the plugin, which
 * compiled in the R.id constant and cached each found view per activity.
 */
val Activity.toolbar: View get() = viewById("toolbar")
val Activity.appBarLayout: AppBarLayout get() = viewById("appBarLayout")
val Activity.pickerArrow: View get() = viewById("pickerArrow")
val Activity.jobTitle: TextView get() = viewById("jobTitle")
val Activity.jobTitleToolbar: TextView get() = viewById("jobTitleToolbar")
val Activity.jobDetailCountText: TextView get() = viewById("jobDetailCountText")
val Activity.companyName: TextView get() = viewById("companyName")
val Activity.cityState: TextView get() = viewById("cityState")
val Activity.categories: TextView get() = viewById("categories")
val Activity.industry: TextView get() = viewById("industry")
val Activity.readMore: View get() = viewById("readMore")
val Activity.webView: WebView get() = viewById("webView")
val Activity.saveButton: LikeButton get() = viewById("saveButton")
val Activity.saveJobLayout: View get() = viewById("saveJobLayout")
val Activity.applyButtonNew: TextView get() = viewById("applyButtonNew")
val Activity.detailRecyclerView: RecyclerView get() = viewById("detailRecyclerView")
val Activity.similarJobsLayout: View get() = viewById("similarJobsLayout")
val Activity.similarJobsRecycler: RecyclerView get() = viewById("similarJobsRecycler")
val Activity.rootView: NestedScrollView get() = viewById("rootView")
val Activity.address: TextView get() = viewById("address")
val Activity.date: TextView get() = viewById("date")
val Activity.webViewContainer: View get() = viewById("webViewContainer")
val Activity.webGradientView: View get() = viewById("webGradientView")
val Activity.saveButtonText: TextView get() = viewById("saveButtonText")
