// Stand-in for the kotlin-android-extensions view properties of layout activity_search_history_list (see kotlinx/android/synthetic/ViewById.kt).
package kotlinx.android.synthetic.main.activity_search_history_list

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.viewById

val Activity.toolbar: Toolbar get() = viewById("toolbar")
val Activity.recyclerView: RecyclerView get() = viewById("recyclerView")
