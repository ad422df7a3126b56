/*
 * Checks that ResultsItemAnimator counts as running while a pending remove and add animate, and
 * that it calls the listener given to isRunning once both have ended.
 */
package com.velvevel.search.app.results

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResultsItemAnimatorTest {
    @Test
    fun itRunsUntilTheRemoveAndTheAddAfterItHaveEnded() {
        val app = RuntimeEnvironment.getApplication()
        // Plain views that were never laid out are enough, since the animator only needs holders
        // to animate.
        val animator = ResultsItemAnimator(RecyclerView(app))
        animator.animateRemove(object : RecyclerView.ViewHolder(View(app)) {})
        animator.animateAdd(object : RecyclerView.ViewHolder(View(app)) {})
        animator.runPendingAnimations()
        var finished = false
        // The listener form of isRunning answers true now and holds the callback until the
        // animations end.
        assertTrue(animator.isRunning { finished = true })

        // Two seconds of main-looper time is enough for the remove and the add after it to
        // complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(animator.isRunning)
        assertTrue(finished)
    }
}
