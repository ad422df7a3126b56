// Stand-in for the kotlin-android-extensions view properties of layout detail_map_module (see kotlinx/android/synthetic/ViewById.kt).
package kotlinx.android.synthetic.main.detail_map_module

import android.app.Activity
import android.view.View
import kotlinx.android.synthetic.viewById

val Activity.transitContainer: View get() = viewById("transitContainer")
val Activity.transitView: View get() = viewById("transitView")
