/*
 * Drives the Taittsuu client against a local server that each test instance starts and each test
 * shuts down. One test posts and then reads the home timeline back through the client's
 * serializer; the other expects deleting an unknown post to throw TaittsuuException.
 */
package brisatro.methods

import android.app.Application
import brisatro.TaittsuuClientFactory
import brisatro.TaittsuuException
import brisatro.entity.TaiStatusResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import taittsuu_server.TaittsuuServer

/** A post ("taiitsu") sent through Methods shows on the home timeline that Methods reads back (Taittsuu server stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaittsuuTimelineTest {
    private val server = TaittsuuServer().start()

    @After
    fun stop() = server.shutdown()

    @Test
    fun postedTaiitsuIsOnTheHomeTimeline() {
        val client = TaittsuuClientFactory.getInstance("token", "api-key", "")
        client.methods.postTaiitsu("hello taittsuu", emptyList(), 0, 0, false, false, null)

        val json = client.methods.homeTimeline().json
        val timeline = client.serializer.fromJson(json, TaiStatusResult::class.java)
        // The timeline must hold exactly the one posted text, and its author must be "me".
        assertEquals(listOf("hello taittsuu"), timeline.data!!.map { it.content })
        assertEquals("me", timeline.data!![0].userScreenname)
    }

    @Test(expected = TaittsuuException::class)
    fun deletingAMissingTaiitsuFails() {
        // Id 42 was never posted on this test's fresh server, so the delete has nothing to remove.
        TaittsuuClientFactory.getInstance("token", "api-key", "").methods.deleteTaiitsu(42)
    }
}
