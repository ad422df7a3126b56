// Stand-in for the view properties that the old kotlin-android-extensions plugin generated from the layouts (the
// plugin is gone): each property in main/<layout> finds its view by the id of the same name, as the plugin did.
package kotlinx.android.synthetic

import android.app.Activity
import android.view.View

internal fun <T : View> Activity.viewById(name: String): T = findViewById<T>(resources.getIdentifier(name, "id", packageName)) as T

internal fun <T : View> View.viewById(name: String): T = findViewById<T>(resources.getIdentifier(name, "id", context.packageName)) as T
