/*
 * Four Robolectric tests of StartupActivity. They cover the launch path to the search screen, a
 * forced update when the installed version is too low, a start that goes on when the hard-version
 * setting is empty, and a new intent that brings a command. Each test starts a local Server on
 * port 8080 in a field and stops it afterwards. The first test lays the screen out at 1080 by 1920
 * and walks the visible views to print their text.
 */
package com.velvevel.find.app.startup

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Server
import com.squareup.picasso.PicassoProvider
import com.velvevel.find.app.startup.forceupdate.ForceUpdateFragment
import com.velvevel.find.app.startup.forceupdate.ForceUpdateRequirement
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.launch.IntentActivity
import com.velvevel.remoteconfig.RemoteConfig
import com.velvevel.remoteconfig.Settings
import com.velvevel.search.SearchScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as a user does, from its launcher, against the replacement server on the port the settings name,
 * with the phone in Chicago, and prints what the search screen shows: the postings near it, nearest first. The
 * README's start command runs this test.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val server = Server.start(8080)

    @After
    fun stop() = server.stop()

    @Test
    fun theLauncherOpensTheSearchScreenWithPostingsFromTheServer() {
        SearchScreens.allowLocationInChicago()

        // Android creates the image loader's provider before the app runs; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // setup drives the activity through create, start and resume.
        val startup = Robolectric.buildActivity(StartupActivity::class.java, launch).setup().get()
        // Idling runs the start-up work posted to the main looper; after it the screen has started
        // the next one and is finishing.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(startup).nextStartedActivity
        assertTrue(startup.isFinishing)

        // The class comes from the started intent, so the test gets whichever screen the start-up
        // chose. The unchecked cast is there because buildActivity needs a Class of an Activity.
        val search = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<android.app.Activity>, next).setup().get()
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)
        val deadline = System.currentTimeMillis() + 15000
        // Polls until the list has at least two items or 15 seconds pass; the exact count is
        // asserted afterwards.
        while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // One last idle applies any update posted after the loop ended.
        shadowOf(Looper.getMainLooper()).idle()
        val root = search.window.decorView
        // Without measure and layout the views have no size, and RecyclerView lays out no item
        // views. The dump would then miss the postings.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)

        val screen = StringBuilder("Screen: ${search.javaClass.simpleName}\n")
        fun dump(view: View) {
            // A hidden view drops its whole subtree; blank texts are left out too.
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) screen.append("  ").append(view.text).append('\n')
            // Depth first, so the lines of one card come out one after another.
            if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i))
        }
        dump(search.window.decorView)
        println(screen)
        // Seven postings are expected from the server's data.
        assertEquals(7, list.adapter?.itemCount)
        // Title, company and place of one card, on consecutive indented lines.
        assertTrue(screen.contains("Shift Supervisor\n  Bluebird Coffee\n  Chicago, Il - 0.6 Mi"))
    }

    /**
     * Launcher intent shared by the tests below; the last test copies it instead of changing it.
     */
    private val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    @Test
    fun anInstalledBuildBelowTheHardVersionIsToldToUpdate() {
        val app = RuntimeEnvironment.getApplication()
        // Sets the versionName the package manager reports for the app, below the hard version the
        // test expects the settings to hold.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "6.5.8"
        val startup = Robolectric.buildActivity(StartupActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // as? gives null when the container holds some other fragment, and the is check then
        // fails.
        val prompt = startup.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? ForceUpdateFragment
        assertTrue(prompt?.forceUpdateRequirement is ForceUpdateRequirement.HardForce)
    }

    @Test
    fun aMissingVersionSettingStillOpensTheSearchScreen() {
        val settings = RemoteConfig.settings
        // Delegates every setting to the real settings except the hard version, which reads as an
        // empty string.
        RemoteConfig.settings = object : Settings by settings {
            override fun getString(key: String) = if (key == FORCE_UPGRADE_HARD_VERSION) "" else settings.getString(key)
        }
        val startup = Robolectric.buildActivity(StartupActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Finishing is the same sign the first test takes that start-up went on to the next
        // screen.
        assertTrue(startup.isFinishing)
    }

    @Test
    fun aCommandArrivingWhileStartingIsRoutedByTheNewIntent() {
        val controller = Robolectric.buildActivity(StartupActivity::class.java, launch).setup()
        // newIntent delivers a copy of the launcher intent with cmd set, as the already-open
        // screen would receive it.
        controller.newIntent(Intent(launch).putExtra("cmd", "search"))
        assertEquals(IntentActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
    }
}
