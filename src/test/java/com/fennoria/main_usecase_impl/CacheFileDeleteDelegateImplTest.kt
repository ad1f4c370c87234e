package com.fennoria.main_usecase_impl

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The automatic cache delete removes old cache files of the app's files directory and keeps the rest. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CacheFileDeleteDelegateImplTest {
    @Test
    fun deletesOnlyOldCacheFiles() {
        val context = RuntimeEnvironment.getApplication()
        val dir = File(context.applicationInfo.dataDir, "files/sub").apply { mkdirs() }
        val old = System.currentTimeMillis() - 10 * 24 * 3600 * 1000L
        fun file(name: String, modified: Long) = File(dir, name).apply { writeText("x"); setLastModified(modified) }
        val oldJson = file("timeline.json", old)
        val oldFriends = file("friends_1", old)
        val emojis = file("new_emojis_1.json", old)
        val picture = file("picture.png", old)
        val freshJson = file("fresh.json", System.currentTimeMillis())

        val deleted = CacheFileDeleteDelegateImpl(context, 3 * 24 * 3600L, false).deleteInternalCacheFiles()

        assertEquals(2, deleted)
        assertFalse(oldJson.exists())
        assertFalse(oldFriends.exists())
        assertTrue(emojis.exists() && picture.exists() && freshJson.exists())
    }
}
