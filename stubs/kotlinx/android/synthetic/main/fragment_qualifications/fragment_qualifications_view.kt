// Stand-in for the kotlin-android-extensions view properties of layout fragment_qualifications (see kotlinx/android/synthetic/ViewById.kt).
package kotlinx.android.synthetic.main.fragment_qualifications.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.viewById

/**
 * Ids resolve by name at runtime, not as compiled R.id constants.
 */
val View.requiredQuestions: RecyclerView get() = viewById("requiredQuestions")
val View.preferredQuestions: RecyclerView get() = viewById("preferredQuestions")
val View.requiredWarning: View get() = viewById("requiredWarning")
val View.requiredLayout: View get() = viewById("requiredLayout")
val View.preferredLayout: View get() = viewById("preferredLayout")
