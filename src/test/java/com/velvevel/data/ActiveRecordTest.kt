/*
 * Tests ActiveSingleRecord storage through the minimal StoredNote subclass. The test expects a
 * later save to replace the earlier one, and findOne to return the stored record while its
 * expiration is null or still ahead, and null once it has passed.
 */
package com.velvevel.data

import android.app.Application
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A single stored record, as the app's entities (AdvertisingInfoEntity and the like) declare one. */
class StoredNote(val text: String, expiration: Date?) : ActiveSingleRecord<StoredNote>(expiration)

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActiveRecordTest {

    @Test
    fun aSavedRecordIsReadBackUntilItExpires() {
        val context = RuntimeEnvironment.getApplication()

        StoredNote("first", null).save(context)
        // Expires a minute ahead, so the record is still live when read straight after.
        StoredNote("second", Date(System.currentTimeMillis() + 60_000)).save(context)
        assertEquals("second", ActiveSingleRecord.findOne(context, StoredNote::class.java).text)

        // Its expiration is one second in the past; findOne must give null instead of falling back
        // to "second".
        StoredNote("stale", Date(System.currentTimeMillis() - 1_000)).save(context)
        assertNull(ActiveSingleRecord.findOne(context, StoredNote::class.java))
    }
}
