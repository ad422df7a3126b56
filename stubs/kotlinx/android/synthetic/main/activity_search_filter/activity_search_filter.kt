// Stand-in for the kotlin-android-extensions view properties of layout activity_search_filter (see kotlinx/android/synthetic/ViewById.kt).
package kotlinx.android.synthetic.main.activity_search_filter

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.viewById

/**
 * No view cache here, unlike the plugin's per-activity cache.
 */
val Activity.facet_recycler_view: RecyclerView get() = viewById("facet_recycler_view")
val Activity.facetItemRecyclerView: RecyclerView get() = viewById("facetItemRecyclerView")
val Activity.button_layout: View get() = viewById("button_layout")
val Activity.button_divider: View get() = viewById("button_divider")
val Activity.save_button: View get() = viewById("save_button")
val Activity.cancel_button: View get() = viewById("cancel_button")
