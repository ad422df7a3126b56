// Stand-in for the kotlin-android-extensions view properties of layout view_search_filter_bar (see kotlinx/android/synthetic/ViewById.kt).
package kotlinx.android.synthetic.main.view_search_filter_bar.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.viewById

/**
 * The plugin used compiled R.id values; here getIdentifier resolves each name.
 */
val View.searchBar: View get() = viewById("searchBar")
val View.filterBar: View get() = viewById("filterBar")
val View.rcyFilter: RecyclerView get() = viewById("rcyFilter")
val View.rcySearch: RecyclerView get() = viewById("rcySearch")
val View.btnMoreFilters: TextView get() = viewById("btnMoreFilters")
val View.filterBack: View get() = viewById("filterBack")
val View.filterIcon: View get() = viewById("filterIcon")
