// Stand-in for the kotlin-android-extensions view properties of layout activity_sign_in (see kotlinx/android/synthetic/ViewById.kt).
package kotlinx.android.synthetic.main.activity_sign_in

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import kotlinx.android.synthetic.viewById

/**
 * Ids are found by name each read; the plugin compiled in R.id and cached views.
 */
val Activity.username: EditText get() = viewById("username")
val Activity.password: EditText get() = viewById("password")
val Activity.usernameTextContainer: TextInputLayout get() = viewById("usernameTextContainer")
val Activity.passwordTextContainer: TextInputLayout get() = viewById("passwordTextContainer")
val Activity.signInTextView: TextView get() = viewById("signInTextView")
val Activity.lineBottom: View get() = viewById("lineBottom")
val Activity.createAnAccount: View get() = viewById("createAnAccount")
val Activity.titleLayout: View get() = viewById("titleLayout")
val Activity.entryFieldLayout: View get() = viewById("entryFieldLayout")
