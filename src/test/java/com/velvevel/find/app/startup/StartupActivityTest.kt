package com.velvevel.find.app.startup

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.velvevel.find.app.startup.forceupdate.ForceUpdateFragment
import com.velvevel.find.app.startup.forceupdate.ForceUpdateRequirement
import com.velvevel.jobseeker.activities.SearchIntentHelper
import com.velvevel.remoteconfig.RemoteConfig
import com.velvevel.remoteconfig.Settings
import com.velvevel.remoteconfig.SettingsResult
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartupActivityTest {

    /** Remote config as the server would answer it: the values given, Loaded once load() is called. */
    private fun remoteConfig(vararg values: Pair<String, String>) {
        RemoteConfig.settings = object : Settings {
            override val settingsResult = BehaviorSubject.createDefault<SettingsResult>(SettingsResult.Idle)
            override fun load() = settingsResult.onNext(SettingsResult.Loaded)
            override fun getBoolean(key: String) = values.toMap()[key]?.toBoolean() ?: false
            override fun getDouble(key: String) = values.toMap()[key]?.toDouble() ?: 0.0
            override fun getInteger(key: String) = values.toMap()[key]?.toInt() ?: 0
            override fun getLong(key: String) = values.toMap()[key]?.toLong() ?: 0L
            override fun getString(key: String) = values.toMap()[key] ?: ""
        }
    }

    private fun launch(): StartupActivity {
        val activity = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aHardVersionAboveThisOneBlocksStartupUntilTheAppCloses() {
        remoteConfig(FORCE_UPGRADE_HARD_VERSION to "6.6", FORCE_UPGRADE_SOFT_VERSION to "6.7", FORCE_UPDATE_URL to "market://details?id=com.velvevel.jobseeker")
        val activity = launch()

        val fragment = activity.supportFragmentManager.findFragmentById(com.velvevel.jobseeker.R.id.fragmentContainer) as ForceUpdateFragment
        assertTrue(fragment.forceUpdateRequirement is ForceUpdateRequirement.HardForce)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aSoftVersionAboveThisOneCanBeSkippedAndAnOlderOneGoesStraightToSearch() {
        remoteConfig(FORCE_UPGRADE_HARD_VERSION to "6.5", FORCE_UPGRADE_SOFT_VERSION to "6.5.10")
        val prompted = launch()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SearchIntentHelper.searchActivity.name, shadowOf(prompted).nextStartedActivity.component!!.className)
        assertTrue(prompted.isFinishing)

        remoteConfig(FORCE_UPGRADE_HARD_VERSION to "6.0", FORCE_UPGRADE_SOFT_VERSION to "6.5.9")
        val current = launch()
        assertEquals(SearchIntentHelper.searchActivity.name, shadowOf(current).nextStartedActivity.component!!.className)
        assertTrue(current.isFinishing)
    }
}
