// Stand-in for the kotlin-android-extensions view properties of layout cell_qualifications_review (see kotlinx/android/synthetic/ViewById.kt).
package kotlinx.android.synthetic.main.cell_qualifications_review.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kotlinx.android.synthetic.viewById

val View.questionText: TextView get() = viewById("questionText")
val View.answer: TextView get() = viewById("answer")
val View.questionIcon: ImageView get() = viewById("questionIcon")
