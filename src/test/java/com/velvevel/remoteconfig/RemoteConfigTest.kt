/*
 * Checks that RemoteConfig, set up in start-up order, loads its settings and serves the bundled
 * defaults. These include the server address and id, a false flag, an empty string for an unknown
 * key and the keyword list for the search bar.
 */
package com.velvevel.remoteconfig

import android.app.Application
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigTest {

    @Test
    fun settingsAreReadFromTheDefaultsResource() {
        // The start-up order of FindApp.onCreate: Firebase gets the app, then the settings are made.
        val app = RuntimeEnvironment.getApplication()
        // fromResource gives null when the resources carry no Firebase options, and then
        // initializeApp is skipped.
        FirebaseOptions.fromResource(app)?.let { FirebaseApp.initializeApp(app, it) }
        RemoteConfig.instantiateSettings()
        val settings = RemoteConfig.settings

        settings.load()
        // Idling the main looper completes the load, which moves settingsResult to Loaded.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SettingsResult.Loaded, settings.settingsResult.value)

        assertEquals("http://127.0.0.1:8080/", settings.getString(RemoteConfig.MPI_URL))
        assertEquals("jobseeker-android", settings.getString(RemoteConfig.MPI_ID))
        assertEquals(false, settings.getBoolean("s_snowplow_active"))
        // An unknown key reads as an empty string rather than failing.
        assertEquals("", settings.getString("s_no_such_key"))
        // The suggestion screen offers these same keywords in SearchResultsActivityTest.
        assertEquals(listOf("Cashier", "Barista", "Medical Assistant", "Housekeeper", "Front Desk Agent"), RemoteConfig.getSearchBarKeywords())
    }
}
