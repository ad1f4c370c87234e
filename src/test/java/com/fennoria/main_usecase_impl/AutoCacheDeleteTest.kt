/*
 * Sets up cache-like files in the app's files/sub directory, some with a modified time ten days
 * back and one current, then starts the app with a stored Mastodon account. It waits until the two
 * old cache files are gone and the AutoCacheDeleteTask name has left Stats.sRunningTaskSet, and
 * only then checks that the three other files still exist.
 */
package com.fennoria.main_usecase_impl

import com.fennoria.domain.Stats
import com.tortafen.idleUntil
import com.tortafen.startWithAStoredMastodonAccount
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.FediverseServer
import java.io.File

/** The program's first start runs the automatic cache delete: old cache files of the app's files go, the rest stay. */
@RunWith(RobolectricTestRunner::class)
class AutoCacheDeleteTest {
    /**
     * Each test instance starts its own stub server, and the stored account's calls go to it.
     */
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        // Cleared so the property does not carry over into the next test run in the same JVM.
        System.clearProperty("robolectric.createActivityContexts")
        // Stopping Koin lets the next test start the app with a fresh container.
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theStartDeletesOnlyOldCacheFiles() {
        val dir = File(RuntimeEnvironment.getApplication().applicationInfo.dataDir, "files/sub").apply { mkdirs() }
        // Ten days back: 10 × 24 × 3600 × 1000 = 864,000,000 ms before now.
        val old = System.currentTimeMillis() - 10 * 24 * 3600 * 1000L
        fun file(name: String, modified: Long) = File(dir, name).apply { writeText("x"); setLastModified(modified) }
        val oldJson = file("timeline.json", old)
        val oldFriends = file("friends_1", old)
        // The first two kept files are as old as the deleted ones, so their names alone must keep
        // them; fresh.json is kept because it is new.
        val kept = listOf(file("new_emojis_1.json", old), file("picture.png", old), file("fresh.json", System.currentTimeMillis()))

        startWithAStoredMastodonAccount(server)
        // takeIf turns a false result into null, the same as "not yet".
        idleUntil("the old cache files deleted") { (!oldJson.exists() && !oldFriends.exists()).takeIf { it } }
        // A task that is still running may not have reached the kept files yet, so their check
        // waits for the task's end.
        idleUntil("the cache delete's end") { ("AutoCacheDeleteTask" !in Stats.sRunningTaskSet).takeIf { it } }
        assertTrue(kept.all { it.exists() })
    }
}
