/*
 * Exercises the saved-posting DAO and the view model built on it. Saves, a repeated save, a delete
 * and another save must leave two rows. The view model's LiveData must report those ids and that
 * p3 is saved, and deleting all must empty the table. DAO calls go through offMain, while LiveData
 * delivery is driven by idling the main looper.
 */
package com.velvevel.data.room.dao

import android.app.Application
import androidx.lifecycle.Observer
import android.os.Looper
import com.velvevel.savedpostings.app.SavedPostingViewModel
import com.velvevel.savedpostings.data.persistence.entity.SavedPostingEntity
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SeekerDatabaseTest {

    /** Room refuses queries on the main thread, so the DAO calls run on a worker. */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun savedPostingsAreStoredOnceAndReadBack() {
        val dao = SeekerDatabase.getInstance(RuntimeEnvironment.getApplication()).savedPostingDao

        offMain {
            dao.savePostingEntities(SavedPostingEntity("p1"), SavedPostingEntity("p2"))
            // Saving p1 again must not add a row; the count of 2 below is p1 and p3.
            dao.savePostingEntities(SavedPostingEntity("p1"))
            dao.deletePostingEntity(SavedPostingEntity("p2"))
            dao.savePostingEntities(SavedPostingEntity("p3"))
        }
        assertEquals(2, offMain { dao.getCount() })

        val viewModel = SavedPostingViewModel(dao)
        var ids: List<String>? = null
        var p3Saved: Int? = null
        viewModel.postingIdList.observeForever(Observer { ids = it })
        viewModel.isPostingSaved("p3").observeForever(Observer { p3Saved = it })
        // The values arrive asynchronously on the main looper, so the loop sleeps and idles up to
        // 50 times, about one second in all, until both observers have fired.
        repeat(50) { if (ids == null || p3Saved == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        // Sorted because the list's order is not what is being checked.
        assertEquals(listOf("p1", "p3"), ids?.sorted())
        // isPostingSaved reports an Int; 1 means p3 is stored.
        assertEquals(1, p3Saved)

        offMain { dao.deleteAllPostingEntities() }
        assertEquals(0, offMain { dao.getCount() })
    }
}
