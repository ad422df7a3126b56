/*
 * Simulates a push or link launch. It builds a launcher MAIN intent with string extras and runs
 * StartupActivity, pumping the main looper until it finishes or 15 seconds pass. It then feeds the
 * intent startup started into IntentActivity and returns the intent the router starts in turn.
 */
package com.velvevel.jobseeker.app.launch

import android.content.Intent
import android.os.Looper
import com.velvevel.find.app.startup.StartupActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Opens the launcher screen as a push or link does (a "cmd" extra) and returns the screen the router starts. */
fun openFromLauncher(vararg extras: Pair<String, String>): Intent {
    val push = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    extras.forEach { (key, value) -> push.putExtra(key, value) }
    val startup = Robolectric.buildActivity(StartupActivity::class.java, push).setup().get()
    // Startup finishes asynchronously: each round, idleFor advances Robolectric's main looper by
    // 50 ms while sleep gives background threads real time. If the deadline passes first, the
    // started intent may be missing and the assertion below fails.
    val end = System.currentTimeMillis() + 15000
    while (!startup.isFinishing && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
    val router = shadowOf(startup).nextStartedActivity
    assertEquals(IntentActivity::class.java.name, router.component!!.className)
    val intentActivity = Robolectric.buildActivity(IntentActivity::class.java, router).create().get()
    return shadowOf(intentActivity).nextStartedActivity
}
